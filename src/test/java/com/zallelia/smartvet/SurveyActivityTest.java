/*
 * Logs Anna in, runs the survey that MainActivity starts for her, answers its two questions one
 * page at a time and checks what the server received. Each page's fragment view holds a question
 * and an answer box, and one shared button moves on and reads Send on the last page. After the
 * confirmation dialog is accepted the activity finishes, and a second login starts no activity.
 */
package com.zallelia.smartvet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zallelia.smartvet.Activity.MainActivity;
import com.zallelia.smartvet.Activity.SurveyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import smartvet.stub.StartApp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    @Test
    public void questionsAreAnsweredOneAPageAndTheSurveyIsNotAskedAgain() {
        MainActivity main = Session.loginAnna();
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pages = survey.findViewById(R.id.surveyViewPager);
        Button next = survey.findViewById(R.id.nextButton);
        assertTrue(StartApp.waitFor(() -> pages.getAdapter() != null));
        String[] answers = {"Very satisfied", "Yes"};
        for (int i = 0; i < answers.length; i++) {
            // Lets the pager settle on the page the last click moved to before the current item is
            // checked.
            shadowOf(getMainLooper()).idle();
            assertEquals(i, pages.getCurrentItem());
            View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(i).getView();
            assertEquals(i == 0 ? "How satisfied are you with our service?" : "Would you recommend us to a friend?",
                    Session.text(page, R.id.questionTextView));
            assertEquals(i == 0 ? "Next" : "Send", next.getText().toString());
            ((EditText) page.findViewById(R.id.answerEditText)).setText(answers[i]);
            next.performClick();
        }
        assertTrue(StartApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        Map<String, Object> sent = StartApp.server.posted("SurveyResult").get(0);
        assertEquals(1L, sent.get("IDSurvey"));
        assertEquals("[{IDSurveyQuestion=1, Answer=Very satisfied}, {IDSurveyQuestion=2, Answer=Yes}]", sent.get("Results").toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(survey.isFinishing());

        // No new server is started, so the IDSurvey of 0 stored when the answers arrived keeps the
        // survey from starting again.
        MainActivity again = Session.loginToMain(StartApp.startToLogin(), Session.HAPPY_PAWS, "anna", "anna123");
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
