/*
 * Shows the 2014 paper 1 PDF in the fragment_layout container and swaps it for the answer PDF,
 * with onAnswersPage recording which is shown so the menu handler, the PaperFragment callbacks and
 * the toggle group agree. onCreate must run first: it loads the paper, connects a four-page
 * ViewPager2 of answer keys to a TabLayout inside one bottom sheet, and gets the behaviors of that
 * sheet and of a second button sheet. The code keeps the two sheets apart: when the answer sheet
 * expands, the button bar hides, and the reverse. A full-screen flag makes the back key restore
 * the window before closing the activity.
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

public class pdf_Viewer_MAT_OL_2014_paper_1 extends AppCompatActivity implements PaperFragment.BottomSheetListener {
    /**
     * Behavior of the answer-key sheet. It starts hidden with a peek height of zero.
     */
    private BottomSheetBehavior<LinearLayout>bottomSheetBehavior;
    /**
     * Behavior of the button bar, which is expanded whenever the answer sheet closes.
     */
    private BottomSheetBehavior<LinearLayout>bottomSheetButtonsBehavior;
    /**
     * Set by the full-screen item and cleared by the next back press.
     */
    private boolean isFullscreenMode = false;
    /**
     * True while the answer PDF fills the container. It drives highlightButton and the SwapQ_and_A
     * branch.
     */
    private boolean onAnswersPage = false;

    private MaterialButtonToggleGroup toggleGroup;
    /**
     * Checks answerBtn or paperBtn from onAnswersPage. Call it after each change to the flag, or
     * the buttons show the wrong document.
     */
    public void highlightButton(){
        toggleGroup = findViewById(R.id.toggleGroup);
        toggleGroup.check(onAnswersPage ? R.id.answerBtn : R.id.paperBtn);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){


            case android.R.id.home:
                finish();
                return true;



            // Toggles the two PDFs and updates the flag before highlightButton reads it.
            case R.id.SwapQ_and_A:
                if(!onAnswersPage){
                    // The list passed to openPdf holds a single empty string.
                    ArrayList<String> listOfAnswers = ListFactory.listOf("");
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // Uses the same asset path and string argument as openAnswerFragment. Both
                    // parameters of resolveHost are the support fragment manager.
                    PdfFragments.openPdf("answers/answers_olmat/answers_olmat_paper_1/ict_answer_one_2014.pdf", listOfAnswers, "G^]vymsC=3X<9@qK", PdfNavigator.resolveHost(fragmentManager, fragmentManager), R.id.fragment_layout);

                    onAnswersPage = true;

                }
                else{
                    replaceWithPaperFragment();
                    onAnswersPage = false;
                }

                highlightButton();

                return true;


            case R.id.Corrections:
                // Show either the answer sheet or the button bar, never both
                if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN){
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                else{
                    // Expanded, dragging or settling states end up here and close the answer
                    // sheet.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }

                highlightButton();
                return true;



            case R.id.Enter_Full_Screen:

                // Set the PDF viewer activity to full-screen mode
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();

                // Shows the button bar only while the answer sheet is closed, so the two never
                // overlap.
                if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED){
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }

                isFullscreenMode = true;
                return true;



            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void openAnswerFragment() {
        // Does nothing while the answers already show, so a repeated callback does not reload the
        // PDF. The toggle group is not refreshed on this path.
        if(!onAnswersPage){
            ArrayList<String> listOfAnswers = ListFactory.listOf("");

            FragmentManager fragmentManager = getSupportFragmentManager();
            PdfFragments.openPdf("answers/answers_olmat/answers_olmat_paper_1/ict_answer_one_2014.pdf", listOfAnswers, "G^]vymsC=3X<9@qK", PdfNavigator.resolveHost(fragmentManager, fragmentManager), R.id.fragment_layout);

            onAnswersPage = true;


        }

    }

    @Override
    public void openPaperFragment() {

        // Returns to the paper only from the answer view and resets the flag.
        if(onAnswersPage){
            FragmentManager fragmentManager = getSupportFragmentManager();
            PdfNavigator.showPdf("ict_paper_one_2014.pdf", "iX4SGt0tpRf3fD%", PdfNavigator.resolveHost(fragmentManager, fragmentManager), R.id.fragment_layout);
            onAnswersPage = false;
        }

    }

    /**
     * Always reloads the paper but does not touch onAnswersPage. SwapQ_and_A resets the flag after
     * calling it, and onCreate relies on its default of false.
     */
    public void replaceWithPaperFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        PdfNavigator.showPdf("ict_paper_one_2014.pdf", "iX4SGt0tpRf3fD%", PdfNavigator.resolveHost(fragmentManager, fragmentManager), R.id.fragment_layout);
    }

    /**
     * Refreshes the toggle group, then hides the button bar before expanding the answer sheet.
     */
    @Override
    public void openMcqAnswer() {
        highlightButton();
        bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onBackPressed() {
        // The first back press in full screen only clears the fullscreen flag and shows the action
        // bar; a later press goes to the default handling.
        if (isFullscreenMode) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().show();
            isFullscreenMode = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the four answer-key pages from fixed letter runs: sixteen answers on each of pages 0
     * to 2 and two on page 3, for 50 in total. These line up with the tab titles from setTabTitle.
     */
    public static class BottomSheetViewPagerClass extends FragmentStateAdapter {


        public BottomSheetViewPagerClass(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public int getItemCount() {
            return 4;
        }

        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                // Any position outside 0..3 would get the first page, but the item count of 4
                // keeps positions within that range.
                default:
                    return BottomSheetFragment1.newInstance("C", "B", "C", "B", "B", "D", "C", "A", "C", "D", "B", "C", "C", "B", "A", "A");


                case 1:
                    return BottomSheetFragment2.newInstance("A", "C", "A", "B", "A", "A", "B", "C", "B", "B", "A", "C", "D", "C", "C", "D");


                case 2:
                    return BottomSheetFragment3.newInstance("B", "B", "B", "A", "B", "C", "D", "C", "A", "A", "D", "B", "A", "C", "D", "D");


                case 3:
                    return BottomSheetFragment4.newInstance("A", "B");
            }
        }



    }

    public static void onTabConfigured(TabLayout.Tab tab, int position) {
        setTabTitle(tab, position);
    }

    /**
     * Static bridge for the close button. It takes the instance because closeBottomSheets changes
     * that activity's sheets.
     */
    public static void onCloseButtonClick(pdf_Viewer_MAT_OL_2014_paper_1 instance, View view) {
        instance.closeBottomSheets(view);
    }

    /**
     * Brings back the button bar and hides the answer sheet, undoing openMcqAnswer. The view
     * argument is unused.
     */
    private void closeBottomSheets(View view) {
        bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Maps pager positions to question ranges, for example position 2 to 33 - 48. Positions above
     * 3 get no text.
     */
    private static void setTabTitle(TabLayout.Tab tab, int position) {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfviewer_activities_layout_p1);
        // FLAG_SECURE blocks screenshots and blanks the window in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        getSupportActionBar().setTitle("Question");
        getSupportActionBar().setSubtitle("MAT 2014 Paper 1");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#456a93"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // Loads the paper while onAnswersPage is still false, so the flag and the view already
        // agree.
        replaceWithPaperFragment();

        ViewPager2 viewPager = findViewById(R.id.bottomSheetViewPager);
        TabLayout tabLayout = findViewById(R.id.bottomSheetTabLayout);

        // The adapter must be in place before the mediator below is attached.
        viewPager.setAdapter(new BottomSheetViewPagerClass(this));

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheet));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // A peek height of 0 makes the collapsed state invisible, so the handlers treat collapsed
        // the same as hidden.
        bottomSheetBehavior.setPeekHeight(0);

        bottomSheetButtonsBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheetButtons));


        LinearLayout closeButton = findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(v -> pdf_Viewer_MAT_OL_2014_paper_1.onCloseButtonClick(pdf_Viewer_MAT_OL_2014_paper_1.this, v));

        // Each tab gets its title through onTabConfigured.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout,
                viewPager, (tab, position) -> pdf_Viewer_MAT_OL_2014_paper_1.onTabConfigured(tab, position));
        tabLayoutMediator.attach();

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // An offset of 0 means the sheet has reached its collapsed position, which is off
                // screen here. When a drag ends there, the button bar reappears.
                if (slideOffset == 0.0f) {
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // Checks paperBtn to match the paper loaded above.
        highlightButton();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bar_for_pdf_pages_viewer, menu);

        // Returning true makes the inflated menu show.
        return true;
    }
}
