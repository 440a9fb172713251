/*
 * Launches the game activity as the device would and provides the looper, log and view helpers
 * that AdsTest imports. Its own tests check the views that onCreate adds and what the script hears
 * when a load runs before any id was given.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.javascript.Activity.InteractionExpress;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** Launches the manifest's launcher activity, as the device does. */
    static AppActivity start() {
        // The intent comes from the manifest's launcher entry for the package. setup() then takes
        // the activity through create, start and resume.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("org.cocos2dx.javascript");
        return Robolectric.buildActivity(AppActivity.class, launch).setup().get();
    }

    static void idle() {
        // Runs the tasks due now on the main looper, including ones posted while it runs. Delayed
        // tasks, such as the splash countdown, stay queued.
        shadowOf(getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the message text is kept, in the order it was logged.
            messages.add(item.msg);
        }
        return messages;
    }

    static ViewGroup content(AppActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void startReadiesTheAdsInTheLauncherActivity() {
        AppActivity activity = start();

        assertSame(activity, AppActivity.app);
        assertEquals("org.cocos2dx.javascript", activity.getPackageName());
        ViewGroup content = content(activity);
        // Two containers are added: the banner's pinned to the bottom, and the splash's
        // full-height one over it.
        assertEquals(2, content.getChildCount());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams()).gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getChildAt(1).getLayoutParams().height);
    }

    @Test
    public void loadsBeforeAnyIdTellTheScriptOnLoadError() {
        start();
        // Calls the load directly, so no id was ever set. showVideoAd with nothing loaded also
        // leads to a load.
        InteractionExpress.getInstance().loadInteractionAd();
        AppActivity.showVideoAd();
        idle();

        // Both loads fail through the stub's no-slot error, and each reports onLoadError to the
        // script with the id its class held.
        assertEquals(asList("CSJAdSDKProxy.onLoadError(`945733554`);", "CSJAdSDKProxy.onLoadError(`945733556`);"),
                logs(Cocos2dxJavascriptJavaBridge.TAG));
        assertTrue(ShadowToast.showedToast("load error : -1, no AdSlot"));
    }
}
