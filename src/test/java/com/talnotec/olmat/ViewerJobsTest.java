/*
 * Robolectric tests start a fresh activity for each case in ViewerCase.ALL, or only
 * ViewerCase.PAPER_2, so no state carries from one paper to the next. Each test acts through the
 * ViewerCase helpers and then checks what the user would see: the asset shown, the checked toggle
 * button, the action bar, the window flags and the bottom sheet state. The private helpers below
 * read the toggle group, test window flag bits and sample a drawn pixel, so every test asserts in
 * the same way.
 */
package com.talnotec.olmat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 1 to 5 and 7 in every viewer that has them.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerJobsTest {

    /**
     * Gives the id of the checked button in the toggle group, which is View.NO_ID when no button
     * is checked.
     */
    private static int checked(AppCompatActivity activity) {
        return ((MaterialButtonToggleGroup) activity.findViewById(R.id.toggleGroup)).getCheckedButtonId();
    }

    /**
     * The asset name doubles as the assertion message, so a failure names the PDF that was
     * expected.
     */
    private static void assertShowsChecked(AppCompatActivity activity, String asset, int button) {
        ViewerCase.assertShows(activity, asset);
        assertEquals(asset, button, checked(activity));
    }

    /**
     * Masks one bit out of the window's flags, so the result is true whenever that bit is set,
     * whatever other flags are also set.
     */
    private static boolean flag(AppCompatActivity activity, int flag) {
        return (activity.getWindow().getAttributes().flags & flag) != 0;
    }

    /**
     * Renders the view into a bitmap of its own size and returns the top-left pixel as an ARGB
     * int; the view must already be laid out, because a zero width or height makes createBitmap
     * throw.
     */
    private static int cornerColour(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(0, 0);
    }

    @Test
    public void opensOnItsPaperTitledAndSecure() {
        for (ViewerCase paper : ViewerCase.ALL) {
            AppCompatActivity activity = paper.start();
            ActionBar bar = activity.getSupportActionBar();

            assertShowsChecked(activity, paper.paper, R.id.paperBtn);
            assertEquals("Question", bar.getTitle());
            assertEquals(paper.title, bar.getSubtitle());
            assertTrue(paper.title, (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            // The colour is compared as a full ARGB int, alpha included, so the painted bar colour
            // must match exactly.
            assertEquals(0xFF456A93, cornerColour(activity.findViewById(androidx.appcompat.R.id.action_bar_container)));
            assertTrue(paper.title, flag(activity, WindowManager.LayoutParams.FLAG_SECURE));
        }
    }

    /** The first tap shows the asset and checks the button; the second changes nothing. */
    private static void assertFirstOfTwoTapsShows(AppCompatActivity activity, int button, String asset) {
        ViewerCase.tap(activity, button);
        assertShowsChecked(activity, asset, button);
        // The fragment is held before the second tap so that assertSame can prove that tapping an
        // already checked button does not replace it.
        Fragment shown = ViewerCase.shown(activity);
        ViewerCase.tap(activity, button);
        assertSame(asset, shown, ViewerCase.shown(activity));
    }

    @Test
    public void answersAndPaperButtonsSwapOnlyWhenTheOtherIsShowing() {
        for (ViewerCase paper : ViewerCase.ALL) {
            AppCompatActivity activity = paper.start();

            // The answers come first because the viewer opens on the paper; tapping the paper
            // button first would only test the no-change case.
            assertFirstOfTwoTapsShows(activity, R.id.answerBtn, paper.answers);
            assertFirstOfTwoTapsShows(activity, R.id.paperBtn, paper.paper);
        }
    }

    @Test
    public void swapShowsTheOtherPdfAndChecksItsButton() {
        for (ViewerCase paper : ViewerCase.ALL) {
            AppCompatActivity activity = paper.start();

            // Swapping twice must come back to the paper, so the swap toggles between the two PDFs
            // and does not always go to the answers.
            ViewerCase.choose(activity, R.id.SwapQ_and_A);
            assertShowsChecked(activity, paper.answers, R.id.answerBtn);

            ViewerCase.choose(activity, R.id.SwapQ_and_A);
            assertShowsChecked(activity, paper.paper, R.id.paperBtn);
        }
    }

    @Test
    public void firstBackLeavesFullScreenAndTheNextClosesTheViewer() {
        for (ViewerCase paper : ViewerCase.ALL) {
            AppCompatActivity activity = paper.start();

            ViewerCase.choose(activity, R.id.Enter_Full_Screen);
            assertTrue(paper.title, flag(activity, WindowManager.LayoutParams.FLAG_FULLSCREEN));
            assertFalse(activity.getSupportActionBar().isShowing());
            // Entering full screen hides the action bar and also leaves the button sheet expanded.
            assertEquals(paper.title, BottomSheetBehavior.STATE_EXPANDED, ViewerCase.state(activity, R.id.bottomSheetButtons));

            activity.onBackPressed();
            // Idling lets the queued UI work run before the restored bar and flags are checked.
            ViewerCase.idle();
            assertFalse(paper.title, flag(activity, WindowManager.LayoutParams.FLAG_FULLSCREEN));
            assertTrue(activity.getSupportActionBar().isShowing());
            assertFalse(paper.title, activity.isFinishing());

            // Once full screen is gone, the same back press finishes the activity instead of
            // restoring anything.
            activity.onBackPressed();
            assertTrue(paper.title, activity.isFinishing());
        }
    }

    @Test
    public void backFromFullScreenBringsPaperTwoButtonsBack() {
        for (ViewerCase paper : ViewerCase.PAPER_2) {
            AppCompatActivity activity = paper.start();
            ViewerCase.choose(activity, R.id.Enter_Full_Screen);
            // The sheet is hidden by hand so that the assertion after back proves the viewer
            // expands it again.
            BottomSheetBehavior.from(activity.findViewById(R.id.bottomSheetButtons)).setState(BottomSheetBehavior.STATE_HIDDEN);
            ViewerCase.idle();

            activity.onBackPressed();
            ViewerCase.idle();

            assertEquals(paper.title, BottomSheetBehavior.STATE_EXPANDED, ViewerCase.state(activity, R.id.bottomSheetButtons));
        }
    }

    @Test
    public void upClosesTheViewer() {
        for (ViewerCase paper : ViewerCase.ALL) {
            AppCompatActivity activity = paper.start();

            // Clicking android.R.id.home acts like pressing the Up arrow in the action bar.
            shadowOf(activity).clickMenuItem(android.R.id.home);

            assertTrue(paper.title, activity.isFinishing());
        }
    }

    @Test
    public void paperTwoReportsErrorsByEmailAndHasNoMcqAnswers() {
        for (ViewerCase paper : ViewerCase.PAPER_2) {
            AppCompatActivity activity = paper.start();
            Menu menu = ViewerCase.menu(activity);
            assertFalse(paper.title, menu.findItem(R.id.candidate_folder).isVisible());
            assertTrue(menu.findItem(R.id.report_errors).isVisible());

            ViewerCase.choose(activity, R.id.report_errors);

            // The chooser wraps the real email intent in EXTRA_INTENT, so the email is unpacked
            // from it before its fields are checked.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Send Email", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, email.getAction());
            assertEquals("mailto:", email.getDataString());
            // Only the first address is checked, and it must equal the case's extra.
            assertEquals(paper.extra, email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            assertEquals("MAT OL App - Errors Found", email.getStringExtra(Intent.EXTRA_SUBJECT));

            // The fragment and sheet state are saved before the MCQ tap, so the asserts prove that
            // the tap has no effect on Paper 2.
            Fragment shown = ViewerCase.shown(activity);
            int buttons = ViewerCase.state(activity, R.id.bottomSheetButtons);
            ViewerCase.tap(activity, R.id.mcqBtn);
            assertSame(shown, ViewerCase.shown(activity));
            assertEquals(buttons, ViewerCase.state(activity, R.id.bottomSheetButtons));
        }
    }
}
