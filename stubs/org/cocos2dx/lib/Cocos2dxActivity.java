// Stand-in for the Cocos2d-x engine's activity, which no registry serves. The engine's GL thread
// isn't here, so what is meant for it is queued on the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private final Handler glThread = new Handler(Looper.getMainLooper());

    /** Queues the Runnable; it never runs inside this call. */
    public void runOnGLThread(Runnable runnable) {
        glThread.post(runnable);
    }
}
