/*
 * Robolectric tests of the feedback screen opened from the menu. Sending posts one FeedBack
 * request with subject, message, the user's name and the app name; OK on the success dialog then
 * returns the main frame to PatientListFragment. The send button is enabled only while both fields
 * are non-empty, and input is cut to 25 characters for the subject and 2000 for the message.
 */
package com.zallelia.smartvet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.zallelia.smartvet.Activity.MainActivity;
import com.zallelia.smartvet.Fragment.PatientListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import dmax.dialog.SpotsDialog;
import smartvet.stub.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private MainActivity main;
    private EditText subject, message;
    private Button send;

    private void openFeedback() {
        main = Session.loginAnna();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_feedback));
        // Waits until the feedback fragment's send button is in the view tree.
        StartApp.waitFor(() -> main.findViewById(R.id.sendContactButton) != null);
        subject = main.findViewById(R.id.subjectEditText);
        message = main.findViewById(R.id.messageEditText);
        send = main.findViewById(R.id.sendContactButton);
    }

    @Test
    public void feedbackIsSentThenTheScreenGoesBack() {
        openFeedback();
        subject.setText("Thanks");
        message.setText("Great care for Max.");
        send.performClick();
        // While sending, the latest dialog is the loading SpotsDialog, so the wait is for a
        // different alert dialog.
        StartApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof SpotsDialog));
        // The requests recorded under FeedBack by StartApp.server; exactly one is expected.
        List<Map<String, Object>> sent = StartApp.server.posted("FeedBack");
        assertEquals(1, sent.size());
        // Name comes from the logged-in user, and AppName is the app's name.
        assertEquals("Thanks|Great care for Max.|Anna Keller|SmartVET", sent.get(0).get("Subject") + "|" + sent.get(0).get("Message")
                + "|" + sent.get(0).get("Name") + "|" + sent.get(0).get("AppName"));

        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.message_send_success), shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK on the success dialog puts the patient list back in the main frame.
        StartApp.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.framelayout_main) instanceof PatientListFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout_main) instanceof PatientListFragment);
    }

    @Test
    public void sendNeedsSubjectAndMessageAndTheirLengthsAreLimited() {
        openFeedback();
        assertFalse(send.isEnabled());
        subject.setText("Thanks");
        assertFalse(send.isEnabled());
        message.setText("Great care.");
        assertTrue(send.isEnabled());
        // Clearing either field disables send again.
        subject.setText("");
        assertFalse(send.isEnabled());

        // 50000 'm' characters, well above both limits, so each field keeps only its maximum.
        String longText = new String(new char[50000]).replace('\0', 'm');
        subject.setText(longText);
        message.setText(longText);
        assertEquals(25, subject.length());
        assertEquals(2000, message.length());
    }
}
