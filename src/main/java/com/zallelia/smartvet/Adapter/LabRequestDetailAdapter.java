/*
 * Shows lab test rows grouped under section titles in a list with pinned headers. Its input is a
 * list of pairs, each holding a section title and that section's rows. The sections are treated as
 * one flat sequence: getCount adds up the row counts. getItem, getSectionForPosition and
 * getPositionForSection walk the pairs, summing sizes, to turn a flat position into a section and
 * an index inside it, or the reverse. getAmazingView binds one row, and bindSectionHeader and
 * configurePinnedHeader put the title of the row's section on the header views.
 */
package com.zallelia.smartvet.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallelia.smartvet.AmazingListView.AmazingAdapter;
import com.zallelia.smartvet.AmazingListView.ColorUtility;
import com.zallelia.smartvet.Entity.ModelRowItem;
import com.zallelia.smartvet.R;

import java.util.ArrayList;
import java.util.List;

public class LabRequestDetailAdapter extends AmazingAdapter {

    /**
     * The constructor stores the caller's list itself, and every method reads it again on each
     * call, so changes to that list show up on the next count or bind.
     */
    List<Pair<String, List<ModelRowItem>>> all = new ArrayList<>();
    Activity subjectActivity;
    ColorUtility cu;

    public LabRequestDetailAdapter(List<Pair<String, List<ModelRowItem>>> all, Activity subjectActivity) {
        this.all = all;
        this.subjectActivity = subjectActivity;
        cu = new ColorUtility(subjectActivity);
    }

    @Override
    public int getCount() {
        // Flat row count over every section; for example, sections with 3 and 2 rows give 5.
        int res = 0;
        for (int i = 0; i < all.size(); i++) {
            res += all.get(i).second.size();
        }
        return res;
    }

    @Override
    public ModelRowItem getItem(int position) {
        // c is the flat position of the current section's first row. With sizes 3 and 2, position
        // 4 skips the first section (c becomes 3) and returns row 4 - 3 = 1 of the second section.
        // Positions past the end return null.
        int c = 0;
        for (int i = 0; i < all.size(); i++) {
            if (position >= c && position < c + all.get(i).second.size()) {
                return all.get(i).second.get(position - c);
            }
            c += all.get(i).second.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The flat position is used as the id, so a row's id changes when rows are added or
        // removed ahead of it.
        return position;
    }

    @Override
    protected void onNextPageRequested(int page) {
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
        // When displaySectionHeader is false the title view is hidden, so a recycled row does not
        // keep a header from an earlier bind.
        if (displaySectionHeader) {
            if (view != null) {
                view.findViewById(R.id.header_title).setVisibility(View.VISIBLE);
                TextView lSectionTitle = (TextView) view.findViewById(R.id.header_title);
                // getSectionForPosition maps the flat position to the index of its pair, which is
                // also that title's index in getSections.
                lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
            }
        } else {
            view.findViewById(R.id.header_title).setVisibility(View.GONE);
        }
    }

    public static class ViewHolder {
        public TextView lblRowMainLabHistoryDetailTest;
        public TextView lblRowMainLabHistoryDetailLabValue;
        public TextView lblRowMainLabHistoryDetailResult;
        public TextView lblRowMainLabHistoryDetailReference;
        public TextView lblRowMainLabHistoryDetailUnit;
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        View res = convertView;

        if (res == null) {
            LayoutInflater inflater = subjectActivity.getLayoutInflater();
            res = inflater.inflate(R.layout.row_labrequestdetail, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.lblRowMainLabHistoryDetailTest = (TextView) res.findViewById(R.id.lblRowMainLabHistoryDetailTest);
            viewHolder.lblRowMainLabHistoryDetailLabValue = (TextView) res.findViewById(R.id.lblRowMainLabHistoryDetailLabValue);
            viewHolder.lblRowMainLabHistoryDetailResult = (TextView) res.findViewById(R.id.lblRowMainLabHistoryDetailResult);
            viewHolder.lblRowMainLabHistoryDetailReference = (TextView) res.findViewById(R.id.lblRowMainLabHistoryDetailReference);
            viewHolder.lblRowMainLabHistoryDetailUnit = (TextView) res.findViewById(R.id.lblRowMainLabHistoryDetailUnit);
            res.setTag(viewHolder);
        }

        // The holder was set as the tag when the row was first inflated, so recycled views reuse
        // it without new lookups.
        final ViewHolder holder = (ViewHolder) res.getTag();
        final ModelRowItem item = getItem(position);

        holder.lblRowMainLabHistoryDetailTest.setText(item.Test);
        holder.lblRowMainLabHistoryDetailLabValue.setText(item.LabValue);

        // "(+)" and "(-)" are shown as the localized positive and negative strings; any other
        // result is shown as given.
        switch (item.Result) {
            case "(+)":
                holder.lblRowMainLabHistoryDetailResult.setText(R.string.positive);
                break;
            case "(-)":
                holder.lblRowMainLabHistoryDetailResult.setText(R.string.negative);
                break;
            default:
                holder.lblRowMainLabHistoryDetailResult.setText(item.Result);
                break;
        }

        // The colour is chosen from the raw result code, separately from the text above, so "(+)"
        // and "(-)" fall to the default colour. "L" and "X" share one colour.
        switch (item.Result) {
            case "H":
                holder.lblRowMainLabHistoryDetailResult.setTextColor(Color.parseColor("#55BADF"));
                break;
            case "L":
                holder.lblRowMainLabHistoryDetailResult.setTextColor(Color.parseColor("#FF7676"));
                break;
            case "\u2713":
                holder.lblRowMainLabHistoryDetailResult.setTextColor(Color.parseColor("#1BBC9B"));
                break;
            case "X":
                holder.lblRowMainLabHistoryDetailResult.setTextColor(Color.parseColor("#FF7676"));
                break;
            default:
                holder.lblRowMainLabHistoryDetailResult.setTextColor(Color.parseColor("#000000"));
                break;
        }

        // The reference column joins the minimum, maximum and text value with " - "; for example,
        // min 5, max 10 and text n give "5 - 10 - n".
        holder.lblRowMainLabHistoryDetailReference.setText(item.MinValue + " - " + item.MaxValue + " - " + item.TextValue);
        holder.lblRowMainLabHistoryDetailUnit.setText(item.Unit);

        return res;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView lSectionHeader = (TextView) header;
        lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range section indexes are clamped to the first or last section before the walk.
        // With sizes 3 and 2, section 1 returns 3, and section 7 is clamped to 1 and also returns
        // 3. With no sections the loop does not run and 0 is returned.
        if (section < 0) {
            section = 0;
        }
        if (section >= all.size()) {
            section = all.size() - 1;
        }
        int c = 0;
        for (int i = 0; i < all.size(); i++) {
            if (section == i) {
                return c;
            }
            c += all.get(i).second.size();
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns -1 when the position lies beyond the last row.
        int c = 0;
        for (int i = 0; i < all.size(); i++) {
            if (position >= c && position < c + all.get(i).second.size()) {
                return i;
            }
            c += all.get(i).second.size();
        }
        return -1;
    }

    @Override
    public String[] getSections() {
        // Builds a new title array on each call, in the same order as the pairs.
        String[] res = new String[all.size()];
        for (int i = 0; i < all.size(); i++) {
            res[i] = all.get(i).first;
        }
        return res;
    }

}
