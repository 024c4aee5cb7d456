/*
 * Supplies company suggestions to an autocomplete text field, showing each Company by name in a
 * row_company row. The adapter displays a copy of the given list. On each typed constraint,
 * companyFilter searches the full companyList, and publishResults then replaces the displayed copy
 * with the matches. convertResultToString makes a chosen suggestion put the company name into the
 * field.
 */
package com.zallelia.smartvet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallelia.smartvet.Entity.Company;
import com.zallelia.smartvet.R;

import java.util.ArrayList;

public class CustomACTVAdapter extends ArrayAdapter<Company> {
    private Context context;
    private ArrayList<Company> companyList;

    // resource: the caller's field id; the drop-down rows use row_company. The adapter filters a copy of the list.
    public CustomACTVAdapter(Context context, int resource, ArrayList<Company> p_companyList) {
        // The copy matters because publishResults clears the adapter's own list. If that list were
        // the caller's list, clearing it would also empty companyList and leave nothing to filter
        // afterwards.
        super(context, R.layout.row_company, new ArrayList<Company>(p_companyList));
        this.context = context;
        this.companyList = p_companyList;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_company,
                    null);
            holder = new ViewHolder();
            holder.tvCompanyName = convertView.findViewById(R.id.tvCompanyName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvCompanyName.setTextColor(context.getResources().getColor(R.color.grey));
        // getItem reads the filtered list that is on display, not companyList, so the row shows
        // the current suggestion at this position.
        holder.tvCompanyName.setText(getItem(position).getName());

        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return companyFilter;
    }

    /**
     * As with any android.widget.Filter, performFiltering runs on a worker thread and
     * publishResults runs on the UI thread.
     */
    private final Filter companyFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((Company) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<Company> suggestions = new ArrayList<>();
            for (Company company : companyList) {
                // A null constraint keeps every company. Otherwise a company matches when the
                // constraint is a substring of its name, ignoring case: "an" matches both "Anna"
                // and "Dan".
                if (constraint == null || company.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                    suggestions.add(company);
                }
            }
            results.values = suggestions;
            results.count = suggestions.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // clear and addAll each notify the attached view by default, so the drop-down
            // refreshes to show only the matches.
            clear();
            addAll((ArrayList<Company>) results.values);
        }
    };

    static class ViewHolder {
        TextView tvCompanyName;
    }
}
