/*
 * Binds LabRequest entries to row_labhistory rows, showing each request's date and patient. Rows
 * are recycled through the ViewHolder kept in the view's tag. The name text is coloured grey on
 * every bind, so a reused row keeps the same look as a new one.
 */
package com.zallelia.smartvet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallelia.smartvet.Entity.LabRequest;
import com.zallelia.smartvet.R;

import java.util.ArrayList;

public class LabHistoryAdapter extends ArrayAdapter {
    private Context context;
    ArrayList<LabRequest> labRequestList;

    /**
     * The list is shared with ArrayAdapter, so getCount and the lookups by position in getView use
     * the same entries.
     */
    public LabHistoryAdapter(Context context, ArrayList<LabRequest> p_labRequestList) {
        super(context, R.layout.row_labhistory, p_labRequestList);
        this.context = context;
        this.labRequestList = p_labRequestList;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;

        // A new row caches both of its text views in a holder, while a recycled row fetches its
        // holder from its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_labhistory,
                    null);
            holder = new ViewHolder();
            holder.tvRequestDate = convertView.findViewById(R.id.tvLabRequestDate);
            holder.tvName = convertView.findViewById(R.id.tvLabRequestName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setTextColor(context.getResources().getColor(R.color.grey));

        // the name of a request is the patient it was made for
        holder.tvRequestDate.setText(labRequestList.get(position).getRequestDate());
        // The position indexes labRequestList directly and stays within the count that
        // ArrayAdapter reports for that shared list.
        holder.tvName.setText(labRequestList.get(position).getPatient());

        return convertView;
    }

    static class ViewHolder {
        TextView tvRequestDate;
        TextView tvName;
    }
}
