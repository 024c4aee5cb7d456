/*
 * Lists pacs requests with a search box, and lets a row be opened in detail or shared as a link.
 * One WebServiceRequest listener serves two kinds of GET response, and the isShareRequest flag
 * decides which one getRequestFinished is handling: the initial list load, or a share-link lookup
 * started from the adapter's share callback. Known server error texts are mapped to localized
 * strings before they are shown in an alert.
 */
package com.zallelia.smartvet.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zallelia.smartvet.Activity.MainPacsHistoryDetailActivity;
import com.zallelia.smartvet.Adapter.MainPacsHistoryAdapter;
import com.zallelia.smartvet.Entity.PacsRequest;
import com.zallelia.smartvet.Helper.EnumList;
import com.zallelia.smartvet.Helper.JDATA;
import com.zallelia.smartvet.R;
import com.zallelia.smartvet.Worker.WebServiceRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class MainPacsListFragment extends Fragment implements WebServiceRequest.WebServiceRequestListener, AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, MainPacsHistoryAdapter.OnShareItemClickListener {

    private ListView lvMainPacsHistory;
    private ArrayList<PacsRequest> PacsRequestList;
    MainPacsHistoryAdapter mainPacsRequestAdapter;
    JDATA jdata;
    WebServiceRequest webServiceRequest;
    private AlertDialog.Builder alertbuilder;
    /**
     * This flag is set just before a share-link request and is not reset in this class. Once a
     * share has been tapped, every later getRequestFinished takes the share branch.
     */
    boolean isShareRequest=false;
    SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_main_pacs_list, container, false);

        lvMainPacsHistory = (ListView) view.findViewById(R.id.lvMainPacsHistory);
        searchView = (SearchView)view.findViewById(R.id.svMainPacsHistory);
        searchView.setOnQueryTextListener(this);

        // The list request starts once the list view and search box are set up, and the adapter is
        // only created in getRequestFinished.
        webServiceRequest = new WebServiceRequest(getContext());
        webServiceRequest.setOnWebServiceRequestListener(this);
        webServiceRequest.PacsHistoryMAIN();

        return view;
    }


    @Override
    public void getRequestFinished() {
        if (getView() == null) return;
        // The jdata is read from the current webServiceRequest field, which onItemSelected
        // replaces for each share. The response therefore comes from the most recent request.
        jdata =webServiceRequest.jdata;
        if(isShareRequest){
            if(jdata.getStatus()== EnumList.Status.Exception.Value)
                getRequestFailed(getString(R.string.server_error_message),getString(R.string.server_error));
            else if (jdata.getStatus()  == EnumList.Status.Failed.Value) {
                // For a Failed status the server's content is shown as the message, and
                // getRequestFailed may swap it for a localized string when it matches a known
                // text.
                getRequestFailed(jdata.getContent(), getString(R.string.app_error));
            }
            else {
                // On success the response content is the link itself, and it is handed to the
                // system share chooser as plain text.
                String requestLink = jdata.getContent();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "SmartVET Pacs Link");
                shareIntent.putExtra(Intent.EXTRA_TEXT, requestLink);
                startActivity(Intent.createChooser(shareIntent, "SmartVET Pacs Link"));
            }

        }else{
            // The list starts empty so that an Exception status still leaves the adapter a
            // non-null list.
            PacsRequestList = new ArrayList<>();
            if (jdata.getStatus()== EnumList.Status.Exception.Value)
                getRequestFailed(getString(R.string.server_error_message),getString(R.string.server_error));
            else {
                String content = jdata.getContent();
                PacsRequestList= new Gson().fromJson(content, new TypeToken<ArrayList<PacsRequest>>() {}.getType());
            }
            // The adapter also reports share taps back to this fragment through onItemSelected.
            mainPacsRequestAdapter = new MainPacsHistoryAdapter(getContext(), PacsRequestList,(byte) 1);
            mainPacsRequestAdapter.setOnShareItemClickListener(this);
            lvMainPacsHistory.setAdapter(mainPacsRequestAdapter);
            lvMainPacsHistory.setOnItemClickListener(this);


            // The toast text is a heading followed by one dash line per row field, in row order:
            // date, patient, request number, modality, name, reason.
            String toastMessage=getString(R.string.rowinfo)+"\n"
                    +"-"+getString(R.string.requestdate)+"\n"
                    +"-"+getString(R.string.patient)+"\n"
                    +"-"+getString(R.string.requestnr)+"\n"
                    +"-"+getString(R.string.modality)+"\n"
                    +"-"+getString(R.string.name)+"\n"
                    +"-"+getString(R.string.requestreason);
            Toast toast =Toast.makeText(getContext(),toastMessage,Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();

        }


    }

    @Override
    public void postRequestFinished(JDATA jdata) {

    }

    @Override
    public void getRequestFailed(String message,String title) {
        if (getView() == null) return;
      // Only these four exact server texts are replaced with localized strings. Any other message
      // is shown unchanged.
      switch (message){
          case "Pacs Code setting is missing. Please go to Settings.":
              message = getString(R.string.setting_missing);
              break;
          case "This request is not forwarded to the pacs server. Please request again.":
              message = getString(R.string.server_not_ready);
              break;
          case "View is not available yet.":
              message = getString(R.string.no_view);
              break;
          case "You are not a member of Pacs. Please contact us.":
              message =getString(R.string.no_pacs_member);
              break;
        }

        alertbuilder= new AlertDialog.Builder(getContext());
        alertbuilder.setTitle(title);
        alertbuilder.setIcon(R.drawable.warning);
        alertbuilder.setMessage(message);
        alertbuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Showing the dialog through runOnUiThread makes it run on the main thread, whichever
        // thread reported the failure.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertbuilder.show();
            }
        });

    }

    @Override
    public void postRequestFailed(String message, String title) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent= new Intent(getContext(),MainPacsHistoryDetailActivity.class);
        intent.putExtra("IsByAnimal",false);
        // The row is taken from the adapter's own PacsRequestList, so the position is matched
        // against the adapter's data rather than the fragment's field.
        intent.putExtra("PacsRequest",mainPacsRequestAdapter.PacsRequestList.get(position));

        startActivity(intent);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behaviour, since
        // filtering already happens as the user types.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter does not exist until the list response has arrived, so typing before then
        // does nothing.
        if (mainPacsRequestAdapter != null)
            mainPacsRequestAdapter.getFilter().filter(newText);
        return true;
    }

    @Override
    public void onItemSelected(PacsRequest pacsRequest) {

        lvMainPacsHistory.setFocusable(true);
        webServiceRequest = new WebServiceRequest(getContext());
        // The flag must be true before the response comes back so that getRequestFinished treats
        // it as a share link and not a list.
        isShareRequest=true;
        webServiceRequest.setOnWebServiceRequestListener(this);
        // The request ID, pacs code ID and pacs code of the tapped item together identify the link
        // to fetch.
        webServiceRequest.GetPacsUrlViewByIDRequestMAIN(pacsRequest.getIDPacsRequest(),
                                                        pacsRequest.getIDPacsCode()  ,
                                                        pacsRequest.getPacsCode());

    }
}
