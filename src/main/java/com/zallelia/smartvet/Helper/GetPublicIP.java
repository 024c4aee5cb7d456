/*
 * Fetches the device's public IP address as text on a worker thread and hands it to the listener
 * on the UI thread. The listener must be set with onIPAddressListener before execute is called.
 */
package com.zallelia.smartvet.Helper;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.zallelia.smartvet.Helper.api.WebServiceController;

import java.net.URL;

public class GetPublicIP extends AsyncTask<Void, Void, String> {
    private Context context;
    private IPAddressListener listener;

    public interface IPAddressListener {
        void publicAddress(String ip);
    }

    public GetPublicIP(Context context) {
        this.context = context;
    }

    public void onIPAddressListener(IPAddressListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // The PublicIPUrl preference can override the default lookup URL. Any failure yields
            // an empty string instead of an exception, and surrounding whitespace is trimmed from
            // the result.
            String url = PreferenceManager.getDefaultSharedPreferences(context).getString("PublicIPUrl", "https://api.ipify.org");
            return WebServiceController.readStream(new URL(url).openStream()).trim();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String ip) {
        listener.publicAddress(ip);
    }
}
