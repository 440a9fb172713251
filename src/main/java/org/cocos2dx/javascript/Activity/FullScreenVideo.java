/*
 * Loads and shows full-screen video ads from the ByteDance open ad SDK for a Cocos2d-x JavaScript
 * game, through a process-wide singleton. init creates the loader, and setFullScreenAdId builds
 * the request slot. loadFullScreenAd keeps the loaded ad until showFullScreenAd plays it once and
 * drops it. Load results, closing and video completion reach the script object CSJAdSDKProxy on
 * the GL thread, tagged with the current fullScreenAdId.
 */
package org.cocos2dx.javascript.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.config.TTAdManagerHolder;
import org.cocos2dx.javascript.utils.TToast;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FullScreenVideo {
    private TTAdNative mTTAdNative; //广告请求管理器对象
    /**
     * Holds one loaded ad. A new load replaces it and a show clears it, so each ad plays at most
     * once.
     */
    private TTFullScreenVideoAd mTTFullVideoAd; // 全屏视频广告物料对象
    /**
     * Built only by setFullScreenAdId, so that must be called before loadFullScreenAd; init does
     * not build it.
     */
    private AdSlot adSlot; // 广告配置入口
    private String fullScreenAdId = "945733572"; // 全屏广告id

    static private FullScreenVideo instance = new FullScreenVideo();

    static public FullScreenVideo getInstance() {
        return instance;
    }

    public void init() {
        // 权限申请
        TTAdManagerHolder.get().requestPermissionIfNecessary(AppActivity.app);
        // 穿山甲SDK的全屏视频广告的入口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(AppActivity.app);
    }

    /**
     * Reads fullScreenAdId at build time, so reassigning the field alone leaves the slot on the
     * old id.
     */
    private void setAdSlot() {
        //Slot
        adSlot = new AdSlot.Builder()
                //广告位id,是否支持DeepLink
                .setCodeId(fullScreenAdId).setSupportDeepLink(true)
                //设置期望的图片大小
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(2)//必填参数，期望全屏视频的播放方向：横屏或竖屏
                .build();
    }

    public void setFullScreenAdId(String codeId) {
        fullScreenAdId = codeId;
        setAdSlot();
    }

    /**
     * The listener is set just before showing, so each shown ad gets a fresh one. With no ad
     * loaded, this only shows a toast.
     */
    public void showFullScreenAd() {
        if (mTTFullVideoAd != null) {
            mTTFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    //广告展示...
                    TToast.show(AppActivity.app, "FullVideoAd show");
                    UMGameAgent.pay(1.0, "show_FullVideoAd", 1, 1.0, 1);
                }

                @Override
                public void onAdVideoBarClick() {
                    //广告的下载bar点击回调...
                    TToast.show(AppActivity.app, "FullVideoAd bar click");
                    UMGameAgent.pay(1.0, "click_FullVideoAd", 1, 1.0, 1);
                }

                // Closing and completion reach script separately. A finished video sends onReward,
                // closing sends onClosed, and a skipped video sends no reward.
                @Override
                public void onAdClose() {
                    //广告关闭...
                    TToast.show(AppActivity.app, "FullVideoAd close");
                    // 调用JS端的回调
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onClosed(`" + fullScreenAdId + "`);");
                        }
                    });
                }

                @Override
                public void onVideoComplete() {
                    //广告视频播放完成..
                    TToast.show(AppActivity.app, "FullVideoAd complete");
                    UMGameAgent.pay(1.0, "complete_FullVideoAd", 1, 1.0, 1);
                    // 调用JS端的回调
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onReward(`" + fullScreenAdId + "`);");
                        }
                    });
                }

                @Override
                public void onSkippedVideo() {
                    //广告跳过..
                    TToast.show(AppActivity.app, "FullVideoAd skipped");

                }
            });
            mTTFullVideoAd.showFullScreenVideoAd(AppActivity.app);
            // Dropping the reference right after showing means a second call needs another
            // loadFullScreenAd first.
            mTTFullVideoAd = null;
        } else {
            TToast.show(AppActivity.app, "请先加载广告");
        }
    }

    public void loadFullScreenAd() {
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(AppActivity.app, message);
                // Posted to the GL thread, where the script engine runs; id 123 gives
                // CSJAdSDKProxy.onLoadError(`123`);
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onLoadError(`" + fullScreenAdId + "`);");
                    }
                });
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                TToast.show(AppActivity.app, "FullVideoAd loaded");
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onAdLoad(`" + fullScreenAdId + "`);");
                    }
                });
                // Stored just after onAdLoad is posted. The video may still be caching, which
                // onFullScreenVideoCached reports only as a toast.
                mTTFullVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                TToast.show(AppActivity.app, "FullVideoAd video cached");
            }
        });
    }
}
