/*
 * Static helpers that build query strings from Parameter lists, format and parse dates in the
 * day-first patterns below, and filter appointments by status.
 */
package com.zallelia.smartvet.Worker;

import com.zallelia.smartvet.Entity.Appointment;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.Parameter;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Utility {
    private static final String SHORT_DATE = "dd.MM.yyyy";
    private static final String LONG_DATE = "dd.MM.yyyy HH:mm";

    public static String CreateUrlString(List<Parameter> parameterList) {
        StringBuilder urlString = new StringBuilder();
        for (Parameter parameter : parameterList) {
            // The first pair starts with '?' and later ones with '&', so [(id,5),(os,android)]
            // gives "?id=5&os=android". An empty list gives "".
            urlString.append(urlString.length() == 0 ? "?" : "&").append(parameter.getKey()).append("=").append(parameter.getValue());
        }
        return urlString.toString();
    }

    public static String DateToLongString(Date date) {
        // Creates a new formatter on each call, since a SimpleDateFormat instance is not safe to
        // share between threads.
        return new SimpleDateFormat(LONG_DATE).format(date);
    }

    public static String DateToShortString(Date date) {
        return new SimpleDateFormat(SHORT_DATE).format(date);
    }

    public static Date StringToShortDate(String date) {
        // This ParsePosition overload returns null when the text does not match the pattern, for
        // example "abc", instead of throwing.
        return new SimpleDateFormat(SHORT_DATE).parse(date, new ParsePosition(0));
    }

    public static Date StringToLongDate(String date) {
        return new SimpleDateFormat(LONG_DATE).parse(date, new ParsePosition(0));
    }

    public static String getCurrentDateTimeString() {
        // Uses a year-first pattern with seconds, unlike the two constants above.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static ArrayList<Appointment> GetAppointListForFragment(ArrayList<Appointment> appointmentList, int status) {
        ArrayList<Appointment> result = new ArrayList<>();
        for (Appointment appointment : appointmentList) {
            // Status All.Value keeps every appointment, and any other value keeps only exact
            // matches.
            if (status == EnumList.AppointmentStatus.All.Value || appointment.getStatus() == status)
                result.add(appointment);
        }
        return result;
    }
}
