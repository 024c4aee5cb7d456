/*
 * One survey question with its id. It is Serializable so that QuestionFragment can pass it in its
 * argument Bundle.
 */
package com.zallelia.smartvet.Entity;

import java.io.Serializable;

public class SurveyQuestion implements Serializable {
    private int IDSurveyQuestion;
    private String Question;

    public int getIDSurveyQuestion() {
        return IDSurveyQuestion;
    }

    public String getQuestion() {
        return Question;
    }
}
