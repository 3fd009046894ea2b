/*
 * Shows one exam-paper PDF in R.id.fragment_layout and lets the user swap it for the answers PDF,
 * go fullscreen, or send an error report by email. The onAnswersPage flag records which PDF is on
 * screen. openAnswerFragment, openPaperFragment and the SwapQ_and_A menu item each load the other
 * document and then flip that flag, and highlightButton reads it to keep the paper/answer toggle
 * in step. onCreate must run first, because it assigns bottomSheetButtonsBehavior, which both the
 * fullscreen and Back paths use.
 */
package com.talnotec.olmat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.ArrayList;
import java.util.Objects;

public class pdf_Viewer_MAT_OL_2014_paper_2 extends AppCompatActivity implements PaperFragment.BottomSheetListener
{
    /**
     * Set by the Enter_Full_Screen item and cleared by the next Back press, which it diverts from
     * closing the activity.
     */
    private boolean isFullscreenMode = false;
    /**
     * Starts false because onCreate always loads the question PDF first.
     */
    private boolean onAnswersPage = false;
    private BottomSheetBehavior<LinearLayout> bottomSheetButtonsBehavior;
    private MaterialButtonToggleGroup toggleGroup;
    /**
     * Checks the toggle button that matches onAnswersPage; swapping the PDF does not update the
     * group, so call this after the flag changes. The group is looked up on each call, so
     * setContentView must already have run.
     */
    public void highlightButton()
    {
        toggleGroup = findViewById(R.id.toggleGroup);
        int checkId = onAnswersPage?R.id.answerBtn:R.id.paperBtn;
        toggleGroup.check(checkId);
    }

    /**
     * Does nothing when answers are already shown, so repeated taps never reload the same PDF. The
     * flag is set only after openPdf returns, so if that call throws, the state still says paper.
     */
    @Override
    public void openAnswerFragment()
    {
        if (!onAnswersPage)
        {
            // The list passed on holds a single empty string.
            ArrayList<String> arrayList = ListFactory.listOf("");
            FragmentManager frag = getSupportFragmentManager();
            PdfFragments.openPdf("answers/answers_ict/answers_ict_paper_2/ict_answer_two_2014.pdf",arrayList, "mA*$j'`u@DT6SWY3", PdfNavigator.resolveHost(frag,frag),R.id.fragment_layout);
            onAnswersPage = true;
        }
    }

    /**
     * Mirror of openAnswerFragment: reloads the question PDF only while answers are showing, then
     * clears the flag.
     */
    @Override
    public void openPaperFragment()
    {
        if (onAnswersPage)
        {
            FragmentManager frag = getSupportFragmentManager();
            PdfNavigator.showPdf("ict_paper_two_2014.pdf","tsuE4oh8-X?$#8N",PdfNavigator.resolveHost(frag,frag),R.id.fragment_layout);
            onAnswersPage = false;
        }

    }

    @Override
    public void openMcqAnswer()
    {

    }


    /**
     * Loads the question PDF unconditionally and leaves onAnswersPage untouched, so callers must
     * set the flag themselves.
     */
    public void replaceWithPaperFragment()
    {
        FragmentManager frag = getSupportFragmentManager();
        PdfNavigator.showPdf("ict_paper_two_2014.pdf","tsuE4oh8-X?$#8N",PdfNavigator.resolveHost(frag,frag),R.id.fragment_layout);
    }


    /**
     * If fullscreen is on, Back restores the window and consumes the press: it expands the button
     * sheet, clears FLAG_FULLSCREEN, shows the action bar and resets the flag. The next Back
     * reaches the default handling.
     */
    @Override
    public void onBackPressed()
    {

        if (isFullscreenMode)
        {

            bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().show();

            isFullscreenMode = false;



        }else
        {
            super.onBackPressed();
        }




    }

    /**
     * Order matters: the layout must be set before any findViewById. replaceWithPaperFragment runs
     * while onAnswersPage is still false, so the following highlightButton checks the paper
     * button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfviewer_activities_layout);
        // Block screenshots and screen recording of the paper
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);



        // requireNonNull fails fast if the theme gives no action bar; the later calls reuse the
        // same bar without checking.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Question");
        getSupportActionBar().setSubtitle("MAT 2014 Paper 2");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        bottomSheetButtonsBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheetButtons));






        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#456a93"));
        getSupportActionBar().setBackgroundDrawable(drawable);

        replaceWithPaperFragment();
        highlightButton();

    }

    /**
     * Inflates the menu shared by papers 2 and 3 and hides its candidate_folder item; the null
     * check tolerates a menu without that item. Returning true shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_bar_for_pdf_pages_viewer_p2_and_p3,menu);

        MenuItem candidateFolder = menu.findItem(R.id.candidate_folder);
        if (candidateFolder!=null)
        {
            candidateFolder.setVisible(false);
        }
        return true;
    }

    /**
     * Returns true for each item it handles; any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId())
        {
            // Hides the status bar and action bar, keeps the button sheet expanded, and sets the
            // flag that onBackPressed checks.
            case R.id.Enter_Full_Screen:
                getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();

                bottomSheetButtonsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                isFullscreenMode = true;
                return true;


            // The up arrow finishes this activity directly.
            case android.R.id.home:
                finish();
                return true;

            // Example: with the paper shown (flag false), this loads the answers, sets the flag to
            // true, and highlightButton then checks answerBtn; a second press reverses all three
            // steps.
            case R.id.SwapQ_and_A:
                if (!onAnswersPage)
                {
                    ArrayList<String> arrayList = ListFactory.listOf("");
                    FragmentManager frag = getSupportFragmentManager();
                    PdfFragments.openPdf("answers/answers_ict/answers_ict_paper_2/ict_answer_two_2014.pdf",arrayList, "mA*$j'`u@DT6SWY3", PdfNavigator.resolveHost(frag,frag),R.id.fragment_layout);

                    onAnswersPage = true;

                }else
                {
                    replaceWithPaperFragment();
                    onAnswersPage = false;
                }

                highlightButton();

                return true;


            // Builds a mailto ACTION_SENDTO intent with the recipient and subject filled in and
            // shows a chooser. Any exception is only printed, and the item still counts as
            // handled.
            case R.id.report_errors:
               try {
                   Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                   emailIntent.setData(Uri.parse("mailto:"));
                   emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"errors@mailbox.example"});
                   emailIntent.putExtra(Intent.EXTRA_SUBJECT, "MAT OL App - Errors Found");

                   startActivity(Intent.createChooser(emailIntent, "Send Email"));
                   return true;
               }catch (Exception e)
               {
                   e.printStackTrace();
               }
                return true;
            default:
                return super.onOptionsItemSelected(item);


        }
    }
}
