/*
 * Wraps Volley calls to a remote mobile service. Most public methods show the shared progress
 * dialog, build an endpoint URL and hand off to one of two private senders. The base is the "Url"
 * preference, except "DirectoryUrl" for the company list and a caller-given base for login and
 * email. GetNewDataFromWebService sends parameters in the URL, while PostNewDataFromWebService
 * sends them as form fields. Both parse the reply into jdata and route it by status to the
 * registered listener, so setOnWebServiceRequestListener must be called before any request. The
 * Volley queue and the token are static and shared by all instances.
 */
package com.zallelia.smartvet.Worker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zallelia.smartvet.Entity.Notification;
import com.zallelia.smartvet.Entity.SurveyQuestionResult;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.Helper.LoggedUser;
import com.zallelia.smartvet.Helper.Parameter;
import com.zallelia.smartvet.R;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebServiceRequest {

    /**
     * Socket timeout in milliseconds for every request: 120000 ms is two minutes. It is passed as
     * the initial timeout of each DefaultRetryPolicy.
     */
    static int REQUEST_TIMEOUT = 120000;

    /**
     * Created lazily by the first constructor call and reused by every later instance, so all
     * requests from any instance go through one Volley queue.
     */
    static RequestQueue queue;

    private Context context;
    /**
     * Scratch list that each GET method rebuilds before appending it to the URL; the POST methods
     * build a local list instead and leave this one alone.
     */
    private List<Parameter> ParameterList;
    /**
     * Non-cancelable spinner, dismissed in both the success and error callbacks of each request.
     */
    private AlertDialog pd;
    private int tag = -1;
    /**
     * Last parsed reply, overwritten by every response. getRequestFinished carries no data, so
     * after a GET this field is where the result remains available.
     */
    public JDATA jdata;
    /**
     * Shared by all instances and embedded as a path segment after the account id in the URL of
     * most endpoints.
     */
    public static String token = "";
    private WebServiceRequestListener listener;

    private String Url = "https://api.example/MobileNewService/";

    private SharedPreferences sharedPref;

    /**
     * The dialog is bound to this instance's context, but the queue is built from whichever
     * context reaches here first and is kept for all later instances.
     */
    public WebServiceRequest(Context context) {
        this.context = context;
        pd = new SpotsDialog.Builder().setContext(this.context).setTheme(R.style.CustomDialog).setCancelable(false).build();
        if (queue == null)
            queue = Volley.newRequestQueue(this.context);
    }

    /**
     * The get pair fires for requests sent by GET, the post pair for requests sent by POST. The
     * failed variants receive the message first, then the title.
     */
    public interface WebServiceRequestListener {
        void getRequestFinished();

        void getRequestFailed(String errorMessage, String errorTitle);

        void postRequestFinished(JDATA jdata);

        void postRequestFailed(String errorMessage, String errorTitle);
    }

    public void setOnWebServiceRequestListener(WebServiceRequestListener requestlistener) {
        listener = requestlistener;
    }

    /**
     * Sends a GET and maps the reply. The JSON body is parsed into jdata, and its status picks the
     * callback. For Failed and Exception statuses, a non-empty server content becomes the message;
     * otherwise a localized default is used. The title is the app-error or server-error string
     * respectively. A status matching none of the three produces no callback, though the dialog is
     * still dismissed.
     */
    private void GetNewDataFromWebService(String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog closes even when parsing throws or no
                // status branch matches.
                pd.dismiss();
                try {
                    Gson gson = new Gson();
                    jdata = gson.fromJson(response, JDATA.class);

                    if (jdata.getStatus() == EnumList.Status.Success.Value) {
                        listener.getRequestFinished();
                    } else if (jdata.getStatus() == EnumList.Status.Failed.Value) {
                        if (jdata.getContent() == null || jdata.getContent().isEmpty()) {
                            listener.getRequestFailed(context.getString(R.string.app_error_message), context.getString(R.string.app_error));
                        } else {
                            listener.getRequestFailed(jdata.getContent(), context.getString(R.string.app_error));
                        }
                    } else if (jdata.getStatus() == EnumList.Status.Exception.Value) {
                        if (jdata.getContent() == null || jdata.getContent().isEmpty()) {
                            listener.getRequestFailed(context.getString(R.string.server_error_message), context.getString(R.string.server_error));
                        } else {
                            listener.getRequestFailed(jdata.getContent(), context.getString(R.string.server_error));
                        }
                    }

                } catch (Exception ex) {
                    listener.getRequestFailed(context.getString(R.string.app_error_message), context.getString(R.string.app_error));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Network failures, timeouts after retries, and HTTP error codes all end here with
                // the same connection-failure text.
                pd.dismiss();
                listener.getRequestFailed(context.getString(R.string.connection_failure_message), context.getString(R.string.connection_failure));
            }

        });

        // Keeps Volley's default retry count, so a GET that times out may be sent again. The POST
        // sender below disables retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequest);

    }

    /**
     * Same status routing as the GET sender, but it reports through the post callbacks and hands
     * the parsed jdata to postRequestFinished on success. The parameters travel in the request
     * body instead of the URL.
     */
    private void PostNewDataFromWebService(String url, final ArrayList<Parameter> ParameterList) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    Gson gson = new Gson();
                    jdata = gson.fromJson(response, JDATA.class);
                    if (jdata.getStatus() == EnumList.Status.Success.Value) {
                        listener.postRequestFinished(jdata);
                    } else if (jdata.getStatus() == EnumList.Status.Failed.Value) {
                        if (jdata.getContent() == null || jdata.getContent().isEmpty()) {
                            listener.postRequestFailed(context.getString(R.string.app_error_message), context.getString(R.string.app_error));
                        } else {
                            listener.postRequestFailed(jdata.getContent(), context.getString(R.string.app_error));
                        }
                    } else if (jdata.getStatus() == EnumList.Status.Exception.Value) {
                        if (jdata.getContent() == null || jdata.getContent().isEmpty()) {
                            listener.postRequestFailed(context.getString(R.string.server_error_message), context.getString(R.string.server_error));
                        } else {
                            listener.postRequestFailed(jdata.getContent(), context.getString(R.string.server_error));
                        }
                    }

                } catch (Exception ex) {
                    listener.postRequestFailed(context.getString(R.string.app_error_message), context.getString(R.string.app_error));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                pd.dismiss();
                listener.postRequestFailed(context.getString(R.string.connection_failure_message), context.getString(R.string.connection_failure));
            }

        }) {

            // Volley calls this when encoding the body, and each Parameter becomes one form field.
            // A repeated key keeps only its last value, because the map put overwrites the earlier
            // entry.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                for (Parameter prm : ParameterList) {
                    params.put(prm.getKey(), prm.getValue());
                }

                return params;
            }

        };

        // With zero retries, a POST that times out is not resent by Volley, so one call reaches
        // the server at most once through this request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequest);
    }

    /**
     * The base comes from "DirectoryUrl" rather than "Url", with a built-in host used when that
     * preference is unset. No parameters are sent.
     */
    public void GetCompanyList() {
        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        String URL = PreferenceManager.getDefaultSharedPreferences(context).getString("DirectoryUrl", "https://directory.example") + "/MobileNewService/GetCompanyList/";
        GetNewDataFromWebService(URL);
    }

    /**
     * Only the user name is URI-encoded here; password and push token are added as given, and "os"
     * is always ANDROID. The base comes from the caller instead of preferences, and no account id
     * or token goes into the path.
     */
    public void loginUser(String New_Url, String UserName, String Password, String PushToken) {
        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        String URL = New_Url + "/MobileNewService/Login/";

        ParameterList = new ArrayList<>();
        ParameterList.add(new Parameter("username", Uri.encode(UserName)));
        ParameterList.add(new Parameter("password", Password));
        ParameterList.add(new Parameter("pushtoken", PushToken));
        ParameterList.add(new Parameter("os", "ANDROID"));

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);
    }

    /**
     * Like loginUser, targets the caller-supplied base and sends the single email parameter over
     * GET.
     */
    public void sendEmailRequest(String New_Url, String Email) {
        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        String URL = New_Url + "/MobileNewService/SendEmailToUser/";
        ParameterList = new ArrayList<>();
        ParameterList.add(new Parameter("email", Email));

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);
    }

    /**
     * Pattern shared by the account-scoped GET methods below. The URL is the "Url" preference
     * (empty if unset), then the service path, then the logged-in account id and the static token
     * as path segments. Utility.CreateUrlString output for the parameters is appended last. The
     * IDAccount argument is sent as a parameter separately from the logged-in id in the path, and
     * nothing here checks that the two match.
     */
    public void GetPatientListByIDAccount(int IDAccount) {

        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        String URL = sharedPref.getString("Url", "") + "/MobileNewService/GetPatientList/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";
        ParameterList = new ArrayList<>();
        ParameterList.add(new Parameter("IDAccount", Integer.toString(IDAccount)));

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);
    }

    /**
     * Same URL pattern as GetPatientListByIDAccount, with the account appointment path.
     */
    public void GetAccountAppointmentListByIDAccount(int IDAccount) {

        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        String URL = sharedPref.getString("Url", "") + "/MobileNewService/GetAccountAppointmentList/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";
        ParameterList = new ArrayList<>();
        ParameterList.add(new Parameter("IDAccount", Integer.toString(IDAccount)));

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);
    }

    /**
     * Filters by animal, not account; the logged-in account id still fills the path segment.
     */
    public void GetPatientAppointmentListByIDAnimal(int IDAnimal) {

        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        String URL = sharedPref.getString("Url", "") + "/MobileNewService/GetPatientAppointmentList/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";
        ParameterList = new ArrayList<>();
        ParameterList.add(new Parameter("IDAnimal", Integer.toString(IDAnimal)));

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);
    }

    /**
     * Same pattern, with the order-list path.
     */
    public void GetOrderListByIDAccount(int IDAccount) {

        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        String URL = sharedPref.getString("Url", "") + "/MobileNewService/GetOrderList/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";
        ParameterList = new ArrayList<>();
        ParameterList.add(new Parameter("IDAccount", Integer.toString(IDAccount)));

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);
    }

    /**
     * Same pattern, with the notification-list path.
     */
    public void GetNotificationListByIDAccount(int IDAccount) {

        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        String URL = sharedPref.getString("Url", "") + "/MobileNewService/GetNotificationList/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";
        ParameterList = new ArrayList<>();
        ParameterList.add(new Parameter("IDAccount", Integer.toString(IDAccount)));

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);
    }

    /**
     * Same pattern, with the lab-request path.
     */
    public void GetAccountLabRequestList(int IDAccount) {
        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        String URL = sharedPref.getString("Url", "") + "/MobileNewService/GetAccountLabRequestList/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";
        ParameterList = new ArrayList<>();
        ParameterList.add(new Parameter("IDAccount", Integer.toString(IDAccount)));

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);
    }

    /**
     * Sends an empty parameter list, so the URL ends with whatever Utility.CreateUrlString returns
     * for no parameters.
     */
    public void GetDepartmentList() {
        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        String URL = sharedPref.getString("Url", "") + "/MobileNewService/GetDepartments/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";
        ParameterList = new ArrayList<>();

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);
    }

    /**
     * IDDepartment is a short, so the id must fit in 16 bits. ActionDate is sent in whatever
     * format the caller supplies.
     */
    public void GetAppointmentTimeList(short IDDepartment, String ActionDate) {
        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        String URL = sharedPref.getString("Url", "") + "/MobileNewService/GetAppointmentTimes/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";
        ParameterList = new ArrayList<>();
        ParameterList.add(new Parameter("IDDepartment", Short.toString(IDDepartment)));
        ParameterList.add(new Parameter("ActionDate", ActionDate));

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);
    }

    /**
     * Sent by POST, with the account name taken from LoggedUser instead of an argument. The try
     * covers only building the list and queueing. A failure there is reported through
     * getRequestFailed, while the server reply arrives through the post callbacks.
     */
    public void AppointmentRequest(int IDAccount, short IDDepartment, String StartDate, String info) {
        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        String URL = sharedPref.getString("Url", "") + "/MobileNewService/PostAppointmentRequest/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";

        try {
            ArrayList<Parameter> parameterList = new ArrayList<>();
            parameterList.add(new Parameter("IDAccount", Integer.toString(IDAccount)));
            parameterList.add(new Parameter("Account", LoggedUser.getInstance().getName()));
            parameterList.add(new Parameter("IDDepartment", Short.toString(IDDepartment)));
            parameterList.add(new Parameter("StartDate", StartDate));
            parameterList.add(new Parameter("Info", info));
            PostNewDataFromWebService(URL, parameterList);

        } catch (Exception ex) {
            listener.getRequestFailed(context.getString(R.string.app_error_message), context.getString(R.string.app_error));
        }

    }

    /**
     * Shows no dialog and leaves the account id and token out of the path; every field comes from
     * the notification object.
     */
    public void PostNotification(Notification notification) {

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String URL = sharedPref.getString("Url", "") + "/MobileNewService/PostNotification/";

        ArrayList<Parameter> parameterList = new ArrayList<>();
        parameterList.add(new Parameter("IDAccount", String.valueOf(notification.getIDAccount())));
        parameterList.add(new Parameter("ActionDate", notification.getActionDate()));
        parameterList.add(new Parameter("Title", notification.getTitle()));
        parameterList.add(new Parameter("Body", notification.getBody()));
        parameterList.add(new Parameter("Name", notification.getName()));
        PostNewDataFromWebService(URL, parameterList);
    }

    /**
     * The base64 text goes in the POST body as a form field, not in the URL.
     */
    public void PostUploadPatientProfile(int IDAnimal, String base64String) {

        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String URL = sharedPref.getString("Url", "") + "/MobileNewService/PostPatientProfile/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";

        ArrayList<Parameter> parameterList = new ArrayList<>();
        parameterList.add(new Parameter("IDAnimal", String.valueOf(IDAnimal)));
        parameterList.add(new Parameter("Base64String", base64String));
        PostNewDataFromWebService(URL, parameterList);
    }

    /**
     * Fetches one order by id, using the account-scoped URL pattern.
     */
    public void GetOrder(int IDOrder) {
        pd.setMessage(context.getString(R.string.loading));
        pd.show();
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        String URL = sharedPref.getString("Url", "") + "/MobileNewService/GetOrder/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";
        ParameterList = new ArrayList<>();
        ParameterList.add(new Parameter("IDOrder", Integer.toString(IDOrder)));

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);
    }

    /**
     * Sends an empty parameter list, like GetDepartmentList.
     */
    public void GetContact() {
        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        String URL = sharedPref.getString("Url", "") + "/MobileNewService/GetContact/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";
        ParameterList = new ArrayList<>();

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);
    }

    /**
     * The survey id is read from LoggedUser rather than passed in.
     */
    public void getSurveyQuestions() {
        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String URL = sharedPref.getString("Url", "") + "/MobileNewService/GetSurveyQuestions/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";
        ParameterList = new ArrayList<>();
        ParameterList.add(new Parameter("IDSurvey", Integer.toString(LoggedUser.getInstance().getIDSurvey())));

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);
    }

    /**
     * Serializes the whole result list into one JSON string with Gson and sends it as a single URL
     * parameter over GET. The reply therefore arrives through getRequestFinished, not
     * postRequestFinished.
     */
    public void postSurveyResult(List<SurveyQuestionResult> surveyQuestionResultList) {

        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String URL = sharedPref.getString("Url", "") + "/MobileNewService/PostSurveyResult/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";

        ParameterList = new ArrayList<>();
        Gson gson = new Gson();
        String strSurveyResult = gson.toJson(surveyQuestionResultList);
        ParameterList.add(new Parameter("strSurveyResultList", strSurveyResult));

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);
    }

    /**
     * Calls show without setting a message, so the dialog keeps whatever message an earlier call
     * on this instance set. The logged-in account id fills both the path and the parameter.
     */
    public void PacsHistoryMAIN() {
        pd.show();
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String URL = sharedPref.getString("Url", "") + "/MobileNewService/GetAccountPacsRequestList/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";

        ParameterList = new ArrayList<>();
        ParameterList.add(new Parameter("IDAccount", String.valueOf(LoggedUser.getInstance().getIDAccount())));

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);
    }

    /**
     * Identifies the study by request id, code id and code text, all sent as URL parameters.
     */
    public void GetPacsUrlViewByIDRequestMAIN(int IDPacsRequest, int IDPacsCode, String PacsCode) {
        pd.show();
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String URL = sharedPref.getString("Url", "") + "/MobileNewService/GetPacsUrlViewByIDRequestMAIN/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";

        ParameterList = new ArrayList<>();
        ParameterList.add(new Parameter("IDPacsRequest", Integer.toString(IDPacsRequest)));
        ParameterList.add(new Parameter("IDPacsCode", Integer.toString(IDPacsCode)));
        ParameterList.add(new Parameter("PacsCode", PacsCode));

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);

    }
    /**
     * Same as the method above, but keyed by animal id only.
     */
    public void GetPacsUrlViewByIDAnimalMAIN(int IDAnimal) {
        pd.show();
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String URL = sharedPref.getString("Url", "") + "/MobileNewService/GetPacsUrlViewByIDAnimalMAIN/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";

        ParameterList = new ArrayList<>();
        ParameterList.add(new Parameter("IDAnimal", Integer.toString(IDAnimal)));

        URL += Utility.CreateUrlString(ParameterList);
        GetNewDataFromWebService(URL);

    }

    /**
     * Posts feedback with the sender name from LoggedUser and a fixed application-name field
     * alongside subject and message.
     */
    public void postFeedBack(String Title, String Message) {

        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Host part of the saved service address, without the scheme
        String smartVetURL = sharedPref.getString("Url", "").replace("https://", "").replace("http://", "");
        // The endpoint uses the full saved value, scheme included, unlike the stripped copy sent
        // in the Url field.
        String URL = sharedPref.getString("Url", "") + "/MobileNewService/PostFeedBack/" + LoggedUser.getInstance().getIDAccount() + "/" + token + "/";

        ArrayList<Parameter> parameterList = new ArrayList<>();
        parameterList.add(new Parameter("Url",smartVetURL));
        parameterList.add(new Parameter("Name",LoggedUser.getInstance().getName()));
        parameterList.add(new Parameter("Subject", Title));
        parameterList.add(new Parameter("Message",Message));
        parameterList.add(new Parameter("AppName","SmartVET"));

        PostNewDataFromWebService(URL, parameterList);
    }

}
