/*
 * Lets a user ask for a password reminder email for one company chosen from a list passed in the
 * intent. The company field autocompletes from CompanyList. When the field loses focus, and again
 * before sending, checkCompanyFound turns the typed text into selectedCompanyIndex or clears the
 * field. btnSend_Click then validates the email address and sends the request to the chosen
 * company's URL through WebServiceRequest. getRequestFinished either confirms success and closes
 * the screen, or shows a send error.
 */
package com.zallelia.smartvet.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.zallelia.smartvet.Adapter.CustomACTVAdapter;
import com.zallelia.smartvet.Entity.Company;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.WebServiceRequest;

import java.util.ArrayList;

import org.apache.commons.validator.routines.EmailValidator;

public class PasswordReminderActivity extends AppCompatActivity implements AdapterView.OnItemClickListener,WebServiceRequest.WebServiceRequestListener {

    ArrayList<Company> CompanyList = new ArrayList<>();
    private ArrayList<String> CompanyNameList = new ArrayList<>();
    AutoCompleteTextView actvCompanyName;
    EditText txtEmail;
    AlertDialog.Builder builder;
    /**
     * A value of -1 means no company matched. Otherwise it is an index into CompanyList, kept
     * current by checkCompanyFound.
     */
    private int selectedCompanyIndex = -1;
    private CustomACTVAdapter adapter;
    public JDATA jdata;
    WebServiceRequest webServiceRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        setContentView(R.layout.activity_password_remind);

        // This replaces the empty list created at the field declaration, so the intent must carry
        // the extra for the loop below to run.
        CompanyList = getIntent().getParcelableArrayListExtra("CompanyList");

        for (Company obj: CompanyList)
        {
            CompanyNameList.add(obj.getName());
        }

        actvCompanyName = findViewById(R.id.actvCompanyName);
        txtEmail = findViewById(R.id.txtEmail);

        // A fixed drop-down height in pixels makes long company lists scroll instead of filling
        // the screen.
        actvCompanyName.setDropDownHeight(450);

        // Leaving the field checks the text at once, so a partial or misspelled name is wiped
        // rather than kept.
        actvCompanyName.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus)
                checkCompanyFound();
        });

        // The soft keyboard is hidden now and kept hidden when the window opens, so the company
        // list is visible first.
        InputMethodManager inputMethodManager =  (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(txtEmail.getWindowToken(), 0);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        adapter = new CustomACTVAdapter(this,R.id.actvCompanyName, CompanyList);
        actvCompanyName.setAdapter(adapter);
        actvCompanyName.setOnItemClickListener(this);

    }

    // Keeps the typed company name only if it matches a known company
    private void checkCompanyFound()
    {
        // This is an exact, case-sensitive comparison of the full name, and the first match wins
        // if names repeat. For example, a name that differs only in letter case clears the field.
        boolean found = false;
        for(int i=0;i<CompanyList.size();i++)
        {
            if(CompanyList.get(i).getName().equals(actvCompanyName.getText().toString()))
            {
                selectedCompanyIndex = i;
                found = true;
                break;
            }
        }

        if(!found)
        {
            selectedCompanyIndex = -1;
            actvCompanyName.setText("");
        }
    }

    public void btnSend_Click(View view) {
        // The company is checked again here because the field may still have focus, in which case
        // the focus listener has not run.
        checkCompanyFound();
        // If no company matched or the email is empty, the empty_reminder warning appears and
        // nothing is sent.
        if(selectedCompanyIndex!=-1 && !txtEmail.getText().toString().equals(""))
        {
            // The validator checks only the address syntax. An invalid address shows a warning and
            // sends nothing.
            boolean valid = EmailValidator.getInstance().isValid(txtEmail.getText().toString());
            if(valid)
            {
                webServiceRequest = new WebServiceRequest(this);
                webServiceRequest.setOnWebServiceRequestListener(this);
                webServiceRequest.sendEmailRequest(CompanyList.get(selectedCompanyIndex).getUrl(),txtEmail.getText().toString());
            }
            else
            {
                builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.warning));
                builder.setMessage(getString(R.string.invalidemail));

                builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {});
                builder.show();
            }
        }
        else
        {
            builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.warning));
            builder.setMessage(getString(R.string.empty_reminder));

            builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {});
            builder.show();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking an item only writes a log line. The selection is resolved later by
        // checkCompanyFound from the name text.
        Log.d("SmartVet",""+position+" - "+actvCompanyName.getText().toString());
    }

    @Override
    public void getRequestFinished() {

        jdata = webServiceRequest.jdata;

        // Only a Success status counts. Any other status shows the generic send error instead of
        // the server's text.
        if(jdata.getStatus() == EnumList.Status.Success.Value)
        {
            builder = new AlertDialog.Builder(this);
            builder.setTitle("");
            builder.setMessage(getString(R.string.email_send_success));
            builder.setPositiveButton(getString(R.string.ok), (dialog, which) ->
            {
                // The screen closes only after the user acknowledges the success message.
                finish();
            });
            builder.show();
        }
        else
        {
            getRequestFailed(getString(R.string.email_send_error),getString(R.string.warning));
        }
    }


    /**
     * Shows the given title and message with a single OK button. The screen stays open so the user
     * can correct the input and send again.
     */
    @Override
    public void getRequestFailed(String erroMessage, String errorTitle) {
        builder = new AlertDialog.Builder(this);
        builder.setTitle(errorTitle);
        builder.setMessage(erroMessage);

        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {});
        builder.show();
    }

    @Override
    public void postRequestFinished(JDATA jdata) {

    }

    @Override
    public void postRequestFailed(String errorMessage, String errorTitle) {

    }
}
