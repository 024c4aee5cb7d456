package com.zallelia.smartvet;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.zallelia.smartvet.Activity.LoginActivity;
import com.zallelia.smartvet.Activity.SplashActivity;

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
public class SplashActivityTest {

    private static String nextScreen(SplashActivity splash) {
        assertTrue(StartApp.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getData().toString();
    }

    @Test
    public void showsTheVersionAndOpensLoginWhenTheStoreHasNoNewerOne() {
        StartApp.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("v.1.9.10", Session.text(splash.getWindow().getDecorView(), R.id.txtVersionNumber));
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));

        // stop() right after start leaves the store check nothing to connect to, yet login must
        // still follow.
        StartApp.startServer().stop(); // the store unreachable
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void aNewerStoreVersionAsksToUpdate() {
        // As numbers 1.10.0 is newer than 1.9.10, though as text it sorts first, so the expected
        // dialog shows the parts are compared numerically.
        StartApp.startServer().setStoreVersion("1.10.0");
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // Clears the first pass's dialog so the second pass waits for its own.
            ShadowDialog.reset();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertTrue(StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(splash.getString(R.string.update_message), Session.text(dialog.getWindow().getDecorView(), android.R.id.message));
            dialog.getButton(button).performClick(); // Update opens the store, Later the login screen
            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? "market://details?id=com.zallelia.smartvet" : LoginActivity.class.getName(), nextScreen(splash));
        }
    }
}
