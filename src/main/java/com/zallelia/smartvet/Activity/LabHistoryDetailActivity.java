/*
 * Shows a lab request's result items grouped by test group under pinned section headers. onCreate
 * takes the item list from the intent and then runs three steps. setSectionList collects the
 * distinct groups, setLabSectionHistoryDetail builds one item list per group in the same order,
 * and setAmazingListView turns both into title and row pairs for the adapter. The two grouping
 * methods must run in that order because the second loops over the list the first fills.
 */
package com.zallelia.smartvet.Activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.zallelia.smartvet.Adapter.LabRequestDetailAdapter;
import com.zallelia.smartvet.AmazingListView.AmazingListView;
import com.zallelia.smartvet.Entity.LabRequestDetailModal;
import com.zallelia.smartvet.Entity.LabRequestItem;
import com.zallelia.smartvet.Entity.ModelRowItem;
import com.zallelia.smartvet.Entity.ModelSectionItem;
import com.zallelia.smartvet.R;

import java.util.ArrayList;
import java.util.List;

public class LabHistoryDetailActivity extends AppCompatActivity
{
    //fields//
    ArrayList<LabRequestItem> LabHistoryDetail;
    /**
     * SectionList and LabHistorySectionDetail are parallel lists: index i of one holds the group
     * name whose items sit at index i of the other.
     */
    ArrayList<String> SectionList = new ArrayList<>();
    ArrayList<ArrayList<LabRequestItem>> LabHistorySectionDetail = new ArrayList<>();
    private LabRequestDetailAdapter adapter;
    public AmazingListView lvLabHistoryDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_main_lab_history_detail);
        this.lvLabHistoryDetail = (AmazingListView) findViewById(R.id.lvLabHistoryDetail);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F68D47")));
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra must be present, because the grouping loops iterate this list directly and
        // would throw on null.
        this.LabHistoryDetail = (ArrayList<LabRequestItem>) this.getIntent().getSerializableExtra("LabHistoryDetail");

        setSectionList();
        setLabSectionHistoryDetail();

        setAmazingListView();

        // Briefly shows a centred legend built from the rowinfo, test, labvalue, result, value and
        // unit strings, separated by newlines and tabs.
        Toast toast = Toast.makeText(LabHistoryDetailActivity.this, getString(R.string.rowinfo) +  "\n-" + getString(R.string.test) + "\t-" + getString(R.string.labvalue) + "\t-" + getString(R.string.result) + "\n-" + getString(R.string.value) + "\t-" + getString(R.string.unit) , Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER ,  0 ,   0);
        toast.show();
    }

    //methods//
    //============================================================================//
    private void setSectionList()
    {
        // Groups are kept in first-seen order; for example, items in groups A, B, A give
        // SectionList [A, B].
        for (LabRequestItem labRequestItem : this.LabHistoryDetail)
        {
            if (!this.SectionList.contains(labRequestItem.getTestGroup()))
            {
                this.SectionList.add(labRequestItem.getTestGroup());
            }
        }
    }
    //============================================================================//
    private void setLabSectionHistoryDetail()
    {
        // Scans every item once per section. Continuing the example, A collects items 1 and 3 and
        // B collects item 2.
        for (String section : this.SectionList)
        {
            ArrayList<LabRequestItem> labRequestItems = new ArrayList<>();
            for (LabRequestItem labRequestItem : this.LabHistoryDetail)
            {
                if (section.equals(labRequestItem.getTestGroup()))
                {
                    labRequestItems.add(labRequestItem);
                }
            }
            this.LabHistorySectionDetail.add(labRequestItems);
        }
    }
    //============================================================================//
    private void setAmazingListView()
    {
        // Inflated against the list for its layout parameters but not attached to it; the list
        // then draws it as the pinned header.
        View header = LayoutInflater.from(this).inflate(R.layout.header_section_item, lvLabHistoryDetail, false);
        lvLabHistoryDetail.setPinnedHeaderView(header);

        LabRequestDetailModal labRequestDetailModal = new LabRequestDetailModal(this, this.SectionList, this.LabHistorySectionDetail);
        // Builds one titled section of rows per group from the two parallel lists.
        ArrayList<ModelSectionItem> modelSectionItems = labRequestDetailModal.prepareResults();
        List<Pair<String, List<ModelRowItem>>> data = new ArrayList<>();
        for (ModelSectionItem modelSectionItem : modelSectionItems)
        {
            // Each section becomes a title paired with its rows, which is the form the adapter
            // takes.
            data.add(new Pair<String, List<ModelRowItem>>(modelSectionItem.title, modelSectionItem.rows));
        }

        this.adapter = new LabRequestDetailAdapter(data, this);
        this.lvLabHistoryDetail.setAdapter(this.adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
