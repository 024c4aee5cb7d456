/*
 * Shows the order page in a web view by pointing the inherited url at the logged-in user's API
 * address. It builds a parameter list of the API secret, the payment key and the device language,
 * finds the WebView, and then hands everything to OrderWebFragment.customCreateView.
 */
package com.zallelia.smartvet.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.zallelia.smartvet.Helper.LoggedUser;
import com.zallelia.smartvet.Helper.Parameter;
import com.zallelia.smartvet.Product.Widget.Fragment.OrderWebFragment;
import com.zallelia.smartvet.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the order page.
 */
public class OrderFragment extends OrderWebFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order, container, false);

        // The inherited url, parameterList and webView are all assigned before customCreateView
        // runs at the end.
        url = LoggedUser.getInstance().getHasvetApiUrl();
        parameterList = new ArrayList<Parameter> ();
        parameterList.add(new Parameter("api_secret", LoggedUser.getInstance().getHasvetApiSecret()));
        parameterList.add(new Parameter("payment_key", LoggedUser.getInstance().getHasvetApiKey()));
        // This is the default locale's language code, for example "en".
        parameterList.add(new Parameter("lng", Locale.getDefault().getLanguage()));
        webView = (WebView) rootView.findViewById(R.id.webView);
        customCreateView(rootView, getContext());
        return rootView;
    }
}
