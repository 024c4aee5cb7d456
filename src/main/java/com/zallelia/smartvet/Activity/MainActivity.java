/*
 * Hosts the app's screens as fragments in one container and switches between them from the options
 * menu. On first creation it picks the start screen from the "FromAppointment" intent extra and
 * may open SurveyActivity on top of it. On recreation it leaves the fragment manager to restore
 * what was shown. Menu choices go through openFragment, which puts each switch on the back stack
 * so Back returns to the previous screen.
 */
package com.zallelia.smartvet.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zallelia.smartvet.Fragment.AppointmentListFragment;
import com.zallelia.smartvet.Fragment.ContactFragment;
import com.zallelia.smartvet.Fragment.DepartmentFragment;
import com.zallelia.smartvet.Fragment.FeedbackFragment;
import com.zallelia.smartvet.Fragment.LabResultListFragment;
import com.zallelia.smartvet.Fragment.MainPacsListFragment;
import com.zallelia.smartvet.Fragment.NotificationListFragment;
import com.zallelia.smartvet.Fragment.OrderFragment;
import com.zallelia.smartvet.Fragment.OrderListFragment;
import com.zallelia.smartvet.Fragment.PatientListFragment;
import com.zallelia.smartvet.Helper.LoggedUser;
import com.zallelia.smartvet.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F68D47")));
        getSupportActionBar().setTitle(R.string.app_name);

        // This runs only on a fresh start. After a configuration change the fragment manager
        // restores the shown fragment itself, so replacing it here would throw that fragment away
        // and open the survey a second time.
        if (savedInstanceState == null) {
            // Without the extra, getBooleanExtra yields false, so the patient list is the default
            // start screen.
            Fragment fragment = getIntent().getBooleanExtra("FromAppointment", false) ? new AppointmentListFragment() : new PatientListFragment();
            // The start screen is not added to the back stack, so pressing Back from it leaves the
            // activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_main, fragment).commit();

            // The survey opens only when the start screen is the patient list and the logged user
            // has a survey id above zero. Arriving from an appointment skips it.
            if (!getIntent().getBooleanExtra("FromAppointment", false) && LoggedUser.getInstance().getIDSurvey() > 0)
                startActivity(new Intent(this, SurveyActivity.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each known item replaces the container with a new fragment instance and returns true. An
        // unknown id falls through to the superclass, which then decides the return value.
        if (id == R.id.menu_patients) openFragment(new PatientListFragment());
        else if (id == R.id.menu_appointments) openFragment(new AppointmentListFragment());
        else if (id == R.id.menu_new_appointment) openFragment(new DepartmentFragment());
        else if (id == R.id.menu_lab_results) openFragment(new LabResultListFragment());
        else if (id == R.id.menu_pacs) openFragment(new MainPacsListFragment());
        else if (id == R.id.menu_web_shop) openFragment(new OrderFragment());
        else if (id == R.id.menu_shop_orders) openFragment(new OrderListFragment());
        else if (id == R.id.menu_notifications) openFragment(new NotificationListFragment());
        else if (id == R.id.menu_contact) openFragment(new ContactFragment());
        else if (id == R.id.menu_feedback) openFragment(new FeedbackFragment());
        else return super.onOptionsItemSelected(item);
        return true;
    }

    public void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_main, fragment).addToBackStack(null).commit();
    }
}
