/*
 * Checks, for each paper 1 viewer, that the multiple-choice answers sheet and the button sheet are
 * never open together. The Corrections menu item, the MCQ button, the close button and a drag down
 * all switch between the two sheets, and full screen leaves the answers sheet open. The file also
 * reads the four tabs of answers against the letters in ViewerCase.extra. It checks that the
 * viewer's page adapter falls back to the first page for positions outside 0 to 3. Every step goes
 * through ViewerCase, which idles the main looper so that the sheets settle before their states
 * are read.
 */
package com.talnotec.olmat;

import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 6: the multiple-choice answers sheet of every paper 1 viewer, kept opposite the button sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswersSheetTest {

    /**
     * Asserts both sheet states at once and labels each with the paper title, so a failure names
     * the viewer.
     */
    private static void assertSheets(ViewerCase paper, AppCompatActivity activity, int answers, int buttons) {
        assertEquals(paper.title, answers, ViewerCase.state(activity, R.id.bottomSheet));
        assertEquals(paper.title, buttons, ViewerCase.state(activity, R.id.bottomSheetButtons));
    }

    @Test
    public void correctionsOpensTheAnswersSheetInPlaceOfTheButtonsAndBack() {
        for (ViewerCase paper : ViewerCase.PAPER_1) {
            AppCompatActivity activity = paper.start();
            // The sheet starts hidden, so the first Corrections choice is what opens it.
            assertEquals(STATE_HIDDEN, ViewerCase.state(activity, R.id.bottomSheet));

            ViewerCase.choose(activity, R.id.Corrections);
            assertSheets(paper, activity, STATE_EXPANDED, STATE_HIDDEN);

            // Choosing Corrections a second time toggles back to the buttons.
            ViewerCase.choose(activity, R.id.Corrections);
            assertSheets(paper, activity, STATE_HIDDEN, STATE_EXPANDED);
        }
    }

    @Test
    public void mcqButtonOpensTheSheetAndCloseOrASlideDownBringsTheButtonsBack() {
        for (ViewerCase paper : ViewerCase.PAPER_1) {
            AppCompatActivity activity = paper.start();

            ViewerCase.tap(activity, R.id.mcqBtn);
            assertSheets(paper, activity, STATE_EXPANDED, STATE_HIDDEN);
            ViewerCase.tap(activity, R.id.buttonClose);
            assertSheets(paper, activity, STATE_HIDDEN, STATE_EXPANDED);

            // The sheet is opened again before the drag, so the collapse below starts from
            // expanded.
            ViewerCase.tap(activity, R.id.mcqBtn);
            // A drag down to the collapsed position, which is offset 0.
            BottomSheetBehavior.from(activity.findViewById(R.id.bottomSheet)).setState(BottomSheetBehavior.STATE_COLLAPSED);
            ViewerCase.idle();
            // Only the button sheet is checked after the drag; the answers sheet's own state is
            // left to its behaviour.
            assertEquals(paper.title, STATE_EXPANDED, ViewerCase.state(activity, R.id.bottomSheetButtons));
        }
    }

    @Test
    public void fullScreenKeepsTheButtonsHiddenWhileTheAnswersSheetIsOpen() {
        for (ViewerCase paper : ViewerCase.PAPER_1) {
            AppCompatActivity activity = paper.start();
            ViewerCase.choose(activity, R.id.Corrections);

            // Full screen is chosen while the answers sheet is open. Neither that choice nor the
            // back press that follows brings the buttons back.
            ViewerCase.choose(activity, R.id.Enter_Full_Screen);
            assertSheets(paper, activity, STATE_EXPANDED, STATE_HIDDEN);
            activity.onBackPressed();
            assertSheets(paper, activity, STATE_EXPANDED, STATE_HIDDEN);
        }
    }

    @Test
    public void tabsShowTheYearsAnswersAgainstTheirQuestionNumbers() {
        // Tab titles and the first question number of each tab; the last tab holds only 49 and 50.
        String[] titles = {"1 - 16", "17 - 32", "33 - 48", "49 - 50"};
        int[] first = {1, 17, 33, 49};
        for (ViewerCase paper : ViewerCase.PAPER_1) {
            AppCompatActivity activity = paper.start();
            TabLayout tabs = activity.findViewById(R.id.bottomSheetTabLayout);
            assertEquals(4, tabs.getTabCount());
            for (int tab = 0; tab < 4; tab++) {
                assertEquals(titles[tab], tabs.getTabAt(tab).getText());
                tabs.getTabAt(tab).select();
                ViewerCase.idle();

                // FragmentStateAdapter tags its pages "f" plus the item id, which by default is
                // the position, so tab 2 is "f2".
                Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + tab);
                List<String> shown = new ArrayList<>();
                collectTexts(page.requireView(), shown);
                List<String> expected = new ArrayList<>();
                // Each tab holds sixteen questions, so tab 1 runs from 17 to 32, and the last tab
                // stops at 50.
                int last = tab == 3 ? 50 : first[tab] + 15;
                for (int question = first[tab]; question <= last; question++) {
                    // extra is indexed from zero, so question 17 is charAt(16).
                    expected.add(question + ". " + paper.extra.charAt(question - 1));
                }
                assertEquals(paper.title + " tab " + titles[tab], expected, shown);
            }
        }
    }

    /**
     * Walks the views depth first, so the texts come in the grid's child order, which is the order
     * in which the answers were added.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void aPositionOutsideTheFourPagesFallsBackToTheFirst() throws Exception {
        for (ViewerCase paper : ViewerCase.PAPER_1) {
            AppCompatActivity activity = paper.start();
            // The page adapter is a nested class of each viewer, reached by name through
            // reflection and built with the activity as its FragmentActivity.
            FragmentStateAdapter pages = (FragmentStateAdapter) Class
                    .forName(paper.viewer.getName() + "$BottomSheetViewPagerClass")
                    .getConstructor(FragmentActivity.class).newInstance(activity);

            // -1 and 4 lie just outside the four pages at 0 to 3.
            for (int position : new int[] {-1, 4}) {
                Fragment page = pages.createFragment(position);
                assertTrue(paper.title, page instanceof BottomSheetFragment1);
                // Must hold the same letters as page 0. The arrays are compared as lists because
                // assertEquals on arrays compares identity.
                assertEquals(paper.title, Arrays.asList(argumentsOf(pages.createFragment(0))), Arrays.asList(argumentsOf(page)));
            }
        }
    }

    private static String[] argumentsOf(Fragment page) {
        Bundle arguments = page.requireArguments();
        // Takes the bundle's first key, which is the only key withAnswers stores.
        return arguments.getStringArray(arguments.keySet().iterator().next());
    }
}
