/*
 * Lists the logged-in account's patients. A row's image button opens an image picker, and the
 * chosen picture is uploaded as a base64 PNG. A row click offers the animal's appointments or
 * images. GetPatientList is the one path that loads the list, and a successful upload calls it
 * again so the new photo appears. selectedPosition carries the row index from imageButtonClick
 * across the picker to onActivityResult. Each request uses a fresh WebServiceRequest stored in
 * webServiceRequest.
 */
package com.zallelia.smartvet.Fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zallelia.smartvet.Activity.MainActivity;
import com.zallelia.smartvet.Activity.MainPacsHistoryDetailActivity;
import com.zallelia.smartvet.Adapter.PatientListAdapter;
import com.zallelia.smartvet.Entity.Patient;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.Helper.LoggedUser;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.WebServiceRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class PatientListFragment extends Fragment implements WebServiceRequest.WebServiceRequestListener, AdapterView.OnItemClickListener, PatientListAdapter.PatientListAdapterListener {

    /**
     * Request code for the image picker; onActivityResult ignores results with any other code.
     */
    private static final int PICK_IMAGE = 1;

    //Definitions
    private WebServiceRequest webServiceRequest;
    private JDATA jdata;
    private ArrayList<Patient> patientList;
    private AlertDialog.Builder alertbuilder;
    private ListView patientListView;
    /**
     * Row index of the patient whose image button was pressed; it indexes patientList when the
     * upload starts.
     */
    private int selectedPosition;

    public PatientListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_list, container, false);
        patientListView = (ListView) view.findViewById(R.id.patientListView);
        patientListView.setOnItemClickListener(this);
        GetPatientList();
        return view;
    }

    private void GetPatientList() {
        // A new request object each time; getRequestFinished reads jdata from this field, so it
        // must hold the latest request.
        webServiceRequest = new WebServiceRequest(getActivity());
        webServiceRequest.setOnWebServiceRequestListener(this);
        webServiceRequest.GetPatientListByIDAccount(LoggedUser.getInstance().getIDAccount());
    }

    @Override
    public void getRequestFinished() {
        if (getView() == null) return;
        jdata = webServiceRequest.jdata;
        // On a server exception the dialog is shown, and the list keeps its earlier contents, or
        // becomes empty on a first load.
        if (jdata.getStatus() == EnumList.Status.Exception.Value)
            getRequestFailed(getString(R.string.server_error_message), getString(R.string.server_error));
        else
            patientList = new Gson().fromJson(jdata.getContent(), new TypeToken<ArrayList<Patient>>() {}.getType());
        if (patientList == null)
            patientList = new ArrayList<Patient>();

        PatientListAdapter patientListAdapter = new PatientListAdapter(getContext(), patientList);
        // Without this listener, image button clicks in the rows would not reach imageButtonClick.
        patientListAdapter.setOnPatientListAdapterListener(this);
        patientListView.setAdapter(patientListAdapter);
    }

    @Override
    public void getRequestFailed(String message, String title) {
        if (getView() == null) return;
        alertbuilder = new AlertDialog.Builder(getContext());
        alertbuilder.setTitle(title);
        alertbuilder.setIcon(R.drawable.warning);
        alertbuilder.setMessage(message);
        alertbuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertbuilder.show();
    }

    @Override
    public void postRequestFinished(JDATA jdata) {
        // A reply after the view is gone is dropped, since reloading would inflate nothing.
        if (getView() == null) return;
        //reload the list so that the new photo is shown
        GetPatientList();
    }

    @Override
    public void postRequestFailed(String message, String title) {
        // Upload failures use the same warning dialog as load failures.
        getRequestFailed(message, title);
    }

    @Override
    public void imageButtonClick(ImageView imageView, int resource, int position) {
        selectedPosition = position;
        // ACTION_GET_CONTENT with an image type lets the user choose an image from any app that
        // offers one.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips other request codes, a cancelled picker and a result without data.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null)
            return;
        try {
            InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
            // decodeStream returns null for content that is not an image; compress then throws,
            // and the catch below shows the app error dialog.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // NO_WRAP keeps the base64 text on one line, without inserted line breaks.
            String base64String = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);

            webServiceRequest = new WebServiceRequest(getActivity());
            webServiceRequest.setOnWebServiceRequestListener(this);
            // The replaced request object is what postRequestFinished and postRequestFailed answer
            // for.
            webServiceRequest.PostUploadPatientProfile(patientList.get(selectedPosition).getIDAnimal(), base64String);
        } catch (Exception ex) {
            getRequestFailed(getString(R.string.app_error_message), getString(R.string.app_error));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter was built from patientList, so the clicked position indexes the same
        // patient.
        final Patient patient = patientList.get(position);
        alertbuilder = new AlertDialog.Builder(getContext());
        alertbuilder.setTitle(patient.getName());
        alertbuilder.setItems(new String[]{getString(R.string.patient_appointments), getString(R.string.patient_images)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the appointments entry, and any other index is the images entry.
                if (which == 0) {
                    AppointmentListFragment fragment = new AppointmentListFragment();
                    Bundle bundle = new Bundle();
                    // With this key set, AppointmentListFragment loads this animal's appointments
                    // instead of the account's.
                    bundle.putInt("IDAnimal", patient.getIDAnimal());
                    fragment.setArguments(bundle);
                    ((MainActivity) getActivity()).openFragment(fragment);
                } else {
                    Intent intent = new Intent(getActivity(), MainPacsHistoryDetailActivity.class);
                    // Passes the animal's ID together with IsByAnimal set to true.
                    intent.putExtra("IsByAnimal", true);
                    intent.putExtra("IDAnimal", patient.getIDAnimal());
                    startActivity(intent);
                }
            }
        });
        alertbuilder.show();
    }
}
