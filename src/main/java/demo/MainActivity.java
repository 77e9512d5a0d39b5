/*
 * Ties the app's lifetime to its server and ads: on create it hands itself to the ServerManager
 * singleton before configuring the server, then initialises the AdSDKHelper singleton; on destroy
 * it stops that server.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;

import demo.util.AdSDKHelper;
import demo.util.ServerManager;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServerManager.getServerManager().setServerContext(this);
        ServerManager.getServerManager().configServer();
        AdSDKHelper.getInstans().init(this);
    }

    @Override
    protected void onDestroy() {
        // configServer binds port 8080 each time, so the next start needs it free.
        ServerManager.getServerManager().getServer().stop();
        super.onDestroy();
    }
}
