/*
 * Pairs a survey question id with its answer text, both set only by the constructor.
 */
package com.zallelia.smartvet.Entity;

public class SurveyQuestionResult {
    private int IDSurveyQuestion;
    private String Answer;

    public SurveyQuestionResult(int IDSurveyQuestion, String Answer) {
        this.IDSurveyQuestion = IDSurveyQuestion;
        this.Answer = Answer;
    }
}
