/*
 * Robolectric tests that start MainActivity, wait until the ServerManager server runs, then fetch
 * pages over HTTP from localhost:8080. start is shared with AdSDKHelperTest. Each test destroys
 * the activity afterwards, which stops the server so the next setUp can bind the port again. The
 * tests check that an asset is served unchanged, that an unknown name gets an error status, and
 * that the device id survives a restart.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yanzhenjie.andserver.Server;

import demo.util.AdSDKHelper;
import demo.util.ServerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> app;

    /** Starts the app as its host does, and waits until its website listens on the fixed port. */
    public static ActivityController<MainActivity> start() throws InterruptedException {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        Server server = ServerManager.getServerManager().getServer();
        // Polls every 50 ms at most 100 times, so it waits about 5 seconds before the assert
        // fails.
        for (int i = 0; i < 100 && !server.isRunning(); i++) {
            Thread.sleep(50);
        }
        assertTrue(server.isRunning());
        return app;
    }

    @Before
    public void setUp() throws InterruptedException {
        app = start();
    }

    @After
    public void tearDown() {
        // MainActivity.onDestroy stops the server here, freeing the port for the next test.
        app.destroy();
    }

    private static HttpURLConnection get(String name) throws IOException {
        // Each call opens a new connection; the request goes out only on getResponseCode or
        // getInputStream.
        return (HttpURLConnection) new URL("http://localhost:8080/" + name).openConnection();
    }

    private static String read(InputStream in) throws IOException {
        // Try-with-resources on an existing variable closes the stream once it has been read.
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void startServesTheAssetsAsAWebsite() throws IOException {
        HttpURLConnection connection = get("index.html");
        assertEquals(200, connection.getResponseCode());
        // The body must equal the asset file read as UTF-8 text.
        assertEquals(read(app.get().getAssets().open("index.html")), read(connection.getInputStream()));
    }

    @Test
    public void aNameNotInTheAssetsGetsAnErrorStatus() throws IOException {
        // Any status of 400 or more passes, not just 404.
        assertTrue(get("missing.html").getResponseCode() >= 400);
    }

    @Test
    public void deviceIdIsOneUuidThatOutlivesARestart() throws InterruptedException {
        String id = AdSDKHelper.getInstans().getDeviceId();
        // UUID.toString gives the canonical lowercase form, so this asserts the id is already in
        // that form.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, AdSDKHelper.getInstans().getDeviceId());
        // Destroying first stops the server, so start can bind the port again; the new activity
        // must yield the same id.
        app.destroy();
        app = start();
        assertEquals(id, AdSDKHelper.getInstans().getDeviceId());
    }
}
