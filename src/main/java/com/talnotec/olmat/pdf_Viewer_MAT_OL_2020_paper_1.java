/*
 * Shows an exam paper PDF and swaps it with its answer PDF, with a bottom sheet of multiple-choice
 * answers in four tabbed pages and a separate bar of paper/answer buttons. onAnswersPage records
 * which PDF is in fragment_layout, and every swap path keeps it current, so highlightButton and
 * the guarded open methods agree. Opening the answer sheet hides the button bar, and closing it,
 * through the Corrections item, the close button or a slide to offset 0, expands the bar again.
 * onCreate binds both behaviors and must run before any menu action or callback uses them.
 */
package com.talnotec.olmat;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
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

import java.util.ArrayList;
import java.util.Objects;

public class pdf_Viewer_MAT_OL_2020_paper_1 extends AppCompatActivity implements PaperFragment.BottomSheetListener {
    //Fullscreen stuff
    private boolean isFullscreenMode = false;
    /**
     * True only while the answer PDF is shown. It starts false because onCreate loads the paper
     * PDF first.
     */
    private boolean onAnswersPage = false;

    /**
     * With peek height 0, collapsed and hidden both leave this answer sheet off screen.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    /**
     * Hidden while the answer sheet is open and expanded again when it closes.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheetButtonsBehavior;

    private MaterialButtonToggleGroup toggleGroup;

    /**
     * Keeps the toggle group in step with onAnswersPage. It must be called after every change of
     * that flag.
     */
    public void highlightButton() {
        toggleGroup = findViewById(R.id.toggleGroup);
        toggleGroup.check(onAnswersPage ? R.id.answerBtn : R.id.paperBtn);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish(); //close this screen
                return true;

            // Both collapsed and hidden mean closed here. For example, a hidden sheet becomes
            // expanded and the button bar becomes hidden; an expanded sheet does the reverse.
            case R.id.Corrections:
                // toggles the answer sheet and the buttons sheet back and forth
                if (bottomSheetBehavior.getState() == bottomSheetBehavior.STATE_COLLAPSED || bottomSheetBehavior.getState() == bottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setState(bottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetButtonsBehavior.setState(bottomSheetButtonsBehavior.STATE_HIDDEN);
                } else {
                    bottomSheetBehavior.setState(bottomSheetBehavior.STATE_HIDDEN);
                    bottomSheetButtonsBehavior.setState(bottomSheetButtonsBehavior.STATE_EXPANDED);
                }

                highlightButton();
                return true;

            // onBackPressed undoes the flag and restores the action bar.
            case R.id.Enter_Full_Screen:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();

                // Shows the button bar only if the answer sheet is closed, so the two never
                // overlap.
                if (bottomSheetBehavior.getState() == bottomSheetBehavior.STATE_COLLAPSED || bottomSheetBehavior.getState() == bottomSheetBehavior.STATE_HIDDEN)
                    bottomSheetButtonsBehavior.setState(bottomSheetButtonsBehavior.STATE_EXPANDED);

                isFullscreenMode = true;
                return true;

            // Loads whichever PDF is not showing and flips the flag to match.
            case R.id.SwapQ_and_A:
                if (!onAnswersPage) {
                    ArrayList gap = ListFactory.listOf("");
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // Loads the answer asset into fragment_layout, with the one-element list, a
                    // fixed string and the host resolved from the support fragment manager.
                    PdfFragments.openPdf("answers/answers_mat_ol/answers_mat_ol_paper_1/mat_answer_one_ol_2020.pdf", gap, "gr-myJA54UNdj;9", PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                            R.id.fragment_layout);

                    onAnswersPage = true;
                }
                else {
                    // The flag is cleared here because replaceWithPaperFragment leaves it
                    // unchanged.
                    replaceWithPaperFragment();
                    onAnswersPage = false;
                }
                highlightButton();
                return true;

        }
        // Unmatched items go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void openMcqAnswer() {
        highlightButton();
        bottomSheetButtonsBehavior.setState(bottomSheetButtonsBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setState(bottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void openAnswerFragment() {
        // Skips the load when the answers are already shown, so repeated calls are harmless.
        if (!onAnswersPage) {
            ArrayList gap = ListFactory.listOf("");
            FragmentManager fragmentManager = getSupportFragmentManager();
            PdfFragments.openPdf("answers/answers_mat_ol/answers_mat_ol_paper_1/mat_answer_one_ol_2020.pdf", gap, "gr-myJA54UNdj;9", PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                    R.id.fragment_layout);

            onAnswersPage = true;
        }
    }

    @Override
    public void openPaperFragment() {
        // Only acts while the answer PDF is showing.
        if (onAnswersPage) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            PdfNavigator.showPdf("mat_paper_one_ol_2020.pdf", "iQZcZRK2VZ?1%b%",
                    PdfNavigator.resolveHost(fragmentManager, fragmentManager), R.id.fragment_layout);

            onAnswersPage = false;
        }
    }


    /**
     * Unconditional load used at start-up and by the swap menu item. It never updates
     * onAnswersPage.
     */
    public void replaceWithPaperFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        PdfNavigator.showPdf("mat_paper_one_ol_2020.pdf", "iQZcZRK2VZ?1%b%",
                PdfNavigator.resolveHost(fragmentManager, fragmentManager), R.id.fragment_layout);
    }



    /**
     * Pager adapter for the answer sheet. Each page holds one range of multiple-choice answers.
     */
    public static class BottomSheetViewPagerClass extends FragmentStateAdapter {

        public BottomSheetViewPagerClass(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Positions 1 to 3 map to fragments 2 to 4. Position 0 reaches the return after the
            // switch and gets fragment 1. The counts are 16, 16, 16 and 2, which is 50 in all.
            switch (position) {
                case 1:
                    return BottomSheetFragment2.newInstance(
                            "A", "C", "B", "D", "D",
                            "B", "C", "A", "D", "A",
                            "B", "C", "A", "D", "C",
                            "B");
                case 2:
                    return BottomSheetFragment3.newInstance(
                            "D", "C", "B", "A", "B",
                            "C", "A", "D", "A", "C",
                            "D", "C", "D", "B", "C",
                            "A");
                case 3:
                    return BottomSheetFragment4.newInstance(
                            "D", "B");

            }
            return BottomSheetFragment1.newInstance(
                    "C", "A", "D", "D", "B",
                    "C", "A", "B", "D", "C",
                    "B", "A", "A", "D", "B",
                    "C");

        }

        @Override
        public int getItemCount() {
            //total number of slides you want to display
            return 4; //return 4 to have 4 slides
        }
    }

    /**
     * Matches the shape of the mediator's configuration callback, so onCreate can pass it as a
     * method reference.
     */
    public static void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        setTabTitle(tab, position);
    }

    /**
     * Titles each tab with the question numbers its page covers. For example, position 1 shows "17
     * - 32", and any position above 3 gets no text.
     */
    private static void setTabTitle(@NonNull TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setText("1 - 16");
                break;
            case 1:
                tab.setText("17 - 32");
                break;
            case 2:
                tab.setText("33 - 48");
                break;
            case 3:
                tab.setText("49 - 50");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isFullscreenMode) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().show();
            isFullscreenMode = false;
        }
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfviewer_activities_layout_p1);


        //stops the app from taking screenshots or recording screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        // Fails fast if no action bar exists. The following calls assume this check passed.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Question");
        getSupportActionBar().setSubtitle("MAT 2020 Paper 1");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Create a ColorDrawable object
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#456a93"));

        //Set the action bar background drawable object
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // The paper loads first, matching onAnswersPage being false.
        replaceWithPaperFragment();

        //BottomSheet related codes
        ViewPager2 viewPager2 = findViewById(R.id.bottomSheetViewPager);

        TabLayout tabLayout = findViewById(R.id.bottomSheetTabLayout);

        BottomSheetViewPagerClass viewPagerAdapterClass = new BottomSheetViewPagerClass(this);
        viewPager2.setAdapter(viewPagerAdapterClass);

        LinearLayout llBottomSheet = findViewById(R.id.bottomSheet);
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);

        // to close the bottom sheet when the activity is started (closed by default)
        bottomSheetBehavior.setState(bottomSheetBehavior.STATE_HIDDEN);
        // A peek of 0 means a collapsed answer sheet shows nothing.
        bottomSheetBehavior.setPeekHeight(0);

        LinearLayout llBottomSheetButtons = findViewById(R.id.bottomSheetButtons);
        bottomSheetButtonsBehavior = BottomSheetBehavior.from(llBottomSheetButtons);


        LinearLayout buttonClose = findViewById(R.id.buttonClose);

        // Reverses openMcqAnswer: the button bar comes back and the answer sheet hides.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetButtonsBehavior.setState(bottomSheetButtonsBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setState(bottomSheetBehavior.STATE_HIDDEN);
            }
        });


        // Ties the tab strip to the pager, with titles from the static onConfigureTab.
        new TabLayoutMediator(
                tabLayout, viewPager2,
                pdf_Viewer_MAT_OL_2020_paper_1::onConfigureTab
        ).attach();

        // Only slide progress matters here; state changes are ignored.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Offset 0 is the collapsed position. With peek 0, the sheet is off screen there,
                // so the button bar is expanded again.
                if (slideOffset == 0){
                    // sheet is collapsed
                    bottomSheetButtonsBehavior.setState(bottomSheetButtonsBehavior.STATE_EXPANDED);
                }
            }
        });
        // Checks the paper button to match the initial flag.
        highlightButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu appear.
        getMenuInflater().inflate(R.menu.menu_bar_for_pdf_pages_viewer, menu);
        return true;
    }
}
