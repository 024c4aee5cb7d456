/*
 * Fetches the logged-in account's lab requests from the web service and lists them; tapping a row
 * opens LabHistoryDetailActivity with that request's items. onCreateView starts the request and
 * shows a short centred toast that explains what each row shows. getRequestFinished then builds
 * the adapter, and the same list backs onItemClick.
 */
package com.zallelia.smartvet.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zallelia.smartvet.Activity.LabHistoryDetailActivity;
import com.zallelia.smartvet.Adapter.LabHistoryAdapter;
import com.zallelia.smartvet.Entity.LabRequest;
import com.zallelia.smartvet.Entity.LabRequestItem;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.Helper.LoggedUser;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.WebServiceRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class LabResultListFragment extends Fragment implements WebServiceRequest.WebServiceRequestListener, AdapterView.OnItemClickListener {

    //Definitions
    private WebServiceRequest webServiceRequest;
    private JDATA jdata;
    private LabHistoryAdapter labHistoryAdapter;
    private ArrayList<LabRequest> labHistoryList;
    private AlertDialog.Builder alertbuilder;
    private ListView labResultListView;
    Fragment fragment;
    FragmentTransaction transaction;

    public LabResultListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The request is started before inflation, and the list is only filled in
        // getRequestFinished after the response arrives.
        GetLabRequestList();

        // The toast text is a heading line followed by one dash-prefixed line per field shown in a
        // row: request date, then name.
        String rowInfo=getString(R.string.rowinfo)+"\n"+
                "-"+getString(R.string.requestdate)+"\n"+
                "-"+getString(R.string.name);
        Toast toast=Toast.makeText(getContext(),rowInfo,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();

        return inflater.inflate(R.layout.fragment_lab_result_list, container, false);
    }


    private void GetLabRequestList(){
        webServiceRequest=new WebServiceRequest(getActivity());
        webServiceRequest.setOnWebServiceRequestListener(this);
        // The account ID comes from the LoggedUser singleton, so a user must be logged in before
        // this fragment is created.
        webServiceRequest.GetAccountLabRequestList(LoggedUser.getInstance().getIDAccount());
    }

    @Override
    public void getRequestFinished() {
        // If the view has been destroyed before the response arrives, nothing is built, since the
        // lookups below would fail.
        if (getView() == null) return;
        jdata=webServiceRequest.jdata;
        // On an Exception status the alert is shown, and an empty list is still installed when
        // nothing was parsed.
        if(jdata.getStatus()== EnumList.Status.Exception.Value)
            getRequestFailed(getString(R.string.server_error_message),getString(R.string.server_error));
        else {
            String content = jdata.getContent();
            labHistoryList = new Gson().fromJson(content, new TypeToken<ArrayList<LabRequest>>() {}.getType());

        }
        // A null parse result is replaced with an empty list so the adapter and onItemClick work
        // on a non-null list.
        if(labHistoryList==null)
            labHistoryList=new ArrayList<LabRequest>();

        labHistoryAdapter = new LabHistoryAdapter(getContext(),labHistoryList);
        // The list is looked up through the activity, so the fragment's layout must already be
        // attached to it.
        labResultListView=(ListView)getActivity().findViewById(R.id.labResultListView);
        labResultListView.setAdapter(labHistoryAdapter);
        labResultListView.setOnItemClickListener(this);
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
    public void postRequestFinished(JDATA jdata) {

    }

    @Override
    public void postRequestFailed(String message, String title) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes labHistoryList, the same list given to the adapter, so the row and the
        // request match.
        ArrayList<LabRequestItem> labHistoryDetailList = labHistoryList.get(position).getItemList();

        Intent intent = new Intent(getActivity(),LabHistoryDetailActivity.class);
        // Only the tapped request's item list is passed on, not the whole request.
        intent.putExtra("LabHistoryDetail",labHistoryDetailList);
        startActivity(intent);
    }
}
