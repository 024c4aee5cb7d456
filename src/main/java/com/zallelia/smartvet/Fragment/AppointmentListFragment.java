/*
 * Loads appointments either for one animal or for the logged-in account, parses the JSON reply
 * into Appointment objects and gives them to a ViewPagerAdapter in appointmentViewPager. Both
 * request callbacks return at once when the fragment no longer has a view.
 */
package com.zallelia.smartvet.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zallelia.smartvet.Adapter.ViewPagerAdapter;
import com.zallelia.smartvet.Entity.Appointment;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.Helper.LoggedUser;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.WebServiceRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AppointmentListFragment extends Fragment implements WebServiceRequest.WebServiceRequestListener {

    //Definitions
    private WebServiceRequest webServiceRequest;
    private JDATA jdata;
    private ArrayList<Appointment> appointmentList;
    private AlertDialog.Builder alertbuilder;
    private ViewPager appointmentViewPager;

    public AppointmentListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment_list, container, false);
        appointmentViewPager = (ViewPager) view.findViewById(R.id.appointmentViewPager);

        webServiceRequest = new WebServiceRequest(getActivity());
        webServiceRequest.setOnWebServiceRequestListener(this);
        // PatientListFragment puts "IDAnimal" in the arguments to show a single animal's
        // appointments; without that key, the account's appointments are loaded.
        if (getArguments() != null && getArguments().containsKey("IDAnimal"))
            webServiceRequest.GetPatientAppointmentListByIDAnimal(getArguments().getInt("IDAnimal"));
        else
            webServiceRequest.GetAccountAppointmentListByIDAccount(LoggedUser.getInstance().getIDAccount());
        return view;
    }

    @Override
    public void getRequestFinished() {
        // The reply can arrive after the view is destroyed; getString and the pager need it, so
        // late replies are dropped.
        if (getView() == null) return;
        jdata = webServiceRequest.jdata;
        // On a server exception only the dialog is shown; appointmentList keeps its earlier value,
        // which is null on a first load and so becomes an empty list below.
        if (jdata.getStatus() == EnumList.Status.Exception.Value)
            getRequestFailed(getString(R.string.server_error_message), getString(R.string.server_error));
        else
            appointmentList = new Gson().fromJson(jdata.getContent(), new TypeToken<ArrayList<Appointment>>() {}.getType());
        if (appointmentList == null)
            appointmentList = new ArrayList<Appointment>();

        // Uses the child fragment manager because the pages are fragments nested inside this one.
        appointmentViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), appointmentList));
    }

    @Override
    public void getRequestFailed(String message, String title) {
        if (getView() == null) return;
        alertbuilder = new AlertDialog.Builder(getContext());
        alertbuilder.setTitle(title);
        alertbuilder.setIcon(R.drawable.warning);
        alertbuilder.setMessage(message);
        // OK only closes the dialog; the pager keeps what it shows.
        alertbuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertbuilder.show();
    }

    @Override
    public void postRequestFinished(JDATA jdata) {

    }

    @Override
    public void postRequestFailed(String message, String title) {

    }
}
