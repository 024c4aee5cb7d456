/*
 * Tests the imaging history list: search filters it, an item opens a detail activity whose WebView
 * loads the study's viewer address, the share button sends that address through a chooser, and
 * requests without a view give a translated error dialog. The fields main and list are set by
 * openPacs, which must run before the other helpers; open() takes the next started activity, so
 * each item click is followed by one open().
 */
package com.zallelia.smartvet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SearchView;

import com.zallelia.smartvet.Activity.MainActivity;
import com.zallelia.smartvet.Activity.MainPacsHistoryDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import dmax.dialog.SpotsDialog;
import smartvet.stub.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PacsTest {
    private MainActivity main;
    private ListView list;

    private void openPacs() {
        main = Session.loginAnna();
        // Consuming this intent keeps open() from building the detail screen from the wrong
        // intent.
        shadowOf(main).getNextStartedActivity(); // Anna's survey
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_pacs));
        StartApp.waitFor(() -> main.findViewById(R.id.lvMainPacsHistory) != null
                && ((ListView) main.findViewById(R.id.lvMainPacsHistory)).getAdapter() != null);
        list = main.findViewById(R.id.lvMainPacsHistory);
    }

    private MainPacsHistoryDetailActivity open(int position) {
        shadowOf(list).performItemClick(position);
        return Robolectric.buildActivity(MainPacsHistoryDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private String requestNr(int position) {
        // Builds a fresh row view for the position each time, so it reads what the adapter
        // currently holds.
        return Session.text(list.getAdapter().getView(position, null, list), R.id.lblRowMainPacsHistoryRequestNr);
    }

    private void search(String query) {
        ((SearchView) main.findViewById(R.id.svMainPacsHistory)).setQuery(query, false);
        // setQuery without submitting filters as the user types; the full list holds two rows, so
        // the wait only suits queries expected to leave one row or none.
        StartApp.waitFor(() -> list.getAdapter().getCount() < 2);
    }

    private void share(int position) {
        // The share view belongs to a freshly built row, so its click listener is the one getView
        // attached.
        list.getAdapter().getView(position, null, list).findViewById(R.id.shareLayout).performClick();
    }

    @Test
    public void searchOpensTheFoundRequestInTheViewerAndShareSendsItsLink() {
        openPacs();
        // Both requests are listed, in this order, before any search.
        assertEquals("5001 5002", requestNr(0) + " " + requestNr(1));
        search("thorax");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("5001", requestNr(0));

        WebView viewer = open(0).findViewById(R.id.wvPacsDetail);
        StartApp.waitFor(() -> shadowOf(viewer).getLastLoadedUrl() != null);
        // The detail screen loads the viewer address built from the request's study id.
        assertEquals("https://pacs.example/viewer?study=1.2.840.5001", shadowOf(viewer).getLastLoadedUrl());

        share(0);
        StartApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent, which carries the same address as plain
        // text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://pacs.example/viewer?study=1.2.840.5001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void serverFailuresAreShownTranslatedAndTheViewerCloses() {
        openPacs();
        share(1); // Luna's request has no view yet
        // SpotsDialog is the loading dialog and is itself an AlertDialog, so it is excluded to
        // wait for the error dialog proper.
        StartApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof SpotsDialog));
        AlertDialog listDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Message and title are both app string resources, showing that the failure was translated
        // rather than shown raw.
        assertEquals(main.getString(R.string.no_view), shadowOf(listDialog).getMessage().toString());
        assertEquals(main.getString(R.string.app_error), shadowOf(listDialog).getTitle().toString());

        search("luna"); // the found request is opened, not the one at its place in the whole list
        MainPacsHistoryDetailActivity detail = open(0);
        // In the detail screen the error arrives as an androidx dialog, unlike the framework
        // dialog the list used.
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.no_view), Session.text(dialog.getWindow().getDecorView(), android.R.id.message));
        // button1 is the positive button; pressing it must close the detail screen.
        dialog.findViewById(android.R.id.button1).performClick();
        assertTrue(StartApp.waitFor(detail::isFinishing));
    }
}
