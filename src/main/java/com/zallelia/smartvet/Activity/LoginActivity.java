/*
 * Drives sign-in: it downloads the company list, pre-fills saved credentials, logs the user in
 * against the chosen company's URL, and then walks the user through any privacy policies before
 * opening the main screen. Two request paths report back to this activity. The WebServiceRequest
 * callbacks use the isLoginRequest flag to decide whether a success payload is a company list or a
 * logged-in user. The singleton WebServiceController callbacks use a string tag to route the Auth,
 * Contracts and Approval steps, which run in that order. Failed requests and empty results in the
 * policy chain fall through to the main screen.
 */
package com.zallelia.smartvet.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zallelia.smartvet.Adapter.CustomACTVAdapter;
import com.zallelia.smartvet.Entity.Company;
import com.zallelia.smartvet.Entity.Notification;
import com.zallelia.smartvet.Entity.privacy.applications.AppPoliciesRequest;
import com.zallelia.smartvet.Entity.privacy.applications.AppPoliciesResponse;
import com.zallelia.smartvet.Entity.privacy.approval.ApproveRequest;
import com.zallelia.smartvet.Entity.privacy.approval.ApproveResponse;
import com.zallelia.smartvet.Entity.privacy.authentication.AuthenticationRequest;
import com.zallelia.smartvet.Entity.privacy.authentication.AuthenticationResponse;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.GetPublicIP;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.Helper.LoggedUser;
import com.zallelia.smartvet.Helper.api.WebServiceController;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.Utility;
import com.zallelia.smartvet.Worker.WebServiceRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LoginActivity extends AppCompatActivity implements WebServiceRequest.WebServiceRequestListener, AdapterView.OnItemClickListener, WebServiceController.WebServiceControllerListener {

    EditText txtUsername, txtPassword;

    CheckBox cbRemember;

    WebServiceRequest webServiceRequest;
    /**
     * Last response envelope read from webServiceRequest; its status code picks the failure dialog
     * or the success branch.
     */
    public JDATA jdata;
    AlertDialog.Builder builder;

    private ArrayList<Company> CompanyList = new ArrayList<Company>();
    private ArrayList<String> CompanyNameList = new ArrayList<String>();
    private CustomACTVAdapter adapter;
    /**
     * Position in CompanyList of the company whose name exactly matches the text box, or -1 when
     * none matches. SetUserRegister indexes the list with it, so a login must only go ahead while
     * it is valid.
     */
    private int selectedCompanyIndex = -1;

    AutoCompleteTextView actvCompanyName;

    SharedPreferences sharedPref;

    /**
     * Chooses how getRequestFinished parses a successful payload: false means a company list, true
     * means a logged-in user. Each method that starts a request sets it.
     */
    private boolean isLoginRequest = false;
    private boolean isPostRequest = false;
    private OptionsPickerView pvOptions;
    private String ipAddress;

    // Privacy Policy
    Button privacyButton;
    CheckBox checkBox;
    WebView webView;
    ProgressBar progressBar;
    RelativeLayout privacyPolicyView;
    TextView permissionTextView;

    /**
     * Index into appPoliciesResponse's data of the policy on screen; starts at 0 and only grows as
     * the user accepts each one.
     */
    private int currentPolicyIndex;

    AuthenticationResponse authenticationResponse;
    AppPoliciesResponse appPoliciesResponse;
    /**
     * Collects one approval per policy shown, in display order, and is sent as a single JSON array
     * once the last policy is accepted.
     */
    private ArrayList<ApproveRequest> approveRequestArrayList = new ArrayList<>();
    /**
     * Approval being built for the policy on screen; filled by showAppPolicies and stamped with
     * its approve date in privacyButtonClick.
     */
    private ApproveRequest currentApproveRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the light theme regardless of the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_login);

        // Shows the app's version name under the form; if the package lookup fails, the label is
        // left blank.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            TextView view = (TextView) findViewById(R.id.txtVersionNumber);

            view.setText("v." + version);

        } catch (PackageManager.NameNotFoundException e) {
            TextView view = (TextView) findViewById(R.id.txtVersionNumber);
            view.setText("");
        }
        // showNotification may start a notification post, which sets the request flags;
        // getCompanyList runs afterwards and resets them to the company-list state.
        showNotification();

        txtUsername = (EditText) findViewById(R.id.txtUsername);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        cbRemember = (CheckBox) findViewById(R.id.cbRemember);

        txtUsername.setTextColor(getResources().getColor(R.color.grey));
        txtPassword.setTextColor(getResources().getColor(R.color.grey));
        cbRemember.setTextColor(getResources().getColor(R.color.grey));

        // Auto Complete

        actvCompanyName = (AutoCompleteTextView) findViewById(R.id.actvCompanyName);

        actvCompanyName.setTextColor(getResources().getColor(R.color.grey));
        // Caps the suggestion dropdown at 450 pixels so a long company list scrolls instead of
        // covering the form.
        actvCompanyName.setDropDownHeight(450);
        actvCompanyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {

                // Leaving the field checks the typed name against the loaded list and clears it
                // when no company matches exactly.
                if (hasFocus == false)
                    //lost focus code goes here
                    checkCompanyFound();
            }
        });
        // Privacy Policy
        privacyButton = (Button) findViewById(R.id.privacyButton);

        checkBox = findViewById(R.id.checkbox);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        privacyPolicyView = findViewById(R.id.privacyPolicyView);
        permissionTextView = findViewById(R.id.permissionTextView);

        // Keeps the soft keyboard hidden on entry, both for the current window and through the
        // window's soft input mode.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtUsername.getWindowToken(), 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Fetches companies last; the success callback fills the autocomplete and restores saved
        // credentials.
        getCompanyList();


    }

    @Override
    protected void onDestroy() {
        // Clearing the request lets getRequestFinished and getRequestFailed return early if a
        // response arrives after the activity is gone.
        webServiceRequest = null;
        super.onDestroy();
    }

    private void getCompanyList() {
        // Both flags are cleared so getRequestFinished treats the next successful payload as a
        // JSON company array.
        isLoginRequest = false;
        isPostRequest = false;
        webServiceRequest = new WebServiceRequest(LoginActivity.this);
        webServiceRequest.setOnWebServiceRequestListener(this);
        webServiceRequest.GetCompanyList();
    }

    /**
     * Compares the typed text with company names using exact, case-sensitive equality and records
     * the first match's position. For example, with companies North Vet and South Vet, typing
     * North vet finds nothing, so the box is cleared and the index reset to -1.
     */
    private void checkCompanyFound() {

        boolean found = false;

        for (int i = 0; i < CompanyList.size(); i++) {
            if (CompanyList.get(i).getName().equals(actvCompanyName.getText().toString())) {
                selectedCompanyIndex = i;
                found = true;
                break;
            }
        }

        if(!found) {
            selectedCompanyIndex = -1;
            actvCompanyName.setText("");
        }


    }

    /**
     * Reports a received push message back to the server, tagged with the account id saved at the
     * last login (0 if none) and the current time. The sound argument is stored as the
     * notification's name.
     */
    private void postNotification(String title, String body, String sound){

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        Notification notification = new Notification();
        notification.setIDAccount(sharedPref.getInt("IDAccount", 0));
        notification.setActionDate(Utility.DateToLongString(new Date()));
        notification.setTitle(title);
        notification.setBody(body);
        notification.setName(sound);

        // Marks the pending response as a post. The request object is local, so the field read by
        // getRequestFinished is left untouched.
        isPostRequest = true;
        isLoginRequest = false;
        WebServiceRequest webServiceRequest = new WebServiceRequest(LoginActivity.this);
        webServiceRequest.setOnWebServiceRequestListener(this);
        webServiceRequest.PostNotification(notification);

    }

    /**
     * Replays a push message stored in the MyPreferences file. A non-empty body triggers the
     * stored raw sound resource, a report to the server and a modal dialog.
     */
    private void showNotification(){

        try{
            SharedPreferences pref = this.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            final String title = pref.getString("Title", "");
            final String body = pref.getString("Body", "");
            String sound = pref.getString("Sound", "");
            String name = pref.getString("Name", "");

            if(body.length() > 0) {

                // Builds a resource URI that points at a sound in res/raw by its stored name.
                Uri notificationSound = Uri.parse("android.resource://" + getPackageName() + "/raw/" + sound);

                Ringtone r = RingtoneManager.getRingtone(this, notificationSound);
                r.play();

                postNotification(title, body, name);

                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setTitle(title);
                builder.setMessage(body);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Clearing title, body and name on OK makes the body check fail on
                                // the next launch, so the same message is not shown twice.
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("Title", "");
                                editor.putString("Body", "");
                                editor.putString("Name", "");

                                editor.apply();
                            }
                        });
                builder.show();

            }
        } catch(Exception e) {
            // A failure here is only logged, so the login screen still opens.
            e.printStackTrace();
        }

    }

    public void btnLogin_Click(View view) {
        // Re-validates the company name first so the index is current even if the field never lost
        // focus.
        checkCompanyFound();
        String companyUrl = null;
        if(selectedCompanyIndex > -1){
            companyUrl = CompanyList.get(selectedCompanyIndex).getUrl();
        } else {
            actvCompanyName.setText("");
        }

        final String Username = txtUsername.getText().toString();
        final String Password = txtPassword.getText().toString();

        // Checks run in the order company, username, password, and only the first problem is
        // shown.
        if (companyUrl == null || companyUrl.isEmpty()) {
            Toast.makeText(this, getString(R.string.companyisempty), Toast.LENGTH_SHORT).show();
        } else if (Username == null || Username.isEmpty()) {
            Toast.makeText(this, getString(R.string.username_is_empty), Toast.LENGTH_SHORT).show();
        } else if (Password == null || Password.isEmpty()) {
            Toast.makeText(this, getString(R.string.password_is_empty), Toast.LENGTH_SHORT).show();
        } else {
            final String finalUrl = companyUrl;
            // The push token is fetched before logging in; if it cannot be obtained, login still
            // goes ahead with an empty token.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            String deviceToken = "";
                            if (!task.isSuccessful()) {
                                Log.w("SmartVet", "getInstanceId failed", task.getException());
                            } else {
                                // Get new Instance ID token
                                deviceToken = task.getResult().getToken();
                            }
                            webServiceRequest = new WebServiceRequest(LoginActivity.this);
                            webServiceRequest.setOnWebServiceRequestListener(LoginActivity.this);
                            webServiceRequest.loginUser(finalUrl, Username, Password, deviceToken);
                            // Marks the pending response as a login so getRequestFinished parses
                            // it as a user.
                            isLoginRequest = true;
                            isPostRequest = false;

                        }
                    });
        }
    }

    public void passRemindClick(View view){
        // Hands the loaded company list to the reminder screen as an intent extra.
        Intent intent = new Intent(LoginActivity.this, PasswordReminderActivity.class);
        intent.putExtra("CompanyList", CompanyList);
        startActivity(intent);
    }

    @Override
    public void getRequestFinished() {
        // Shared success callback for the company list and login requests. Failed status is
        // reported as wrong credentials and Exception as a server error; otherwise isLoginRequest
        // selects the parser.
        if (webServiceRequest == null) return;
        jdata = webServiceRequest.jdata;

        if (jdata.getStatus() == EnumList.Status.Failed.Value) {
            getRequestFailed(getString(R.string.user_pass_incorrect_message), getString(R.string.user_pass_incorrect));
        } else if (jdata.getStatus() == EnumList.Status.Exception.Value) {
            String content = getString(R.string.server_error_message);
            getRequestFailed(content, getString(R.string.server_error));
        } else {
            String content = jdata.getContent();
            if (!isLoginRequest) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<Company>>() {
                }.getType();

                // Replaces the list and appends the names. GetUserRegister then restores the saved
                // selection against the new list before the adapter is attached.
                CompanyList = gson.fromJson(content, listType);
                for (Company company : this.CompanyList) {
                    CompanyNameList.add(company.getName());
                }
                GetUserRegister();

                adapter = new CustomACTVAdapter(LoginActivity.this,R.id.actvCompanyName, this.CompanyList);

                actvCompanyName.setAdapter(adapter);
                actvCompanyName.setOnItemClickListener(this);

            } else {
                Gson gson = new Gson();
                Type listType = new TypeToken<LoggedUser>() {
                }.getType();

                LoggedUser.setInstance(gson.fromJson(content, listType));

                // The session token is stored in the static WebServiceRequest.token field, which
                // all request objects share.
                WebServiceRequest.token = LoggedUser.getInstance().getToken();

                // SetUserRegister relies on the selectedCompanyIndex checked in btnLogin_Click;
                // after saving, the privacy chain starts.
                SetUserRegister();
                getPrivacyAuth();
            }
        }
    }

    @Override
    public void getRequestFailed(String content, String title) {
        // Shows a one-button dialog. When the failed request was a login with Failed status, the
        // wording is replaced with the wrong-credentials message.
        if (webServiceRequest == null) return;
        if(webServiceRequest.jdata != null) {
            if (webServiceRequest.jdata.getStatus() == EnumList.Status.Failed.Value && isLoginRequest) {
                title = getString(R.string.user_pass_incorrect);
                content = getString(R.string.user_pass_incorrect_message);
            }
        }
        builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(
                this.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        builder.show();

    }

    @Override
    public void postRequestFinished(JDATA result) {
        // Only non-success results of a notification post are shown, as a generic app error dialog
        // with an empty title. It goes through getRequestFailed, so nothing appears once the
        // activity's request field has been cleared.
        if (result.getStatus() != EnumList.Status.Success.Value) {
            String content = getString(R.string.app_error_message);
            String title = "";

            getRequestFailed(content, title);
        }
    }

    @Override
    public void postRequestFailed(String content, String title) {

    }

    /**
     * Restores the last login from default preferences. The saved URL picks the company, and the
     * saved username, password and remember flag are filled in only when that company is in the
     * list. index starts at -1 and is incremented before each comparison, so a match on the third
     * company leaves it at 2; with no saved URL it stays -1.
     */
    public void GetUserRegister() {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String companyName="";
        String companyUrl = sharedPref.getString("Url", "");
        String username= "";
        String password="";
        boolean remember = false;
        int index = -1;
        if(!companyUrl.isEmpty()) {
            for (Company company : CompanyList) {
                index++;
                if (company.getUrl().equals(companyUrl)) {
                    companyName = company.getName();
                    username = sharedPref.getString("Username", "");
                    password = sharedPref.getString("Password", "");
                    remember = sharedPref.getBoolean("Remember", false);
                    break;
                }
            }
        }
        selectedCompanyIndex = index;

        actvCompanyName.setText(companyName);
        txtUsername.setText(username);
        txtPassword.setText(password);
        cbRemember.setChecked(remember);

    }

    /**
     * Saves the chosen company URL and account id, and keeps or wipes the credentials according to
     * the remember box. It also moves the push topic subscription to the chosen company.
     */
    public void SetUserRegister() {
        SharedPreferences.Editor editor;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPref.edit();
        editor.putString("Url", CompanyList.get(selectedCompanyIndex).getUrl());
        editor.putInt("IDAccount", LoggedUser.getInstance().getIDAccount());
        if (cbRemember.isChecked()) {
            editor.putString("Username", txtUsername.getText().toString());
            editor.putString("Password", txtPassword.getText().toString());
            editor.putBoolean("Remember", cbRemember.isChecked());
        } else {
            editor.putString("Username", "");
            editor.putString("Password", "");
            editor.putBoolean("Remember", false);
        }

        String current = sharedPref.getString("Tag", "");
        String tag = CompanyList.get(selectedCompanyIndex).getUrl().
                replace("https://","").
                replace("http://","").
                replace("www","").
                replace(".com","").
                replace(".net","").
                replace(".vet","").
                replace(".","");

        // The old company's topic is dropped only when it differs from the new one. Subscribing
        // and saving the tag also happen only on a change, so logging in again to the same company
        // leaves the subscription as it is.
        if (!current.isEmpty()) {
            if (!current.equals(tag)) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("notify_smartvet_android_" + current);
            }
        }

        if (!current.equals(tag)) {
            FirebaseMessaging.getInstance().subscribeToTopic("notify_smartvet_android_" + tag);
            editor.putString("Tag", tag);

        }
        editor.apply();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only logs the pick; the selection index is worked out later by checkCompanyFound from
        // the text in the box.
        Log.d("SmartVet", position + " - " + actvCompanyName.getText().toString());
    }

    private void startMainActivity() {
        // Posts the switch to MainActivity onto the UI thread so it works from any callback
        // thread; finish removes the login screen from the back stack.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * First step of the policy chain: authenticates this app with the privacy service whose base
     * URL comes from the PrivacyUrl preference, and the answer comes back under tag Auth. The
     * controller is a shared singleton, so the listener is registered again before every request.
     */
    private void getPrivacyAuth() {

        progressBar.setVisibility(View.VISIBLE);

        WebServiceController controller = WebServiceController.getInstance();
        controller.setWebServiceControllerListener(this);

        AuthenticationRequest privacyAuthRequest = new AuthenticationRequest("YOUR_APP_ID");
        String url = PreferenceManager.getDefaultSharedPreferences(this).getString("PrivacyUrl", "https://privacy.example") + "/api/login/auth";
        String method = "POST";
        String json = new Gson().toJson(privacyAuthRequest);
        controller.sendWebRequest(url, json, "Auth", method);
    }

    /**
     * Second step: asks for the policies for this user and company, in Turkish when the device
     * language is Turkish and in English otherwise. It uses the bearer token from the Auth
     * response, so it must run after a successful Auth.
     */
    private void getAppPolicies() {
        WebServiceController controller = WebServiceController.getInstance();
        controller.setWebServiceControllerListener(this);

        String userName = txtUsername.getText().toString();
        String language;

        if(Locale.getDefault().getLanguage().equals("tr")) {
            language = "tr";
        } else {
            language = "en";
        }

        AppPoliciesRequest appPoliciesRequest = new AppPoliciesRequest(language, "1.9.0", actvCompanyName.getText().toString(), LoggedUser.getInstance().getIDAccount(), userName);

        String url = PreferenceManager.getDefaultSharedPreferences(this).getString("PrivacyUrl", "https://privacy.example") + "/api/1/Policy/GetAppPolicies";
        String method = "POST";
        String json = new Gson().toJson(appPoliciesRequest);
        String headerName = "Authorization";
        String headerValue = "Bearer " + authenticationResponse.getData().getToken();

        controller.sendWebRequestWithHeader(url, json, "Contracts", method, headerName, headerValue);

    }

    /**
     * Displays the policy at currentPolicyIndex as HTML and labels the checkbox for accepting or
     * only reading, depending on the policy's approve flag. It then starts a new approval record
     * with the read time, contract id, public IP and user details.
     */
    private void showAppPolicies() {

        privacyPolicyView.setVisibility(View.VISIBLE);

        webView.loadData(appPoliciesResponse.getData().get(currentPolicyIndex).getContractContent(), "text/html; charset=utf-8", "UTF-8");

        String accept;
        if(appPoliciesResponse.getData().get(currentPolicyIndex).isApproveFlag()) {
            accept = getString(R.string.accept_privacy_policy);
        } else {
            accept = getString(R.string.read_privacy_policy);
        }
        permissionTextView.setText(accept);
        currentApproveRequest = new ApproveRequest();
        currentApproveRequest.setReadDate(Utility.getCurrentDateTimeString());
        currentApproveRequest.setIDContract(appPoliciesResponse.getData().get(currentPolicyIndex).getIdContract());

        // ipAddress is set by the GetPublicIP callback just before the first call here.
        currentApproveRequest.setUserIPAddress(ipAddress);
        currentApproveRequest.setIDUser(LoggedUser.getInstance().getIDAccount());
        String userName = txtUsername.getText().toString();
        currentApproveRequest.setUserName(userName);
        currentApproveRequest.setCompanyCode(actvCompanyName.getText().toString());
    }

    /**
     * Final step: posts every collected approval as one JSON array under tag Approval, with the
     * same bearer token.
     */
    private void sendApproval() {
        progressBar.setVisibility(View.VISIBLE);

        WebServiceController controller = WebServiceController.getInstance();
        controller.setWebServiceControllerListener(this);

        String url = PreferenceManager.getDefaultSharedPreferences(this).getString("PrivacyUrl", "https://privacy.example") + "/api/1/Policy/ApproveAll";
        String method = "POST";
        String json = new Gson().toJson(approveRequestArrayList);
        String headerName = "Authorization";
        String headerValue = "Bearer " + authenticationResponse.getData().getToken();
        controller.sendWebRequestWithHeader(url, json, "Approval", method, headerName, headerValue);
    }

    /**
     * Enables the continue button only while the checkbox is ticked, dimming it to half opacity
     * otherwise.
     */
    public void privacyCheckBoxClick(View view) {
        if(checkBox.isChecked()) {
            privacyButton.setAlpha(1.0f);
            privacyButton.setEnabled(true);
        } else {
            privacyButton.setAlpha(0.5f);
            privacyButton.setEnabled(false);
        }
    }

    public void privacyButtonClick(View view) {
        // Stamps the approval time on the current record and appends it. For example, with three
        // policies, presses at index 0 and 1 move to the next policy, and at index 2 the test 2 +
        // 1 == 3 sends all three approvals.
        if((currentPolicyIndex + 1) == appPoliciesResponse.getData().size()) {
            currentApproveRequest.setApproveDate(Utility.getCurrentDateTimeString());
            approveRequestArrayList.add(currentApproveRequest);

            sendApproval();
        } else {
            // The next policy starts unticked.
            checkBox.setChecked(false);
            currentApproveRequest.setApproveDate(Utility.getCurrentDateTimeString());
            approveRequestArrayList.add(currentApproveRequest);

            currentPolicyIndex++;
            showAppPolicies();
        }
    }

    @Override
    public void requestFinished(String response, String requestTag) {

        // Routes WebServiceController responses by tag through the Auth, Contracts and Approval
        // steps.
        switch (requestTag) {
            case "Auth":
                authenticationResponse = new Gson().fromJson(response, AuthenticationResponse.class);
                if(authenticationResponse.isSuccess()) {
                    getAppPolicies();
                } else {
                    startMainActivity();
                }
                break;
            case "Contracts":
                // runOnUiThread keeps this view change on the UI thread, whichever thread delivers
                // the callback.
                runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                appPoliciesResponse = new Gson().fromJson(response, AppPoliciesResponse.class);
                // The empty-list check comes before isSuccess, so a reply with no policies goes
                // straight to the main screen.
                if(appPoliciesResponse.getData().size() == 0) {
                    startMainActivity();
                } else if(appPoliciesResponse.isSuccess()) {
                    // The public IP is fetched first because each approval record stores it; the
                    // first policy is shown once it arrives.
                    GetPublicIP publicIP = new GetPublicIP(this);
                    publicIP.onIPAddressListener(new GetPublicIP.IPAddressListener() {
                        @Override
                        public void publicAddress(String ip) {
                            ipAddress = ip;
                            showAppPolicies();
                        }
                    });
                    publicIP.execute();
                } else {
                    startMainActivity();
                }
                break;
            case "Approval":
                ApproveResponse approveResponse = new Gson().fromJson(response, ApproveResponse.class);
                // The main screen opens whatever the approval response contains.
                startMainActivity();

                break;
        }
    }

    @Override
    public void requestFailed(String response, String requestTag) {
        // A controller failure at any step of the policy chain skips the policies and opens the
        // main screen.
        runOnUiThread(() -> {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        });

    }
}
