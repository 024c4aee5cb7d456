package com.zallelia.smartvet;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zallelia.smartvet.Activity.LoginActivity;
import com.zallelia.smartvet.Activity.MainActivity;

import org.robolectric.Robolectric;

import smartvet.stub.StartApp;

import static org.robolectric.Shadows.shadowOf;

/** The shared test helper: starts the stand-in server and logs in through the app's own screens. */
public class Session {
    public static final String HAPPY_PAWS = "Happy Paws Veterinary Clinic";

    /** A fresh server, then SplashActivity up to the login screen with the clinics. */
    public static LoginActivity start() {
        // The server comes first because startServer writes the URLs the app reads into its
        // settings, so the splash that follows uses this fresh server.
        StartApp.startServer();
        return StartApp.startToLogin();
    }

    /** Fills in the login form and presses Login. */
    public static void typeLogin(LoginActivity login, String clinic, String user, String password) {
        ((AutoCompleteTextView) login.findViewById(R.id.actvCompanyName)).setText(clinic);
        ((EditText) login.findViewById(R.id.txtUsername)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Logs in, accepts each privacy contract shown, and returns the MainActivity the login opens. */
    public static MainActivity loginToMain(LoginActivity login, String clinic, String user, String password) {
        typeLogin(login, clinic, user, password);
        View privacy = login.findViewById(R.id.privacyPolicyView);
        // One pass per privacy contract shown. The loop ends once an activity is started, or when
        // neither that nor a contract appears within waitFor's limit.
        while (StartApp.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || privacy.getVisibility() == View.VISIBLE)
                && shadowOf(login).peekNextStartedActivity() == null) {
            CheckBox checkBox = login.findViewById(R.id.checkbox);
            checkBox.performClick();
            login.findViewById(R.id.privacyButton).performClick();
            // An unticked box means the next contract has replaced this one. Without this wait,
            // the next pass could click the same box again and untick it.
            StartApp.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || !checkBox.isChecked());
        }
        // This takes the intent off the queue. MainActivity is then built from the very intent the
        // login sent.
        Intent main = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** The text of a TextView in the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The usual start of a test: Anna of Happy Paws, logged in. */
    public static MainActivity loginAnna() {
        return loginToMain(start(), HAPPY_PAWS, "anna", "anna123");
    }
}
