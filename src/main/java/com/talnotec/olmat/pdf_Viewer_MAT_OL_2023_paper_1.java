/*
 * Shows the 2023 paper-one PDF in the fragment_layout container and lets the user swap it for the
 * matching answer PDF, with a bottom sheet of multiple-choice answers split across four tabs. The
 * onAnswersPage flag is the shared state: the swap menu item, openAnswerFragment and
 * openPaperFragment all read and flip it, and highlightButton copies it onto the toggle group
 * afterwards. Two BottomSheetBehavior objects, one for the answer sheet and one for a strip of
 * buttons, are driven into opposite states so that only one of them shows at a time. onCreate
 * assigns both behaviors, so every menu and listener callback depends on it having run first.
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

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class pdf_Viewer_MAT_OL_2023_paper_1 extends AppCompatActivity  implements PaperFragment.BottomSheetListener {
    /**
     * bottomSheetBehavior drives the answer sheet and bottomSheetButtonsBehavior drives the
     * buttons strip; both stay null until onCreate assigns them.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheetBehavior,bottomSheetButtonsBehavior;
    /**
     * Set by the Enter_Full_Screen item and cleared by onBackPressed; it decides whether Back
     * leaves fullscreen or leaves the activity.
     */
    private boolean isFullscreenMode = false;
    private MaterialButtonToggleGroup toggleGroup;
    /**
     * True while the answer PDF fills fragment_layout; it starts false because onCreate loads the
     * paper first.
     */
    private boolean onAnswersPage = false;

    /**
     * Looks the toggle group up again on each call, then checks the button that matches
     * onAnswersPage, so calling it after each flag change keeps the visible selection in step with
     * the shown PDF.
     */
    public void highlightButton(){
        toggleGroup = findViewById(R.id.toggleGroup);
        // Programmatically highlight the answer or paper button
        toggleGroup.check(onAnswersPage ? R.id.answerBtn : R.id.paperBtn);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Toggles between the two PDFs: from false the first tap opens the answers and sets
            // the flag true, and a second tap reloads the paper and sets it false.
            case R.id.SwapQ_and_A:
                if(!onAnswersPage)
                {
                    ArrayList<String> doNotDeleteArray = ListFactory.listOf("");
                    FragmentManager fragmentManager = getSupportFragmentManager();

                    // Same arguments as in openAnswerFragment, so the menu and the fragment
                    // callback open the same document into the same container.
                    PdfFragments.openPdf(
                            "answers/answers_mat_ol/answers_mat_ol_paper_1/mat_answer_one_ol_2023.pdf",
                            doNotDeleteArray,
                            "Wz#e-kN3_>%Dj~J",
                            PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                            R.id.fragment_layout
                    );
                    onAnswersPage = true;
                }else {
                    replaceWithPaperFragment();
                    onAnswersPage = false;
                }
                highlightButton();
                break;
            case R.id.Enter_Full_Screen:
                // Go Fullscreen
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();
                // The buttons strip is only brought back when the answer sheet is not open, so the
                // two never cover the screen together.
                if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                isFullscreenMode = true;

                break;
            // Any state other than hidden or collapsed, such as expanded, dragging or settling,
            // counts as open, so a tap then hides the sheet and restores the strip.
            case R.id.Corrections:
                if (bottomSheetBehavior.getState()  == BottomSheetBehavior.STATE_HIDDEN || bottomSheetBehavior.getState()  == BottomSheetBehavior.STATE_COLLAPSED)  {
                    // The bottom sheet is hidden, show it
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    // The bottom sheet is visible, hide it
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                highlightButton();

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Called through PaperFragment.BottomSheetListener; the flag guard means a repeat call while
     * the answers are already showing does not reload them.
     */
    @Override
    public void openAnswerFragment() {
        if(!onAnswersPage){
            ArrayList<String> doNotDeleteArray = ListFactory.listOf("");
            FragmentManager fragmentManager = getSupportFragmentManager();

            PdfFragments.openPdf(
                    "answers/answers_mat_ol/answers_mat_ol_paper_1/mat_answer_one_ol_2023.pdf",
                    doNotDeleteArray,
                    "Wz#e-kN3_>%Dj~J",
                    PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                    R.id.fragment_layout
            );
            onAnswersPage = true;
        }
    }

    /**
     * Only reloads the paper when the answers are showing, so a call while the paper is already
     * open does nothing.
     */
    @Override
    public void openPaperFragment() {
        if (onAnswersPage) {
            replaceWithPaperFragment();
            onAnswersPage = false;
        }
    }
    /**
     * Loads the paper PDF into fragment_layout through PdfNavigator.showPdf; it leaves
     * onAnswersPage alone, so each caller sets the flag itself.
     */
    public void replaceWithPaperFragment()
    {
        // create a new instance of the Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        PdfNavigator.showPdf(
                "mat_paper_one_ol_2023.pdf",
                "j@IPZYJ&Opu-#F!",
                PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                R.id.fragment_layout
        );

    }
    /**
     * While fullscreen, the first Back press only restores the window and action bar; the next
     * press falls through to the default and closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (isFullscreenMode) {
            // Exit fullscreen mode
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().show();
            isFullscreenMode = false;
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfviewer_activities_layout_p1);

        // FLAG_SECURE stops screenshots and screen recording of this window, and it is set before
        // any content is shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

            // set title
            getSupportActionBar().setTitle("Question");
        getSupportActionBar().setSubtitle("MAT 2023 Paper 1");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Set the background color of the action bar
        ColorDrawable backgroundColor = new ColorDrawable(Color.parseColor("#456a93"));
        getSupportActionBar().setBackgroundDrawable(backgroundColor);

        // The paper is shown first, which matches the false starting value of onAnswersPage.
        replaceWithPaperFragment();

        final ViewPager2 viewPager = findViewById(R.id.bottomSheetViewPager);
        TabLayout tabLayout = findViewById(R.id.bottomSheetTabLayout);

        BottomSheetViewPagerClass adapter = new BottomSheetViewPagerClass(this);
        viewPager.setAdapter(adapter);
        LinearLayout bottomSheet = findViewById(R.id.bottomSheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Hidden with a peek height of 0, so the collapsed state also shows nothing; that is why
        // the other handlers treat collapsed the same as hidden.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setPeekHeight(0);

        LinearLayout bottomSheetButtons = findViewById(R.id.bottomSheetButtons);
        bottomSheetButtonsBehavior = BottomSheetBehavior.from(bottomSheetButtons);

        // The close button undoes the open branch of Corrections: the strip comes back and the
        // answer sheet hides.
        LinearLayout closeTab = findViewById(R.id.buttonClose);
        closeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        // Runs after setAdapter because TabLayoutMediator.attach needs the pager to have an
        // adapter; it asks configureTab for each tab's label.
        new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager, pdf_Viewer_MAT_OL_2023_paper_1::configureTab).attach();
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            // The slide offset runs from -1 when hidden through 0 when collapsed to 1 when
            // expanded, so an offset of exactly 0 means the sheet has been dragged down to its
            // zero-height collapsed point.
            @Override
            public void onSlide(@NonNull  View bottomSheet, float slideOffset) {
                // Show the buttons again once the sheet has slid fully down
                if(slideOffset==0)
                {
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // On first launch the flag is false, so this checks paperBtn.
        highlightButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bar_for_pdf_pages_viewer,menu);
        return true;
    }

    /**
     * Opens the answer sheet the same way the open branch of Corrections does: the strip hides and
     * the sheet expands.
     */
    @Override
    public void openMcqAnswer() {
        highlightButton();
        bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);


    }

    static public void configureTab(TabLayout.Tab tab, int position) {
        // Configure the tab title
        setTabTitle(tab,position);
    }
    /**
     * Maps each page to the question range it holds: 0 gives "1 - 16" and 3 gives "49 - 50". Any
     * other position returns early, leaving the tab without text.
     */
    static private void setTabTitle(TabLayout.Tab tab, int position) {
        // Set the tab title depending on its position
        String title;
        if (position == 0) {
            title = "1 - 16";
        } else if (position == 1) {
            title = "17 - 32";
        } else if (position == 2) {
            title = "33 - 48";
        } else if (position == 3) {
            title = "49 - 50";
        } else {
            return;
        }
        tab.setText(title);
    }
    /**
     * Supplies the four answer pages; each fragment receives its answer letters in question order,
     * which is 16, 16, 16 and 2 letters for the 50 questions.
     */
    public static class BottomSheetViewPagerClass extends FragmentStateAdapter {


        public BottomSheetViewPagerClass(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Positions 1 to 3 are matched directly, while 0 and any unexpected position fall
            // through to the first page.
            switch (position) {
                case 1:
                    return BottomSheetFragment2.newInstance("C", "A", "D", "A", "D", "C", "B", "B", "A", "B", "C", "A", "D", "C", "D", "B");
                case 2:
                    return BottomSheetFragment3.newInstance("A", "B", "C", "D", "C", "A", "C", "B", "D","B", "A", "B","B", "C", "C", "D");
                case 3:
                    return BottomSheetFragment4.newInstance("D","A");
                case 0:
                default:
                    return BottomSheetFragment1.newInstance("B","C","D","D","D","A","C","B","C","A","B","C","A","A","D","C");
            }
        }


        /**
         * Must stay equal to the number of cases in createFragment and setTabTitle, or tabs would
         * appear without labels or pages.
         */
        @Override
        public int getItemCount() {
            // Return the number of fragments in the ViewPager

            return 4;
        }
    }//BottomSheetViewPagerClass
}//class
