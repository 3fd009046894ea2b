/*
 * Builds one page of the answer grid. withAnswers stores the letters in the fragment's arguments,
 * and onCreateView reads them back and numbers each one from firstQuestion(), which each page
 * subclass fixes. The letters are laid out four to a row in a scrolling grid. Because the letters
 * travel in the arguments bundle, a page that the fragment system rebuilds shows the same letters.
 */
package com.talnotec.olmat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * One page of the multiple-choice answers sheet: each answer letter beside its question number,
 * counted from the page's first question.
 */
public abstract class AnswerPageFragment extends Fragment {
    private static final String ARG_ANSWERS = "answers";
    private static final int COLUMNS = 4;

    /**
     * The number of the question that the first answer belongs to.
     */
    protected abstract int firstQuestion();

    /**
     * Generic, so each page's newInstance gets back its own subclass type without a cast. The
     * array is stored in the arguments as given, and an empty array gives an empty grid.
     */
    static <T extends AnswerPageFragment> T withAnswers(T fragment, String... answers) {
        Bundle arguments = new Bundle();
        arguments.putStringArray(ARG_ANSWERS, answers);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This relies on withAnswers having stored the array; a fragment made any other way gets
        // null here.
        String[] answers = requireArguments().getStringArray(ARG_ANSWERS);
        // The padding is 8 dp converted to pixels, so at a density of 2.0 it is 16.
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(COLUMNS);
        for (int i = 0; i < answers.length; i++) {
            TextView answer = new TextView(requireContext());
            // The question number is the page's first plus the index, so on the page from 17 the
            // fourth letter (i = 3) is question 20.
            answer.setText(getString(R.string.answer, firstQuestion() + i, answers[i]));
            answer.setTextSize(18);
            answer.setGravity(Gravity.CENTER);
            // The undefined row and column let the grid place views in order, wrapping after four.
            // The column weight of 1 shares the row width equally among the four columns.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            answer.setLayoutParams(params);
            answer.setPadding(0, padding, 0, padding);
            grid.addView(answer);
        }
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(grid);
        return scroll;
    }
}
