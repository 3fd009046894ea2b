/*
 * Describes each viewer under test and holds the steps that tests take through it. The static
 * block builds one case per viewer, with its class, launcher title, paper asset, answers asset and
 * extra, and files it in ALL and in PAPER_1 or PAPER_2. The order of the add calls is the order in
 * which the launcher lists the papers. The static helpers act on an activity as a person would, by
 * click or menu choice. Each helper idles the main looper afterwards, so that later reads see
 * settled fragments and sheets.
 */
package com.talnotec.olmat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * One viewer with the files, address or answers that it names (ALL lists the 18), and the steps
 * that the tests take through the viewers as a person would.
 */
final class ViewerCase {
    /**
     * Found by name from year and paper number, so a missing viewer class fails as soon as this
     * class loads.
     */
    final Class<? extends AppCompatActivity> viewer;
    /**
     * Built to match the launcher's rewrite of the viewer class name.
     */
    final String title;
    /**
     * Asset name of the paper PDF, which assertShows compares with the arguments of the shown
     * fragment.
     */
    final String paper;
    /**
     * Asset path of the answers PDF.
     */
    final String answers;
    /** Paper 2: the address that errors are reported to. Paper 1: the 50 MCQ answers. */
    final String extra;

    /**
     * All cases in launcher order; PAPER_1 and PAPER_2 split them by paper number.
     */
    static final List<ViewerCase> ALL = new ArrayList<>();
    static final List<ViewerCase> PAPER_1 = new ArrayList<>();
    static final List<ViewerCase> PAPER_2 = new ArrayList<>();

    static {
        // Shared path prefixes for the answers assets; some later cases give their own full paths.
        String mat1 = "answers/answers_mat_ol/answers_mat_ol_paper_1/";
        String mat2 = "answers/answers_mat_ol/answers_mat_ol_paper_2/";
        // For paper 1 cases the last string holds 50 letters, which the tabs test reads as
        // question n at index n - 1.
        add(2025, 1, "mat_paper_one_ol_2025.pdf", mat1 + "mat_answer_one_ol_2025.pdf", "DBACDABACDBCDBAAAAADCCBDAABDDAABDCBDBCADCBACABCDDC");
        add(2025, 2, "mat_paper_two_ol_2025.pdf", mat2 + "mat_answer_two_ol_2025.pdf", "errors@olmat.example");
        add(2024, 1, "mat_paper_one_ol_2024.pdf", mat1 + "mat_answer_one_ol_2024.pdf", "CDBAAACDBACBCADBCACDDAACBDACDDACBADBCABDCCACBACDBA");
        add(2024, 2, "mat_paper_two_ol_2024.pdf", mat2 + "mat_answer_two_ol_2024.pdf", "errors@olmat.example");
        add(2023, 1, "mat_paper_one_ol_2023.pdf", mat1 + "mat_answer_one_ol_2023.pdf", "BCDDDACBCABCAADCCADADCBBABCADCDBABCDCACBDBABBCCDDA");
        add(2023, 2, "mat_paper_two_ol_2023.pdf", mat2 + "mat_answer_two_ol_2023.pdf", "errors@mail.example");
        add(2021, 1, "mat_paper_one_ol_2021.pdf", mat1 + "mat_answer_one_ol_2021.pdf", "AACBDCACCDBABCBCACADBDCAACBDBCAACCADCABDBCDADACBAD");
        add(2021, 2, "mat_paper_two_ol_2021.pdf", mat2 + "mat_answer_two_ol_2021.pdf", "errors@feedback.example");
        add(2020, 1, "mat_paper_one_ol_2020.pdf", mat1 + "mat_answer_one_ol_2020.pdf", "CADDBCABDCBAADBCACBDDBCADABCADCBDCBABCADACDCDBCADB");
        add(2020, 2, "mat_paper_two_ol_2020.pdf", mat2 + "mat_answer_two_ol_2020.pdf", "errors@feedback.example");
        add(2019, 1, "mat_paper_one_ol_2019.pdf", mat1 + "mat_answer_one_ol_2019.pdf", "DBCDAACBDBCACDABBACACDDBADCBABABDCCDBCBACAAADBDCDA");
        add(2019, 2, "mat_paper_two_ol_2019.pdf", mat2 + "mat_answer_two_ol_2019.pdf", "reports@mailhost.example");
        add(2015, 1, "mat_paper_one_ol_2015.pdf", mat1 + "mat_answer_one_ol_2015.pdf", "CBDCDCABCBABDCADBCAADCACBCABABAAAACADABDBDADBAAACB");
        add(2015, 2, "mat_paper_two_ol_2015.pdf", mat2 + "mat_answer_two_ol_2015.pdf", "errors@mailbox.example");
        add(2014, 1, "ict_paper_one_2014.pdf", "answers/answers_olmat/answers_olmat_paper_1/ict_answer_one_2014.pdf", "CBCBBDCACDBCCBAAACABAABCBBACDCCDBBBABCDCAADBACDDAB");
        add(2014, 2, "ict_paper_two_2014.pdf", "answers/answers_ict/answers_ict_paper_2/ict_answer_two_2014.pdf", "errors@mailbox.example");
        add(2013, 1, "ict_paper_one_2013.pdf", "answers/answers_olmat/answers_olmat_paper_1/ict_answer_one_2013.pdf", "DBCBBCDBCDAADBABABCACBBCCCBDADBDBADCABDCDCBCDCADCB");
        add(2013, 2, "ict_paper_two_2013.pdf", "answers/answers_olmat/answers_olmat_paper_2/ict_answer_two_2013.pdf", "reports@mail.example");
    }

    @SuppressWarnings("unchecked")
    private ViewerCase(int year, int paper, String paperAsset, String answersAsset, String extra) {
        try {
            // A ClassNotFoundException becomes an AssertionError thrown from the static block,
            // which stops every test that uses these cases.
            viewer = (Class<? extends AppCompatActivity>) Class.forName(
                    "com.talnotec.olmat.pdf_Viewer_MAT_OL_" + year + "_paper_" + paper);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        this.title = "MAT " + year + " Paper " + paper;
        this.paper = paperAsset;
        this.answers = answersAsset;
        this.extra = extra;
    }

    private static void add(int year, int paper, String paperAsset, String answersAsset, String extra) {
        ViewerCase viewer = new ViewerCase(year, paper, paperAsset, answersAsset, extra);
        // Every case goes into ALL and into exactly one of the two paper lists.
        ALL.add(viewer);
        (paper == 1 ? PAPER_1 : PAPER_2).add(viewer);
    }

    AppCompatActivity start() {
        // setup takes the activity through create, start, resume and visible, as a launch from the
        // launcher would.
        AppCompatActivity activity = Robolectric.buildActivity(viewer).setup().get();
        idle();
        return activity;
    }

    /**
     * Advances the main looper's clock by a second and runs the tasks that fall due, so that
     * posted work and animations finish.
     */
    static void idle() {
        // Long enough for a bottom sheet to settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void tap(Activity activity, int id) {
        // performClick runs the listener synchronously, and the idle afterwards lets any
        // transactions or sheet animations it posts finish.
        activity.findViewById(id).performClick();
        idle();
    }

    /** The action bar's menu, as the viewer filled it. */
    static Menu menu(Activity activity) {
        // The default AppCompat action bar is a Toolbar with this id, and its menu holds the items
        // the viewer put there.
        return ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    static void choose(Activity activity, int itemId) {
        // Runs the item as if it had been chosen, which reaches the activity's options item
        // handling; flag 0 asks for no extra behaviour.
        menu(activity).performIdentifierAction(itemId, 0);
        idle();
    }

    static Fragment shown(AppCompatActivity activity) {
        // Returns whatever fragment currently fills fragment_layout; in the viewers that is the
        // PDF fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    /** Checks that fragment_layout shows the asset as its one page. */
    static void assertShows(AppCompatActivity activity, String asset) {
        Fragment fragment = shown(activity);
        assertEquals(asset, fragment.requireArguments().getString(PdfViewFragment.ARG_ASSET));
        // The cast fails if the asset did not open, since the fragment then shows a TextView.
        RecyclerView pages = (RecyclerView) fragment.requireView();
        // Each paper asset in these tests must open as exactly one page.
        assertEquals(asset, 1, pages.getAdapter().getItemCount());
    }

    static String message(AppCompatActivity activity) {
        // Valid only when the PDF failed to open and the view is the message TextView.
        return ((TextView) shown(activity).requireView()).getText().toString();
    }

    static int state(Activity activity, int sheetId) {
        // Reads the state, such as STATE_EXPANDED or STATE_HIDDEN, from the BottomSheetBehavior
        // attached to the sheet view.
        return BottomSheetBehavior.from(activity.findViewById(sheetId)).getState();
    }

    @Override
    public String toString() {
        // Lets failure messages and test output print the case as its title.
        return title;
    }
}
