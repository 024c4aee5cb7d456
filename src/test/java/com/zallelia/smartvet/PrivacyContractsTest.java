/*
 * Checks the contracts shown after a correct login: each open contract loads into the WebView in
 * turn with its own prompt, the button stays disabled until the checkbox is ticked, and after the
 * last one MainActivity starts and one Approval per contract has been posted. A later login skips
 * the contract view, the approvals name the user without Remember too, and an unreachable privacy
 * server still lets the user in.
 */
package com.zallelia.smartvet;

import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zallelia.smartvet.Activity.LoginActivity;
import com.zallelia.smartvet.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import smartvet.stub.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyContractsTest {

    private static String nextScreen(LoginActivity login) {
        // The next screen starts only after asynchronous work, so it is polled for before its
        // intent is consumed.
        assertTrue(StartApp.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theOpenContractsAreShownInTurnApprovedAndNotAskedAgain() {
        LoginActivity login = Session.start();
        ((CheckBox) login.findViewById(R.id.cbRemember)).setChecked(true);
        Session.typeLogin(login, Session.HAPPY_PAWS, "anna", "anna123");
        assertTrue(StartApp.waitFor(() -> login.findViewById(R.id.privacyPolicyView).getVisibility() == View.VISIBLE));
        WebView web = login.findViewById(R.id.webView);
        TextView permission = login.findViewById(R.id.permissionTextView);
        View button = login.findViewById(R.id.privacyButton);
        // The first contract is the privacy policy, shown with the accept prompt and a disabled
        // button.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Privacy Policy"));
        assertEquals(login.getString(R.string.accept_privacy_policy), permission.getText().toString());
        assertFalse(button.isEnabled());
        login.findViewById(R.id.checkbox).performClick();
        assertTrue(button.isEnabled());
        button.performClick();

        // After approving, the information notice follows with the read prompt, reusing the same
        // WebView, checkbox and button.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Information Notice"));
        assertEquals(login.getString(R.string.read_privacy_policy), permission.getText().toString());
        login.findViewById(R.id.checkbox).performClick();
        button.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        List<Map<String, Object>> approvals = StartApp.server.posted("Approval");
        assertEquals(2, approvals.size());
        // Approvals arrive in contract order: contract ids 1 and 2, account 1, the clinic code and
        // the loopback host as client address.
        for (int i = 0; i < 2; i++) {
            Map<String, Object> a = approvals.get(i);
            assertEquals((i + 1) + "|1|anna|" + Session.HAPPY_PAWS + "|127.0.0.1", a.get("idContract") + "|" + a.get("idUser") + "|"
                    + a.get("userName") + "|" + a.get("companyCode") + "|" + a.get("userIPAddress"));
            // Both dates are sent as year-month-day hours:minutes:seconds.
            assertTrue(((String) a.get("readDate")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")
                    && ((String) a.get("approveDate")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }

        LoginActivity again = StartApp.startToLogin();
        Session.typeLogin(again, Session.HAPPY_PAWS, "anna", "anna123");
        // Approved contracts are not asked again: the second login goes straight to MainActivity
        // with the contract view gone.
        assertEquals(MainActivity.class.getName(), nextScreen(again));
        assertEquals(View.GONE, again.findViewById(R.id.privacyPolicyView).getVisibility());
    }

    @Test
    public void withoutRememberTheContractsStillNameTheUser() {
        Session.loginAnna();
        List<Map<String, Object>> approvals = StartApp.server.posted("Approval");
        // Both approvals of the plain login still carry the user name.
        assertEquals("anna|anna", approvals.get(0).get("userName") + "|" + approvals.get(1).get("userName"));
    }

    @Test
    public void anUnreachablePrivacyServerLetsTheUserIn() {
        LoginActivity login = Session.start();
        // An unreachable privacy address must not block the login.
        PreferenceManager.getDefaultSharedPreferences(login).edit().putString("PrivacyUrl", "http://127.0.0.1:1").commit();
        Session.typeLogin(login, Session.HAPPY_PAWS, "anna", "anna123");
        assertEquals(MainActivity.class.getName(), nextScreen(login));
    }
}
