/*
 * Shows the 2024 paper-one PDF in fragment_layout and swaps it for the matching answer PDF, with a
 * bottom sheet of multiple-choice answers spread over four tabs. The onAnswersPage flag is shared
 * by the swap menu item, openAnswerFragment and openPaperFragment, and highlightButton reflects it
 * on the toggle group after each change. An answer-sheet behavior and a buttons-strip behavior are
 * kept in opposite states so that only one of them is visible. onCreate creates both behaviors, so
 * every later callback relies on it having run.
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

public class pdf_Viewer_MAT_OL_2024_paper_1 extends AppCompatActivity  implements PaperFragment.BottomSheetListener {
    /**
     * bottomSheetBehavior controls the answer sheet and bottomSheetButtonsBehavior the buttons
     * strip; both are null until onCreate.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheetBehavior,bottomSheetButtonsBehavior;
    /**
     * Turned on by the fullscreen item and off by onBackPressed, it lets Back exit fullscreen
     * before it exits the activity.
     */
    private boolean isFullscreenMode = false;
    private MaterialButtonToggleGroup toggleGroup;
    /**
     * True while the answer PDF is in fragment_layout; starts false since the paper is loaded
     * first.
     */
    private boolean onAnswersPage = false;

    /**
     * Finds the toggle group on every call, then checks answerBtn or paperBtn to match the flag.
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
            // Alternates the two PDFs: false goes to answers and true, true goes back to the paper
            // and false.
            case R.id.SwapQ_and_A:
                if(!onAnswersPage)
                {
                    ArrayList<String> doNotDeleteArray = ListFactory.listOf("");
                    FragmentManager fragmentManager = getSupportFragmentManager();

                    // Uses the same path, list, string and container as openAnswerFragment, so
                    // both routes show one document.
                    PdfFragments.openPdf(
                            "answers/answers_mat_ol/answers_mat_ol_paper_1/mat_answer_one_ol_2024.pdf",
                            doNotDeleteArray,
                            "N[hb3@)46DpCBQ*",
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
                // The strip only returns when the answer sheet is closed, so the two are never
                // shown together.
                if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                isFullscreenMode = true;

                break;
            case R.id.Corrections:
                // Expanded, dragging or settling all count as open, so any of them makes this tap
                // hide the sheet and restore the strip.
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
     * A callback from PaperFragment.BottomSheetListener; the guard prevents reloading answers that
     * are already showing.
     */
    @Override
    public void openAnswerFragment() {
        if(!onAnswersPage){
            ArrayList<String> doNotDeleteArray = ListFactory.listOf("");
            FragmentManager fragmentManager = getSupportFragmentManager();

            PdfFragments.openPdf(
                    "answers/answers_mat_ol/answers_mat_ol_paper_1/mat_answer_one_ol_2024.pdf",
                    doNotDeleteArray,
                    "N[hb3@)46DpCBQ*",
                    PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                    R.id.fragment_layout
            );
            onAnswersPage = true;
        }
    }

    /**
     * Does nothing unless the answers are showing.
     */
    @Override
    public void openPaperFragment() {
        if (onAnswersPage) {
            replaceWithPaperFragment();
            onAnswersPage = false;
        }
    }
    /**
     * Shows the paper through PdfNavigator.showPdf without touching onAnswersPage; callers update
     * the flag.
     */
    public void replaceWithPaperFragment()
    {
        // create a new instance of the Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        PdfNavigator.showPdf(
                "mat_paper_one_ol_2024.pdf",
                "pvwS9&9QAFh5JA7",
                PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                R.id.fragment_layout
        );

    }



    static public void configureTab(TabLayout.Tab tab, int position) {
        // Configure the tab title
        setTabTitle(tab,position);
    }
    /**
     * Page positions map to question ranges, such as 1 to "17 - 32"; a position outside 0 to 3
     * returns before setText, leaving that tab unlabelled.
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
    @Override
    public void onBackPressed() {
        // The first Back press in fullscreen only restores the window and action bar, and a later
        // press runs the default behavior.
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

        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

            // set title
            getSupportActionBar().setTitle("Question");
        getSupportActionBar().setSubtitle("MAT 2024 Paper 1");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Set the background color of the action bar
        ColorDrawable backgroundColor = new ColorDrawable(Color.parseColor("#456a93"));
        getSupportActionBar().setBackgroundDrawable(backgroundColor);

        // Loading the paper here matches the initial false value of onAnswersPage.
        replaceWithPaperFragment();

        final ViewPager2 viewPager = findViewById(R.id.bottomSheetViewPager);
        TabLayout tabLayout = findViewById(R.id.bottomSheetTabLayout);

        BottomSheetViewPagerClass adapter = new BottomSheetViewPagerClass(this);
        viewPager.setAdapter(adapter);
        LinearLayout bottomSheet = findViewById(R.id.bottomSheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Starting hidden with a zero peek height makes collapsed show nothing, which is why other
        // code treats collapsed like hidden.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setPeekHeight(0);

        LinearLayout bottomSheetButtons = findViewById(R.id.bottomSheetButtons);
        bottomSheetButtonsBehavior = BottomSheetBehavior.from(bottomSheetButtons);

        LinearLayout closeTab = findViewById(R.id.buttonClose);
        // Reverses an opened answer sheet: the strip returns and the sheet hides.
        closeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        // Must come after setAdapter, since attaching TabLayoutMediator requires the pager to have
        // an adapter; configureTab supplies each label.
        new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager, pdf_Viewer_MAT_OL_2024_paper_1::configureTab).attach();
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull  View bottomSheet, float slideOffset) {
                // Show the buttons again once the sheet has slid fully down
                if(slideOffset==0)
                {
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // The flag is still false here, so paperBtn is checked.
        highlightButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bar_for_pdf_pages_viewer,menu);
        return true;
    }

    /**
     * Shows the answer sheet and hides the strip, as the open branch of Corrections does.
     */
    @Override
    public void openMcqAnswer() {
        highlightButton();
        bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);


    }

    /**
     * Builds the four answer pages, passing each fragment its letters in question order: 16, 16,
     * 16 and then 2.
     */
    public static class BottomSheetViewPagerClass extends FragmentStateAdapter {


        public BottomSheetViewPagerClass(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position 0 and any unexpected position both fall through to the first page.
            switch (position) {
                case 1:
                    return BottomSheetFragment2.newInstance("C", "A", "C", "D", "D", "A", "A", "C", "B", "D", "A", "C", "D", "D", "A", "C");
                case 2:
                    return BottomSheetFragment3.newInstance("B", "A", "D", "B", "C", "A", "B", "D", "C","C", "A", "C","B", "A", "C", "D");
                case 3:
                    return BottomSheetFragment4.newInstance("B","A");
                case 0:
                default:
                    return BottomSheetFragment1.newInstance("C","D","B","A","A","A","C","D","B","A","C","B","C","A","D","B");
            }
        }


        /**
         * Must equal the pages in createFragment and the labels in setTabTitle.
         */
        @Override
        public int getItemCount() {
            // Return the number of fragments in the ViewPager

            return 4;
        }
    }//BottomSheetViewPagerClass
}//class
