/*
 * Shows a second exam paper as a PDF, with a menu and callback to swap to its answer PDF and a
 * menu item that opens an email composer for reporting errors. Unlike the paper 1 screens, there
 * is no multiple-choice answer sheet; only the bar of paper/answer buttons is managed.
 * onAnswersPage tracks which PDF is in fragment_layout, and every swap path updates it, so
 * highlightButton and the guarded open methods agree.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Objects;

public class pdf_Viewer_MAT_OL_2019_paper_2 extends AppCompatActivity implements PaperFragment.BottomSheetListener {

    /**
     * The only bottom sheet bound here. onCreate must set it before the full-screen item or Back
     * can use it.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheetButtonsBehavior;

    private MaterialButtonToggleGroup toggleGroup;
    private boolean isFullscreenMode = false;
    /**
     * True only while the answer PDF is shown. It starts false because onCreate loads the paper
     * PDF.
     */
    private boolean onAnswersPage = false;

    /**
     * Checks the answer or paper button to match onAnswersPage. It is called after each swap.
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

            // Full screen always expands the button bar, since there is no answer sheet to
            // conflict with it.
            case R.id.Enter_Full_Screen:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();

                    bottomSheetButtonsBehavior.setState(bottomSheetButtonsBehavior.STATE_EXPANDED);

                isFullscreenMode = true;
                return true;

            // Toggles between the answer and paper PDFs, then sets the flag to match.
            case R.id.SwapQ_and_A:
                if (!onAnswersPage) {
                    ArrayList gap = ListFactory.listOf("");
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    PdfFragments.openPdf("answers/answers_mat_ol/answers_mat_ol_paper_2/mat_answer_two_ol_2019.pdf", gap, "X~L#3@dc=Vb&JsA9", PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                            R.id.fragment_layout);

                    onAnswersPage = true;
                }
                else {
                    // replaceWithPaperFragment does not touch the flag, so it is cleared here.
                    replaceWithPaperFragment();
                    onAnswersPage = false;
                }
                highlightButton();
                return true;


            case R.id.report_errors:
                // Any exception from building or starting the email chooser is printed and
                // swallowed, and the item still counts as handled.
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // The empty mailto: URI limits the chooser to apps that handle mailto links.
                    // The recipient and subject come from the extras.
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "reports@mailhost.example" });
                    intent.putExtra(Intent.EXTRA_SUBJECT, "MAT OL App - Errors Found");
                    this.startActivity(Intent.createChooser(intent, "Send Email"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;



        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void openMcqAnswer() {
    }

    @Override
    public void openAnswerFragment() {
        // A repeated call while the answers are shown does nothing.
        if (!onAnswersPage) {
            ArrayList gap = ListFactory.listOf("");
            FragmentManager fragmentManager = getSupportFragmentManager();
            PdfFragments.openPdf("answers/answers_mat_ol/answers_mat_ol_paper_2/mat_answer_two_ol_2019.pdf", gap, "X~L#3@dc=Vb&JsA9", PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                    R.id.fragment_layout);

            onAnswersPage = true;
        }
    }

    @Override
    public void openPaperFragment() {
        // Reloads the paper PDF only when it is not already showing.
        if (onAnswersPage) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            PdfNavigator.showPdf("mat_paper_two_ol_2019.pdf", "p\";3Wg5K8u[&Cnx'f>%VaS", PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                    R.id.fragment_layout);

            onAnswersPage = false;
        }
    }


    /**
     * Loads the paper PDF unconditionally. Setting onAnswersPage is left to the caller.
     */
    public void replaceWithPaperFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        PdfNavigator.showPdf("mat_paper_two_ol_2019.pdf", "p\";3Wg5K8u[&Cnx'f>%VaS", PdfNavigator.resolveHost(fragmentManager, fragmentManager),
                R.id.fragment_layout);
    }



    @Override
    public void onBackPressed() {
        // The first Back press in full screen restores the button bar, status bar and action bar.
        // Only a press outside full screen closes the screen.
        if (isFullscreenMode) {
            bottomSheetButtonsBehavior.setState(bottomSheetButtonsBehavior.STATE_EXPANDED);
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
        setContentView(R.layout.pdfviewer_activities_layout);


        //stops the app from taking screenshots or recording screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        // Throws if there is no action bar, which makes the later unchecked calls to it safe to
        // reach.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Question");
        getSupportActionBar().setSubtitle("MAT 2019 Paper 2");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Bound before the menu can act on it.
        LinearLayout llBottomSheetButtons = findViewById(R.id.bottomSheetButtons);
        bottomSheetButtonsBehavior = BottomSheetBehavior.from(llBottomSheetButtons);
        //Create a ColorDrawable object
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#456a93"));

        //Set the action bar background drawable object
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // The paper PDF shows first, matching the false flag, and the toggle is synced right
        // after.
        replaceWithPaperFragment();
        highlightButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_bar_for_pdf_pages_viewer_p2_and_p3, menu);
        // The shared menu includes this item, and it is hidden on this screen. The null check
        // covers a menu without it.
        MenuItem item=menu.findItem(R.id.candidate_folder);
        if (item != null)
            item.setVisible(false);
        return true;
    }
}
