/*
 * Lists imaging requests and lets the user filter them by text and share one of them. Two list
 * fields start as the same list. MainPacsRequestList stays the full source, while PacsRequestList
 * is what getCount and getView show and what the filter replaces. getFilter matches the lowered
 * query against several request fields, and publishResults swaps in the matching list and
 * refreshes the view. Tapping a row's share area passes that row's request to the listener set
 * with setOnShareItemClickListener.
 */
package com.zallelia.smartvet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallelia.smartvet.Entity.PacsRequest;
import com.zallelia.smartvet.R;

import java.util.ArrayList;

public class MainPacsHistoryAdapter extends ArrayAdapter {

    private Context context;
    /**
     * These are the displayed rows, reassigned to each filter result, so positions in getView and
     * in the share click refer to this list, not the full one.
     */
    public ArrayList<PacsRequest> PacsRequestList;
    /**
     * Every filter run searches this full list, so a new query is never limited to the previous
     * result.
     */
    private ArrayList<PacsRequest> MainPacsRequestList;
    OnShareItemClickListener listener;
    /**
     * Chooses how the patient label is handled: 1 or 2 show the patient, and 3 hides the label.
     */
    byte FromWhere;

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    public MainPacsHistoryAdapter(Context context, ArrayList<PacsRequest> PacsRequestList, byte FromWhere) {
        super(context, R.layout.row_mainpacshistory, PacsRequestList);
        this.context = context;
        this.PacsRequestList = PacsRequestList;
        this.MainPacsRequestList = PacsRequestList;
        this.FromWhere = FromWhere;
    }

    @Override
    public int getCount() {
        // Counts the filtered list rather than the list passed to the ArrayAdapter superclass, so
        // the row count follows the filter.
        return PacsRequestList.size();
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_mainpacshistory,
                    null);
            holder = new ViewHolder();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The views are looked up again on every bind, even for recycled rows that already have a
        // holder.
        holder.lblRowMainPacsHistoryRequestDate = convertView.findViewById(R.id.lblRowMainPacsHistoryRequestDate);
        holder.lblRowMainPacsHistoryRequestNr = convertView.findViewById(R.id.lblRowMainPacsHistoryRequestNr);
        holder.lblRowMainPacsHistoryPatient = convertView.findViewById(R.id.lblRowMainPacsHistoryPatient);
        holder.lblRowMainPacsHistoryModality = convertView.findViewById(R.id.lblRowMainPacsHistoryModality);
        holder.lblRowMainPacsHistoryName = convertView.findViewById(R.id.lblRowMainPacsHistoryName);
        holder.lblRowMainPacsHistoryRequestReason = convertView.findViewById(R.id.lblRowMainPacsHistoryRequestReason);

        holder.shareLayout = convertView.findViewById(R.id.shareLayout);
        // A new listener is set on each bind so that a recycled row's share area refers to its
        // current position.
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pass the selected request to the listener
                listener.onItemSelected(PacsRequestList.get(position));
            }
        });

        holder.lblRowMainPacsHistoryRequestDate.setText(PacsRequestList.get(position).getRequestDate());
        // Appending "" turns the id into text before it is passed to setText.
        holder.lblRowMainPacsHistoryRequestNr.setText(PacsRequestList.get(position).getIDPacsRequest() + "");

        if (FromWhere == 1) {
            holder.lblRowMainPacsHistoryPatient.setText(PacsRequestList.get(position).getPatient());
        }
        if (FromWhere == 2) {
            holder.lblRowMainPacsHistoryPatient.setText(PacsRequestList.get(position).getPatient());
        } else if (FromWhere == 3) {
            // With 3 the patient label is removed from the layout; values other than 1, 2 or 3
            // leave the label as it was.
            holder.lblRowMainPacsHistoryPatient.setVisibility(View.GONE);
        }

        holder.lblRowMainPacsHistoryModality.setText(PacsRequestList.get(position).getModality());
        holder.lblRowMainPacsHistoryName.setText(PacsRequestList.get(position).getName());
        holder.lblRowMainPacsHistoryRequestReason.setText(PacsRequestList.get(position).getRequestReason());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Per Android's Filter, performFiltering runs on a background thread and
                // publishResults then runs on the UI thread.
                FilterResults oReturn = new FilterResults();
                ArrayList<PacsRequest> results = new ArrayList<>();
                if (constraint != null) {
                    // Both the query and the fields are lowered, so matching ignores case, and a
                    // field matches when it contains the query anywhere; for example, "ct" matches
                    // a modality of "CT". The customer is searched even though the row does not
                    // show it, and null optional fields are skipped.
                    constraint = constraint.toString().toLowerCase();
                    for (PacsRequest value : MainPacsRequestList) {
                        if (value.getRequestDate().toLowerCase().contains(constraint.toString())
                                || String.valueOf(value.getIDPacsRequest()).toLowerCase().contains(constraint.toString())
                                || (value.getCustomer() != null && value.getCustomer().toLowerCase().contains(constraint.toString()))
                                || (value.getPatient() != null && value.getPatient().toLowerCase().contains(constraint.toString()))
                                || (value.getModality() != null && value.getModality().toLowerCase().contains(constraint.toString()))
                                || (value.getName() != null && value.getName().toLowerCase().contains(constraint.toString()))
                                || (value.getRequestReason() != null && value.getRequestReason().toLowerCase().contains(constraint.toString()))) {
                            results.add(value);
                        }
                    }
                    oReturn.values = results;
                    oReturn.count = results.size();
                }

                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Replaces the displayed list with the result and redraws; the full list stays
                // untouched, so the next query starts from all requests.
                PacsRequestList = (ArrayList<PacsRequest>) results.values;
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Receives the request whose share area was tapped.
     */
    public interface OnShareItemClickListener {
        void onItemSelected(PacsRequest request);
    }

    static class ViewHolder {
        TextView lblRowMainPacsHistoryRequestDate;
        TextView lblRowMainPacsHistoryRequestNr;
        TextView lblRowMainPacsHistoryPatient;
        TextView lblRowMainPacsHistoryModality;
        TextView lblRowMainPacsHistoryName;
        TextView lblRowMainPacsHistoryRequestReason;
        LinearLayout shareLayout;
    }
}
