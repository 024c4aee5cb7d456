/*
 * Edits or creates an order through a form with four fields: title, content, GSM and address. If
 * IDOrder is positive when the view is created, that order is fetched and getRequestFinished fills
 * the fields. Otherwise GSM and address are pre-filled from the logged-in user. The send button
 * checks that all four fields are non-empty and builds an Order with the account id, the current
 * date and the Processing status; if any field is empty it shows a warning instead. Callbacks read
 * the response from the shared webServiceRequest field, and postRequestFinished shows a success
 * dialog whose OK button swaps in OrderListFragment.
 */
package com.zallelia.smartvet.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zallelia.smartvet.Entity.Order;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.Helper.LoggedUser;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.Utility;
import com.zallelia.smartvet.Worker.WebServiceRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

public class OrderDefFragment extends Fragment implements WebServiceRequest.WebServiceRequestListener {

    private EditText etTitle, etContent, etGsm, etAddress;
    private Button btnSendOrder;

    /**
     * Holds either the order loaded by GetOrder or the one built from the form on send.
     */
    private Order order;
    private WebServiceRequest webServiceRequest;
    private JDATA jdata;
    private AlertDialog.Builder alertbuilder;

    /**
     * This is set by the caller before the view is created. A value of 0, the int default, or any
     * negative value means a new order, and it is copied into the built Order as its id.
     */
    public int IDOrder;
    Fragment fragment;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_def, container, false);

        etTitle = (EditText) rootView.findViewById(R.id.etOrderTitle);
        etContent = (EditText) rootView.findViewById(R.id.etOrderContent);
        etGsm = (EditText) rootView.findViewById(R.id.etOrderGsm);
        etAddress = (EditText) rootView.findViewById(R.id.etOrderAddress);

        btnSendOrder = (Button) rootView.findViewById(R.id.btnSendOrder);
        btnSendOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title, content, gsm, address;
                title = etTitle.getText().toString();
                content = etContent.getText().toString();
                gsm = etGsm.getText().toString();
                address = etAddress.getText().toString();
                // Every field must be non-empty. Only an exact "" is rejected, so a field holding
                // just " " passes.
                if (title != null && !title.equals("") && content != null && !content.equals("") && gsm != null && !gsm.equals("") && address != null && !address.equals(""))
                {
                    // A fresh request is created on each tap, with this fragment as listener,
                    // replacing the one used for the initial load.
                    webServiceRequest = new WebServiceRequest(getActivity());
                    webServiceRequest.setOnWebServiceRequestListener(OrderDefFragment.this);
                    order = new Order();
                    // An edited order keeps its id, and a new one carries 0.
                    order.setIDOrder(IDOrder);
                    order.setIDAccount(LoggedUser.getInstance().getIDAccount());
                    // The action date is the current time, formatted by Utility.DateToLongString.
                    order.setActionDate(Utility.DateToLongString(new Date()));
                    order.setTitle(title);
                    order.setContents(content);
                    order.setGsm(gsm);
                    order.setAddress(address);
                    // Every order built here starts in the Processing status.
                    order.setStatus(EnumList.OrderStatus.Processing.Value);
                }
                else
                {
                    // If any one of the four fields is empty, the user gets this warning and no
                    // Order is built.
                    alertbuilder = new AlertDialog.Builder(getContext());
                    alertbuilder.setTitle(getString(R.string.warning));
                    alertbuilder.setIcon(R.drawable.warning);
                    alertbuilder.setMessage(getString(R.string.emptyordermessage));
                    alertbuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertbuilder.show();
                }
            }
        });

        // The load only runs for a positive IDOrder, and its result fills the form through
        // getRequestFinished.
        if(IDOrder > 0){
            webServiceRequest = new WebServiceRequest(getActivity());
            webServiceRequest.setOnWebServiceRequestListener(this);
            webServiceRequest.GetOrder(IDOrder);
        }
        else{
            // For a new order, contact details default to the logged-in user's GSM and address,
            // and the user can still edit them.
            etGsm.setText(LoggedUser.getInstance().getGsm());
            etAddress.setText(LoggedUser.getInstance().getAddress());
        }

        return rootView;
    }

    @Override
    public void getRequestFinished() {
        // The response is read from the field, so it belongs to whichever request object
        // webServiceRequest holds at that moment.
        jdata = webServiceRequest.jdata;
        // Request failed
        if (jdata.getStatus() == EnumList.Status.Exception.Value) getRequestFailed(getString(R.string.server_error_message), getString(R.string.server_error));
            // Request succeeded
        else
        {
            String dataContents = jdata.getContent();
            Gson gson = new Gson();
            // The TypeToken gives Gson the Order type so the content parses to a single Order
            // object.
            java.lang.reflect.Type orderType = new TypeToken<Order>(){}.getType();
            order = gson.fromJson(dataContents, orderType);
        }
        // On the exception branch, or when the content parses to null, order may be null; a blank
        // Order keeps the getter calls below from failing.
        if(order == null) order = new Order();

        // All four fields are overwritten with the loaded values, replacing the GSM and address
        // defaults.
        etTitle.setText(order.getTitle());
        etContent.setText(order.getContents());
        etGsm.setText(order.getGsm());
        etAddress.setText(order.getAddress());
    }

    @Override
    public void getRequestFailed(String errorMessage, String errorTitle) {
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

    /**
     * The status is checked on webServiceRequest.jdata rather than on the jdata parameter.
     */
    @Override
    public void postRequestFinished(JDATA jdata) {
        // Request failed
        if (webServiceRequest.jdata.getStatus() == EnumList.Status.Exception.Value) getRequestFailed(getString(R.string.server_error_message), getString(R.string.server_error));
        else
        {
            // On success a dialog confirms the order, and leaving the form waits until OK is
            // pressed.
            alertbuilder = new AlertDialog.Builder(getContext());
            alertbuilder.setTitle(getString(R.string.app_name));
            alertbuilder.setIcon(R.drawable.success);
            alertbuilder.setMessage(getString(R.string.orderhassentsuccessfully));
            alertbuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Replaces whatever is in framelayout_main with a new OrderListFragment tagged
                    // "tagOrderListFragment". The transaction is not added to the back stack, so
                    // Back does not return to this form.
                    OrderListFragment orderListFragment = new OrderListFragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.framelayout_main, orderListFragment, "tagOrderListFragment");
                    transaction.commit();
                }
            });
            alertbuilder.show();
        }
    }

    /**
     * This shows the same warning dialog as getRequestFailed, using the title and message the
     * request supplies.
     */
    @Override
    public void postRequestFailed(String errorMessage, String errorTitle) {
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
}
