/*
 * Turns parallel lists of section names and lab items into display sections. Each ModelSectionItem
 * gets a localized title and one ModelRowItem per item. prepareResults pairs SectionList and
 * LabHistorySectionDetail by index and calls setLocale for each title.
 */
package com.zallelia.smartvet.Entity;

import android.content.Context;

import com.zallelia.smartvet.R;

import java.util.ArrayList;

public class LabRequestDetailModal {
    ArrayList<String> SectionList;
    ArrayList<ArrayList<LabRequestItem>> LabHistorySectionDetail;
    Context context;

    public LabRequestDetailModal(Context context, ArrayList<String> SectionList, ArrayList<ArrayList<LabRequestItem>> LabHistorySectionDetail) {
        this.context = context;
        this.SectionList = SectionList;
        this.LabHistorySectionDetail = LabHistorySectionDetail;
    }

    /**
     * Index j pairs the j-th name with the j-th item list. LabHistorySectionDetail must be at
     * least as long as SectionList, or get(j) throws. Extra entries in it are ignored.
     */
    public ArrayList<ModelSectionItem> prepareResults() {
        ArrayList<ModelSectionItem> sectionItemList = new ArrayList<>();
        for (int j = 0; j < this.SectionList.size(); j++) {
            ModelSectionItem modelSectionItem = new ModelSectionItem(setLocale(this.SectionList.get(j)));
            // Copies a section's item list before walking it. The copy is shallow, so the items
            // themselves are shared.
            ArrayList<LabRequestItem> sectionData = new ArrayList<>(LabHistorySectionDetail.get(j));

            for (LabRequestItem data : sectionData) {
                // Only display fields are copied. TestGroup, OrderNr and IDLabRequest are dropped
                // from each row.
                ModelRowItem modelRowItem = new ModelRowItem();
                modelRowItem.Test = data.getTest();
                modelRowItem.LabValue = data.getLabValue();
                modelRowItem.MaxValue = data.getMaxValue();
                modelRowItem.MinValue = data.getMinValue();
                modelRowItem.Result = data.getResult();
                modelRowItem.TextValue = data.getTextValue();
                modelRowItem.Unit = data.getUnit();
                modelSectionItem.rows.add(modelRowItem);
            }

            // Adding the section to the detail section list
            sectionItemList.add(modelSectionItem);
        }

        return sectionItemList;
    }

    /**
     * Maps the seven known English section names to string resources. For example, "Chemistry"
     * becomes the text of R.string.chemistry. Any other name, such as "Serology", comes back
     * unchanged. A null title throws, because equals is called on it.
     */
    private String setLocale(String title) {
        if(title.equals("Blood Count"))
            return this.context.getString(R.string.blood_count);
        else if (title.equals("Arterial Blood Gas"))
            return this.context.getString(R.string.art_blood_gas);
        else if (title.equals("Chemistry"))
            return this.context.getString(R.string.chemistry);
        else if (title.equals("Other"))
            return this.context.getString(R.string.other);
        else if (title.equals("Hormone"))
            return this.context.getString(R.string.hormone);
        else if (title.equals("Urine"))
            return this.context.getString(R.string.urine);
        else if (title.equals("Venous Blood Gas"))
            return this.context.getString(R.string.ven_blood_gas);
        else
            return title;
    }



}
