/*
 * Loads a Pacs image viewer page into a WebView after fetching its address from a web service.
 * onCreate reads either an animal id or a PacsRequest from the intent, shows a spinner and starts
 * a WebServiceRequest. The request reports back through getRequestFinished, which passes the
 * returned URL to showPacsView or sends the error to getRequestFailed. While the user browses, the
 * WebViewClient keeps http and https pages inside the WebView, hands other schemes to external
 * apps and fetches a new URL when the viewer navigates to its logout address. The IsByAnimal flag
 * read in onCreate decides which lookup every later request uses.
 */
package com.zallelia.smartvet.Activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zallelia.smartvet.Entity.PacsRequest;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.WebServiceRequest;

import dmax.dialog.SpotsDialog;

public class MainPacsHistoryDetailActivity extends AppCompatActivity implements WebServiceRequest.WebServiceRequestListener{

    WebView wvPacsDetail;
    WebServiceRequest webServiceRequest;
    android.app.AlertDialog pd;
    /**
     * The WebViewClient below keeps these two flags. onPageStarted clears loadingFinished, and
     * onPageFinished sets it again only while redirect is still false.
     */
    boolean loadingFinished = true;
    boolean redirect = false;
    JDATA jdata;
    AlertDialog.Builder alertbuilder;
    /**
     * getRequestFailed sets this for the four known server messages, so that pressing OK closes
     * the activity.
     */
    private boolean shouldFinish = false;
    private PacsRequest pacsRequest;
    private boolean IsByAnimal;
    private int IDAnimal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pacs_history_detail);

        wvPacsDetail = findViewById(R.id.wvPacsDetail);

        // The flag defaults to false, so an intent without it must carry a PacsRequest parcelable.
        // In animal mode pacsRequest stays null, and IDAnimal defaults to 0 if the extra is
        // absent.
        IsByAnimal = getIntent().getBooleanExtra("IsByAnimal",false);

        if(IsByAnimal)
            IDAnimal = getIntent().getIntExtra("IDAnimal",0);
        else
            pacsRequest = getIntent().getParcelableExtra("PacsRequest");

        // The spinner is cancelable and stays up until a page finishes loading or an error dialog
        // dismisses it.
        pd = new SpotsDialog.Builder().setContext(this).setTheme(R.style.CustomDialog).setCancelable(true).build();
        pd.show();

        webServiceRequest = new WebServiceRequest(this);
        // The listener must be registered before the request starts so that the result reaches
        // this activity.
        webServiceRequest.setOnWebServiceRequestListener(this);

        if(IsByAnimal)
            webServiceRequest.GetPacsUrlViewByIDAnimalMAIN(IDAnimal);
        else
            webServiceRequest.GetPacsUrlViewByIDRequestMAIN(pacsRequest.getIDPacsRequest(),pacsRequest.getIDPacsCode(),pacsRequest.getPacsCode());
    }

    /**
     * Receives the content of a successful lookup and treats it as the page URL. JavaScript is
     * enabled before the page is loaded.
     */
    private void showPacsView(String url)
    {
        WebSettings webSettings = wvPacsDetail.getSettings();
        webSettings.setJavaScriptEnabled(true);

        wvPacsDetail.loadUrl(url);

        wvPacsDetail.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On viewer logout, request a fresh view URL
                if(String.valueOf(request.getUrl()).equals("https://hasvetview.fujifilm.cloud:8443/logout"))
                {
                    // A fresh WebServiceRequest is stored in the field because getRequestFinished
                    // reads jdata from whichever instance the field holds at that moment.
                    webServiceRequest = new WebServiceRequest(MainPacsHistoryDetailActivity.this);
                    webServiceRequest.setOnWebServiceRequestListener(MainPacsHistoryDetailActivity.this);

                    if(IsByAnimal)
                        webServiceRequest.GetPacsUrlViewByIDAnimalMAIN(IDAnimal);
                    else
                        webServiceRequest.GetPacsUrlViewByIDRequestMAIN(pacsRequest.getIDPacsRequest(),pacsRequest.getIDPacsCode(),pacsRequest.getPacsCode());
                }
                else if (URLUtil.isNetworkUrl(String.valueOf(request.getUrl()))) {
                    // Returning false lets the WebView load http and https pages itself.
                    return false;
                } else {
                    try {
                        // Any other scheme, such as tel: or mailto:, is handed to an external app.
                        // Once redirect is set it is never cleared, so onPageFinished stops
                        // marking loading as finished for the rest of the activity's life.
                        redirect = true;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(String.valueOf(request.getUrl())));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                // Returning true also cancels the WebView's own navigation to the logout address
                // while the new URL is fetched.
                return true;
            }

            // WebView calls this String overload on Android versions before API 24. It follows the
            // same three rules as the request-based overload above.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if(url.equals("https://hasvetview.fujifilm.cloud:8443/logout"))
                {
                    webServiceRequest = new WebServiceRequest(MainPacsHistoryDetailActivity.this);
                    webServiceRequest.setOnWebServiceRequestListener(MainPacsHistoryDetailActivity.this);
                    if(IsByAnimal)
                        webServiceRequest.GetPacsUrlViewByIDAnimalMAIN(IDAnimal);
                    else
                        webServiceRequest.GetPacsUrlViewByIDRequestMAIN(pacsRequest.getIDPacsRequest(),pacsRequest.getIDPacsCode(),pacsRequest.getPacsCode());
                }
                else if (URLUtil.isNetworkUrl(url)) {
                    return false;
                } else {
                    try {
                        redirect = true;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("SmartIVET","onPageStarted : "+url);
                loadingFinished = false;
                pd.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // On a page whose URL contains username=authtoken, the spinner stays visible until
                // a later page finishes loading.
                if(!url.contains("username=authtoken"))
                    pd.hide();
                if(!redirect)
                    loadingFinished = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

    }

    /**
     * An Exception status shows a generic server error, and a Failed status passes the server's
     * own text on as the message. Any other status treats the content as the viewer URL.
     */
    @Override
    public void getRequestFinished() {

        jdata = webServiceRequest.jdata;

        if(jdata.getStatus() == EnumList.Status.Exception.Value)
        {
            getRequestFailed(getString(R.string.server_error_message),getString(R.string.server_error));
        }
        else if(jdata.getStatus() == EnumList.Status.Failed.Value)
        {
            getRequestFailed(jdata.getContent(),getString(R.string.app_error));
        }
        else
            showPacsView(jdata.getContent());

    }

    @Override
    public void getRequestFailed(String erroMessage, String errorTitle) {
        // The spinner is dismissed first so that it does not cover the error dialog.
        pd.dismiss();
        alertbuilder = new AlertDialog.Builder(this);
        alertbuilder.setTitle(errorTitle);
        alertbuilder.setIcon(R.drawable.warning);

        // The match is exact and case-sensitive. Any message that differs is shown unchanged, and
        // shouldFinish keeps its earlier value.
        switch (erroMessage) {
            case "Pacs Code setting is missing. Please go to Settings.":
                erroMessage = getString(R.string.setting_missing);
                shouldFinish = true;
                break;
            case "You are not a member of Pacs. Please contact us.":
                erroMessage = getString(R.string.no_pacs_member);
                shouldFinish = true;
                break;
            case "View is not available yet.":
                erroMessage = getString(R.string.no_view);
                shouldFinish = true;
                break;

            case "This request is not forwarded to the pacs server. Please request again.":
                erroMessage = getString(R.string.server_not_ready);
                shouldFinish = true;
                break;

        }

        alertbuilder.setMessage(erroMessage);
        alertbuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (shouldFinish)
                    finish();
            }
        });
        alertbuilder.show();
    }

    /**
     * The post callbacks do nothing here, because results for this screen arrive through
     * getRequestFinished.
     */
    @Override
    public void postRequestFinished(JDATA jdata) {

    }

    @Override
    public void postRequestFailed(String errorMessage, String errorTitle) {

    }
}
