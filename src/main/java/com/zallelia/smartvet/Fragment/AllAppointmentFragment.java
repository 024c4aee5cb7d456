/*
 * Shows the appointment list passed in its arguments under "AppointmentList" in a ListView through
 * AppointmentAdapter.
 */
package com.zallelia.smartvet.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zallelia.smartvet.Adapter.AppointmentAdapter;
import com.zallelia.smartvet.Entity.Appointment;
import com.zallelia.smartvet.R;

import java.util.ArrayList;

public class AllAppointmentFragment extends Fragment {
    public ArrayList<Appointment> AllAppointmentList;
    private ListView listViewAllAppointmentList;

    public AllAppointmentFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so layout parameters from its root are not
        // applied against a container.
        View AllAppointment = inflater.inflate(R.layout.fragment_all_appointment, null);
        this.listViewAllAppointmentList = (ListView) AllAppointment.findViewById(R.id.listviewAllAppointment);
        // The arguments must carry a serializable appointment list under this key; without
        // arguments, getArguments() returns null and this line fails.
        this.AllAppointmentList = (ArrayList<Appointment>) getArguments().getSerializable("AppointmentList");
        AppointmentAdapter appointmentAdapter = new AppointmentAdapter(getContext(), this.AllAppointmentList);
        this.listViewAllAppointmentList.setAdapter(appointmentAdapter);
        return AllAppointment;
    }
}
