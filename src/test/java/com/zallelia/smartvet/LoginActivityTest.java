/*
 * Exercises the login screen against the stub server run by StartApp: clinic autocomplete, input
 * checks, a wrong password, an unreachable clinic directory, remembered credentials with push
 * token and topic handling, and a push message replayed at the next start. Most tests log in
 * through Session.typeLogin and then poll with StartApp.waitFor, since results arrive
 * asynchronously. loginUntilContracts treats the privacy-contract view becoming visible as the
 * sign of a successful login. Server effects are read through server.posted(name), the bodies
 * posted to that endpoint, and local effects through the default SharedPreferences.
 */
package com.zallelia.smartvet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.zallelia.smartvet.Activity.LoginActivity;
import com.zallelia.smartvet.Activity.MainActivity;
import com.zallelia.smartvet.Entity.Notification;
import com.zallelia.smartvet.Helper.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;
import java.util.Set;

import smartvet.stub.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Casts to TextView, so it accepts views typed as Object or View; any other view type throws
     * ClassCastException.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    // The app's own (androidx) alert dialog last shown, or null
    private static AlertDialog alert() {
        // Walks every shown dialog and keeps the last androidx AlertDialog, so the newest one wins
        // and other dialog types are skipped.
        AlertDialog alert = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof AlertDialog) alert = (AlertDialog) dialog;
        return alert;
    }

    private static void loginUntilContracts(LoginActivity login, String clinic, String user, String password) {
        Session.typeLogin(login, clinic, user, password);
        // Asserting the wait's result makes a failed login stop the test here instead of at a
        // later, less clear check.
        assertTrue(StartApp.waitFor(() -> login.findViewById(R.id.privacyPolicyView).getVisibility() == View.VISIBLE));
    }

    @Test
    public void theClinicFieldOffersAndFiltersTheClinics() {
        AutoCompleteTextView clinic = Session.start().findViewById(R.id.actvCompanyName);
        // Before any typing the adapter offers both clinics from the directory.
        assertEquals(2, clinic.getAdapter().getCount());

        clinic.requestFocus();
        clinic.setText("river");
        // The adapter filters asynchronously, so the count is polled until "river" leaves a single
        // row.
        assertTrue(StartApp.waitFor(() -> clinic.getAdapter().getCount() == 1));
        clinic.showDropDown();
        StartApp.waitFor(clinic::isPopupShowing);
        // Completion position 0 commits the first dropdown row, which after filtering is the only
        // one.
        clinic.onCommitCompletion(new CompletionInfo(0, 0, null)); // the user picks the row
        assertEquals("Riverside Animal Hospital", text(clinic));
    }

    @Test
    public void anUnknownClinicEmptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity login = Session.start();
        Session.typeLogin(login, "Nowhere Clinic", "anna", "anna123");
        // A clinic that isn't in the list is cleared from the field and reported as empty.
        assertEquals("", text(login.findViewById(R.id.actvCompanyName)));
        assertEquals(login.getString(R.string.companyisempty), ShadowToast.getTextOfLatestToast());
        // ShadowToast keeps only the latest text, so each missing field is checked right after its
        // own attempt.
        Session.typeLogin(login, Session.HAPPY_PAWS, "", "anna123");
        assertEquals(login.getString(R.string.username_is_empty), ShadowToast.getTextOfLatestToast());
        Session.typeLogin(login, Session.HAPPY_PAWS, "anna", "");
        assertEquals(login.getString(R.string.password_is_empty), ShadowToast.getTextOfLatestToast());

        Session.typeLogin(login, Session.HAPPY_PAWS, "anna", "wrong");
        // A wrong password is answered with an alert dialog rather than a toast, and it appears
        // only after the server replies.
        assertTrue(StartApp.waitFor(() -> alert() != null));
        assertEquals(login.getString(R.string.user_pass_incorrect_message), text(alert().findViewById(android.R.id.message)));
        // None of these refused attempts recorded a Login post.
        assertTrue(StartApp.server.posted("Login").isEmpty());
    }

    @Test
    public void loginWithoutTheClinicListAsksForTheClinic() {
        StartApp.startServer();
        // Pointing the directory at a port where nothing listens leaves the clinic list empty, so
        // even a real clinic name is refused as empty.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("DirectoryUrl", "http://127.0.0.1:1").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Session.typeLogin(login, Session.HAPPY_PAWS, "anna", "anna123");
        assertEquals(login.getString(R.string.companyisempty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRightLoginIsRememberedSendsThePushTokenAndFollowsTheClinicTopic() {
        LoginActivity login = Session.start();
        ((CheckBox) login.findViewById(R.id.cbRemember)).setChecked(true);
        loginUntilContracts(login, Session.HAPPY_PAWS, "anna", "anna123");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
        // The expected tag is the stored base url with its host part replaced by the compact form
        // and the clinic code appended after /clinic/.
        String clinics = StartApp.server.baseUrl() + "/clinic/", tag = clinics.replace("http://127.0.0.1", "127001").replace("/clinic/", "/clinic/happypaws");
        // The defaults of 0, "" and false make each value prove it was written, not just left
        // unset.
        assertEquals(clinics + "happypaws|1|anna|anna123|true|" + tag, prefs.getString("Url", "") + "|" + prefs.getInt("IDAccount", 0) + "|"
                + prefs.getString("Username", "") + "|" + prefs.getString("Password", "") + "|" + prefs.getBoolean("Remember", false) + "|" + prefs.getString("Tag", ""));
        // The token sent with the Login post must be the Firebase instance id token.
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), StartApp.server.posted("Login").get(0).get("pushtoken"));
        Set<String> topics = FirebaseMessaging.getInstance().getTopics();
        assertTrue(topics.contains("notify_smartvet_android_" + tag));

        // A fresh login screen must fill clinic, user and password from the remembered
        // preferences.
        LoginActivity again = StartApp.startToLogin();
        assertEquals(Session.HAPPY_PAWS + "|anna|anna123", text(again.findViewById(R.id.actvCompanyName)) + "|"
                + text(again.findViewById(R.id.txtUsername)) + "|" + text(again.findViewById(R.id.txtPassword)));
        CheckBox remember = again.findViewById(R.id.cbRemember);
        assertTrue(remember.isChecked());

        remember.setChecked(false);
        loginUntilContracts(again, "Riverside Animal Hospital", "carla", "carla789");
        // The default for Remember is true here, so reading false proves it was written as false.
        assertEquals("||false", prefs.getString("Username", "") + "|" + prefs.getString("Password", "") + "|" + prefs.getBoolean("Remember", true));
        assertFalse(topics.contains("notify_smartvet_android_" + tag));
        // The new topic is the same tag with the second clinic's code swapped in.
        assertTrue(topics.contains("notify_smartvet_android_" + tag.replace("happypaws", "riverside")));
    }

    @Test
    public void aPushMessageIsShownAtTheNextStartPostedAndClearedByOk() {
        loginUntilContracts(Session.start(), Session.HAPPY_PAWS, "anna", "anna123");
        // Robolectric's media player only prepares data sources registered beforehand, so the bell
        // resource is registered with empty media info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), // the device can play the sound
                Uri.parse("android.resource://com.zallelia.smartvet/raw/bell")), new ShadowMediaPlayer.MediaInfo());
        // The service is created directly and given a message carrying title, body and sound keys,
        // as a delivered push would.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage(Map.of("title", "Vaccination due", "body", "Max's rabies booster is due.", "sound", "bell")));

        // The message is not shown by the service but at the next start of the login screen.
        StartApp.startToLogin();
        AlertDialog dialog = alert();
        assertEquals("Vaccination due|Max's rabies booster is due.", text(dialog.findViewById(androidx.appcompat.R.id.alertTitle)) + "|"
                + text(dialog.findViewById(android.R.id.message)));
        // Posting the shown message to the server happens asynchronously, so the wait precedes
        // reading its body.
        assertTrue(StartApp.waitFor(() -> !StartApp.server.posted("Notification").isEmpty()));
        Map<String, Object> posted = StartApp.server.posted("Notification").get(0);
        assertEquals("1|Vaccination due|Max's rabies booster is due.", posted.get("IDAccount") + "|" + posted.get("Title") + "|" + posted.get("Body"));

        // ShadowDialog.reset clears the record of shown dialogs, so alert() returns null unless a
        // new dialog appears.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowDialog.reset();
        MainActivity main = Session.loginToMain(StartApp.startToLogin(), Session.HAPPY_PAWS, "anna", "anna123");
        assertNull(alert());
        // Still a single Notification post, so after OK the message is neither shown nor posted
        // again.
        assertEquals(1, StartApp.server.posted("Notification").size());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_notifications));
        assertTrue(StartApp.waitFor(() -> main.findViewById(R.id.notificationListView) != null
                && ((ListView) main.findViewById(R.id.notificationListView)).getAdapter() != null));
        ListView list = main.findViewById(R.id.notificationListView);
        // The pushed message is expected as the last item of the notification list.
        assertEquals("Vaccination due", ((Notification) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getTitle());
    }
}
