/*
 * Fetches the logged-in account's notifications from the web service, lists them and, when a row
 * is tapped, shows that notification's title and body in a dialog. The request starts while the
 * view is being created. The result comes back through getRequestFinished, which reads the
 * response from the shared webServiceRequest field, parses its JSON content with Gson into
 * notificationList, and binds an adapter to the list view. Failures show a warning dialog, and the
 * post callbacks are left empty.
 */
package com.zallelia.smartvet.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zallelia.smartvet.Adapter.NotificationListAdapter;
import com.zallelia.smartvet.Entity.Notification;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.Helper.LoggedUser;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.WebServiceRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NotificationListFragment extends Fragment implements WebServiceRequest.WebServiceRequestListener, AdapterView.OnItemClickListener{

    Button btnNewOrder;
    Fragment fragment;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    private ArrayList<Notification> notificationList;
    private ListView notificationListView;
    private AlertDialog.Builder alertbuilder;
    private WebServiceRequest webServiceRequest;
    private JDATA jdata;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The request starts before the layout is inflated, so the result callbacks check
        // getView() and drop a result that arrives when there is no view.
        GetNotificationList();

        View rootView = inflater.inflate(R.layout.fragment_notification_list, container, false);

        return rootView;
    }

    @Override
    public void getRequestFinished() {

        // There is no view to bind the list to or to host a dialog, so the result is ignored.
        if (getView() == null) return;
        // The response is taken from the request object's field, not passed in as an argument.
        jdata = webServiceRequest.jdata;
        // Request failed
        if (jdata.getStatus() == EnumList.Status.Exception.Value) getRequestFailed(getString(R.string.server_error_message), getString(R.string.server_error));
        // Request succeeded
        else
        {
            String dataContents = jdata.getContent();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
            // Notification elements rather than generic maps.
            java.lang.reflect.Type notificationListType = new TypeToken<ArrayList<Notification>>(){}.getType();
            notificationList = gson.fromJson(dataContents, notificationListType);
        }

        // On the exception branch notificationList keeps its earlier value, which is null on the
        // first load; null or empty parsed content also gives null. Any of these becomes an empty
        // list, so an adapter is still bound and onItemClick indexes a non-null list.
        if(notificationList == null) notificationList = new ArrayList<Notification>();

        NotificationListAdapter adapter = new NotificationListAdapter(getContext(), notificationList);
        // The list view is looked up through the activity, not a stored root view, so the
        // fragment's layout must already be attached to the activity.
        notificationListView = getActivity().findViewById(R.id.notificationListView);
        notificationListView.setAdapter(adapter);
        notificationListView.setOnItemClickListener(this);

    }

    @Override
    public void postRequestFinished(JDATA jdata) {

    }

    @Override
    public void getRequestFailed(String errorMessage, String errorTitle) {
        // This uses the same guard as getRequestFinished, since the dialog is built from the
        // fragment's context.
        if (getView() == null) return;
        // Error message
        alertbuilder = new AlertDialog.Builder(getContext());
        alertbuilder.setTitle(errorTitle);
        alertbuilder.setIcon(R.drawable.warning);
        alertbuilder.setMessage(errorMessage);
        alertbuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertbuilder.show();
    }

    @Override
    public void postRequestFailed(String errorMessage, String errorTitle) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into notificationList, the same list handed to the
        // adapter, so a row and its entry line up.
        alertbuilder = new AlertDialog.Builder(getContext());
        alertbuilder.setTitle(notificationList.get(position).getTitle());
        alertbuilder.setMessage(notificationList.get(position).getBody());
        alertbuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertbuilder.show();
    }

    private void GetNotificationList()
    {
        // Each call creates a new request object and stores it in the field that
        // getRequestFinished reads back.
        webServiceRequest = new WebServiceRequest(getActivity());
        // The listener is registered before the request is issued, so the result reaches this
        // fragment's callbacks.
        webServiceRequest.setOnWebServiceRequestListener(this);
        webServiceRequest.GetNotificationListByIDAccount(LoggedUser.getInstance().getIDAccount());
    }


}
