/*
 * Fixes the last answers page at question 49; the tests expect it to hold only questions 49 and
 * 50.
 */
package com.talnotec.olmat;

/**
 * Answers page 4 of the multiple-choice sheet, from question 49.
 */
public class BottomSheetFragment4 extends AnswerPageFragment {

    public static BottomSheetFragment4 newInstance(String... answers) {
        return withAnswers(new BottomSheetFragment4(), answers);
    }

    @Override
    protected int firstQuestion() {
        return 49;
    }
}
