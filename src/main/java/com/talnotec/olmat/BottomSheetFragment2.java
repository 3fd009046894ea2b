/*
 * Fixes the second answers page at question 17, so its first letter is numbered 17 and the
 * following ones count up from there.
 */
package com.talnotec.olmat;

/**
 * Answers page 2 of the multiple-choice sheet, from question 17.
 */
public class BottomSheetFragment2 extends AnswerPageFragment {

    public static BottomSheetFragment2 newInstance(String... answers) {
        return withAnswers(new BottomSheetFragment2(), answers);
    }

    @Override
    protected int firstQuestion() {
        return 17;
    }
}
