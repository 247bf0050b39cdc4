/*
 * Runs one registration of the Registered extension end to end under Robolectric, in the way App
 * Inventor would. screen() points the listview.url system property at the local licence server
 * before it builds the Form, and so before any Registered is made on that screen. run() sets the
 * number, calls Registered(), then polls until the screen's dispatchEvent has counted a
 * Confirmation. RegisteredTest reuses screen() and awaitConfirmation.
 */
package yt.DeepHost.Custom_ListView.Selling;

import static org.junit.Assert.assertTrue;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;

import java.util.concurrent.TimeUnit;

import licence.LicenceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The start: does App Inventor's part. mvn -B -q test -Dtest=Example -Dnumber=0123456789
@RunWith(RobolectricTestRunner.class)
public class Example {
    // The app's screen; its "when Registered.Confirmation do" block prints the result
    public static class Screen extends Form {
        /**
         * Confirmation events seen so far; tests poll and assert on it to learn whether, and how
         * often, the extension reported.
         */
        int confirmations = 0;

        @Override
        public void dispatchEvent(Component component, String eventName, Object... args) {
            // Every other event name is ignored.
            if (eventName.equals("Confirmation")) {
                confirmations++;
                System.out.println("Confirmation: enable = " + Registered.enable);
            }
        }
    }

    static Screen screen() throws Exception {
        // Each test calls this, but start() builds its server once and returns the same cached
        // address every time.
        System.setProperty("listview.url", LicenceServer.start());
        // setup() drives create, start and resume, so the screen is a live activity when
        // Registered is built on it.
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    // Idles the main looper until Confirmation arrives, for at most about ten seconds
    static void awaitConfirmation(Screen screen) throws InterruptedException {
        // Gives up after 200 rounds of a 50 ms sleep, about 10 s, and returns early as soon as one
        // Confirmation is counted.
        for (int i = 0; i < 200 && screen.confirmations == 0; i++) {
            Thread.sleep(50);
            // Advances the paused main looper's clock by 200 ms and runs the tasks now due, so
            // work posted back to the main thread can fire.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void run() throws Exception {
        Screen screen = screen();
        Registered registered = new Registered(screen);
        // Without -Dnumber the number is the empty string.
        registered.Registered_Number(System.getProperty("number", ""));
        registered.Registered();
        awaitConfirmation(screen);
        // Only checks that a Confirmation arrived, not the value of enable.
        assertTrue(screen.confirmations > 0);
    }
}
