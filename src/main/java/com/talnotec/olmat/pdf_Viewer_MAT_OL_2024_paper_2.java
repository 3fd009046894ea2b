/*
 * Shows one exam paper PDF or its answer PDF in a single fragment container, with one flag
 * recording which is on screen. onCreate loads the paper and then syncs the toggle group from that
 * flag. The fragment's listener callbacks and the swap menu item both switch documents and flip
 * the flag, and highlightButton must run after the flag changes for the toggle to match.
 * Full-screen mode hides the action bar, and the next back press undoes it instead of closing the
 * screen.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.appcompat.app.AppCompatActivity;

public class pdf_Viewer_MAT_OL_2024_paper_2 extends AppCompatActivity implements PaperFragment.BottomSheetListener {

    /**
     * True while the answer PDF is shown; each switch method checks it first, so asking for the
     * document already on screen does nothing.
     */
    private boolean onAnswersPage = false;
    /**
     * Set only by the full-screen menu item; onBackPressed reads it to choose between leaving full
     * screen and closing the activity.
     */
    private boolean isFullscreenMode = false;
    private BottomSheetBehavior<LinearLayout> bottomSheetButtonsBehavior;
    private MaterialButtonToggleGroup toggleGroup;

    /**
     * Looks up the toggle group on every call and checks the button that matches onAnswersPage, so
     * it reflects the flag, not the loaded document.
     */
    public void highlightButton() {
        toggleGroup = findViewById(R.id.toggleGroup);
        if (onAnswersPage) {
            toggleGroup.check(R.id.answerBtn);
        } else {
            toggleGroup.check(R.id.paperBtn);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfviewer_activities_layout);
        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        getSupportActionBar().setTitle("Question");
        getSupportActionBar().setSubtitle("MAT 2024 Paper 2");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        LinearLayout bottomSheetButtons = findViewById(R.id.bottomSheetButtons);
        // Kept in a field so full-screen handling can force the button bar expanded later.
        bottomSheetButtonsBehavior = BottomSheetBehavior.from(bottomSheetButtons);

        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#456a93"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // The paper is loaded while onAnswersPage is still false, so flag and document agree
        // before highlightButton runs.
        replaceWithPaperFragment();

        highlightButton();
    }

    @Override
    public void openPaperFragment() {
        // Acts only when answers are showing; the toggle is not refreshed here.
        if (onAnswersPage) {
            FragmentManager fm = getSupportFragmentManager();
            // Keep this password identical to the one in replaceWithPaperFragment.
            final String paperPassword = "M8'\"R=vjt./4;se6Q{hG5P";
            PdfNavigator.showPdf("mat_paper_two_ol_2024.pdf", paperPassword, PdfNavigator.resolveHost(fm, fm), R.id.fragment_layout);
            onAnswersPage = false;
        }
    }

    @Override
    public void openMcqAnswer() {
    }

    @Override
    public void openAnswerFragment() {
        // Skips when answers are already shown; otherwise it opens the answer PDF, passing a list
        // holding one empty string, and sets the flag.
        if (!onAnswersPage) {
            final String answerPassword = "q@6eFK\\Xb:P(w}h/";
            PdfFragments.openPdf("answers/answers_mat_ol/answers_mat_ol_paper_2/mat_answer_two_ol_2024.pdf", ListFactory.listOf(""), answerPassword, PdfNavigator.resolveHost(getSupportFragmentManager(), getSupportFragmentManager()), R.id.fragment_layout);
            onAnswersPage = true;
        }
    }


    /**
     * Loads the paper whatever the flag says and leaves onAnswersPage alone; onCreate relies on
     * its initial false, and the swap item sets it afterwards.
     */
    public void replaceWithPaperFragment() {
        FragmentManager fm = getSupportFragmentManager();
        final String paperPassword = "M8'\"R=vjt./4;se6Q{hG5P";
        PdfNavigator.showPdf("mat_paper_two_ol_2024.pdf", paperPassword, PdfNavigator.resolveHost(fm, fm), R.id.fragment_layout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The candidate_folder item in this menu is hidden; the null check lets the code run if
        // the inflated menu lacks that item.
        menuInflater.inflate(R.menu.menu_bar_for_pdf_pages_viewer_p2_and_p3, menu);
        MenuItem candidateFolder = menu.findItem(R.id.candidate_folder);
        if (candidateFolder != null) {
            candidateFolder.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final String answerPassword = "q@6eFK\\Xb:P(w}h/";
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Swap chooses by the flag and then refreshes the toggle: from the paper, one tap
            // opens answers and sets true, and a second tap reloads the paper and sets false.
            case R.id.SwapQ_and_A:
                if (!onAnswersPage) {
                    PdfFragments.openPdf("answers/answers_mat_ol/answers_mat_ol_paper_2/mat_answer_two_ol_2024.pdf", ListFactory.listOf(""), answerPassword, PdfNavigator.resolveHost(getSupportFragmentManager(), getSupportFragmentManager()), R.id.fragment_layout);
                    onAnswersPage = true;
                } else {
                    replaceWithPaperFragment();
                    onAnswersPage = false;
                }
                highlightButton();
                return true;

            // Hides the status bar and action bar but expands the button bar, so the paper and
            // answer controls stay reachable.
            case R.id.Enter_Full_Screen:
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();
                bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                isFullscreenMode = true;
                return true;

            case R.id.report_errors:
                // Opens a chooser for a mailto intent with a preset recipient and subject; any
                // exception is printed, and the item still counts as handled.
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"errors@olmat.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "MAT OL App - Errors Found");
                    startActivity(Intent.createChooser(emailIntent, "Send Email"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back restores the status bar and action bar and keeps the button bar
        // expanded instead of finishing.
        if (isFullscreenMode) {
            bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().show();
            isFullscreenMode = false;
        } else {
            super.onBackPressed();
        }
    }
}
