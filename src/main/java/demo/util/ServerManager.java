/*
 * Serves the app's assets folder as a website through a local AndServer HTTP server held in one
 * shared instance. setServerContext must come before configServer, which reads the assets from
 * that context, builds the server on port 8080 with a 10 * 1000 = 10000 timeout, and starts it.
 */
package demo.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;
import com.yanzhenjie.andserver.website.AssetsWebsite;

public class ServerManager {

    //当前activity 当做 context
    private Context mContext;

    private static ServerManager mServerManager;

    public static ServerManager getServerManager(){
        if (mServerManager == null){
            mServerManager = new ServerManager();
        }
        return mServerManager;
    }

    public void setServerContext(Context context){
        this.mContext = context;
    }

    public ServerManager() {
    }

    AndServer server;

    Server mServer;

    public void configServer(){
        AssetManager assetManager = mContext.getAssets();
        // 以assets目录作为网站根目录
        AssetsWebsite website = new AssetsWebsite(assetManager,"");
        server = new AndServer.Build()
                .website(website)
                .port(8080)
                .timeout(10 * 1000)
                .build();

        mServer = server.createServer();
        mServer.start();
    }

    /**
     * Returns null until configServer has run.
     */
    public Server getServer() {
        return mServer;
    }

}
