// Stand-in for the ad SDK, which no registry serves: an express (template) ad. render() makes a plain
// solid-colour view of the slot's express size; a click on it answers onAdClicked, a long click
// picks the first dislike reason, and being attached to a window answers onAdShow.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    private static final int ERROR_DESTROYED = -2;

    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;
    private int slideIntervalTime;
    private TextView view;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and no dislike dialog is shown here. Unlike the SDK, where the user
     * picks a reason in a dialog, a long click on the view picks the first reason directly.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * The interval is only stored, so nothing ever rotates the ad here, unlike the SDK, where a
     * set interval makes the banner carousel.
     */
    public void setSlideIntervalTime(int intervalTime) {
        slideIntervalTime = intervalTime;
    }

    /**
     * Always the page type, whatever the ad is, so code paths for download ads never run against
     * this stub.
     */
    public int getInteractionType() {
        return TTAdSdk.INTERACTION_TYPE_PAGE;
    }

    /** A height of 0 means that the view wraps its text. A destroyed ad fails to render. */
    public void render() {
        TTAdSdk.later(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    listener.onRenderFail(null, "the ad is destroyed", ERROR_DESTROYED);
                    return;
                }
                float width = adSlot.getExpressViewAcceptedWidth();
                float height = adSlot.getExpressViewAcceptedHeight();
                view = new TextView(context);
                view.setText("AD");
                view.setTextColor(Color.BLACK);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(Color.rgb(255, 167, 38));
                view.setLayoutParams(new ViewGroup.LayoutParams((int) width,
                        height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) height));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(v, getInteractionType());
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(0, "不感兴趣");
                        }
                        return true;
                    }
                });
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(final View v) {
                        TTAdSdk.later(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdShow(v, getInteractionType());
                            }
                        });
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                listener.onRenderSuccess(view, width, height);
            }
        });
    }

    /** Shows the rendered view in a dialog over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
    }

    public void destroy() {
        destroyed = true;
    }
}
