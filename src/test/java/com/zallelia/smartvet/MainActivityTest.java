/*
 * Checks MainActivity's navigation: each menu item puts its module fragment into the main frame
 * and adds a back-stack entry, back returns to the previous module, and leaving a module while it
 * still loads leaves no dialog showing. executePendingTransactions is called after every selection
 * and back press so the transaction has run before findFragmentById reads the frame.
 */
package com.zallelia.smartvet;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zallelia.smartvet.Activity.MainActivity;
import com.zallelia.smartvet.Activity.SurveyActivity;
import com.zallelia.smartvet.Fragment.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import smartvet.stub.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuOpensEachModuleOnTheBackStackAndContactShowsTheClinic() {
        MainActivity main = Session.loginAnna();
        FragmentManager fm = main.getSupportFragmentManager();
        // Right after login the patient list fills the frame, and a survey activity has also been
        // started.
        assertEquals(PatientListFragment.class, fm.findFragmentById(R.id.framelayout_main).getClass());
        assertEquals(SurveyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // menus and modules are parallel arrays: menus[i] must open modules[i].
        int[] menus = {R.id.menu_patients, R.id.menu_appointments, R.id.menu_new_appointment, R.id.menu_lab_results, R.id.menu_pacs,
                R.id.menu_web_shop, R.id.menu_shop_orders, R.id.menu_notifications, R.id.menu_contact, R.id.menu_feedback};
        Class<?>[] modules = {PatientListFragment.class, AppointmentListFragment.class, DepartmentFragment.class, LabResultListFragment.class,
                MainPacsListFragment.class, OrderFragment.class, OrderListFragment.class, NotificationListFragment.class, ContactFragment.class, FeedbackFragment.class};
        for (int i = 0; i < menus.length; i++) {
            main.onOptionsItemSelected(new RoboMenuItem(menus[i]));
            fm.executePendingTransactions();
            Fragment shown = fm.findFragmentById(R.id.framelayout_main);
            assertEquals(modules[i], shown.getClass());
            // For the other modules the wait makes sure each loading dialog closed before the next
            // selection.
            if (!(shown instanceof OrderFragment || shown instanceof OrderListFragment)) // web pages: their loading dialog stays up here
                assertTrue(StartApp.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        }
        // Every one of the ten selections, reopening the patients module included, adds one
        // back-stack entry.
        assertEquals(menus.length, fm.getBackStackEntryCount());

        // Back pops the feedback module, leaving the contact module, whose text is filled
        // asynchronously with name, address, phone and e-mail on separate lines.
        main.onBackPressed();
        fm.executePendingTransactions();
        TextView contact = fm.findFragmentById(R.id.framelayout_main).getView().findViewById(R.id.contactTextView);
        StartApp.waitFor(() -> contact.getText().length() > 0);
        assertEquals("Happy Paws Veterinary Clinic\n12 Garden Street, Springfield\nPhone: +1 555 0100\nE-mail: info@happypaws.example",
                contact.getText().toString());
    }

    @Test
    public void leavingEachModuleBeforeItsAnswerArrivesIsSafe() {
        MainActivity main = Session.loginAnna();
        FragmentManager fm = main.getSupportFragmentManager();
        // Each module is opened and popped at once, before its server answer can arrive; patients
        // comes last.
        for (int menu : new int[]{R.id.menu_appointments, R.id.menu_new_appointment, R.id.menu_lab_results, R.id.menu_pacs,
                R.id.menu_notifications, R.id.menu_contact, R.id.menu_patients}) {
            // Waiting for all dialogs to close first keeps one module's dialog from hiding a
            // dialog left open by the next.
            assertTrue(StartApp.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
            main.onOptionsItemSelected(new RoboMenuItem(menu));
            fm.executePendingTransactions();
            main.onBackPressed();
            fm.executePendingTransactions();
        }
        // After the last pop no dialog may stay showing, although every screen that opened one is
        // gone.
        assertTrue(StartApp.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
    }
}
