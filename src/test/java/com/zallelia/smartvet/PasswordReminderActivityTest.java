/*
 * Covers the password reminder screen opened from the login screen's reminder link. send() fills
 * clinic and e-mail, presses Send and returns the message of the androidx dialog that answers. A
 * known address is posted to the server's Email endpoint and OK closes the screen; empty fields, a
 * malformed address and an unknown address each get a warning, and none of them posts anything.
 */
package com.zallelia.smartvet;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zallelia.smartvet.Activity.LoginActivity;
import com.zallelia.smartvet.Activity.PasswordReminderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import smartvet.stub.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordReminderActivityTest {

    private PasswordReminderActivity reminder;

    // The user picks the clinic, types the e-mail and presses Send; returns the message of the dialog that answers
    private String send(String clinic, String email) {
        TextView company = reminder.findViewById(R.id.actvCompanyName);
        EditText txtEmail = reminder.findViewById(R.id.txtEmail);
        company.requestFocus();
        company.setText(clinic);
        txtEmail.requestFocus();
        txtEmail.setText(email);
        // Clearing the shown dialogs makes the wait below ignore the dialog left by a previous
        // send.
        ShadowDialog.reset();
        reminder.findViewById(R.id.btnSend).performClick();
        // Only an androidx AlertDialog counts as the answer; any other dialog type is skipped.
        assertTrue(StartApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        return Session.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    @Test
    public void aKnownEmailGetsThePasswordAndClosesTheScreen() {
        LoginActivity login = Session.start();
        login.findViewById(R.id.txtPassRemind).performClick();
        // The reminder screen is built from the intent the login screen's link started.
        reminder = Robolectric.buildActivity(PasswordReminderActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(reminder.getString(R.string.email_send_success), send(Session.HAPPY_PAWS, "anna@example.com"));
        // The server must have received exactly the typed address.
        assertEquals("anna@example.com", StartApp.server.posted("Email").get(0).get("email"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK on the success dialog finishes the reminder screen.
        assertTrue(StartApp.waitFor(reminder::isFinishing));
    }

    @Test
    public void emptyInvalidAndUnknownEmailsAreWarned() {
        LoginActivity login = Session.start();
        login.findViewById(R.id.txtPassRemind).performClick();
        reminder = Robolectric.buildActivity(PasswordReminderActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // An empty clinic and an empty e-mail get the same message.
        assertEquals(reminder.getString(R.string.empty_reminder), send("", "anna@example.com"));
        assertEquals(reminder.getString(R.string.empty_reminder), send(Session.HAPPY_PAWS, ""));
        assertEquals(reminder.getString(R.string.invalidemail), send(Session.HAPPY_PAWS, "anna@example"));
        // This message is compared as literal text, not as a string resource like the others.
        assertEquals("No account has this e-mail address.", send(Session.HAPPY_PAWS, "nobody@example.com"));
        assertTrue(StartApp.server.posted("Email").isEmpty());
    }
}
