/*
 * Opens the shop and orders pages from MainActivity's options menu, checks the URL each WebView
 * loads and checks how the page's WebViewClient treats tapped links. tap hands the client a
 * WebResourceRequest built as a dynamic proxy whose every method returns the link's Uri, so only
 * getUrl yields a usable value. Cargo links start an ACTION_VIEW intent, and other links are taken
 * without starting anything.
 */
package com.zallelia.smartvet;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallelia.smartvet.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Proxy;

import smartvet.stub.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebShopTest {

    private static String pageOf(MainActivity main, int menu) {
        main.onOptionsItemSelected(new RoboMenuItem(menu));
        StartApp.waitFor(() -> main.findViewById(R.id.webView) != null);
        return shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    // The link the user taps in the page, as the WebView hands it to the page's client
    private static boolean tap(WebViewClient client, WebView view, String link) {
        return client.shouldOverrideUrlLoading(view, (WebResourceRequest) Proxy.newProxyInstance(WebShopTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(link)));
    }

    @Test
    public void shopAndOrdersPagesOpenWithTheUsersKeys() {
        MainActivity main = Session.loginAnna();
        String shop = StartApp.server.baseUrl() + "/clinic/happypaws/shop/";
        // Both URLs build on the shop base that the login reply gives as HasvetApiUrl, and both
        // carry the account's secret and key plus lng=en.
        assertEquals(shop + "?api_secret=secret-anna&payment_key=key-anna&lng=en", pageOf(main, R.id.menu_web_shop));
        assertEquals(shop + "orders?api_secret=secret-anna&payment_key=key-anna&lng=en", pageOf(main, R.id.menu_shop_orders));
    }

    @Test
    public void orderPageOpensCargoLinksInTheBrowser() {
        MainActivity main = Session.loginAnna();
        pageOf(main, R.id.menu_shop_orders);
        // Login also queued the survey activity, and taking it off here keeps it from being read
        // as the browser intent.
        shadowOf(main).getNextStartedActivity(); // Anna's survey
        WebView page = main.findViewById(R.id.webView);
        WebViewClient client = shadowOf(page).getWebViewClient();

        assertTrue(tap(client, page, "www.kargo.example/track?no=77"));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.kargo.example/track?no=77", browser.getDataString());
        tap(client, page, "https://kargo.example/track?no=78");
        assertEquals("https://kargo.example/track?no=78", shadowOf(main).getNextStartedActivity().getDataString());
        // True with nothing started means the WebView loads neither this link nor any app.
        assertTrue(tap(client, page, "https://shop.example/other"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
