/*
 * Binds a list of Appointment entries to row_appointment rows in a ListView, one row per list
 * index. Rows are recycled through the ViewHolder kept in each view's tag, so findViewById runs
 * only when a new row is inflated.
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

import com.zallelia.smartvet.Entity.Appointment;
import com.zallelia.smartvet.R;

import java.util.ArrayList;

public class AppointmentAdapter extends ArrayAdapter {
    private Context context;
    ArrayList<Appointment> appointmentList;

    /**
     * The same list instance backs both ArrayAdapter and getView, so the count and the lookups by
     * position read the same entries.
     */
    public AppointmentAdapter(Context context, ArrayList<Appointment> p_appointmentList) {
        super(context, R.layout.row_appointment, p_appointmentList);
        this.context = context;
        this.appointmentList = p_appointmentList;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // four text views are cached in a holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_appointment,
                    null);
            holder = new ViewHolder();
            holder.tvTaskDate = convertView.findViewById(R.id.tvTaskDate);
            holder.tvPatient = convertView.findViewById(R.id.tvAppointmentPatient);
            holder.tvTaskType = convertView.findViewById(R.id.tvTaskType);
            holder.tvDescription = convertView.findViewById(R.id.tvAppointmentDescription);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The colours are set on every bind, recycled rows included, so type and description are
        // shown grey whatever the row held before.
        holder.tvTaskType.setTextColor(context.getResources().getColor(R.color.grey));
        holder.tvDescription.setTextColor(context.getResources().getColor(R.color.grey));

        // Each value is read by position from appointmentList, and the position stays within the
        // size that ArrayAdapter reports for that shared list.
        holder.tvTaskDate.setText(appointmentList.get(position).getTaskDate());
        holder.tvPatient.setText(appointmentList.get(position).getPatient());
        holder.tvTaskType.setText(appointmentList.get(position).getTaskType());
        holder.tvDescription.setText(appointmentList.get(position).getDescription());

        return convertView;
    }

    /**
     * The class is static, so a holder keeps no reference to the adapter. One holder lives in the
     * tag of each inflated row.
     */
    static class ViewHolder {
        TextView tvTaskDate;
        TextView tvPatient;
        TextView tvTaskType;
        TextView tvDescription;
    }
}
