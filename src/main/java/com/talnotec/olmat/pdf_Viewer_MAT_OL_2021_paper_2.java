/*
 * Shows the 2021 paper 2 question PDF in a fragment container and lets the user swap to its
 * answers PDF from the menu or through the PaperFragment.BottomSheetListener callbacks. The
 * onAnswersPage flag tracks which document is loaded and decides the direction of each swap.
 * highlightButton turns it into the checked toggle button. isFullscreenMode links the fullscreen
 * menu item to onBackPressed, and onCreate assigns the button sheet behavior both of them use.
 */
package com.talnotec.olmat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class pdf_Viewer_MAT_OL_2021_paper_2 extends AppCompatActivity implements PaperFragment.BottomSheetListener {

    private MaterialButtonToggleGroup toggleGroup;
    /**
     * Set in onCreate. Entering fullscreen and leaving it through Back both expand this sheet.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheetButtonsBehavior;

    /**
     * Set by the Enter_Full_Screen item and cleared by the next Back press.
     */
    private boolean isFullscreenMode = false;
    /**
     * False for the question paper and true for the answers. Swap paths update it only after
     * loading the new document.
     */
    private boolean onAnswersPage = false;

    /**
     * Checks answerBtn or paperBtn according to the flag. Call it after the flag changes.
     */
    public void highlightButton(){
        toggleGroup = findViewById(R.id.toggleGroup);

        toggleGroup.check(onAnswersPage ?
                R.id.answerBtn : R.id.paperBtn);
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handled items return true through the final return. Home returns right after finishing,
        // and other ids go to the superclass.
        switch (item.getItemId()) {

            case R.id.report_errors:
                try{
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"errors@feedback.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "MAT OL App - Errors Found");

                    // Any exception raised while opening the chooser is printed and dropped, so
                    // the activity keeps running.
                    startActivity(Intent.createChooser(emailIntent, "Send Email"));
                }catch (Exception e){
                    e.printStackTrace();
                }




                break;

            case R.id.SwapQ_and_A:
                // For example, with the flag false the answers path is opened and the flag set,
                // and a second tap reloads the paper and clears it.
                if (!onAnswersPage) {
                    // A list with one empty-string element, used as openPdf's second argument.
                    ArrayList emptyList = ListFactory.listOf("");
                    FragmentManager fragmentManager =
                            getSupportFragmentManager();

                    String answersPath = "answers/answers_mat_ol/" +
                            "answers_mat_ol_paper_2/mat_answer_two_ol_2021.pdf";
                    PdfFragments.openPdf(
                            answersPath,
                            emptyList,
                            "wU5/Y3k:DC>EGepv",
                            PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                            R.id.fragment_layout);
                    onAnswersPage = true;//We were at the question page, now the answers page is shown

                } else {
                    replaceWithPaperFragment();
                    onAnswersPage = false;//we were at the answers page, now the question page is shown
                }
                // Refreshes the buttons after either branch.
                highlightButton();
                break;
            case R.id.Enter_Full_Screen:

                // Hides the status bar and the action bar and expands the button sheet so the
                // controls stay on screen.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();
                bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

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



    @Override
    public void openAnswerFragment() {

        // A one-way version of the menu swap: it loads the answers only from the paper and leaves
        // the toggle buttons as they are.
        if (!onAnswersPage) {
            ArrayList emptyList = ListFactory.listOf("");
            FragmentManager fragmentManager =
                    getSupportFragmentManager();

            String answersPath = "answers/answers_mat_ol/" +
                    "answers_mat_ol_paper_2/mat_answer_two_ol_2021.pdf";
            PdfFragments.openPdf(
                    answersPath,
                    emptyList,
                    "wU5/Y3k:DC>EGepv",
                    PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                    R.id.fragment_layout);
            onAnswersPage = true;//We were at the question page, now the answers page is shown

        }
    }

    @Override
    public void openPaperFragment() {

        // Reloads the paper only while the answers show, then clears the flag.
        if (onAnswersPage) {
            FragmentManager fragmentManager =
                    getSupportFragmentManager();
            String paperPath = "mat_paper_two_ol_2021.pdf";
            PdfNavigator.showPdf(paperPath, "yn(/,T?Cgcq.a%24\"9hP@s",
                    PdfNavigator.resolveHost(fragmentManager, fragmentManager), R.id.fragment_layout);
            onAnswersPage = false;//we were at the answers page, now the question page is shown
        }
    }

    /**
     * Loads the paper without changing the flag, which callers set themselves.
     */
    public void replaceWithPaperFragment(){
        FragmentManager fragmentManager =
                getSupportFragmentManager();
        String paperPath = "mat_paper_two_ol_2021.pdf";
        PdfNavigator.showPdf(paperPath, "yn(/,T?Cgcq.a%24\"9hP@s",
                PdfNavigator.resolveHost(fragmentManager, fragmentManager), R.id.fragment_layout);

    }

    @Override
    public void onBackPressed() {
        // Reverses the fullscreen steps and consumes the press. Outside fullscreen, Back goes to
        // the default handling.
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
        // FLAG_SECURE prevents screenshots and display on non-secure screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        //Configuration of the Toolbar
        //Setting a background to the toolbar
        getSupportActionBar().setTitle("Question");
        getSupportActionBar().setSubtitle(
                "MAT 2021 Paper 2");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        bottomSheetButtonsBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheetButtons));

        ColorDrawable cd = new ColorDrawable(Color.parseColor("#456a93"));
        getSupportActionBar().setBackgroundDrawable(cd);


        // The paper loads first, which matches the flag's false default, so paperBtn is checked.
        replaceWithPaperFragment();
        highlightButton();
    }














    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The shared menu for papers 2 and 3. candidate_folder is hidden when it is present, and
        // the null check covers its absence.
        inflater.inflate(R.menu.menu_bar_for_pdf_pages_viewer_p2_and_p3, menu);
        MenuItem item = menu.findItem(R.id.candidate_folder);
        if (item != null) {
            item.setVisible(false);
        }

        return true;
    }

    @Override
    public void openMcqAnswer() {

    }
}
