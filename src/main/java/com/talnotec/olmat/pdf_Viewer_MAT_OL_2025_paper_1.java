/*
 * Shows a paper PDF or its answer PDF, plus a corrections sheet holding four tabbed pages of
 * multiple-choice answer keys. Two bottom sheets share the bottom of the screen, the button bar
 * and the corrections sheet, and each path that opens one hides the other: the close button, the
 * Corrections menu item and openMcqAnswer. Sliding the corrections sheet to its collapsed offset
 * brings the button bar back. onAnswersPage tracks which PDF is loaded, and highlightButton
 * mirrors it onto the toggle group. Tab titles from configureTab and pages from the adapter are
 * both indexed by positions 0 to 3 and must stay in step.
 */
package com.talnotec.olmat;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import androidx.appcompat.app.AppCompatActivity;

public class pdf_Viewer_MAT_OL_2025_paper_1 extends AppCompatActivity implements PaperFragment.BottomSheetListener {
    /**
     * Behavior of the corrections sheet that hosts the tabbed answer keys; separate from the
     * button bar's behavior below.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    /**
     * True while the answer PDF is loaded; the switch methods check it so repeated requests for
     * the same document do nothing.
     */
    private boolean onAnswersPage = false;
    /**
     * Set by the full-screen menu item and cleared by the first back press afterwards.
     */
    private boolean isFullscreenMode = false;
    private BottomSheetBehavior<LinearLayout> bottomSheetButtonsBehavior;
    private MaterialButtonToggleGroup toggleGroup;

    /**
     * Re-finds the toggle group and checks the answer or paper button from onAnswersPage; run it
     * after the flag changes.
     */
    public void highlightButton() {
        toggleGroup = findViewById(R.id.toggleGroup);
        if (onAnswersPage) {
            toggleGroup.check(R.id.answerBtn);
        } else {
            toggleGroup.check(R.id.paperBtn);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfviewer_activities_layout_p1);
        // FLAG_SECURE keeps the PDFs and answer keys out of screenshots and non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        getSupportActionBar().setTitle("Question");
        getSupportActionBar().setSubtitle("MAT 2025 Paper 1");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#456a93"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // The paper is shown first and the flag starts false, so highlightButton at the end checks
        // the paper button.
        replaceWithPaperFragment();

        ViewPager2 viewPager2 = findViewById(R.id.bottomSheetViewPager);
        TabLayout tabLayout = findViewById(R.id.bottomSheetTabLayout);

        BottomSheetViewPagerClass bottomSheetViewPagerClass = new BottomSheetViewPagerClass(this);
        // The adapter supplies the four answer-key pages the tab layout is mediated against below.
        viewPager2.setAdapter(bottomSheetViewPagerClass);

        LinearLayout bottomSheet = findViewById(R.id.bottomSheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Hidden with a peek height of zero, so the sheet sits entirely off screen until
        // openMcqAnswer or the Corrections item expands it.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        bottomSheetBehavior.setPeekHeight(0);

        LinearLayout bottomSheetButtons = findViewById(R.id.bottomSheetButtons);
        bottomSheetButtonsBehavior = BottomSheetBehavior.from(bottomSheetButtons);

        LinearLayout buttonClose = findViewById(R.id.buttonClose);

        // Close swaps the sheets back: button bar expanded, corrections hidden.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // The mediator makes one tab per adapter item and names each through configureTab.
        new TabLayoutMediator(tabLayout, viewPager2, pdf_Viewer_MAT_OL_2025_paper_1::configureTab).attach();

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // An offset of 0.0 is the collapsed position, which with zero peek height is off
                // screen, so the button bar is re-expanded when a callback reports exactly that
                // offset.
                if (slideOffset == 0.0f) {
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        highlightButton();

    }

    // Tab titles show the question range of each answer page
    public static void configureTab(TabLayout.Tab tab, int position) {
        // Positions 0 to 3 match the adapter's four pages, which take 16, 16, 16 and 2 values,
        // covering 1 to 50; any other position returns before setText, leaving that tab untitled.
        String tabTitle;
        if (position == 0) {
            tabTitle = "1 - 16";
        } else if (position == 1) {
            tabTitle = "17 - 32";
        } else if (position == 2) {
            tabTitle = "33 - 48";
        } else if (position == 3) {
            tabTitle = "49 - 50";
        } else {
            return;
        }
        tab.setText(tabTitle);
    }

    @Override
    public void openPaperFragment() {
        // Reloads the paper only when answers are showing; the toggle is not refreshed here.
        if (onAnswersPage) {
            FragmentManager fm = getSupportFragmentManager();
            // Keep this password identical to the one in replaceWithPaperFragment.
            final String paperPassword = "pvwS9&9QAFh5JA7";
            PdfNavigator.showPdf("mat_paper_one_ol_2025.pdf", paperPassword, PdfNavigator.resolveHost(fm, fm), R.id.fragment_layout);
            onAnswersPage = false;
        }
    }

    @Override
    public void openAnswerFragment() {
        // Opens the answer PDF, with a list holding one empty string, only if the paper is
        // showing, then sets the flag.
        if (!onAnswersPage) {
            final String answerPassword = "N[hb3@)46DpCBQ*";
            PdfFragments.openPdf("answers/answers_mat_ol/answers_mat_ol_paper_1/mat_answer_one_ol_2025.pdf", ListFactory.listOf(""), answerPassword, PdfNavigator.resolveHost(getSupportFragmentManager(), getSupportFragmentManager()), R.id.fragment_layout);
            onAnswersPage = true;
        }
    }

    @Override
    public void openMcqAnswer() {
        // Refreshes the toggle, then hides the button bar and expands the corrections sheet;
        // onAnswersPage is untouched, so the PDF underneath stays as it was.
        highlightButton();
        bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    /**
     * Loads the paper unconditionally and leaves the flag to its callers.
     */
    public void replaceWithPaperFragment() {
        FragmentManager fm = getSupportFragmentManager();
        final String paperPassword = "pvwS9&9QAFh5JA7";
        PdfNavigator.showPdf("mat_paper_one_ol_2025.pdf", paperPassword, PdfNavigator.resolveHost(fm, fm), R.id.fragment_layout);

    }
    /**
     * Pages for the corrections view pager; each page is a fragment built from its answer letters.
     */
    public static class BottomSheetViewPagerClass extends FragmentStateAdapter {

        public BottomSheetViewPagerClass(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {

            // Positions 1 to 3 map to the second to fourth fragments, and 0 or any unexpected
            // position falls to the first. The value counts follow configureTab's ranges: sixteen
            // for each of the first three pages and two for the last.
            switch (position) {
                case 1:
                    return BottomSheetFragment2.newInstance(
                            "A", "A", "A", "D",
                            "C", "C", "B", "D",
                            "A", "A", "B", "D",
                            "D", "A","A", "B"
                    );
                case 2:
                    return BottomSheetFragment3.newInstance(
                            "D", "C", "B", "D",
                            "B", "C", "A", "D",
                            "C", "B", "A", "C",
                            "A", "B","C", "D"
                    );
                case 3:
                    return BottomSheetFragment4.newInstance(
                            "D","C"
                    );
                case 0:
                default:
                    return BottomSheetFragment1.newInstance(
                            "D", "B", "A", "C",
                            "D", "A", "B", "A",
                            "C", "D", "B", "C",
                            "D", "B", "A", "A"
                    );
            }

        }

        @Override
        public int getItemCount() {
            // Must equal the number of positions configureTab names; a larger count would add
            // untitled tabs.
            return 4;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_bar_for_pdf_pages_viewer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Must match the password used in openAnswerFragment.
        final String answerPassword = "N[hb3@)46DpCBQ*";
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.Enter_Full_Screen:
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();
                // The button bar comes back only if corrections are hidden or collapsed, so the
                // two sheets are never expanded together by this item.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                isFullscreenMode = true;
                return true;

            case R.id.SwapQ_and_A:
                // Swap chooses by the flag, e.g. from the paper it opens answers and sets true,
                // and then refreshes the toggle.
                if (!onAnswersPage) {
                    PdfFragments.openPdf("answers/answers_mat_ol/answers_mat_ol_paper_1/mat_answer_one_ol_2025.pdf", ListFactory.listOf(""), answerPassword, PdfNavigator.resolveHost(getSupportFragmentManager(), getSupportFragmentManager()), R.id.fragment_layout);
                    onAnswersPage = true;
                } else {
                    replaceWithPaperFragment();
                    onAnswersPage = false;
                }
                highlightButton();
                return true;

            case R.id.Corrections:
                // Toggle between the corrections sheet and the button bar
                if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN && bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                    // Any state other than hidden or collapsed, including dragging or settling,
                    // counts as open, so the tap closes the sheet and restores the button bar.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                // Only re-syncs the toggle; neither branch changes the loaded PDF.
                highlightButton();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving full screen by back restores the status bar and action bar but leaves both
        // bottom sheets in their current state.
        if (isFullscreenMode) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().show();
            isFullscreenMode = false;
        } else {

            super.onBackPressed();
        }
    }

}
