/*
 * Fixes the first answers page at question 1; newInstance hands its letters to withAnswers, which
 * stores them in the arguments.
 */
package com.talnotec.olmat;

/**
 * Answers page 1 of the multiple-choice sheet, from question 1.
 */
public class BottomSheetFragment1 extends AnswerPageFragment {

    public static BottomSheetFragment1 newInstance(String... answers) {
        return withAnswers(new BottomSheetFragment1(), answers);
    }

    @Override
    protected int firstQuestion() {
        return 1;
    }
}
