// Stand-in for the Cocos2d-x engine's bridge to the game's script, which no registry serves. There
// is no script engine here: each script goes to the log under the tag TAG.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
