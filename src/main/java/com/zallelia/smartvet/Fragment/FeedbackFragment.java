/*
 * Lets the user write a subject and a message and post them as feedback through WebServiceRequest.
 * Both text watchers apply one rule: the send button is enabled and fully opaque only while both
 * fields are non-empty. The subject is capped at 25 characters and the message at 2000. A click
 * hides the keyboard and posts the two texts, and postRequestFinished either shows an error alert
 * or a success dialog that leaves the screen.
 */
package com.zallelia.smartvet.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.WebServiceRequest;

public class FeedbackFragment extends Fragment implements WebServiceRequest.WebServiceRequestListener {

    //Definitions
    EditText messageEditText, subjectEditText;
    Button sendContactButton;
    AlertDialog.Builder alertbuilder;
    WebServiceRequest webServiceRequest;

    public FeedbackFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_feedback, container, false);

        //Initialize
        subjectEditText=(EditText)view.findViewById(R.id.subjectEditText);
        messageEditText=(EditText)view.findViewById(R.id.messageEditText);
        sendContactButton=(Button)view.findViewById(R.id.sendContactButton);

        // Each watcher checks both fields, since a change to either one can switch the button on
        // or off.
        subjectEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //enable send button only when subject and message are filled
                if(subjectEditText.getText().length()>0 && messageEditText.getText().length()>0){
                    sendContactButton.setEnabled(true);
                    sendContactButton.setAlpha(1);
                }
                else{
                    sendContactButton.setEnabled(false);
                    sendContactButton.setAlpha(0.5f);
                }

                //check length of subject
                int subjectLenght=25;
                // A paste of 30 characters into the subject is cut back to its first 25. setText
                // fires this watcher again, but the length is then 25, which is not greater than
                // 25, so it does not recurse further.
                if(subjectEditText.getText().length()>subjectLenght){
                    subjectEditText.setText(subjectEditText.getText().toString().substring(0,subjectLenght));
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // truncated text.
                    subjectEditText.setSelection(subjectEditText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //enable send button only when subject and message are filled
                if(subjectEditText.getText().length()>0 && messageEditText.getText().length()>0){
                    sendContactButton.setEnabled(true);
                    sendContactButton.setAlpha(1);
                }
                else{
                    sendContactButton.setEnabled(false);
                    sendContactButton.setAlpha(0.5f);
                }

                //check length of message
                int messageLength=2000;
                // The message uses the same truncate-and-move-cursor step as the subject, with a
                // 2000-character limit.
                if(messageEditText.getText().length()>messageLength){
                    messageEditText.setText(messageEditText.getText().toString().substring(0,messageLength));
                    messageEditText.setSelection(messageEditText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //hide keyboard
                InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // The clicked button's window token is used because the keyboard belongs to the
                // same window.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                //send feedback
                webServiceRequest=new WebServiceRequest(getActivity());
                webServiceRequest.setOnWebServiceRequestListener(FeedbackFragment.this);
                webServiceRequest.postFeedBack(subjectEditText.getText().toString(),messageEditText.getText().toString());
            }
        });
        return view;
    }

    @Override
    public void getRequestFinished() {

    }

    @Override
    public void postRequestFinished(JDATA jdata) {
        if (getView() == null) return;
        // A Failed status uses the app error string as both title and message, while an Exception
        // uses the server error pair. Any other status counts as success.
        if(jdata.getStatus() == EnumList.Status.Failed.Value)
            postRequestFailed(getString(R.string.app_error_message),getString(R.string.app_error_message));

        else if(jdata.getStatus() == EnumList.Status.Exception.Value)
            postRequestFailed(getString(R.string.server_error_message),getString(R.string.server_error));

        else {
            alertbuilder = new AlertDialog.Builder(getContext());
            alertbuilder.setMessage(getString(R.string.message_send_success));
            alertbuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // On success the OK button goes back, which leaves the feedback screen.
                    getActivity().onBackPressed();
                }
            });
            // Making the dialog non-cancelable means the user can only leave it through OK and so
            // always goes back.
            alertbuilder.setCancelable(false);
            alertbuilder.show();
        }

    }

    @Override
    public void getRequestFailed(String message,String title) {

    }

    @Override
    public void postRequestFailed(String message,String title) {
        // The alert needs a live view and context, and the response may arrive after the
        // fragment's view is gone.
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
}
