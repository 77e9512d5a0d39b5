package demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Robolectric as the app's host: starts MainActivity and keeps it running for -Dseconds (see README). */
@RunWith(RobolectricTestRunner.class)
public class Host {
    @Test
    public void run() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println("The website answers at http://localhost:8080/index.html");
        // Missing or unparsable -Dseconds gives 60, so the host waits 60 000 ms.
        Thread.sleep(Long.getLong("seconds", 60) * 1000);
    }
}
