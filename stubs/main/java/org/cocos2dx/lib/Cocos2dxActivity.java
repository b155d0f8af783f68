// Stand-in for the Cocos2d-x engine's activity (the host engine is not rebuilt here): no renderer,
// and the "GL thread" is the main looper, so queued tasks run in order after the current one.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private final Handler mGLHandler = new Handler(Looper.getMainLooper());

    public void runOnGLThread(Runnable runnable) {
        mGLHandler.post(runnable);
    }
}
