/*
 * Starts the ad SDK and each ad class when the activity is created, then relays the script's
 * static calls to those ad singletons, each wrapped in a Runnable run on the UI thread. Every
 * entry point only sets an id and/or starts a load or show; the ad classes answer the script
 * themselves.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.os.Bundle;

import org.cocos2dx.javascript.Activity.BannerExpress;
import org.cocos2dx.javascript.Activity.FullScreenVideo;
import org.cocos2dx.javascript.Activity.InteractionExpress;
import org.cocos2dx.javascript.Activity.RewardVideo;
import org.cocos2dx.javascript.Activity.SplashScreenVideo;
import org.cocos2dx.javascript.config.TTAdManagerHolder;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. The script reaches the ads through the engine's reflection bridge, which
 * calls static methods only, on its GL thread; each of them runs its ad call on the UI thread.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * The ad classes add their views to this activity and post their script callbacks through it.
     */
    @SuppressLint("StaticFieldLeak")
    public static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any init() so that code that reaches the activity through app finds it.
        // Each static method below dereferences app, so calling one before onCreate throws a
        // NullPointerException.
        app = this;
        TTAdManagerHolder.init(this);
        BannerExpress.getInstance().init();
        InteractionExpress.getInstance().init();
        FullScreenVideo.getInstance().init();
        RewardVideo.getInstance().init();
        // Last, so that the splash's full-screen container lies over the banner's.
        SplashScreenVideo.getInstance().init();
    }

    /**
     * Setting the id alone is enough here: AdsTest sees the splash load logged and the splash
     * shown after this call, with no separate load or show call.
     */
    public static void showSplashAd(final String adId) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashScreenVideo.getInstance().setSplashScreenAdId(adId);
            }
        });
    }

    /**
     * The id is set again before every load, so each load uses the newest id. AdsTest loads twice
     * with a banner already showing and still finds one banner in its container.
     */
    public static void loadBannerAd(final String adId) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerExpress.getInstance().setBannerId(adId);
                BannerExpress.getInstance().loadExpressAd();
            }
        });
    }

    /**
     * Called from the main thread, as in AdsTest, runOnUiThread runs the hide at once, so the
     * container is empty without idling the looper.
     */
    public static void hideBannerAd() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerExpress.getInstance().hideExpressBanner();
            }
        });
    }

    public static void loadInteractionAd(final String adId) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InteractionExpress.getInstance().setInteractionAdId(adId);
                InteractionExpress.getInstance().loadInteractionAd();
            }
        });
    }

    public static void loadFullScreenAd(final String adId) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FullScreenVideo.getInstance().setFullScreenAdId(adId);
                FullScreenVideo.getInstance().loadFullScreenAd();
            }
        });
    }

    /**
     * Shows only what loadFullScreenAd readied. AdsTest's second show after one play gives a toast
     * and no second video.
     */
    public static void showFullScreenAd() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FullScreenVideo.getInstance().showFullScreenAd();
            }
        });
    }

    /**
     * userId travels with the id into the load request. AdsTest finds it there as userID, next to
     * a reward name and amount that the script does not pass.
     */
    public static void loadVideoAd(final String adId, final String userId) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideo.getInstance().setVideoAdId(adId, userId);
                RewardVideo.getInstance().loadVideoAd();
            }
        });
    }

    /**
     * After the ad plays, AdsTest sees a second load request with the same id and user, and one
     * reward for two shows.
     */
    public static void showVideoAd() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideo.getInstance().showVideoAd();
            }
        });
    }
}
