/*
 * Shows the paper 2 PDF and swaps it for its answer PDF. onAnswersPage records which one is in the
 * fragment container, so the menu, the PaperFragment callbacks and the toggle group agree. Unlike
 * paper 1 there is no answer-key sheet, and only the button-bar sheet is used; it is expanded on
 * entering and on leaving full screen. onCreate must run before the menu or back handlers because
 * it gets that sheet's behavior.
 */
package com.talnotec.olmat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class pdf_Viewer_MAT_OL_2013_paper_2 extends AppCompatActivity implements PaperFragment.BottomSheetListener {



    private boolean isFullscreenMode = false;
    /**
     * True while the answer PDF is shown. It decides what SwapQ_and_A loads and which toggle
     * button is checked.
     */
    private boolean onAnswersPage = false;
    /**
     * The only bottom-sheet behavior in this activity. onCreate sets it before the paper loads.
     */
    private BottomSheetBehavior<LinearLayout>bottomSheetButtonsBehavior;

    private MaterialButtonToggleGroup toggleGroup;
    /**
     * Checks answerBtn or paperBtn to match onAnswersPage. It looks up the view on each call
     * instead of using the toggleGroup field.
     */
    public void highlightButton(){
        ((MaterialButtonToggleGroup) findViewById(R.id.toggleGroup)).check(onAnswersPage ? R.id.answerBtn : R.id.paperBtn);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){


            case android.R.id.home:
                finish();
                return true;



            // Swaps the PDFs, then refreshes the toggle group once the flag holds the new state.
            case R.id.SwapQ_and_A:

                if(!onAnswersPage){
                    // The list passed to openPdf holds a single empty string.
                    ArrayList<String> listOfAnswers = ListFactory.listOf("");

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    PdfFragments.openPdf("answers/answers_olmat/answers_olmat_paper_2/ict_answer_two_2013.pdf", listOfAnswers, "p*Mw].sXf,6)ND#u", PdfNavigator.resolveHost(fragmentManager, fragmentManager), R.id.fragment_layout);

                    onAnswersPage = true;

                }
                else{
                    replaceWithPaperFragment();
                    onAnswersPage = false;
                }

                highlightButton();
                return true;

            // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, with the
            // recipient and subject filled in. Any exception from starting it is printed, and the
            // item still counts as handled.
            case R.id.report_errors:
                try{
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "reports@mail.example" });
                    intent.putExtra(Intent.EXTRA_SUBJECT, "MAT OL App - Errors Found");

                    startActivity(Intent.createChooser(intent, "Send Email"));
                }

                catch (Exception e){
                    e.printStackTrace();
                }

                return true;

            case R.id.Enter_Full_Screen:

                // Set the PDF viewer activity to full-screen mode
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();


                    // The button bar expands whatever its state, because there is no answer sheet
                    // here that it could overlap.
                    bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                isFullscreenMode = true;
                return true;



            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Callback from PaperFragment. It does nothing while the answers already show, and it does not
     * refresh the toggle group itself.
     */
    @Override
    public void openAnswerFragment() {
        if(!onAnswersPage){
            ArrayList<String> listOfAnswers = ListFactory.listOf("");

            FragmentManager fragmentManager = getSupportFragmentManager();
            PdfFragments.openPdf("answers/answers_olmat/answers_olmat_paper_2/ict_answer_two_2013.pdf", listOfAnswers, "p*Mw].sXf,6)ND#u", PdfNavigator.resolveHost(fragmentManager, fragmentManager), R.id.fragment_layout);

            onAnswersPage = true;


        }

    }

    /**
     * Goes back to the paper only from the answer view, then clears the flag.
     */
    @Override
    public void openPaperFragment() {

        if(onAnswersPage){
            FragmentManager fragmentManager = getSupportFragmentManager();
            PdfNavigator.showPdf("ict_paper_two_2013.pdf", "htBnvqwS0P2j$l0", PdfNavigator.resolveHost(fragmentManager, fragmentManager), R.id.fragment_layout);
            onAnswersPage = false;
        }

    }

    /**
     * Unlike the paper 1 version, this resets onAnswersPage itself, so the extra reset in
     * SwapQ_and_A repeats it with no further effect.
     */
    public void replaceWithPaperFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        PdfNavigator.showPdf("ict_paper_two_2013.pdf", "htBnvqwS0P2j$l0", PdfNavigator.resolveHost(fragmentManager, fragmentManager), R.id.fragment_layout);
        onAnswersPage = false;
    }

    @Override
    public void openMcqAnswer() {

    }

    /**
     * In full-screen mode the first back press expands the button bar, clears the fullscreen flag
     * and shows the action bar again. A later press gets the default handling.
     */
    @Override
    public void onBackPressed() {
        if (isFullscreenMode) {
            bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);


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
        setContentView(R.layout.pdfviewer_activities_layout);
        // FLAG_SECURE blocks screenshots and hides the window's contents in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        getSupportActionBar().setTitle("Question");
        getSupportActionBar().setSubtitle("MAT 2013 Paper 2");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Must be set before the full-screen or back handlers run, since both call setState on it.
        bottomSheetButtonsBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheetButtons));


        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#456a93"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);


        // Loads the paper and sets onAnswersPage to false, so the next line checks paperBtn.
        replaceWithPaperFragment();
       highlightButton();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared menu for papers 2 and 3. candidate_folder is then hidden; the null
        // check covers a menu that lacks the item.
        getMenuInflater().inflate(R.menu.menu_bar_for_pdf_pages_viewer_p2_and_p3, menu);

        MenuItem candidateFolder = menu.findItem(R.id.candidate_folder);

        if(candidateFolder != null){
            candidateFolder.setVisible(false);
        }

        return true;
    }
}
