/*
 * Loads the department list from the web service and shows it in a list; tapping a row opens
 * DateActivity for that department. onCreateView starts the request, and the WebServiceRequest
 * listener callback getRequestFinished fills the list once the response arrives. onItemClick
 * disables the list for the length of a one-second delay, and onResume enables it again after
 * returning from the next screen.
 */
package com.zallelia.smartvet.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zallelia.smartvet.Activity.DateActivity;
import com.zallelia.smartvet.Adapter.DepartmentAdapter;
import com.zallelia.smartvet.Entity.Department;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.WebServiceRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class DepartmentFragment extends Fragment implements WebServiceRequest.WebServiceRequestListener, AdapterView.OnItemClickListener {

    //Definitions
    private WebServiceRequest webServiceRequest;
    private JDATA jdata;
    private DepartmentAdapter departmentAdapter;
    private ArrayList<Department> departmentArrayList;
    private AlertDialog.Builder alertbuilder;
    private ListView departmentListView;
    Fragment fragment;
    FragmentTransaction transaction;

    public DepartmentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The request is started before the layout is inflated, because the view only needs to
        // exist by the time getRequestFinished runs.
        GetDepartmentList();
        return inflater.inflate(R.layout.fragment_department, container, false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is disabled in onItemClick before the next screen opens, so it must be
        // re-enabled here or it stays untappable after returning. It is null until the first
        // response has been handled.
        if(departmentListView!=null)
            departmentListView.setEnabled(true);
    }

    private void GetDepartmentList(){
        webServiceRequest=new WebServiceRequest(getActivity());
        webServiceRequest.setOnWebServiceRequestListener(this);
        webServiceRequest.GetDepartmentList();
    }

    @Override
    public void getRequestFinished() {

        // The fragment's view is gone if the response arrives after it was destroyed, and the
        // lookups below would then fail.
        if (getView() == null) return;
        jdata=webServiceRequest.jdata;

        // On an Exception status the alert is shown and the list below is still built, from an
        // empty list when nothing was parsed before.
        if(jdata.getStatus()== EnumList.Status.Exception.Value)
            getRequestFailed(getString(R.string.server_error_message),getString(R.string.server_error));
        else {
            String content = jdata.getContent();
            departmentArrayList = new Gson().fromJson(content, new TypeToken<ArrayList<Department>>() {}.getType());
        }
        // An empty list stands in for a null parse result so the adapter and onItemClick never
        // index into null.
        if(departmentArrayList==null)
            departmentArrayList=new ArrayList<Department>();

        departmentAdapter = new DepartmentAdapter(getContext(), departmentArrayList);
        // The ListView is found through the activity rather than getView(), so it must be attached
        // to the activity's hierarchy by now.
        departmentListView=(ListView)getActivity().findViewById(R.id.departmentListView);
        departmentListView.setAdapter(departmentAdapter);
        departmentListView.setOnItemClickListener(this);

    }

    @Override
    public void getRequestFailed(String message,String title) {
        if (getView() == null) return;
        alertbuilder= new AlertDialog.Builder(getContext());
        alertbuilder.setTitle(title);
        alertbuilder.setIcon(R.drawable.warning);
        alertbuilder.setMessage(message);
        alertbuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertbuilder.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        //animate listview
        view.setPressed(true);
        // Disabling the list blocks a second tap during the 1000 ms delay, which would otherwise
        // start DateActivity twice.
        departmentListView.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                   // The fragment may have been detached during the delay, and getActivity() would
                   // then be unusable.
                   if (getView() == null) return;
                   view.setPressed(false);
                   Intent intent = new Intent(getActivity(),DateActivity.class);
                   // position indexes the same list the adapter was built from, so row 3 maps to
                   // departmentArrayList.get(3).
                   intent.putExtra("Department", departmentArrayList.get(position));
                   startActivity(intent);

            }
        }, 1000);
    }

    @Override
    public void postRequestFinished(JDATA jdata) {

    }

    @Override
    public void postRequestFailed(String message, String title) {

    }
}
