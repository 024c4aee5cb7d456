/*
 * Tests the patient list MainActivity shows after login: rows show each patient's details and an
 * icon for its animal type, a photo picked for a patient is uploaded and stored on the stub
 * server, and clicking a patient offers a choice dialog leading to its images or its appointments.
 * texts() joins several views' text into one string, so a whole row compares at once.
 */
package com.zallelia.smartvet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.zallelia.smartvet.Activity.MainActivity;
import com.zallelia.smartvet.Activity.MainPacsHistoryDetailActivity;
import com.zallelia.smartvet.Entity.Appointment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;

import smartvet.stub.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatientListTest {

    /**
     * Every value is followed by '|', the last one included, which explains the trailing bar in
     * the expected strings.
     */
    private static String texts(View row, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids)
            shown.append(Session.text(row, id)).append('|');
        return shown.toString();
    }

    @Test
    public void patientsAreListedAndAPickedPhotoIsUploaded() throws Exception {
        MainActivity main = Session.loginAnna();
        ListView list = main.findViewById(R.id.patientListView);
        assertTrue(StartApp.waitFor(() -> list.getAdapter() != null));
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        View max = adapter.getView(0, null, list);
        // The age column holds the birth date and the age in years joined by " / ".
        assertEquals("Max|Golden Retriever|Male|Golden|12.04.2019 / 5|900108000123456|", texts(max, R.id.tvPatientName, R.id.tvPatientBreed,
                R.id.tvPatientGender, R.id.tvPatientColor, R.id.tvPatientAge, R.id.tvMicroChip));
        int[] icons = {R.drawable.dog, R.drawable.cat, R.drawable.bird};
        // Icons are compared by the resource id each drawable was created from, for the first
        // three rows in order.
        for (int i = 0; i < icons.length; i++)
            assertEquals(icons[i], shadowOf(((ImageView) adapter.getView(i, null, list).findViewById(R.id.imgPatientType)).getDrawable()).getCreatedFromResId());

        // The image button of the second row must start an ACTION_GET_CONTENT picker.
        adapter.getView(1, null, list).findViewById(R.id.imageButton).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 5 PNG is built in memory and registered under the content uri, so the app can
        // read it through its content resolver when the picker result is delivered.
        Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/1");
        shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The list gets a new adapter once the upload finished and the patients were reloaded.
        assertTrue(StartApp.waitFor(() -> list.getAdapter() != adapter));
        // The animal id is compared as a Long, the type the posted body holds it in.
        assertEquals(102L, StartApp.server.posted("PatientProfile").get(0).get("IDAnimal"));
        byte[] held = new URL(StartApp.server.baseUrl() + "/clinic/happypaws/Files/Folders/Animal/102/Profile/myphoto.png").openStream().readAllBytes();
        Bitmap shown = BitmapFactory.decodeByteArray(held, 0, held.length);
        // Decoding the stored file and checking 3 × 5 = 15 pixels confirms the uploaded image
        // itself arrived, not just some file.
        assertEquals(3 * 5, shown.getWidth() * shown.getHeight());
    }

    @Test
    public void aPatientOpensItsImagesOrItsAppointments() {
        MainActivity main = Session.loginAnna();
        ListView list = main.findViewById(R.id.patientListView);
        assertTrue(StartApp.waitFor(() -> list.getAdapter() != null));
        // A patient click shows a choice dialog; item 1 opens the images and item 0 the
        // appointments.
        list.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent images = shadowOf(main).getNextStartedActivity();
        MainPacsHistoryDetailActivity viewer = Robolectric.buildActivity(MainPacsHistoryDetailActivity.class, images).setup().get();
        WebView web = viewer.findViewById(R.id.wvPacsDetail);
        assertTrue(StartApp.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        // The images open in the same viewer activity as the imaging history.
        assertEquals("https://pacs.example/viewer?study=1.2.840.5001", shadowOf(web).getLastLoadedUrl()); // Max's

        list.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The appointments module replaces the frame, so the pending transaction is run before its
        // view is read.
        main.getSupportFragmentManager().executePendingTransactions();
        View appointments = main.getSupportFragmentManager().findFragmentById(R.id.framelayout_main).getView();
        assertTrue(StartApp.waitFor(() -> appointments.findViewById(R.id.listviewToDoAppointment) != null));
        ListAdapter toDo = ((ListView) appointments.findViewById(R.id.listviewToDoAppointment)).getAdapter();
        // Only the second patient's single appointment is listed as still to do.
        assertEquals(1, toDo.getCount());
        assertEquals("Luna", ((Appointment) toDo.getItem(0)).getPatient());
    }
}
