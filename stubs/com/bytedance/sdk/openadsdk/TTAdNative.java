// Stand-in for the ad SDK, which no registry serves: the loader. Each load is written to the log and
// answered later on the main looper: onError when it has no AdSlot, else with ads built from the slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int ERROR_NO_AD_SLOT = -1;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    /** The answer comes at once, so the timeout never passes here. */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        if (requested("loadSplashAd", adSlot, listener)) {
            TTAdSdk.later(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                }
            });
        }
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds("loadBannerExpressAd", adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds("loadInteractionExpressAd", adSlot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        if (requested("loadFullScreenVideoAd", adSlot, listener)) {
            TTAdSdk.later(new Runnable() {
                @Override
                public void run() {
                    listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                    listener.onFullScreenVideoCached();
                }
            });
        }
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        if (requested("loadRewardVideoAd", adSlot, listener)) {
            TTAdSdk.later(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
                    listener.onRewardVideoCached();
                }
            });
        }
    }

    /** As many ads as the slot asks for, one when it doesn't say. */
    private void loadExpressAds(String load, final AdSlot adSlot, final NativeExpressAdListener listener) {
        if (requested(load, adSlot, listener)) {
            TTAdSdk.later(new Runnable() {
                @Override
                public void run() {
                    List<TTNativeExpressAd> ads = new ArrayList<>();
                    for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                        ads.add(new TTNativeExpressAd(context, adSlot));
                    }
                    listener.onNativeExpressAdLoad(ads);
                }
            });
        }
    }

    /** Writes the request to the log; one without a slot is answered with onError. */
    private static boolean requested(String load, AdSlot adSlot, final ErrorListener listener) {
        Log.i(TTAdSdk.TAG, load + " " + adSlot);
        if (adSlot != null) {
            return true;
        }
        TTAdSdk.later(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD_SLOT, "no AdSlot");
            }
        });
        return false;
    }
}
