/*
 * Drives the app as a person would, under Robolectric. It builds the launcher, finds the list row
 * whose title equals the paper property, clicks it, and builds the activity from the intent the
 * launcher started. It then prints what that viewer shows: the action bar title and subtitle,
 * whether the window is secure, and the checked toggle button. It also prints the PDF asset in
 * fragment_layout with its page count or error message, and the visible menu items. The only
 * assertion is that some row has the title; everything else is printed.
 */
package com.talnotec.olmat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, taps the paper named by -Dpaper in the launcher's list and
 * prints what its viewer shows. Run it by name: mvn -q test -Dtest=AppLaunch -Dpaper="MAT 2021 Paper 1"
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void openPaper() {
        // Falls back to a fixed title when -Dpaper is not given.
        String paper = System.getProperty("paper", "MAT 2025 Paper 1");
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        // The launcher's ListView is the only child of the content frame, because MainActivity
        // passes it straight to setContentView.
        ListView list = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        ListAdapter titles = list.getAdapter();
        int position = -1;
        // Every title is printed, so a wrong -Dpaper still shows the names there are to choose
        // from.
        for (int i = 0; i < titles.getCount(); i++) {
            System.out.println("listed: " + titles.getItem(i));
            // If titles repeat, the last matching row wins.
            if (paper.equals(titles.getItem(i))) {
                position = i;
            }
        }
        if (position < 0) {
            throw new AssertionError("No paper titled \"" + paper + "\" in the list");
        }
        // A click with a null view still runs the launcher's listener for this position.
        list.performItemClick(null, position, position);

        // Robolectric records the intent instead of starting the activity, so the viewer is built
        // from it below.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends AppCompatActivity> viewerClass = (Class<? extends AppCompatActivity>) loadClass(started.getComponent().getClassName());
        AppCompatActivity viewer = Robolectric.buildActivity(viewerClass, started).setup().get();
        ViewerCase.idle();

        ActionBar bar = viewer.getSupportActionBar();
        System.out.println("opened: " + viewerClass.getSimpleName());
        System.out.println("title: " + bar.getTitle());
        System.out.println("subtitle: " + bar.getSubtitle());
        // FLAG_SECURE means the window's content is kept out of screenshots and non-secure
        // displays.
        System.out.println("secure window: " + ((viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0));
        int checked = ((MaterialButtonToggleGroup) viewer.findViewById(R.id.toggleGroup)).getCheckedButtonId();
        // The checked id is turned back into its button so that the button's label can be printed.
        System.out.println("checked button: " + ((TextView) viewer.findViewById(checked)).getText());
        Fragment pdf = ViewerCase.shown(viewer);
        System.out.println("pdf: " + pdf.requireArguments().getString(PdfViewFragment.ARG_ASSET));
        // PdfViewFragment returns a RecyclerView when the file opened and a TextView holding the
        // message when it did not.
        if (pdf.requireView() instanceof RecyclerView) {
            System.out.println("pages: " + ((RecyclerView) pdf.requireView()).getAdapter().getItemCount());
        } else {
            System.out.println("message: " + ((TextView) pdf.requireView()).getText());
        }
        Menu menu = ViewerCase.menu(viewer);
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items are skipped, so only the menu the viewer shows is listed.
            if (menu.getItem(i).isVisible()) {
                System.out.println("menu: " + menu.getItem(i).getTitle());
            }
        }
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
