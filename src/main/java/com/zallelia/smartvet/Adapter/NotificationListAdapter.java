/*
 * Shows notifications in a list, one row per entry with its action date and title, reading each
 * row by position from the list passed to the constructor.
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

import com.zallelia.smartvet.Entity.Notification;
import com.zallelia.smartvet.R;

import java.util.ArrayList;

public class NotificationListAdapter extends ArrayAdapter {
    private Context context;
    ArrayList<Notification> notificationList;

    public NotificationListAdapter(Context context, ArrayList<Notification> p_notificationList) {
        super(context, R.layout.row_notification, p_notificationList);
        this.context = context;
        this.notificationList = p_notificationList;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;

        // On first use the row layout is inflated and an empty holder is stored as its tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_notification,
                    null);
            holder = new ViewHolder();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both text views are found again on each bind and then filled from the notification at
        // this position.
        holder.actionDateTextView = convertView.findViewById(R.id.actionDateTextView);
        holder.titleTextView = convertView.findViewById(R.id.titleTextView);

        holder.actionDateTextView.setText(notificationList.get(position).getActionDate());
        holder.titleTextView.setText(notificationList.get(position).getTitle());

        return convertView;
    }

    static class ViewHolder {
        TextView actionDateTextView;
        TextView titleTextView;
    }
}
