/*
 * Checks the Information tab of the main screen and the screen that shows a web page. The first
 * test switches tabs, reads the version and contact texts, and presses the rate and contact
 * buttons. It captures each outgoing intent through AppRunner.nextStarted. The other two tests
 * start ToyShowUrlActivity through page() and drive its WebView through Robolectric's
 * ShadowWebView: they check the page title, the URL actually loaded, the progress bar, back-key
 * handling, a null URL and a load while offline.
 */
package com.IxlaRen.irl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class InfoAndWebPageTest {

    /**
     * Builds the launch intent the web-page screen reads: the URL to show under KEY_SHOW_URL and
     * the action-bar title under KEY_HEADER.
     */
    private static Intent page(String url) {
        return new Intent().putExtra("KEY_SHOW_URL", url).putExtra("KEY_HEADER", "Help");
    }

    @Test
    public void informationTabShowsTheVersionRatesAndContacts() {
        ToyMainActivity main = AppRunner.start(ToyMainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppRunner.settle();
        assertEquals("Version 1.0", ((TextView) main.findViewById(R.id.tv_sub_info)).getText().toString());
        assertEquals("contact@toyapp.example", ((TextView) main.findViewById(R.id.tv_email_us)).getText().toString());

        // Pressing rate must open the store page for this package and also record the app as rated
        // in AppPrefs.
        main.findViewById(R.id.btn_rate_me).performClick();
        AppRunner.settle();
        assertEquals("https://play.google.com/store/apps/details?id=com.IxlaRen.irl", AppRunner.nextStarted().getDataString());
        assertTrue(AppPrefs.isRated(RuntimeEnvironment.getApplication()));

        main.findViewById(R.id.btn_contact_us).performClick();
        AppRunner.settle();
        // The contact button sends a SENDTO intent whose mailto data holds the same address shown
        // in tv_email_us.
        Intent email = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:contact@toyapp.example", email.getDataString());
    }

    @Test
    public void webPageShowsItsTitleLoadsWithHttpAndBackWalksTheHistory() {
        ToyShowUrlActivity activity = AppRunner.start(ToyShowUrlActivity.class, page("example.com/help"));
        assertEquals("Help", activity.getSupportActionBar().getTitle());
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://example.com/help", shadow.getLastLoadedUrl());
        // Calling onPageFinished on the installed client simulates the page finishing, which must
        // hide the progress bar.
        shadow.getWebViewClient().onPageFinished(webView, "http://example.com/help");
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());

        // When the WebView has history, the back key calls goBack once and leaves the activity
        // open. onBackPressed still finishes it.
        shadow.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageWithoutUrlClosesAndOfflineWaitsForTheNetwork() {
        // A null URL makes the screen finish at once.
        assertTrue(AppRunner.start(ToyShowUrlActivity.class, page(null)).isFinishing());

        AppRunner.setOnline(false);
        ToyShowUrlActivity activity = AppRunner.start(ToyShowUrlActivity.class, page("https://example.com"));
        ShadowWebView shadow = shadowOf((WebView) activity.findViewById(R.id.webview));
        // While offline nothing is loaded. Going back online must trigger the load of the stored
        // URL, with its https scheme kept.
        assertNull(shadow.getLastLoadedUrl());
        AppRunner.setOnline(true);
        assertEquals("https://example.com", shadow.getLastLoadedUrl());
    }
}
