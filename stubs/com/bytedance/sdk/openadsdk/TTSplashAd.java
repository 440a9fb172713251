// Stand-in for the ad SDK, which no registry serves: a splash ad. Its view is a plain solid-colour
// view; once attached to a window it answers onAdShow, then onAdTimeOver when its countdown ends.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {
    /**
     * A fixed five-second countdown ends in onAdTimeOver. This stub's view has no skip control, so
     * onAdSkip never comes, unlike the SDK's splash view, which shows one.
     */
    private static final long COUNTDOWN_MILLIS = 5000;

    private final Handler countdown = new Handler(Looper.getMainLooper());
    private final View view;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTSplashAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(30, 136, 229));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                countdown.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow(v, getInteractionType());
                    }
                });
                countdown.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdTimeOver();
                    }
                }, COUNTDOWN_MILLIS);
            }

            /** A splash that is taken away stops counting. */
            @Override
            public void onViewDetachedFromWindow(View v) {
                countdown.removeCallbacksAndMessages(null);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdSdk.INTERACTION_TYPE_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }
}
