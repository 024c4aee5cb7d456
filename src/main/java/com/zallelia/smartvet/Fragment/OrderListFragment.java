/*
 * Shows the order list in a web view, building the URL by appending "orders" to the user's API
 * address and sending the same parameters as the order page. After the shared setup in
 * customCreateView, it installs its own WebViewClient. That client intercepts every link, opens
 * only those containing "kargo" in an external browser, and hides the progress dialog pd when a
 * page finishes, except for URLs containing "username=authtoken".
 */
package com.zallelia.smartvet.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.zallelia.smartvet.Helper.LoggedUser;
import com.zallelia.smartvet.Helper.Parameter;
import com.zallelia.smartvet.Product.Widget.Fragment.OrderWebFragment;
import com.zallelia.smartvet.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the list of orders.
 */
public class OrderListFragment extends OrderWebFragment {

    WebView webView;
    private final String ORDERCONST = "orders";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_list, container, false);

        // The parts are joined as plain text with no separator, so a base of "X/" gives
        // "X/orders", while a base of "X" gives "Xorders".
        url = LoggedUser.getInstance().getHasvetApiUrl() + ORDERCONST;
        parameterList = new ArrayList<Parameter> ();
        parameterList.add(new Parameter("api_secret", LoggedUser.getInstance().getHasvetApiSecret()));
        parameterList.add(new Parameter("payment_key", LoggedUser.getInstance().getHasvetApiKey()));
        parameterList.add(new Parameter("lng", Locale.getDefault().getLanguage()));
        webView = (WebView) rootView.findViewById(R.id.webView);
        customCreateView(rootView, getContext());

        // This is set after customCreateView, so it replaces any client installed during that
        // setup.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String urlNewString = String.valueOf(request.getUrl());
                if (urlNewString.contains("kargo")) {
                    if (!urlNewString.startsWith("http://") && !urlNewString.startsWith("https://"))
                        urlNewString = "http://" + urlNewString;

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
                    startActivity(browserIntent);
                }
                // The method returns true for every URL, so the WebView never navigates on its
                // own. Links without "kargo" are simply not followed.
                return true;
            }

            // This string overload is the one WebView calls before API 24, and it applies the same
            // rule.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("kargo")) {
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                Log.d("SmartVET", "onPageFinished: " + url);
                // The progress dialog stays up for URLs containing "username=authtoken" and is
                // hidden for every other finished page.
                if (!url.contains("username=authtoken")) pd.hide();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors get the default handling and nothing else.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient handling cancels the load on an SSL error.
                super.onReceivedSslError(view, handler, error);
            }
        });

        return rootView;
    }
}
