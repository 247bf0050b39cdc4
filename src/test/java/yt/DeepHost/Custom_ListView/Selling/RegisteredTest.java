/*
 * Checks three paths through Registered.Registered() against the stub licence server, which
 * answers every request with 403. A fresh download ends disabled, no network only toasts, and a
 * stored registration for another number is decided without contacting the server. Each test gets
 * a new screen and a Registered for 0123456789, and reads the list_tag preferences where the tests
 * expect a registered number under "value". Because enable and the request counter are static,
 * setUp resets one and each test compares against a snapshot of the other.
 */
package yt.DeepHost.Custom_ListView.Selling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import java.util.concurrent.TimeUnit;

import licence.LicenceServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisteredTest {
    private Example.Screen screen;
    private Registered registered;
    private SharedPreferences stored;

    @Before
    public void setUp() throws Exception {
        screen = Example.screen();
        registered = new Registered(screen);
        registered.Registered_Number("0123456789");
        stored = screen.getSharedPreferences("list_tag", Context.MODE_PRIVATE);
        // enable is static and carries over between tests, so it is set to true here and a false
        // afterwards can only come from this run.
        Registered.enable = true;
    }

    @Test
    public void downloadsTheListAndTheLicenceServerRefuses() throws Exception {
        // The server and its counter live across all tests, so only the difference from this
        // snapshot counts.
        int requests = LicenceServer.requests;
        registered.Registered();
        // Read straight after the call, before any idling, so the wait dialog must be shown
        // synchronously.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait ...", shadowOf(dialog).getMessage());
        Example.awaitConfirmation(screen);
        // A further 500 ms lets main-thread work posted after the event run, such as dismissing
        // the dialog.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, screen.confirmations);
        assertFalse(Registered.enable);
        assertFalse(dialog.isShowing());
        // Exactly one server request per download.
        assertEquals(requests + 1, LicenceServer.requests);
        // A refused registration stores nothing, so the default "" comes back.
        assertEquals("", stored.getString("value", ""));
    }

    @Test
    public void withoutNetworkOnlyToasts() {
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the device counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        registered.Registered();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.confirmations);
        // No dialog at all, so the network check comes before the dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storedRegistrationOfAnotherNumberIsCheckedWithoutDownload() throws Exception {
        // commit() writes synchronously, so the value is stored before Registered() reads it.
        stored.edit().putString("value", "9876543210").commit();
        int requests = LicenceServer.requests;
        registered.Registered();
        Example.awaitConfirmation(screen);
        assertEquals(1, screen.confirmations);
        assertFalse(Registered.enable);
        assertNull(ShadowDialog.getLatestDialog());
        // An unchanged count shows that no download was made.
        assertEquals(requests, LicenceServer.requests);
    }
}
