package com.zallelia.smartvet;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zallelia.smartvet.Activity.LabHistoryDetailActivity;
import com.zallelia.smartvet.Entity.LabRequestItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LabHistoryDetailActivityTest {

    private static LabRequestItem item(String group, String test) {
        LabRequestItem item = new LabRequestItem();
        item.setTestGroup(group);
        item.setTest(test);
        item.setResult("");
        return item;
    }

    @Test
    public void itemsStandUnderTheirTestGroupHeaders() {
        ArrayList<LabRequestItem> items = new ArrayList<>();
        items.add(item("Blood Count", "WBC"));
        items.add(item("Chemistry", "ALT"));
        items.add(item("Blood Count", "RBC"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LabHistoryDetailActivity.class).putExtra("LabHistoryDetail", items);
        LabHistoryDetailActivity activity = Robolectric.buildActivity(LabHistoryDetailActivity.class, intent).setup().get();

        ListAdapter adapter = activity.lvLabHistoryDetail.getAdapter();
        String[] shown = new String[adapter.getCount()];
        for (int i = 0; i < shown.length; i++) {
            TextView header = adapter.getView(i, null, activity.lvLabHistoryDetail).findViewById(R.id.header_title);
            TextView test = adapter.getView(i, null, activity.lvLabHistoryDetail).findViewById(R.id.lblRowMainLabHistoryDetailTest);
            shown[i] = (header.getVisibility() == View.VISIBLE ? header.getText() + ": " : "") + test.getText();
        }
        assertEquals("Blood Count: WBC|RBC|Chemistry: ALT", String.join("|", shown));
    }
}
