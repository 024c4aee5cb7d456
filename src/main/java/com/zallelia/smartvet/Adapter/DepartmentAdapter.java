/*
 * Lists Department entries by name in row_department rows. The holder is cached in the row's tag
 * when the row is inflated and fetched from the tag when the row is recycled.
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

import com.zallelia.smartvet.Entity.Department;
import com.zallelia.smartvet.R;

import java.util.ArrayList;

public class DepartmentAdapter extends ArrayAdapter {
    private Context context;
    ArrayList<Department> departmentList;

    /**
     * The given list is shared with ArrayAdapter, so its count and the lookups in getView read the
     * same entries.
     */
    public DepartmentAdapter(Context context, ArrayList<Department> p_departmentList) {
        super(context, R.layout.row_department, p_departmentList);
        this.context = context;
        this.departmentList = p_departmentList;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;

        // Recycled rows already carry a holder in their tag, so only a newly inflated row gets one
        // created here.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_department,
                    null);
            holder = new ViewHolder();
            holder.tvDepartmentName = convertView.findViewById(R.id.tvDepartmentName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the name is displayed, and the position indexes departmentList directly.
        holder.tvDepartmentName.setText(departmentList.get(position).getName());

        return convertView;
    }

    static class ViewHolder {
        TextView tvDepartmentName;
    }
}
