/*
 * Drives the lab results screen through Robolectric. After login the menu opens the request list,
 * and rows() clicks a request, builds the detail activity from the intent that click started, and
 * flattens every detail row into one line of text. Each line joins the optional group title, test,
 * value, result text with its text colour, reference and unit, so one string comparison checks
 * grouping, order, translation and colouring at once.
 */
package com.zallelia.smartvet;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallelia.smartvet.Activity.LabHistoryDetailActivity;
import com.zallelia.smartvet.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import smartvet.stub.StartApp;

import static com.zallelia.smartvet.Session.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LabResultsTest {

    // Each row as "header: " (when shown) + test, value, result #colour, reference, unit
    private static String rows(MainActivity main, int request) {
        // The click fires the list's item listener; the intent it starts is read at once, so any
        // earlier started activity must already have been consumed by the caller.
        shadowOf((ListView) main.findViewById(R.id.labResultListView)).performItemClick(request);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup() runs create, start and resume, so the detail adapter is already filled when it
        // is read below.
        LabHistoryDetailActivity detail = Robolectric.buildActivity(LabHistoryDetailActivity.class, intent).setup().get();
        ListAdapter adapter = detail.lvLabHistoryDetail.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position, so no
            // row reuses another's views.
            View row = adapter.getView(i, null, detail.lvLabHistoryDetail);
            TextView header = row.findViewById(R.id.header_title);
            TextView result = row.findViewById(R.id.lblRowMainLabHistoryDetailResult);
            // The title is prefixed only when visible, so only the first row of each group carries
            // it: the WBC row starts with the title and the RBC row does not. Masking the colour
            // with 0xFFFFFF drops the alpha byte, so an opaque 0xFF55BADF prints as exactly "
            // #55BADF".
            shown.append(header.getVisibility() == View.VISIBLE ? header.getText() + ": " : "")
                    .append(text(row, R.id.lblRowMainLabHistoryDetailTest)).append(' ').append(text(row, R.id.lblRowMainLabHistoryDetailLabValue))
                    .append(' ').append(result.getText()).append(String.format(" #%06X", result.getCurrentTextColor() & 0xFFFFFF))
                    .append(" [").append(text(row, R.id.lblRowMainLabHistoryDetailReference)).append("] ")
                    .append(text(row, R.id.lblRowMainLabHistoryDetailUnit)).append('\n');
        }
        return shown.toString();
    }

    @Test
    public void labRequestOpensItsItemsGroupedWithResultsColouredAndReferences() {
        MainActivity main = Session.loginAnna();
        // Consuming this intent keeps rows() from mistaking it for the detail screen it expects.
        shadowOf(main).getNextStartedActivity(); // Anna's survey
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_lab_results));
        // The list fragment loads asynchronously, so this polls until both its view and its
        // adapter exist.
        StartApp.waitFor(() -> main.findViewById(R.id.labResultListView) != null
                && ((ListView) main.findViewById(R.id.labResultListView)).getAdapter() != null);
        ListView list = main.findViewById(R.id.labResultListView);
        assertEquals(2, list.getAdapter().getCount());
        // The second row is checked by its date and patient name, joined with one space.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("02.05.2024 Luna", text(second, R.id.tvLabRequestDate) + " " + text(second, R.id.tvLabRequestName));

        // the groups in order of first appearance, titles translated ("Serology" has no translation)
        assertEquals(main.getString(R.string.blood_count) + ": WBC 18.2 H #55BADF [6.0 - 17.0 - ] 10^9/L\n"
                + "RBC 5.1 L #FF7676 [5.5 - 8.5 - ] 10^12/L\n"
                + main.getString(R.string.chemistry) + ": ALT 45 \u2713 #1BBC9B [10 - 100 - ] U/L\n"
                + "Bilirubin (urine) Trace X #FF7676 [ -  - Negative] \n"
                + "Serology: Parvovirus Ag  " + main.getString(R.string.positive) + " #000000 [ -  - Negative] \n", rows(main, 0));
        // Each request is grouped on its own: the chemistry title heads this request's first row,
        // and the serology result again shows in the neutral colour with no value.
        assertEquals(main.getString(R.string.chemistry) + ": Glucose 110 \u2713 #1BBC9B [70 - 150 - ] mg/dL\n"
                + "Serology: FeLV Ag  " + main.getString(R.string.negative) + " #000000 [ -  - Negative] \n", rows(main, 1));
    }
}
