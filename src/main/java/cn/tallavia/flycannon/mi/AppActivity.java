package cn.tallavia.flycannon.mi;

import android.os.Bundle;

import com.tallavia.ccgamelibs.PlatformHandler;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: hands itself to the native bridge and sets up the ads.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The engine activity is set up before the bridge is given this instance.
        super.onCreate(savedInstanceState);
        // The bridge gets this activity first; the ads are set up only after it.
        PlatformHandler.init(this);
        PlatformHandler.initAds();
    }
}
