/*
 * Copies the title, body and sound from each push message's data into the private "MyPreferences"
 * preferences, and each new message overwrites the last.
 */
package com.zallelia.smartvet.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //kept until LoginActivity.showNotification shows it
        Map<String, String> data = remoteMessage.getData();
        SharedPreferences.Editor editor = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
        // A key missing from the data gives null here, and putString with null removes the stored
        // entry.
        editor.putString("Title", data.get("title"));
        editor.putString("Body", data.get("body"));
        editor.putString("Sound", data.get("sound"));
        editor.putString("Name", data.get("sound"));
        // apply commits in memory at once and writes to disk in the background.
        editor.apply();
    }
}
