/*
 * Drives each ad type through AppActivity's static entry points as the script would, idles the
 * main looper so the stub SDK's posted answers run, then checks three effects. These are the views
 * in the content containers, the strings logged under the bridge's tag, and the items the
 * analytics agent logged. Every check reads results back from the log or the view tree, not from
 * the ad classes.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.cocos2dx.javascript.AppActivityTest.content;
import static org.cocos2dx.javascript.AppActivityTest.idle;
import static org.cocos2dx.javascript.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppActivity activity;

    @Before
    public void start() {
        // Each test gets a freshly launched activity, so earlier loads and views do not carry
        // over.
        activity = AppActivityTest.start();
    }

    private static List<String> scripts() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** The items that UMGameAgent.pay counted, in order. */
    private static List<String> counted() {
        List<String> items = new ArrayList<>();
        for (String event : logs(UMGameAgent.TAG)) {
            // A logged event such as "pay show_banner money=0.0 …" splits on spaces, and index 1
            // gives "show_banner".
            items.add(event.split(" ")[1]);
        }
        return items;
    }

    @Test
    public void splashFillsItsContainerUntilTheCountdownEnds() {
        AppActivity.showSplashAd("s1");
        // Runs the answers that the stub SDK posted to the main looper; without this, no ad would
        // have loaded yet.
        idle();
        // Child 1 is the splash container, because onCreate inits the splash class last.
        ViewGroup container = (ViewGroup) content(activity).getChildAt(1);

        assertEquals(1, container.getChildCount());
        assertTrue(logs(TTAdSdk.TAG).get(0).startsWith("loadSplashAd AdSlot{codeId=s1,"));
        assertTrue(ShadowToast.showedToast("开屏广告展示"));
        // Five seconds is the stub splash's countdown. When it ends, the splash view is removed
        // from the container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerStandsAloneAtTheBottomUntilHiddenOrDisliked() {
        AppActivity.loadBannerAd("b1");
        idle();
        // A second load while the first banner shows must leave one banner, not two, yet count a
        // second show_banner.
        AppActivity.loadBannerAd("b1");
        idle();
        ViewGroup container = (ViewGroup) content(activity).getChildAt(0);

        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertEquals(asList("CSJAdSDKProxy.onAdLoad(`b1`);", "CSJAdSDKProxy.onAdLoad(`b1`);"), scripts());
        assertEquals(asList("show_banner", "show_banner", "click_banner"), counted());
        // In the stub, a long click picks the first dislike reason, which removes the banner. A
        // new load then puts one back.
        container.getChildAt(0).performLongClick();
        assertEquals(0, container.getChildCount());
        AppActivity.loadBannerAd("b1");
        idle();
        assertEquals(1, container.getChildCount());
        AppActivity.hideBannerAd();
        // No idle is needed: the hide runs at once on the test's main thread.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialShowsOnceRenderedAndAClickClosesIt() {
        AppActivity.loadInteractionAd("i1");
        idle();
        // The stub shows the rendered interstitial in a Dialog, so the latest dialog is the ad.
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertTrue(dialog.isShowing());
        assertEquals(asList("show_Interaction"), counted());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
        assertEquals(asList("CSJAdSDKProxy.onClosed(`i1`);"), scripts());
    }

    @Test
    public void fullScreenVideoRewardsAndClosesOncePerLoad() {
        AppActivity.loadFullScreenAd("f1");
        idle();
        AppActivity.showFullScreenAd();
        idle();
        // By now the one loaded video has played, so this show only gives a toast.
        AppActivity.showFullScreenAd();
        idle();

        assertEquals(asList("CSJAdSDKProxy.onAdLoad(`f1`);", "CSJAdSDKProxy.onReward(`f1`);",
                "CSJAdSDKProxy.onClosed(`f1`);"), scripts());
        assertEquals(asList("show_FullVideoAd", "complete_FullVideoAd"), counted());
        assertTrue(ShadowToast.showedToast("请先加载广告"));
    }

    @Test
    public void rewardVideoRewardsOnceThenLoadsAnew() {
        AppActivity.loadVideoAd("r1", "u1");
        idle();
        AppActivity.showVideoAd();
        idle();
        AppActivity.showVideoAd();
        idle();

        List<String> loads = logs(TTAdSdk.TAG);
        // One request comes from loadVideoAd and the other after the ad has played.
        assertEquals(2, loads.size());
        assertTrue(loads.get(1), loads.get(1).matches(
                "loadRewardVideoAd AdSlot\\{codeId=r1,.* rewardName=金币, rewardAmount=3, userID=u1,.*"));
        // Each load gives two onAdLoad scripts, matching the stub's two answers, load and cached.
        assertEquals(asList("CSJAdSDKProxy.onAdLoad(`r1`);", "CSJAdSDKProxy.onAdLoad(`r1`);",
                "CSJAdSDKProxy.onReward(`r1`);", "CSJAdSDKProxy.onClosed(`r1`);",
                "CSJAdSDKProxy.onAdLoad(`r1`);", "CSJAdSDKProxy.onAdLoad(`r1`);"), scripts());
    }
}
