/*
 * Fetches the contact text from the web service and shows the reply content as-is in
 * contactTextView. If the reply status is Exception, it shows a warning dialog with the server
 * error strings instead.
 */
package com.zallelia.smartvet.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.WebServiceRequest;

public class ContactFragment extends Fragment implements WebServiceRequest.WebServiceRequestListener {

    //Definitions
    private WebServiceRequest webServiceRequest;
    private AlertDialog.Builder alertbuilder;
    private TextView contactTextView;

    public ContactFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        contactTextView = (TextView) view.findViewById(R.id.contactTextView);

        webServiceRequest = new WebServiceRequest(getActivity());
        // The listener is set before the request, so the reply reaches getRequestFinished here.
        webServiceRequest.setOnWebServiceRequestListener(this);
        webServiceRequest.GetContact();
        return view;
    }

    @Override
    public void getRequestFinished() {
        JDATA jdata = webServiceRequest.jdata;
        // Only the Exception status counts as failure; any other status puts the content on screen
        // unchanged.
        if (jdata.getStatus() == EnumList.Status.Exception.Value)
            getRequestFailed(getString(R.string.server_error_message), getString(R.string.server_error));
        else
            contactTextView.setText(jdata.getContent());
    }

    @Override
    public void getRequestFailed(String message, String title) {
        // A failure arriving after the view is gone is ignored, since the dialog needs a live
        // context.
        if (getView() == null) return;
        alertbuilder = new AlertDialog.Builder(getContext());
        alertbuilder.setTitle(title);
        alertbuilder.setIcon(R.drawable.warning);
        alertbuilder.setMessage(message);
        // OK only closes the dialog; the text view stays as it was.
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
