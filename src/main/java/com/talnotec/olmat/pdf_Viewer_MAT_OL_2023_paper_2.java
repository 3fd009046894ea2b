/*
 * Shows the 2023 paper-two PDF in fragment_layout and swaps it for the matching answer PDF from
 * the menu or from PaperFragment callbacks, with onAnswersPage recording which one is showing.
 * Unlike the paper-one screen there is no answer bottom sheet; only a buttons strip is driven, and
 * fullscreen and Back both expand it. A menu item opens an email chooser for error reports, and
 * the candidate_folder menu item is hidden once the menu is inflated.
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

public class pdf_Viewer_MAT_OL_2023_paper_2 extends AppCompatActivity implements PaperFragment.BottomSheetListener {
    /**
     * The only bottom-sheet behavior here; onCreate assigns it before any menu or Back handler can
     * use it.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheetButtonsBehavior;
    private boolean isFullscreenMode = false;
    private MaterialButtonToggleGroup toggleGroup;
    private boolean onAnswersPage = false;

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
            // First tap shows the answers and sets the flag true; the next reloads the paper and
            // sets it false, then highlightButton syncs the toggle group.
            case R.id.SwapQ_and_A:
                if(!onAnswersPage)
                {
                    ArrayList<String> doNotDeleteArray = ListFactory.listOf("");
                    FragmentManager fragmentManager = getSupportFragmentManager();

                    PdfFragments.openPdf(
                            "answers/answers_mat_ol/answers_mat_ol_paper_2/mat_answer_two_ol_2023.pdf",
                            doNotDeleteArray,
                            "Hv_rK4:U9`E)Awk~",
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
                // There is no answer sheet to check, so the strip is expanded unconditionally.
                bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                isFullscreenMode = true;

                break;
            // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. Any
            // exception is printed and swallowed, so a failed launch does not crash the menu tap.
            case R.id.report_errors:
                //When an error in the app is found this will help at sending an email directly to us
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"errors@mail.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "MAT OL App - Errors Found");
                    startActivity(Intent.createChooser(emailIntent, "Send Email"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The flag guard stops a repeat call from reloading the answers while they are already shown.
     */
    @Override
    public void openAnswerFragment() {
        if(!onAnswersPage){
            ArrayList<String> doNotDeleteArray = ListFactory.listOf("");
            FragmentManager fragmentManager = getSupportFragmentManager();

            PdfFragments.openPdf(
                    "answers/answers_mat_ol/answers_mat_ol_paper_2/mat_answer_two_ol_2023.pdf",
                    doNotDeleteArray,
                    "Hv_rK4:U9`E)Awk~",
                    PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                    R.id.fragment_layout
            );
            onAnswersPage = true;
        }
    }

    @Override
    public void openPaperFragment() {
        if (onAnswersPage) {
            replaceWithPaperFragment();
            onAnswersPage = false;
        }
    }
    /**
     * Leaves onAnswersPage unchanged; callers set it after this returns.
     */
    public void replaceWithPaperFragment()
    {
        // create a new instance of the Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        PdfNavigator.showPdf(
                "mat_paper_two_ol_2023.pdf",
                "Qn=AZfew8YH&m$c-9L%!U:",
                PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                R.id.fragment_layout
        );

    }
    @Override
    public void onBackPressed() {
        // Re-expanding the strip before restoring the window undoes everything the fullscreen menu
        // item changed.
        if (isFullscreenMode) {
            // Exit fullscreen mode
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

        // FLAG_SECURE blocks screenshots and screen recording of this screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

            // set title
            getSupportActionBar().setTitle("Question");
        getSupportActionBar().setSubtitle("MAT 2023 Paper 2");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The behavior is created here, before the handlers that call setState on it can run.
        LinearLayout bottomSheetButtons = findViewById(R.id.bottomSheetButtons);
        bottomSheetButtonsBehavior = BottomSheetBehavior.from(bottomSheetButtons);
        // Set the background color of the action bar
        ColorDrawable backgroundColor = new ColorDrawable(Color.parseColor("#456a93"));
        getSupportActionBar().setBackgroundDrawable(backgroundColor);

        replaceWithPaperFragment();

        highlightButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bar_for_pdf_pages_viewer_p2_and_p3,menu);
        MenuItem candidateFolderButton = menu.findItem(R.id.candidate_folder);
        // hide the button
        if (candidateFolderButton != null) {
            candidateFolderButton.setVisible(false);
        }
        return true;
    }

    @Override
    public void openMcqAnswer() {

    }
}//class
