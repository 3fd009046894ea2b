/*
 * Shows the 2015 paper 1 PDF with the same paper/answer swap, fullscreen mode and toggle sync as
 * the paper 2 viewers, plus a second bottom sheet holding the multiple-choice answer key in a
 * tabbed ViewPager2. The answer-key sheet (bottomSheetBehavior) and the button bar
 * (bottomSheetButtonsBehavior) are shown one at a time. The Corrections menu item, openMcqAnswer,
 * the close button and a slide callback each expand one sheet and hide the other. onCreate wires
 * the pager, tabs and sheets, and it must finish before any of these paths runs, because they use
 * the behaviors it assigns.
 */
package com.talnotec.olmat;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Objects;

public class pdf_Viewer_MAT_OL_2015_paper_1 extends AppCompatActivity implements PaperFragment.BottomSheetListener
{
    /**
     * True from the Enter_Full_Screen item until the next Back press.
     */
    private boolean isFullscreenMode = false;
    /**
     * False while the question PDF is shown; onCreate starts on the paper.
     */
    private boolean onAnswersPage = false;

    /**
     * Answer-key sheet. onCreate hides it and sets its peek height to 0, so when it is collapsed
     * nothing of it shows.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    /**
     * Bar holding the paper/answer toggle; expanded whenever the answer key is closed.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheetButtonsBehavior;

    private MaterialButtonToggleGroup toggleGroup;
    /**
     * Checks answerBtn or paperBtn to match onAnswersPage; it needs the layout inflated, since it
     * looks the group up on each call.
     */
    public void highlightButton()
    {
        toggleGroup = findViewById(R.id.toggleGroup);
        int checkId = onAnswersPage?R.id.answerBtn:R.id.paperBtn;
        toggleGroup.check(checkId);
    }



    /**
     * Loads the answers PDF only when the paper is showing, and sets the flag only after openPdf
     * returns.
     */
    @Override
    public void openAnswerFragment()
    {
        if (!onAnswersPage)
        {

            // The list passed on holds one empty string.
            ArrayList<String> arrayList = ListFactory.listOf("");
            FragmentManager frag = getSupportFragmentManager();
            PdfFragments.openPdf("answers/answers_mat_ol/answers_mat_ol_paper_1/mat_answer_one_ol_2015.pdf",arrayList, "Kk]<G*tQ;qA7e4`",PdfNavigator.resolveHost(frag,frag),R.id.fragment_layout);
            onAnswersPage = true;
        }
    }

    /**
     * Reloads the question PDF only while answers are shown, then clears the flag.
     */
    @Override
    public void openPaperFragment()
    {
        if (onAnswersPage)
        {
            FragmentManager frag = getSupportFragmentManager();
            PdfNavigator.showPdf("mat_paper_one_ol_2015.pdf","z4cg+Mhqp@l0AQH",PdfNavigator.resolveHost(frag,frag),R.id.fragment_layout);
            onAnswersPage = false;
        }

    }

    /**
     * Re-syncs the toggle, then swaps the sheets: the button bar hides and the answer key expands.
     * Both behaviors come from onCreate, so this must not run before it.
     */
    @Override
    public void openMcqAnswer()
    {

        highlightButton();
        bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }




    /**
     * Loads the question PDF without touching onAnswersPage; callers update the flag.
     */
    public void replaceWithPaperFragment()
    {
        FragmentManager frag = getSupportFragmentManager();
        PdfNavigator.showPdf("mat_paper_one_ol_2015.pdf","z4cg+Mhqp@l0AQH",PdfNavigator.resolveHost(frag,frag),R.id.fragment_layout);
    }

    /**
     * Pager adapter serving the four answer-key pages. It is static, so it cannot reach the
     * activity's fields, and every page is built from fixed answer letters.
     */
    public static class BottomSheetViewPagerClass extends FragmentStateAdapter
    {

        public BottomSheetViewPagerClass(FragmentActivity fa)
        {
            super(fa);
        }

        @Override
        public int getItemCount()
        {
            // Must agree with the cases in createFragment and the titles in setTabTitle; changing
            // the page count means changing all three.
            return 4;
        }

        @Override
        public Fragment createFragment(int position)
        {
            // Position 0, and any position outside 1 to 3, falls to default, which builds the page
            // for questions 1 to 16. Positions 1 and 2 pass 16 letters each (questions 17 to 48),
            // and position 3 passes 2 (questions 49 and 50), giving 50 answers in all.
            switch (position)
            {

                case 1:
                    return BottomSheetFragment2.newInstance("B","C","A","A","D","C","A","C","B","C","A","B","A","B","A","A");
                case 2:
                    return BottomSheetFragment3.newInstance("A","A","C","A","D","A","B","D","B","D","A","D","B","A","A","A");
                case 3:
                    return BottomSheetFragment4.newInstance("C","B");

                default:
                    return BottomSheetFragment1.newInstance("C","B","D","C","D","C","A","B","C","B","A","B","D","C","A","D");
            }
        }
    }

    /**
     * Tab-configuration strategy that TabLayoutMediator calls for each page; it forwards to
     * setTabTitle.
     */
    public static void configureTab(@NonNull TabLayout.Tab tab, int position)
    {
        setTabTitle(tab,position);
    }


    /**
     * Labels a tab with the question range on its page, for example position 2 gives "33 - 48". A
     * position outside 0 to 3 returns early and leaves the tab without text.
     */
    private static void setTabTitle(@NonNull TabLayout.Tab tab, int position)
    {
        String title = null;
        switch (position)
        {
            case 0:title="1 - 16";break;
            case 1:title="17 - 32";break;
            case 2:title="33 - 48";break;
            case 3:title="49 - 50";break;
            default:return;

        }


        tab.setText(title);

    }



    /**
     * If fullscreen is on, Back clears FLAG_FULLSCREEN, shows the action bar and consumes the
     * press, leaving both sheets in their current state; otherwise the default handling runs.
     */
    @Override
    public void onBackPressed()
    {

        if (isFullscreenMode)
        {

            getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().show();

            isFullscreenMode = false;



        }else
        {
            super.onBackPressed();
        }




    }

    /**
     * Order matters: the layout first, then the action bar, the paper PDF, the pager adapter, the
     * two sheet behaviors, the close listener, the tab mediator and the slide callback.
     * highlightButton runs last, while the flag is still false, so the paper button starts
     * checked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfviewer_activities_layout_p1);
        // Block screenshots and screen recording of the paper
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);



        Objects.requireNonNull(getSupportActionBar()).setTitle("Question");
        getSupportActionBar().setSubtitle("MAT 2015 Paper 1");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);





        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#456a93"));
        getSupportActionBar().setBackgroundDrawable(drawable);

        // Runs before the sheets are set up; it touches neither sheet.
        replaceWithPaperFragment();



        ViewPager2 viewPager2 = findViewById(R.id.bottomSheetViewPager);
        TabLayout tabLayout = findViewById(R.id.bottomSheetTabLayout);

        BottomSheetViewPagerClass pagerClass = new BottomSheetViewPagerClass(this);
        // The adapter must be set before the mediator below attaches, because attach throws if the
        // pager has no adapter.
        viewPager2.setAdapter(pagerClass);

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheet));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // With a peek height of 0, the collapsed state shows nothing, which is why the menu
        // handlers treat collapsed the same as hidden.
        bottomSheetBehavior.setPeekHeight(0);


        // The button bar keeps whatever state the layout gives it until one of the handlers sets
        // it.
        bottomSheetButtonsBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheetButtons));



        // Tapping this view reverses openMcqAnswer: the button bar expands and the answer key
        // hides.
        LinearLayout buttonClose = findViewById(R.id.buttonClose);

        buttonClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });




        // Creates one tab per adapter page and titles each through configureTab.
        new TabLayoutMediator(tabLayout, viewPager2, pdf_Viewer_MAT_OL_2015_paper_1::configureTab).attach();

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {

            }

            // Expands the button bar whenever the answer sheet reports a slide offset of exactly
            // 0.0, which is the collapsed position, so the toggles return without the close
            // button. A drag that never reports exactly 0.0 does not trigger it.
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset)
            {
                if (slideOffset == 0.0f)
                {
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });





        highlightButton();

    }

    /**
     * Uses the general viewer menu, which includes the Corrections item handled below; nothing is
     * hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_bar_for_pdf_pages_viewer,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId())
        {


            // Hidden and collapsed both count as closed, since collapsed has no visible height
            // here. highlightButton then re-syncs the toggle shown on the bar.
            case R.id.Corrections:
                // Toggle between the answer sheet and the button bar
                if (bottomSheetBehavior.getState()==BottomSheetBehavior.STATE_HIDDEN || bottomSheetBehavior.getState()==BottomSheetBehavior.STATE_COLLAPSED)
                {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }else
                {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                highlightButton();
                return true;


            // Hides the status bar and action bar. The button bar is re-expanded only while the
            // answer key is closed, so the two sheets never both open.
            case R.id.Enter_Full_Screen:
                getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();

                if (bottomSheetBehavior.getState()==BottomSheetBehavior.STATE_HIDDEN || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED)
                {
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }

                isFullscreenMode = true;
                return true;


            // The up arrow finishes this activity directly.
            case android.R.id.home:
                finish();
                return true;

            // Example: on the paper (flag false), this loads the answers, sets the flag to true
            // and checks answerBtn; pressing it again loads the paper and checks paperBtn.
            case R.id.SwapQ_and_A:
                if (!onAnswersPage)
                {
                    ArrayList<String> arrayList = ListFactory.listOf("");
                    FragmentManager frag = getSupportFragmentManager();
                    PdfFragments.openPdf("answers/answers_mat_ol/answers_mat_ol_paper_1/mat_answer_one_ol_2015.pdf",arrayList, "Kk]<G*tQ;qA7e4`",PdfNavigator.resolveHost(frag,frag),R.id.fragment_layout);

                    onAnswersPage = true;

                }else
                {
                    replaceWithPaperFragment();
                    onAnswersPage = false;
                }

                highlightButton();

                return true;




            // Ids not handled above go to the superclass.
            default:
                return super.onOptionsItemSelected(item);


        }
    }
}
