package com.zallelia.smartvet.Product.Widget.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.zallelia.smartvet.Helper.Parameter;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.Utility;

import java.util.List;

import dmax.dialog.SpotsDialog;

/**
 * Base of the web shop pages: shows the page at url with parameterList in the WebView R.id.webView.
 */
public class OrderWebFragment extends Fragment {

    protected String url;
    protected List<Parameter> parameterList;
    protected WebView webView;
    protected AlertDialog pd;

    protected void customCreateView(View rootView, Context context) {
        // looked up here: a subclass may keep its own webView field
        webView = (WebView) rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pd.dismiss();
            }
        });

        pd = new SpotsDialog.Builder().setContext(context).setTheme(R.style.CustomDialog).setCancelable(false).build();
        pd.setMessage(context.getString(R.string.loading));
        pd.show();

        webView.loadUrl(url + Utility.CreateUrlString(parameterList));
    }
}
