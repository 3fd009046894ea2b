/*
 * Shows the 2021 paper 1 question PDF and swaps it with its answers PDF, as the paper 2 viewers
 * do, and adds a bottom sheet of multiple-choice answers. The answers sheet and a sheet of control
 * buttons are kept in opposite states: opening one hides the other, through the Corrections menu
 * item, openMcqAnswer, the close button and the slide callback. Inside the answers sheet, a
 * ViewPager2 with four pages is tied to a TabLayout. The adapter supplies one answer fragment per
 * page, and the static tab configurer labels each page with its question range. onCreate must
 * finish before any handler runs because it assigns both sheet behaviors.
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

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class pdf_Viewer_MAT_OL_2021_paper_1 extends AppCompatActivity implements PaperFragment.BottomSheetListener {
    /**
     * Behavior of the multiple-choice answers sheet. It starts hidden with a peek height of 0, so
     * collapsed and hidden both look closed.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    /**
     * Behavior of the control buttons sheet. It is expanded whenever the answers sheet closes and
     * hidden whenever that sheet opens.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheetButtonsBehavior;
    private MaterialButtonToggleGroup toggleGroup;

    private boolean isFullscreenMode = false;
    /**
     * False while the question paper is showing and true while the answers PDF is. Each swap path
     * sets it right after loading the new document.
     */
    private boolean onAnswersPage = false;

    /**
     * Checks answerBtn when onAnswersPage is true and paperBtn otherwise. Because it re-finds the
     * group on every call, it works from any handler after onCreate.
     */
    public void highlightButton(){
        toggleGroup = findViewById(R.id.toggleGroup);


        toggleGroup.check(onAnswersPage ?
                R.id.answerBtn : R.id.paperBtn);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Toggles the answers sheet against the control sheet. With the answers sheet hidden,
            // a tap expands it and hides the controls. A second tap reverses both.
            case R.id.Corrections:

                // The state is compared with both STATE_COLLAPSED and STATE_HIDDEN, so a collapsed
                // answers sheet counts as closed and this item reopens it.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED
                || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    //Expand the bottom sheet, then hide the other bottom sheet
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }else{
                    //Hide the bottom sheet, then expand the other bottom sheet
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);



                }
                // Refreshes the toggle buttons after the sheet change. The PDF and the flag are
                // unchanged here.
                highlightButton();

                break;

            case R.id.SwapQ_and_A:
                // For example, with the paper showing, the answers PDF is opened and the flag
                // becomes true, so the next tap reloads the paper.
                if (!onAnswersPage) {
                    // A one-element list holding an empty string, given to openPdf as its second
                    // argument.
                    ArrayList emptyList = ListFactory.listOf("");
                    FragmentManager fragmentManager =
                            getSupportFragmentManager();

                    String answersPath = "answers/answers_mat_ol/" +
                            "answers_mat_ol_paper_1/mat_answer_one_ol_2021.pdf";
                    PdfFragments.openPdf(
                            answersPath,
                            emptyList,
                            "d~t;/XeN7Cbg8J[",
                            PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                        R.id.fragment_layout);
                    onAnswersPage = true;//We were at the question page, now the answers page is shown

                } else {
                    // Reloading the paper does not change the flag, so it is reset on the next
                    // line.
                    replaceWithPaperFragment();
                    onAnswersPage = false;//we were at the answers page, now the question page is shown
                }

                highlightButton();
                break;
            case R.id.Enter_Full_Screen:

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                //Hide the toolbar.
                getSupportActionBar().hide();
                // The controls are expanded only while the answers sheet is closed, so entering
                // fullscreen does not bring both sheets up together.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN
                        || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                isFullscreenMode = true;
                break;

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Called through the listener. It hides the control sheet before expanding the answers sheet,
     * which keeps the two sheets in opposite states.
     */
    @Override
    public void openMcqAnswer() {

        //Expand the bottomSheet and hide the bottomSheetCtrlBtns
        highlightButton();
        bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);


    }


    @Override
    public void openAnswerFragment() {

        // Does nothing when the answers already show, so repeated calls do not reload the PDF.
        // Unlike the menu path, it does not refresh the toggle buttons.
        if (!onAnswersPage) {
            ArrayList emptyList = ListFactory.listOf("");
            FragmentManager fragmentManager =
                    getSupportFragmentManager();

            String answersPath = "answers/answers_mat_ol/" +
                    "answers_mat_ol_paper_1/mat_answer_one_ol_2021.pdf";
            PdfFragments.openPdf(
                    answersPath,
                    emptyList,
                    "d~t;/XeN7Cbg8J[",
                    PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                    R.id.fragment_layout);
            onAnswersPage = true;//We were at the question page, now the answers page is shown

        }
    }

    @Override
    public void openPaperFragment() {

        // Reloads the paper only when the answers are showing, then clears the flag.
        if (onAnswersPage) {
            FragmentManager fragmentManager =
                    getSupportFragmentManager();
            String paperPath = "mat_paper_one_ol_2021.pdf";
            PdfNavigator.showPdf(paperPath, "q86Fa-&3+rYXy#i",
                    PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                    R.id.fragment_layout);
            onAnswersPage = false;//we were at the answers page, now the question page is shown
        }
    }

    /**
     * Loads the question paper each time without touching onAnswersPage, so callers own the flag.
     */
    public void replaceWithPaperFragment(){
        FragmentManager fragmentManager =
                getSupportFragmentManager();
        String paperPath = "mat_paper_one_ol_2021.pdf";

        PdfNavigator.showPdf(paperPath, "q86Fa-&3+rYXy#i",
                PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                R.id.fragment_layout);
    }

    /**
     * Public and static so it fits the TabLayoutMediator method reference in onCreate. It
     * delegates to setTabTitle.
     */
    public static void configureTab(@NonNull TabLayout.Tab tab, int position) {
        setTabTitle(tab, position);
    }



    //Programmatically showing the content of the tab layout
    private static void setTabTitle(@NonNull TabLayout.Tab tab, int position) {

        // The labels follow the adapter pages: 16 answers each on pages 0 to 2 and 2 on page 3,
        // which covers 50 questions. A position outside 0 to 3 leaves the tab without text.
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
        // Restores the status bar and the action bar and clears the flag. The sheets keep whatever
        // state they had in fullscreen.
        if (isFullscreenMode) {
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
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        /*
        * Open a pdf Fragment showing the questions paper
        * Open a bottomSheet Fragment for the MCQ Answers.
        *
        * BottomSheetViewPagerClass -> Supplies the fragment shown inside the viewPager
        * for the tab chosen by the User.
        *
        * */

        //Configuration of the Toolbar
        //Setting a background to the toolbar
        getSupportActionBar().setTitle("Question");
        getSupportActionBar().setSubtitle(
                "MAT 2021 Paper 1");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ColorDrawable cd = new ColorDrawable(Color.parseColor("#456a93"));
        getSupportActionBar().setBackgroundDrawable(cd);

        // The paper loads first, which matches the flag's false default.
        replaceWithPaperFragment();

        //------------------------------------------------------

        //Binding view Pager 2 from the bottom sheet layout.
        ViewPager2 viewPager = findViewById(R.id.bottomSheetViewPager);
        // Its tabs are created by the mediator attached further down.
        TabLayout tabLayout = findViewById(R.id.bottomSheetTabLayout);
        //We need to pass a Fragment Activity instance as an argument during the instantiation
        // of our viewPager.
        viewPager.setAdapter(
                new BottomSheetViewPagerClass(this));

        //Binding the bottom sheet activated through the id.
        LinearLayout bottomSheetLayOut = findViewById(R.id.bottomSheet);
        //Providing the necessary configuration for the bottom sheet.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayOut);
        //Hiding the bottomSheet because its opening process will be handled by a button
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // A peek height of 0 leaves no strip of the collapsed sheet on screen, so the menu code
        // treats collapsed like hidden.
        bottomSheetBehavior.setPeekHeight(0);


        //Starting the bottom sheet listener for the up and down buttons
        LinearLayout bottomSheetCtrlBtnsLayOut =
                findViewById(R.id.bottomSheetButtons);
        //Providing the necessary configuration for the bottom sheet2.
        bottomSheetButtonsBehavior =
                BottomSheetBehavior.from(bottomSheetCtrlBtnsLayOut);

        //Closing and hiding the bottom sheet
        LinearLayout btnCloseBottomSheet = findViewById(R.id.buttonClose);
        // Closes the answers sheet and brings the control sheet back. This is the same pair of
        // states the Corrections item sets when closing.
        btnCloseBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

            }
        });




        // Attach the view pager to the tab layout
        com.google.android.material.tabs.TabLayoutMediator tabLayoutMediator =
                new com.google.android.material.tabs.TabLayoutMediator(tabLayout,
                        viewPager, pdf_Viewer_MAT_OL_2021_paper_1::configureTab);

        // Attaching creates one tab per adapter item, four in all, and calls configureTab with
        // positions 0 to 3.
        tabLayoutMediator.attach();


        //-------------------------------------------------------
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
            }

            // A slide offset of 0 is the collapsed position, which with a peek height of 0 is
            // fully down. Reaching it restores the control sheet even when the user dragged the
            // answers sheet away instead of tapping close.
            @Override
            public void onSlide(@NonNull View bottomSheetView, float slideOffSet) {
                //Bring the control buttons back once the sheet has slid down.
                if (slideOffSet == 0) {
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });



        // Runs after the paper load, so with the flag still false it checks paperBtn.
        highlightButton(); //Determine which button to highlighted at runtime.


    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_bar_for_pdf_pages_viewer, menu);
        return true;
    }


    /**
     * Supplies the ViewPager2 pages. Each page is a fragment built from the correct option letters
     * for its group of questions.
     */
    public static class BottomSheetViewPagerClass extends FragmentStateAdapter {

        public BottomSheetViewPagerClass(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Every position from 0 to 3 is assigned below, so only a position outside that range
            // returns null.
            Fragment fragment = null;

            switch (position) {
                // Position 0 has no case of its own and reaches this default branch. Its 16
                // letters answer questions 1 to 16.
                default:
                    fragment = BottomSheetFragment1.newInstance(

                            "A",
                            "A",
                            "C",
                            "B",
                            "D",
                            "C",
                            "A",
                            "C",

                            "C",
                            "D",
                            "B",
                            "A",
                            "B",
                            "C",
                            "B",
                            "C"
                    );
                    break;

                case 1:
                    // The 16 letters for questions 17 to 32.
                    fragment = BottomSheetFragment2.newInstance(
                            "A",
                            "C",
                            "A",
                            "D",
                            "B",
                            "D",
                            "C",
                            "A",

                            "A",
                            "C",
                            "B",
                            "D",
                            "B",
                            "C",
                            "A",
                            "A"

                    );
                    break;

                case 2:
                    // The 16 letters for questions 33 to 48.
                    fragment = BottomSheetFragment3.newInstance(

                            "C",
                            "C",
                            "A",
                            "D",

                            "C",
                            "A",
                            "B",
                            "D",

                            "B",
                            "C",
                            "D",
                            "A",

                            "D",
                            "A",
                            "C",
                            "B"
                    );
                    break;

                case 3:
                    // Only questions 49 and 50 remain, so two letters are passed.
                    fragment = BottomSheetFragment4.newInstance(

                            "A",
                            "D"
                    );
                    break;



            }
            return fragment;
        }



        @Override
        public int getItemCount() {
            // Must stay in step with the cases in createFragment and the tab labels. A larger
            // count would send new positions to the default branch.
            return 4;
        }

    }
}
