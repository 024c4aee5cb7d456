/*
 * Shows orders in a list, each row with the order's date, its title, and a status icon and label.
 * getView turns the order's numeric status into one of four drawables and strings by comparing it
 * with the values in EnumList.OrderStatus. Row views are recycled through a holder stored as each
 * row's tag.
 */
package com.zallelia.smartvet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallelia.smartvet.Entity.Order;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.R;

import java.util.ArrayList;

public class OrderListAdapter extends ArrayAdapter {
    private Context context;
    /**
     * Rows are read from this list by position; it is the same list that was given to the
     * superclass.
     */
    ArrayList<Order> orderList;

    public OrderListAdapter(Context context, ArrayList<Order> p_orderList) {
        super(context, R.layout.row_order, p_orderList);
        this.context = context;
        this.orderList = p_orderList;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_order,
                    null);
            holder = new ViewHolder();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imgOrderStatus = convertView.findViewById(R.id.imgOrderStatus);
        holder.tvOrderDate = convertView.findViewById(R.id.tvOrderDate);
        holder.tvOrderTitle = convertView.findViewById(R.id.tvOrderTitle);
        holder.tvOrderStatus = convertView.findViewById(R.id.tvOrderStatus);

        // The status is read once and compared against each status value in turn, and the first
        // match sets both the icon and the label. For example, a status equal to
        // EnumList.OrderStatus.Rejected.Value shows the rejected drawable and text. If it matches
        // none, this call sets neither, and they keep what the layout or a recycled row last held.
        int p_status = orderList.get(position).getStatus();

        if(p_status == EnumList.OrderStatus.Processing.Value)
        {
            holder.imgOrderStatus.setImageResource(R.drawable.processing);
            holder.tvOrderStatus.setText(context.getString(R.string.processing));
        }else if(p_status == EnumList.OrderStatus.Rejected.Value){
            holder.imgOrderStatus.setImageResource(R.drawable.rejected);
            holder.tvOrderStatus.setText(context.getString(R.string.rejected));
        }else if(p_status == EnumList.OrderStatus.Accepted.Value){
            holder.imgOrderStatus.setImageResource(R.drawable.accepted);
            holder.tvOrderStatus.setText(context.getString(R.string.accepted));
        }else if(p_status == EnumList.OrderStatus.Completed.Value){
            holder.imgOrderStatus.setImageResource(R.drawable.completed);
            holder.tvOrderStatus.setText(context.getString(R.string.completed));
        }

        // The date and title are set on every bind, whatever the status.
        holder.tvOrderDate.setText(orderList.get(position).getActionDate());
        holder.tvOrderTitle.setText(orderList.get(position).getTitle());

        return convertView;
    }

    static class ViewHolder {
        ImageView imgOrderStatus;
        TextView tvOrderDate;
        TextView tvOrderTitle;
        TextView tvOrderStatus;
    }
}
