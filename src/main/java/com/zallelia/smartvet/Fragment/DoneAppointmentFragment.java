/*
 * Shows the appointments passed in the fragment arguments under the key "AppointmentList" in a
 * list; nothing is loaded from the network.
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

public class DoneAppointmentFragment extends Fragment {
    public ArrayList<Appointment> DoneAppointmentList;
    private ListView listViewDoneAppointmentList;

    public DoneAppointmentFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout root's own layout parameters are not
        // resolved against the container.
        View DoneAppointment = inflater.inflate(R.layout.fragment_done_appointment, null);
        this.listViewDoneAppointmentList = (ListView) DoneAppointment.findViewById(R.id.listviewDoneAppointment);
        // getArguments() must have been set with a serializable ArrayList of Appointment under
        // this key, or this line fails.
        this.DoneAppointmentList = (ArrayList<Appointment>) getArguments().getSerializable("AppointmentList");
        AppointmentAdapter appointmentAdapter = new AppointmentAdapter(getContext(), this.DoneAppointmentList);
        this.listViewDoneAppointmentList.setAdapter(appointmentAdapter);
        return DoneAppointment;
    }
}
