/*
 * Checks on a worker thread whether the store lists a newer version than the installed one, then
 * reports the result to the VersionListener on the UI thread. doInBackground fetches the store
 * page, extracts the softwareVersion value with a regex, and compares it with the installed
 * versionName through isNewer. The listener must be set before execute is called.
 */
package com.zallelia.smartvet.Helper;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.zallelia.smartvet.Helper.api.WebServiceController;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetVersionCode extends AsyncTask<Void, Void, Boolean> {
    private Context context;
    private VersionListener listener;

    public interface VersionListener {
        void updateNeed();

        void updateNoNeed();
    }

    public GetVersionCode(Context context) {
        this.context = context;
    }

    public void setVersionListener(VersionListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // The StoreUrl preference overrides the default store page, which is built from the
            // package name.
            String url = PreferenceManager.getDefaultSharedPreferences(context).getString("StoreUrl", "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            Matcher matcher = Pattern.compile("itemprop=\"softwareVersion\">([^<]*)<").matcher(WebServiceController.readStream(new URL(url).openStream()));
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // No regex match, a network error, or a non-numeric part such as "1.2-beta" all end in
            // false, so the listener receives updateNoNeed.
            return matcher.find() && isNewer(matcher.group(1).trim().split("\\."), installed.split("\\."));
        } catch (Exception e) {
            return false;
        }
    }

    // Compares the versions part by part, numerically
    private static boolean isNewer(String[] store, String[] installed) {
        // Missing parts count as 0. Store 1.2.1 against installed 1.2 compares 1=1, then 2=2, then
        // 1>0, so the store version is newer. Store 1.10 against installed 1.9 is also newer,
        // because 10>9 when compared as numbers.
        for (int i = 0; i < Math.max(store.length, installed.length); i++) {
            int storePart = i < store.length ? Integer.parseInt(store[i]) : 0;
            int installedPart = i < installed.length ? Integer.parseInt(installed[i]) : 0;
            if (storePart != installedPart)
                return storePart > installedPart;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean updateNeed) {
        if (updateNeed)
            listener.updateNeed();
        else
            listener.updateNoNeed();
    }
}
