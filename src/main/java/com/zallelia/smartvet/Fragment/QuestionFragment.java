/*
 * Shows the text of one SurveyQuestion together with a field for the answer. newInstance stores
 * the question in the argument Bundle, onCreateView reads it back and keeps a reference to the
 * EditText, and getAnswer returns that field's current text.
 */
package com.zallelia.smartvet.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zallelia.smartvet.Entity.SurveyQuestion;
import com.zallelia.smartvet.R;

public class QuestionFragment extends Fragment {

    private EditText answerEditText;

    public QuestionFragment() {
        // Required empty public constructor
    }

    /**
     * Fragment arguments survive recreation, unlike constructor parameters, so the question is
     * stored in the Bundle under the "SurveyQuestion" key and read back from there.
     */
    public static QuestionFragment newInstance(SurveyQuestion question) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SurveyQuestion", question);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        SurveyQuestion question = (SurveyQuestion) getArguments().getSerializable("SurveyQuestion");
        ((TextView) view.findViewById(R.id.questionTextView)).setText(question.getQuestion());
        answerEditText = (EditText) view.findViewById(R.id.answerEditText);
        return view;
    }

    /**
     * Call this only after onCreateView has run; before that, answerEditText is still null.
     */
    public String getAnswer() {
        return answerEditText.getText().toString();
    }
}
