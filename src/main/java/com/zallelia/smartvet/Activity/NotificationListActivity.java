/*
 * Forces the light theme, inflates the notification layout and keeps a reference to its ListView.
 */
package com.zallelia.smartvet.Activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.zallelia.smartvet.R;

public class NotificationListActivity extends AppCompatActivity {

    ListView notificationListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setDefaultNightMode applies to the whole app, not only this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        setContentView(R.layout.activity_notification_list);

        notificationListView = findViewById(R.id.notificationListView);



    }

    private void getNotificationList()
    {

    }
}
