/*
 * Base class for tests that begin on the main screen. Before each test it runs Host.setUp on a
 * fresh temporary folder to get a running CatalogueServer, grants the call permission and starts
 * MainActivity. After each test it stops the server.
 */
package uz.nisd.umsaloqa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import stubserver.CatalogueServer;

/** Tests that begin on the main screen after the startup sync, with the call permission granted. */
public abstract class StartedApp {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected CatalogueServer server;
    protected MainActivity main;

    @Before
    public void startApp() throws Exception {
        server = Host.setUp(folder.getRoot().toPath(), "uz");
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        main = Host.startMain().get();
        // Forgets the activities started during setup, so a test's first getNextStartedActivity
        // sees only what the test itself starts.
        shadowOf(Host.app()).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
