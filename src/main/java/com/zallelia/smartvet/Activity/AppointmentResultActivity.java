/*
 * Shows the department, date and time slot chosen on the date screen and sends the appointment
 * booking to the web service when the user taps the button. onCreate reads the Department, Date,
 * ServiceDate and Time extras into fields, and appointmentButtonClick later combines them into the
 * request. All four extras must be present before this screen can work. The request reports back
 * through the WebServiceRequestListener callbacks. Only the POST callbacks do any work: they show
 * either an error dialog or a success dialog that returns to MainActivity.
 */
package com.zallelia.smartvet.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.zallelia.smartvet.Entity.Department;
import com.zallelia.smartvet.Entity.Time;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.Helper.LoggedUser;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.WebServiceRequest;

public class AppointmentResultActivity extends AppCompatActivity implements WebServiceRequest.WebServiceRequestListener
{
    TextView departmentTextView;
    TextView dateTextView;
    TextView timeTextView;
    EditText messageEditText;
    /**
     * Department, both date strings and Time come from the launching intent. dateString is only
     * displayed, while serviceDateString is the form sent to the server.
     */
    Department department;
    String dateString;
    String serviceDateString;
    Time time;
    private AlertDialog.Builder alertbuilder;
    /**
     * Kept as a field because postRequestFinished reads the response from its jdata rather than
     * from the callback argument.
     */
    WebServiceRequest webServiceRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This sets the night mode for the whole app, not only this screen, so the light theme is
        // always used.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_appointment_result);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F68D47")));
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        departmentTextView = (TextView) findViewById(R.id.departmentTextView);
        dateTextView = (TextView) findViewById(R.id.dateTextView);
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        messageEditText = (EditText) findViewById(R.id.messageEditText);

        // The keys match those DateActivity puts in its intent. Department and time are
        // dereferenced just below, so a missing extra throws there.
        department = (Department) getIntent().getSerializableExtra("Department");
        dateString = getIntent().getStringExtra("Date");
        serviceDateString = getIntent().getStringExtra("ServiceDate");
        time = (Time) getIntent().getSerializableExtra("Time");

        departmentTextView.setText(department.getName());
        dateTextView.setText(dateString);
        timeTextView.setText(time.getTimeRange());
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Up navigation just finishes this activity, returning to the date screen that started it.
        finish();
        return true;
    }

    //===========**************************============================//
                                    //methods//
    //===========**************************============================//

    public void appointmentButtonClick (View v)
    {
        // Joins the year-month-day server date and the slot's clock with a single space, so the
        // service receives date and clock as one string.
        String serviceDate = serviceDateString + " " + time.getClock();
        // A new request object is made on each tap, and its listener is registered before the
        // request starts so this request's callbacks reach this activity.
        webServiceRequest = new WebServiceRequest(this);
        webServiceRequest.setOnWebServiceRequestListener(this);
        // Sends the logged-in account id, the department id, the combined date and clock, and the
        // free-text message, which may be empty.
        webServiceRequest.AppointmentRequest(LoggedUser.getInstance().getIDAccount(), department.getIDDepartment(), serviceDate, messageEditText.getText().toString());
    }

    //===========**************************============================//
                                    //requests//
    //===========**************************============================//

    @Override
    public void getRequestFinished() {
        // empty override method
    }

    @Override
    public void postRequestFinished(JDATA jdata)
    {
        // The argument is overwritten with the response held on webServiceRequest, so whatever the
        // caller passed is ignored.
        jdata = webServiceRequest.jdata;
        // Exception status maps to the server error texts and Failed status to the app error
        // texts; any other status is treated as a successful booking.
        if (jdata.getStatus() == EnumList.Status.Exception.Value)
            postRequestFailed(getString(R.string.server_error_message), getString(R.string.server_error));
        else if (jdata.getStatus() == EnumList.Status.Failed.Value)
            postRequestFailed(getString(R.string.app_error_message), getString(R.string.app_error));
        else
        {
            alertbuilder = new AlertDialog.Builder(this);
            alertbuilder.setTitle(getString(R.string.app_name));
            alertbuilder.setMessage(getString(R.string.appointment_reuqest_success));
            alertbuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id)
                {
                    Intent intent = new Intent(AppointmentResultActivity.this, MainActivity.class);
                    // CLEAR_TOP removes activities stacked above an existing MainActivity, such as
                    // this screen and the date screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Marks the intent so the receiving MainActivity can tell it was opened after
                    // a completed booking.
                    intent.putExtra("FromAppointment", true);
                    startActivity(intent);
                    AppointmentResultActivity.this.finish();
                }
            });
            alertbuilder.show();
        }
    }

    @Override
    public void postRequestFailed(String errorMessage, String errorTitle)
    {
        // Used by both error branches of postRequestFinished. The OK button only dismisses the
        // dialog, leaving the user on this screen with the same inputs.
        alertbuilder = new AlertDialog.Builder(this);
        alertbuilder.setTitle(errorTitle);
        alertbuilder.setIcon(R.drawable.warning);
        alertbuilder.setMessage(errorMessage);
        alertbuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
            }
        });;
        alertbuilder.show();
    }

    /**
     * Only the POST callbacks are handled here, so both GET callbacks are left empty.
     */
    @Override
    public void getRequestFailed(String errorMessage, String errorTitle) {
        // empty override method
    }

}
