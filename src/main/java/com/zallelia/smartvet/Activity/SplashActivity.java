/*
 * Shows the app version on a splash screen, then checks whether an update is needed before moving
 * on to login. checkUpdate runs GetVersionCode, whose listener either opens LoginActivity directly
 * or shows a dialog offering the store listing or a later reminder. The Update button leaves the
 * splash open, and only Later or a no-update result continues to login.
 */
package com.zallelia.smartvet.Activity;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.zallelia.smartvet.Helper.GetVersionCode;
import com.zallelia.smartvet.R;

public class SplashActivity extends AppCompatActivity{


    AlertDialog.Builder builder;
    boolean lightMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        setContentView(R.layout.activity_splash);

        PendingIntent.getActivity(this, 0, getIntent(), PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);


        try {
            // The label shows "v." followed by the package's versionName. If the package lookup
            // fails, the label is left blank instead.
            String versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.txtVersionNumber)).setText("v."+versionName);
        }
        catch (PackageManager.NameNotFoundException e) {
            ((TextView) findViewById(R.id.txtVersionNumber)).setText("");
        }


        checkUpdate();
    }

    private void checkUpdate() {
        final GetVersionCode updater = new GetVersionCode(this);
        updater.setVersionListener(new GetVersionCode.VersionListener(){

            @Override
            public void updateNeed()
            {
                builder = new AlertDialog.Builder(SplashActivity.this);
                builder.setTitle(getString(R.string.update_title));
                builder.setMessage(getString(R.string.update_message));
                builder.setPositiveButton(getString(R.string.update), new         DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String packageName = getPackageName();
                        try {
                            // The store app's market URI is tried first. If no app can handle it,
                            // the web page for the same listing opens instead.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }
                });

                builder.setNegativeButton(getString(R.string.later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startLoginActivity();
                    }
                });
                // The dialog cannot be cancelled, so the user has to press one of its two buttons
                // to leave it.
                builder.setCancelable(false);
                builder.show();
            }

            @Override
            public void updateNoNeed() {
                startLoginActivity();
            }
        });
        // The listener is attached before execute so that either result reaches this activity.
        updater.execute();
    }

    private void startLoginActivity()
    {
        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task instead of stacking
        // a new one. Finishing the splash keeps Back from returning to it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }

}
