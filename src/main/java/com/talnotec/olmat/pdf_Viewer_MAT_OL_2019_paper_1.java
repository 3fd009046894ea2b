/*
 * Shows one exam paper as a PDF with a toggle to switch to its answer PDF, plus a bottom sheet of
 * multiple-choice answers paged in four tabs and a second sheet holding the paper/answer buttons.
 * The flag onAnswersPage records which PDF is in fragment_layout, and every swap path updates it,
 * so highlightButton and the guarded open methods stay in step. The answer sheet and the button
 * sheet are kept mostly exclusive: opening one hides the other, and closing the answer sheet
 * re-expands the buttons. onCreate must run first, since the menu handlers and callbacks use the
 * behaviors it binds.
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

public class pdf_Viewer_MAT_OL_2019_paper_1 extends AppCompatActivity implements PaperFragment.BottomSheetListener {
    //Fullscreen stuff
    private boolean isFullscreenMode = false;
    /**
     * True only while the answer PDF is shown. It starts false because onCreate loads the paper
     * PDF.
     */
    private boolean onAnswersPage = false;

    /**
     * Behavior of the multiple-choice answer sheet. onCreate sets its peek height to 0, so
     * collapsed and hidden both leave it off screen.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    /**
     * Behavior of the bar holding the paper/answer buttons. It is hidden whenever the answer sheet
     * is expanded.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheetButtonsBehavior;

    private MaterialButtonToggleGroup toggleGroup;
    /**
     * Checks the answer button when onAnswersPage is true and the paper button otherwise. It is
     * called after every change of that flag so the selected button matches the PDF shown.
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

            // Collapsed counts as closed as well as hidden because the peek height is 0. Either
            // state opens the answer sheet, and anything else closes it and brings the buttons
            // back.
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

            // Hides the status bar and action bar until onBackPressed restores them.
            case R.id.Enter_Full_Screen:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();

                // The button bar is only re-expanded when the answer sheet is closed, so the two
                // sheets do not stack.
                if (bottomSheetBehavior.getState() == bottomSheetBehavior.STATE_COLLAPSED || bottomSheetBehavior.getState() == bottomSheetBehavior.STATE_HIDDEN)
                    bottomSheetButtonsBehavior.setState(bottomSheetButtonsBehavior.STATE_EXPANDED);

                isFullscreenMode = true;
                return true;

            // Flips between the answer PDF and the paper PDF, then sets the flag to match.
            case R.id.SwapQ_and_A:
                if (!onAnswersPage) {
                    ArrayList gap = ListFactory.listOf("");
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // Passes the asset path, the one-element list, a fixed string and the host
                    // resolved from the support fragment manager, to load into fragment_layout.
                    PdfFragments.openPdf("answers/answers_mat_ol/answers_mat_ol_paper_1/mat_answer_one_ol_2019.pdf", gap, "G};vC$3y,9aZA)F", PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                            R.id.fragment_layout);

                    onAnswersPage = true;
                }
                else {
                    // replaceWithPaperFragment leaves the flag alone, so it is reset here.
                    replaceWithPaperFragment();
                    onAnswersPage = false;
                }
                highlightButton();
                return true;

        }
        // Menu items not matched above go to the default handling.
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
        if (!onAnswersPage) {
            ArrayList gap = ListFactory.listOf("");
            FragmentManager fragmentManager = getSupportFragmentManager();
            PdfFragments.openPdf("answers/answers_mat_ol/answers_mat_ol_paper_1/mat_answer_one_ol_2019.pdf", gap, "G};vC$3y,9aZA)F", PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                    R.id.fragment_layout);

            onAnswersPage = true;
        }
    }

    @Override
    public void openPaperFragment() {
        if (onAnswersPage) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            PdfNavigator.showPdf("mat_paper_one_ol_2019.pdf", "g9O!vlBl8J+uIXN",
                    PdfNavigator.resolveHost(fragmentManager, fragmentManager), R.id.fragment_layout);

            onAnswersPage = false;
        }
    }


    /**
     * Loads the paper PDF unconditionally and leaves onAnswersPage unchanged, so callers must set
     * the flag themselves.
     */
    public void replaceWithPaperFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        PdfNavigator.showPdf("mat_paper_one_ol_2019.pdf", "g9O!vlBl8J+uIXN",
                PdfNavigator.resolveHost(fragmentManager, fragmentManager), R.id.fragment_layout);
    }


    /**
     * Supplies the four pages of the answer sheet.
     */
    public static class BottomSheetViewPagerClass extends FragmentStateAdapter {

        public BottomSheetViewPagerClass(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Positions 1, 2 and 3 get fragments 2, 3 and 4. Position 0 falls through to fragment
            // 1 after the switch. The pages carry 16, 16, 16 and 2 values, which is 50 in all and
            // matches the tab titles.
            switch (position) {
                case 1:
                    return BottomSheetFragment2.newInstance(
                            "B", "A", "C", "A", "C",
                            "D", "D", "B", "A", "D",
                            "C", "B", "A", "B", "A",
                            "B");
                case 2:
                    return BottomSheetFragment3.newInstance(
                            "D", "C", "C", "D", "B",
                            "C", "B", "A", "C", "A",
                            "A", "A", "D", "B", "D",
                            "C");
                case 3:
                    return BottomSheetFragment4.newInstance(
                            "D", "A");

            }
            return BottomSheetFragment1.newInstance(
                    "D", "B", "C", "D", "A",
                    "A", "C", "B", "D", "B",
                    "C", "A", "C", "D", "A",
                    "B");

        }

        @Override
        public int getItemCount() {
            //total number of slides you want to display
            return 4; //return 4 to have 4 slides
        }
    }

    /**
     * Static tab configuration that delegates to setTabTitle. onCreate below configures the tabs
     * with its own inline switch that sets the same titles.
     */
    public static void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        setTabTitle(tab, position);
    }

    /**
     * Labels each tab with the question range on its page. For example, position 3 gets "49 - 50"
     * for its two answers. Positions above 3 keep no text.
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

        // Throws if the theme provides no action bar. The later unchecked getSupportActionBar
        // calls rely on this check.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Question");
        getSupportActionBar().setSubtitle("MAT 2019 Paper 1");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Create a ColorDrawable object
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#456a93"));

        //Set the action bar background drawable object
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // The paper PDF loads first, which matches the initial false value of onAnswersPage.
        replaceWithPaperFragment();

        //BottomSheet related codes
        ViewPager2 viewPager2 = findViewById(R.id.bottomSheetViewPager);
        TabLayout tabLayout = findViewById(R.id.bottomSheetTabLayout);

        BottomSheetViewPagerClass viewPagerAdapterClass = new BottomSheetViewPagerClass(this);
        viewPager2.setAdapter(viewPagerAdapterClass);

        LinearLayout llBottomSheet = findViewById(R.id.bottomSheet);
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);

        // to close the bottom sheet when the activity is started (closed by default)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // A peek height of 0 keeps a collapsed answer sheet fully off screen.
        bottomSheetBehavior.setPeekHeight(0);


        LinearLayout llBottomSheetButtons = findViewById(R.id.bottomSheetButtons);
        bottomSheetButtonsBehavior = BottomSheetBehavior.from(llBottomSheetButtons);


        LinearLayout buttonClose = findViewById(R.id.buttonClose);

        // The close button does the reverse of openMcqAnswer: it brings the button bar back and
        // hides the answer sheet.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });


        // Links the tab strip to the pager; each tab's title comes from the switch below.
        new TabLayoutMediator(
                tabLayout, viewPager2,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        switch (position){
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
                }

        ).attach();

        // Only the slide offset is watched; state changes are ignored.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // When the sheet's slide offset reaches exactly 0, the button bar is re-expanded.
                // This covers a sheet that is dragged down rather than closed through a button.
                if (slideOffset == 0){
                    // sheet is collapsed
                    bottomSheetButtonsBehavior.setState(bottomSheetButtonsBehavior.STATE_EXPANDED);
                }
            }
        });
        // Syncs the toggle group with the initial flag, so the paper button starts checked.
        highlightButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_bar_for_pdf_pages_viewer, menu);
        return true;
    }
}
