/*
 * Supplies a three-tab pager of appointment fragments: to-do, done and all. getItem builds a fresh
 * fragment for a position and gives it a Bundle from listArguments, which narrows the shared
 * appointment list by a status value through Utility.GetAppointListForFragment. getPageTitle gives
 * the matching tab title, and getCount fixes the tab count at three. Positions 0 to 2 must mean
 * the same tab in all three methods.
 */
package com.zallelia.smartvet.Adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zallelia.smartvet.Entity.Appointment;
import com.zallelia.smartvet.Fragment.AllAppointmentFragment;
import com.zallelia.smartvet.Fragment.DoneAppointmentFragment;
import com.zallelia.smartvet.Fragment.ToDoAppointmentFragment;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.Utility;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Full, unfiltered list given by the caller. Each tab's arguments are derived from it when
     * getItem runs for that tab.
     */
    private ArrayList<Appointment> AppointmentList;
    /**
     * These hold the fragment most recently built for each position. getItem overwrites them on
     * every call, and nothing here reads them.
     */
    ToDoAppointmentFragment toDoAppointmentFragment;
    DoneAppointmentFragment doneAppointmentFragment;
    AllAppointmentFragment allAppointmentFragment;

    public ViewPagerAdapter(FragmentManager fm, Context con, ArrayList<Appointment> AppointmentList) {
        super(fm);
        this.context = con;
        this.AppointmentList = AppointmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is to-do, 1 is done and 2 is all. Any other position returns null, but
        // getCount keeps the pager at 0 to 2.
        switch (position) {
            case 0:
                toDoAppointmentFragment = new ToDoAppointmentFragment();
                toDoAppointmentFragment.setArguments(listArguments(EnumList.AppointmentStatus.ToDo.Value));
                return toDoAppointmentFragment;
            case 1:
                doneAppointmentFragment = new DoneAppointmentFragment();
                doneAppointmentFragment.setArguments(listArguments(EnumList.AppointmentStatus.Done.Value));
                return doneAppointmentFragment;
            case 2:
                allAppointmentFragment = new AllAppointmentFragment();
                allAppointmentFragment.setArguments(listArguments(EnumList.AppointmentStatus.All.Value));
                return allAppointmentFragment;
            default:
                return null;

        }
    }

    // The tab's list goes in the arguments, so that a fragment rebuilt from saved state still has it
    private Bundle listArguments(int status) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("AppointmentList", Utility.GetAppointListForFragment(AppointmentList, status));
        return bundle;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Must follow the same position order as getItem so each title sits over the right list.
        switch (position) {
            case 0:
                return context.getString(R.string.todo);
            case 1:
                return context.getString(R.string.done);
            case 2:
                return context.getString(R.string.all);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Adding a tab means raising this count and adding a case to both getItem and
        // getPageTitle.
        return 3;
    }
}
