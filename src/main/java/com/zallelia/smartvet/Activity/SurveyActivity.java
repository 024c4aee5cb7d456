/*
 * Loads survey questions from the web service, shows one QuestionFragment per question in a
 * ViewPager and posts the answers when the last page is sent. onCreate starts the question
 * request; getRequestFinished handles both that reply and the reply to the result post, and tells
 * them apart by isResultRequest, which nextButtonClick sets before posting. questionList and
 * questionFragmentList are filled in the same order, so index i of each belongs to the same
 * question. An empty or unparsable question list closes the activity.
 */
package com.zallelia.smartvet.Activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zallelia.smartvet.Adapter.SurveyViewPagerAdapter;
import com.zallelia.smartvet.Entity.SurveyQuestion;
import com.zallelia.smartvet.Entity.SurveyQuestionResult;
import com.zallelia.smartvet.Fragment.QuestionFragment;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.WebServiceRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SurveyActivity extends AppCompatActivity implements WebServiceRequest.WebServiceRequestListener {

    ViewPager surveyViewPager;
    Button nextButton;
    WebServiceRequest webServiceRequest;
    AlertDialog.Builder alertbuilder;
    /**
     * Parsed questions, in the same order as questionFragmentList; nextButtonClick reads each
     * question's ID by that shared index.
     */
    ArrayList<SurveyQuestion> questionList;
    ArrayList<QuestionFragment> questionFragmentList = new ArrayList<>();
    /**
     * Stays false while the questions load; once true, getRequestFinished shows the thank-you
     * dialog instead of parsing questions.
     */
    boolean isResultRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F68D47")));
        getSupportActionBar().setTitle(R.string.app_name);

        surveyViewPager = (ViewPager) findViewById(R.id.surveyViewPager);
        nextButton = (Button) findViewById(R.id.nextButton);
        surveyViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 3 questions, position 2 is the last page and gets the send label, while
                // positions 0 and 1 get next.
                nextButton.setText(position == questionFragmentList.size() - 1 ? R.string.survey_send : R.string.survey_next);
            }
        });

        webServiceRequest = new WebServiceRequest(this);
        // The listener is set before the request starts, so the reply is delivered to this
        // activity.
        webServiceRequest.setOnWebServiceRequestListener(this);
        webServiceRequest.getSurveyQuestions();
    }

    public void nextButtonClick(View v) {
        // Before the questions arrive the list is empty, so a click does nothing.
        if (questionFragmentList.isEmpty()) return;
        int position = surveyViewPager.getCurrentItem();
        // With 3 pages, a click on page 0 or 1 moves one page on, and a click on page 2 sends.
        if (position < questionFragmentList.size() - 1) {
            surveyViewPager.setCurrentItem(position + 1);
            return;
        }
        List<SurveyQuestionResult> resultList = new ArrayList<>();
        // Pairs each question ID with the answer of the fragment at the same index.
        for (int i = 0; i < questionFragmentList.size(); i++)
            resultList.add(new SurveyQuestionResult(questionList.get(i).getIDSurveyQuestion(), questionFragmentList.get(i).getAnswer()));
        // Set before posting so the reply takes the thank-you branch of getRequestFinished.
        isResultRequest = true;
        webServiceRequest.postSurveyResult(resultList);
    }

    @Override
    public void getRequestFinished() {
        if (isResultRequest) {
            alertbuilder = new AlertDialog.Builder(this);
            alertbuilder.setTitle(getString(R.string.app_name));
            alertbuilder.setMessage(getString(R.string.survey_thanks));
            // Not cancelable, so only OK dismisses it, and OK also finishes the activity.
            alertbuilder.setCancelable(false);
            alertbuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });
            alertbuilder.show();
            return;
        }
        questionList = new Gson().fromJson(webServiceRequest.jdata.getContent(), new TypeToken<ArrayList<SurveyQuestion>>() {}.getType());
        // No questions means there is nothing to show, so the activity closes.
        if (questionList == null || questionList.isEmpty()) {
            finish();
            return;
        }
        for (SurveyQuestion question : questionList)
            questionFragmentList.add(QuestionFragment.newInstance(question));
        surveyViewPager.setAdapter(new SurveyViewPagerAdapter(getSupportFragmentManager(), this, questionList, questionFragmentList));
        // The page listener only reacts to page changes, so the label for the first page is set
        // here; a single question gets send at once.
        nextButton.setText(questionFragmentList.size() == 1 ? R.string.survey_send : R.string.survey_next);
    }

    @Override
    public void getRequestFailed(String errorMessage, String errorTitle) {
        // Reports any failure; once questions are loaded, OK only closes the dialog and the
        // answers stay on the pages.
        alertbuilder = new AlertDialog.Builder(this);
        alertbuilder.setTitle(errorTitle);
        alertbuilder.setIcon(R.drawable.warning);
        alertbuilder.setMessage(errorMessage);
        alertbuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //without questions there is nothing to answer
                if (questionFragmentList.isEmpty())
                    finish();
            }
        });
        alertbuilder.show();
    }

    @Override
    public void postRequestFinished(JDATA jdata) {

    }

    @Override
    public void postRequestFailed(String errorMessage, String errorTitle) {

    }
}
