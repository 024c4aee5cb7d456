/*
 * Lets the user pick a day for an appointment in the department passed in the intent, then loads
 * that day's time slots from the web service. When a slot is tapped, it opens
 * AppointmentResultActivity with the choice. Picking a date sets both date strings and starts the
 * request. getRequestFinished parses the returned list, setTimeList drops slots already past when
 * the day is today, and the grid is rebound to filteredTimeList. The item click later indexes that
 * same filtered list, so grid positions and list indexes must stay aligned.
 */
package com.zallelia.smartvet.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.zallelia.smartvet.Adapter.DateTimeGridViewAdapter;
import com.zallelia.smartvet.Entity.Department;
import com.zallelia.smartvet.Entity.Time;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.Utility;
import com.zallelia.smartvet.Worker.WebServiceRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateActivity
                extends AppCompatActivity
                implements WebServiceRequest.WebServiceRequestListener,
                            DatePickerDialog.OnDateSetListener,
                           AdapterView.OnItemClickListener
{
    EditText dateEditText;
    GridView timeGridView;
    Department department;
    /**
     * Captured once in onCreate. dateClick opens the picker on this date, not on the last date
     * chosen.
     */
    Calendar calendar;
    /**
     * month holds a 1-based value, unlike Calendar.MONTH, so it can be written straight into the
     * date strings.
     */
    int year;
    int month;
    int day;
    /**
     * Display form day.month.year, which setTimeList also parses. serviceDateString is the
     * year-month-day form for the server. Both stay null until a date is picked.
     */
    private String dateString;
    private String serviceDateString;
    private WebServiceRequest webServiceRequest;
    private JDATA jdata;
    /**
     * timeList is the list parsed from the last response. filteredTimeList is what the grid shows
     * and what item clicks index into.
     */
    private ArrayList<Time> timeList;
    private ArrayList<Time> filteredTimeList;
    private DateTimeGridViewAdapter dateTimeGridViewAdapter;
    private AlertDialog.Builder alertbuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_date);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F68D47")));
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        department = (Department) getIntent().getSerializableExtra("Department");

        dateEditText = (EditText) findViewById(R.id.dateEditText);
        timeGridView = (GridView) findViewById(R.id.timeGridView);
        calendar = Calendar.getInstance();
        year = calendar.get(calendar.YEAR);
        // Calendar months run 0 to 11, hence the +1.
        month = calendar.get(calendar.MONTH) + 1;
        day = calendar.get(calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-enables the grid that onItemClick disabled, so slots can be tapped again after coming
        // back from the result screen.
        timeGridView.setEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        finish();
        return true;
    }

    //===========**************************============================//
                                    //methods//
    //===========**************************============================//

    public void dateClick(View v)
    {
        // Launch Date Picker Dialog
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be picked.
        datePickerDialog.setMinDate(Calendar.getInstance());
        // The dialog is shown through the platform fragment manager from getFragmentManager, not
        // the support one.
        datePickerDialog.show(getFragmentManager(), "reminderDatePicker");
    }

    private void getTimeList()
    {
        webServiceRequest = new WebServiceRequest(this);
        webServiceRequest.setOnWebServiceRequestListener(this);
        // Relies on serviceDateString, so it only runs from onDateSet after that string is set.
        // The reply arrives in getRequestFinished or getRequestFailed.
        webServiceRequest.GetAppointmentTimeList(department.getIDDepartment(), serviceDateString);
    }

    private void setTimeList()
    {
        // Today is turned into a short-date string and parsed back, so it carries the same
        // time-of-day part as the parsed selected date and the two millisecond values can be
        // compared for equality.
        String todayString = Utility.DateToShortString(new Date());
        Long todayMilis = Utility.StringToShortDate(todayString).getTime();
        long selectedDayMilis = Utility.StringToShortDate(dateString).getTime();
        // Slots are filtered only for today; a later day shows every slot returned.
        if (selectedDayMilis == todayMilis)
        {
            Long now = new Date().getTime();
            filteredTimeList = new ArrayList<Time>();
            for (Time time : timeList)
            {
                // A slot whose clock on today's date is at or before the current moment gives
                // workTime <= now and is dropped, so only slots still ahead remain.
                String serviceDateTimeString = dateString + " " + time.getClock();
                Long workTime = Utility.StringToLongDate(serviceDateTimeString).getTime();
                if (now < workTime)
                    filteredTimeList.add(time);
            }
        }
        else
        {
            // This assigns the same list object without copying, so both fields refer to one list.
            filteredTimeList = timeList;
        }
    }

    //===========**************************============================//
                                    //requests//
    //===========**************************============================//

    @Override
    public void getRequestFinished()
    {
        // On Exception status the failure dialog is shown, but execution continues below, so the
        // grid is rebuilt from whatever timeList already holds.
        jdata = webServiceRequest.jdata;
        if (jdata.getStatus() == EnumList.Status.Exception.Value)
            getRequestFailed(getString(R.string.server_error_message), getString(R.string.server_error));
        else
        {
            String contentString = jdata.getContent();
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<Time>>() {}.getType();
            // Gson can return null here, for example for empty content; the check below replaces
            // that with an empty list.
            timeList = gson.fromJson(contentString, listType);
        }

        // List is null
        if (timeList == null)
        {
            // An empty list gives an empty grid, and setTimeList can loop over it without a null
            // check.
            timeList = new ArrayList<Time>();
        }
        // Filtering must run before the adapter is built, since both the adapter and onItemClick
        // use filteredTimeList.
        setTimeList();
        dateTimeGridViewAdapter = new DateTimeGridViewAdapter(this, filteredTimeList);
        timeGridView.setAdapter(dateTimeGridViewAdapter);
        timeGridView.setOnItemClickListener(this);
    }

    /**
     * Only the GET request is issued here, so the POST callbacks do nothing.
     */
    @Override
    public void postRequestFinished(JDATA jdata)
    {

    }

    @Override
    public void postRequestFailed(String errorMessage, String errorTitle)
    {

    }

    @Override
    public void getRequestFailed(String errorMessage, String errorTitle)
    {
        // Clears the grid so that no slots from a previous date stay visible or clickable.
        timeGridView.setAdapter(null);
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

    //===========**************************===============================//
                                //override methods//
    //===========**************************===============================//

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
    {
        this.year = year;
        this.month = monthOfYear + 1;
        this.day = dayOfMonth;
        // For example, picker values day 5 and monthOfYear 2 give month 3, serviceDateString
        // "<year>-3-5" and dateString "5.3.<year>". Neither string is zero-padded.
        serviceDateString = this.year + "-" + this.month + "-" + this.day;
        dateString = this.day + "." + this.month + "." + this.year;
        dateEditText.setText(dateString);
        // Each new date starts a fresh request. The grid keeps the old slots until the reply
        // arrives.
        getTimeList();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long l)
    {
        view.setPressed(true);
        // Disabling the grid blocks more taps during the delay, so one tap launches only one
        // result screen; onResume enables it again.
        timeGridView.setEnabled(false);
        Handler h=new Handler();
        // The 1000 ms delay keeps the tapped cell pressed before the next screen opens.
        h.postDelayed(new Runnable() {

            @Override
            public void run() {

                view.setPressed(false);
                Intent intent = new Intent(DateActivity.this, AppointmentResultActivity.class);
                intent.putExtra("Department", department);
                intent.putExtra("ServiceDate", serviceDateString);
                intent.putExtra("Date", dateString);
                // position indexes filteredTimeList, which matches the adapter built from that
                // same list.
                intent.putExtra("Time", filteredTimeList.get(position));
                startActivity(intent);
            }
        },1000);
    }
}
