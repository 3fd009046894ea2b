/*
 * Puts a PdfViewFragment into a started viewer's fragment_layout the same way the viewers do,
 * through resolveHost and showPdf, and checks what it shows. A three-page file must give three
 * rows, each with a drawable once scrolled to. A wrong password or a missing asset must give the
 * error text in place of a list.
 */
package com.talnotec.olmat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The PDF fragment as the viewers put it in: all pages of a long file, and the message for a file
 * that cannot be opened.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfViewFragmentTest {

    private static AppCompatActivity showIn(String asset, String password) {
        // Any viewer can serve as host; the first case is used for its layout and fragment
        // manager.
        AppCompatActivity activity = ViewerCase.ALL.get(0).start();
        FragmentManager manager = activity.getSupportFragmentManager();
        // The same manager is passed twice, as the viewers pass it.
        PdfNavigator.showPdf(asset, password, PdfNavigator.resolveHost(manager, manager), R.id.fragment_layout);
        // commit runs asynchronously, so the looper is idled before the fragment is read.
        ViewerCase.idle();
        return activity;
    }

    @Test
    public void everyPageOfALongFileIsRenderedWhenScrolledTo() {
        AppCompatActivity activity = showIn("three_pages.pdf", "three-pages");
        RecyclerView pages = (RecyclerView) ViewerCase.shown(activity).requireView();

        assertEquals(3, pages.getAdapter().getItemCount());
        for (int page = 0; page < 3; page++) {
            // Scrolling and then idling lays out the row, so it has a view holder to read; a row
            // far off screen may have none.
            pages.scrollToPosition(page);
            ViewerCase.idle();
            ImageView view = (ImageView) pages.findViewHolderForAdapterPosition(page).itemView;
            assertNotNull("page " + page, view.getDrawable());
        }
    }

    @Test
    public void aWrongPasswordShowsTheMessage() {
        AppCompatActivity activity = showIn("mat_paper_one_ol_2025.pdf", "not the password");

        // The asset itself exists, so only the password can make the load fail.
        assertEquals("Cannot open mat_paper_one_ol_2025.pdf", ViewerCase.message(activity));
    }

    @Test
    public void aMissingFileShowsTheMessage() {
        AppCompatActivity activity = showIn("no_such_paper.pdf", "any");

        assertEquals("Cannot open no_such_paper.pdf", ViewerCase.message(activity));
    }
}
