/*
 * Lists the appointments passed in the fragment's arguments under "AppointmentList", using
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

public class ToDoAppointmentFragment extends Fragment {
    public ArrayList<Appointment> ToDoAppointmentList;
    private ListView listViewToDoAppointmentList;

    public ToDoAppointmentFragment() {
    }

    /**
     * Requires arguments holding an ArrayList<Appointment> under "AppointmentList". If no
     * arguments were set, getArguments returns null and this method throws.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ToDoAppointment = inflater.inflate(R.layout.fragment_todo_appointment, null);
        this.listViewToDoAppointmentList = (ListView) ToDoAppointment.findViewById(R.id.listviewToDoAppointment);
        this.ToDoAppointmentList = (ArrayList<Appointment>) getArguments().getSerializable("AppointmentList");
        // The adapter shares the very list instance that is stored in the public field.
        AppointmentAdapter appointmentAdapter = new AppointmentAdapter(getContext(), this.ToDoAppointmentList);
        this.listViewToDoAppointmentList.setAdapter(appointmentAdapter);
        return ToDoAppointment;
    }
}
