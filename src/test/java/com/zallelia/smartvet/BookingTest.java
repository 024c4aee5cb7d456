/*
 * Robolectric tests of booking an appointment. A user logs in through Session, opens new
 * appointment, picks the first department, and DateActivity is built from the intent that started.
 * Time slots are read from the grid as "start - end|" strings. The first test books a slot and
 * checks three things: it appears in the To do and All tabs after a recreate, it is no longer
 * offered, and a second request for it is refused. The second test checks that the picker starts
 * today and that today offers only slots later than now. StartApp.waitFor is asserted on each wait
 * for an asynchronous reply.
 */
package com.zallelia.smartvet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zallelia.smartvet.Activity.AppointmentResultActivity;
import com.zallelia.smartvet.Activity.DateActivity;
import com.zallelia.smartvet.Activity.MainActivity;
import com.zallelia.smartvet.Entity.Appointment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalTime;
import java.util.Calendar;

import smartvet.stub.StartApp;

import static android.os.Looper.getMainLooper;
import static com.zallelia.smartvet.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /** Anna picks Vaccination in "New appointment". */
    private static DateActivity openDates(MainActivity main) {
        // Consumes the survey started after login, so the next getNextStartedActivity call below
        // returns the activity started by the department click.
        shadowOf(main).getNextStartedActivity(); // her survey
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_new_appointment));
        // Runs the fragment transaction now, so the department list view exists for findViewById.
        main.getSupportFragmentManager().executePendingTransactions();
        ListView departments = main.findViewById(R.id.departmentListView);
        assertTrue(StartApp.waitFor(() -> departments.getAdapter() != null));
        // Position 0 is the first department, which the booking form later shows as Vaccination.
        departments.performItemClick(departments.getAdapter().getView(0, null, departments), 0, 0);
        // Lets the main looper run the click's queued work, which starts the next activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return Robolectric.buildActivity(DateActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Picks the date as the picker does and returns the time slots offered. */
    private static String slots(DateActivity dates, int year, int month, int day) {
        GridView grid = dates.findViewById(R.id.timeGridView);
        // Keeps the current adapter, so the wait below detects the new one set when the slot reply
        // arrives.
        ListAdapter before = grid.getAdapter();
        // Months are zero-based as in Calendar: 5 is June, as the form's "15.6.2030" shows.
        dates.onDateSet(null, year, month, day);
        assertTrue(StartApp.waitFor(() -> grid.getAdapter() != before));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            shown.append(text(grid.getAdapter().getView(i, null, grid), R.id.tvTimeRange)).append('|');
        return shown.toString();
    }

    @Test
    public void aBookedSlotShowsAmongTheAppointmentsAndIsNoLongerOffered() {
        MainActivity main = Session.loginAnna();
        DateActivity dates = openDates(main);
        // 09:30 - 10:00 is missing from the half-hour steps; the To do tab later lists an
        // appointment at 09:30 that day.
        assertEquals("09:00 - 09:30|10:00 - 10:30|10:30 - 11:00|11:00 - 11:30|11:30 - 12:00|", slots(dates, 2030, 5, 15));
        GridView grid = dates.findViewById(R.id.timeGridView);
        // Index 1 is the 10:00 - 10:30 slot.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The intent is kept so that the same booking request can be built again at the end.
        Intent result = shadowOf(dates).getNextStartedActivity();
        AppointmentResultActivity request = Robolectric.buildActivity(AppointmentResultActivity.class, result).setup().get();
        View form = request.getWindow().getDecorView();
        assertEquals("Vaccination 15.6.2030 10:00 - 10:30", text(form, R.id.departmentTextView) + " " + text(form, R.id.dateTextView) + " " + text(form, R.id.timeTextView));
        ((EditText) request.findViewById(R.id.messageEditText)).setText("Puppy vaccines");
        request.findViewById(R.id.appointmentButton).performClick();
        assertTrue(StartApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(request.getString(R.string.appointment_reuqest_success), text(success.getWindow().getDecorView(), android.R.id.message));
        success.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        shadowOf(getMainLooper()).idle();
        // OK on the success dialog starts MainActivity; it is built from that intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shadowOf(request).getNextStartedActivity()).setup();
        // After booking, no survey is started again.
        assertNull(shadowOf(controller.get()).getNextStartedActivity()); // no survey again
        assertTrue(StartApp.waitFor(() -> ((ViewPager) controller.get().findViewById(R.id.appointmentViewPager)).getAdapter() != null));
        // Recreating checks that the tabs rebuilt from saved state still load their lists.
        controller.recreate(); // as on a rotation: the tabs are rebuilt from their saved state
        ViewPager tabs = controller.get().findViewById(R.id.appointmentViewPager);
        assertTrue(StartApp.waitFor(() -> tabs.getAdapter() != null));
        // List IDs in tab order: To do, Done, All.
        int[] lists = {R.id.listviewToDoAppointment, R.id.listviewDoneAppointment, R.id.listviewAllAppointment};
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < lists.length; i++) {
            tabs.setCurrentItem(i);
            shadowOf(getMainLooper()).idle();
            ListAdapter list = ((ListView) tabs.findViewById(lists[i])).getAdapter();
            shown.append(tabs.getAdapter().getPageTitle(i)).append(':');
            for (int j = 0; j < list.getCount(); j++)
                shown.append(' ').append(((Appointment) list.getItem(j)).getTaskDate());
            shown.append('|');
        }
        // To do holds both June appointments, 09:30 and the new 10:00; Done holds the past March
        // one; All holds all three in date order.
        assertEquals("To do: 15.06.2030 09:30 15.06.2030 10:00|Done: 10.03.2024 10:00|All: 10.03.2024 10:00 15.06.2030 09:30 15.06.2030 10:00|", shown.toString());

        // The booked 10:00 - 10:30 slot is no longer offered.
        assertEquals("09:00 - 09:30|10:30 - 11:00|11:00 - 11:30|11:30 - 12:00|", slots(dates, 2030, 5, 15));
        AppointmentResultActivity again = Robolectric.buildActivity(AppointmentResultActivity.class, result).setup().get();
        again.findViewById(R.id.appointmentButton).performClick();
        // Waits for a new alert, since the success dialog is still the latest until the refusal
        // arrives.
        assertTrue(StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != success && ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertEquals("This time is not available. Please choose another time.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void thePickerStartsTodayAndTodayOffersOnlyTheSlotsStillAhead() {
        DateActivity dates = openDates(Session.loginAnna());
        dates.findViewById(R.id.dateEditText).performClick();
        dates.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) dates.getFragmentManager().findFragmentByTag("reminderDatePicker");
        Calendar today = Calendar.getInstance();
        // Compares only the day of the year, as the times of day differ.
        assertEquals(today.get(Calendar.DAY_OF_YEAR), picker.getMinDate().get(Calendar.DAY_OF_YEAR));

        StringBuilder ahead = new StringBuilder();
        // Builds the expected list from 09:00 to 11:30 starts in 30-minute steps, keeping starts
        // after now; at 10:10 it gives "10:30 - 11:00|11:00 - 11:30|11:30 - 12:00|", and after
        // 11:30 it is empty.
        for (LocalTime t = LocalTime.of(9, 0); t.isBefore(LocalTime.of(12, 0)); t = t.plusMinutes(30))
            if (t.isAfter(LocalTime.now()))
                ahead.append(t).append(" - ").append(t.plusMinutes(30)).append('|');
        // Calendar's month is zero-based, which matches what onDateSet expects.
        assertEquals(ahead.toString(), slots(dates, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)));
    }
}
