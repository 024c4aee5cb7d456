/*
 * Opens the notification list from the menu after login, checks that the user's single
 * notification shows its time and title, and that clicking it shows its body in a dialog.
 */
package com.zallelia.smartvet;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.zallelia.smartvet.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import smartvet.stub.StartApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void notificationOpensItsBody() {
        MainActivity main = Session.loginAnna();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_notifications));
        // The list loads asynchronously, so both the view and its adapter are polled for.
        StartApp.waitFor(() -> main.findViewById(R.id.notificationListView) != null
                && ((ListView) main.findViewById(R.id.notificationListView)).getAdapter() != null);
        ListView list = main.findViewById(R.id.notificationListView);
        assertEquals(1, list.getAdapter().getCount()); // Anna's only
        View row = list.getAdapter().getView(0, null, list);
        // The time is shown as day.month.year followed by hours:minutes.
        assertEquals("11.03.2024 12:00", Session.text(row, R.id.actionDateTextView));
        assertEquals("Lab results ready", Session.text(row, R.id.titleTextView));

        shadowOf(list).performItemClick(0);
        // The dialog is read without waiting, so the click must show the body synchronously.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The lab results of Max are ready.", Session.text(dialog.getWindow().getDecorView(), android.R.id.message));
    }
}
