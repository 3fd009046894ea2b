/*
 * Fixes the third answers page at question 33, so its first letter is numbered 33 and the
 * following ones count up from there.
 */
package com.talnotec.olmat;

/**
 * Answers page 3 of the multiple-choice sheet, from question 33.
 */
public class BottomSheetFragment3 extends AnswerPageFragment {

    public static BottomSheetFragment3 newInstance(String... answers) {
        return withAnswers(new BottomSheetFragment3(), answers);
    }

    @Override
    protected int firstQuestion() {
        return 33;
    }
}
