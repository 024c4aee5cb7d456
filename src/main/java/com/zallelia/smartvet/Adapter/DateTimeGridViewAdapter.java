/*
 * Shows a list of Time slots in a grid, one row_time cell per slot, each displaying the slot's
 * time range. Cells are reused through the ViewHolder stored in each view's tag.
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

import com.zallelia.smartvet.Entity.Time;
import com.zallelia.smartvet.R;

import java.util.ArrayList;

public class DateTimeGridViewAdapter extends ArrayAdapter {
    private Context context;
    ArrayList<Time> timeList;

    public DateTimeGridViewAdapter(Context context, ArrayList<Time> p_timeList) {
        super(context, R.layout.row_time, p_timeList);
        this.context = context;
        this.timeList = p_timeList;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;

        // A new cell is inflated only when no recycled one is passed in. Otherwise the cell's
        // cached text view is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_time,
                    null);
            holder = new ViewHolder();
            holder.tvTimeRange = convertView.findViewById(R.id.tvTimeRange);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the time range is bound to the cell. The slot's Clock value is not shown.
        holder.tvTimeRange.setText(timeList.get(position).getTimeRange());

        return convertView;
    }

    /**
     * There is one holder per inflated cell, and the class is static so the holder keeps no
     * reference to the adapter.
     */
    static class ViewHolder {
        TextView tvTimeRange;
    }
}
