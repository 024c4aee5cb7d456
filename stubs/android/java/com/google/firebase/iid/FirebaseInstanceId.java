// Stand-in for Firebase Cloud Messaging's FirebaseInstanceId (needs Google Play services and Google's servers): a token made once per install and kept.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null)
            instance = new FirebaseInstanceId();
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        try {
            // The real library gets the application from its own provider; the stand-in asks the framework for it
            Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            SharedPreferences pref = context.getSharedPreferences("FirebaseInstanceId", Context.MODE_PRIVATE);
            if (!pref.contains("Token"))
                pref.edit().putString("Token", UUID.randomUUID().toString().replace("-", "")).apply();
            return Tasks.forResult(new InstanceIdResult(pref.getString("Token", "")));
        } catch (ReflectiveOperationException e) {
            return Tasks.forException(e);
        }
    }
}
