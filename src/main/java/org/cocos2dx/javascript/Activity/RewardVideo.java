/*
 * Loads and shows a rewarded video ad through the ad SDK, and reports each stage to the game's
 * script layer by evaluating CSJAdSDKProxy calls on the GL thread. A single shared instance holds
 * the ad native, the AdSlot and the last loaded ad, so callers must run init and then setVideoAdId
 * before any load. loadVideoAd stores the loaded ad. showVideoAd shows that ad once and clears it,
 * or starts a load when none is held, and script then waits for onAdLoad before asking to show
 * again.
 */
package org.cocos2dx.javascript.Activity;

import android.support.annotation.MainThread;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.config.TTAdManagerHolder;
import org.cocos2dx.javascript.utils.TToast;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideo {

    /**
     * The ad slot id that is requested. It is also the id passed back to every
     * CSJAdSDKProxy callback, so script code keys on this value.
     */
    private String videoAdId = "945733556";
    private String userOpenId = "user123";
    private TTAdNative mTTAdNative;
    private boolean mHasShowDownloadActive = false;
    private TTRewardVideoAd mttRewardVideoAd;
    private AdSlot adSlot;
    /**
     * Eagerly created shared instance; every caller works on the same ad state through
     * getInstance.
     */
    private static RewardVideo instance = new RewardVideo();

    public static RewardVideo getInstance() {
        return instance;
    }

    public void init(){
        // Needs AppActivity.app to be set already; loadVideoAd uses the ad native created here
        // without a null check.
        TTAdManagerHolder.get().requestPermissionIfNecessary(AppActivity.app);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(AppActivity.app);
    }

    public void setVideoAdId(String codeId, String userId) {
        // Both ids are applied. The AdSlot is rebuilt on every call, so a later call
        // changes the ad and the user for the next load only.
        videoAdId = codeId;
        userOpenId = userId;
        // Rebuilding here is what makes the new ids take effect; loadVideoAd passes whatever
        // adSlot holds, so adSlot is null until this has run once.
        setAdSlot();
    }

    /**
     * Builds the request from the current videoAdId and userOpenId; the reward name and the amount
     * of 3 are fixed, so every request asks for the same reward.
     */
    private void setAdSlot() {
        //创建广告请求参数AdSlot,具体参数含义参考文档
        adSlot = new AdSlot.Builder()
                .setCodeId(videoAdId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(userOpenId)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();
    }

    /**
     * Shows the held ad if one is loaded. Otherwise it only starts a load, so nothing appears now,
     * and script learns the ad is ready through onAdLoad and must call again.
     */
    public void showVideoAd() {
        if (mttRewardVideoAd != null) {
            // The listener is attached on each show, just before showing. Each callback reads
            // videoAdId when it fires, so a setVideoAdId call made while the ad is on screen
            // changes the id reported to script.
            mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    TToast.show(AppActivity.app, "rewardVideoAd show");
                    // Records the impression, like the click and completion events below, through
                    // the Umeng game analytics pay call with fixed values.
                    UMGameAgent.pay(1,"show_rewardVideoAd",1,1,1);
                }

                @Override
                public void onAdVideoBarClick() {
                    TToast.show(AppActivity.app, "rewardVideoAd bar click");
                    UMGameAgent.pay(1,"click_rewardVideoAd",1,1,1);
                }

                @Override
                public void onAdClose() {
                    TToast.show(AppActivity.app, "rewardVideoAd close");
                    // Script must run on the GL thread, so the call is posted there rather than
                    // evaluated on the SDK callback thread. The id is inserted as is into a
                    // backtick-quoted JavaScript string.
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onClosed(`" + videoAdId + "`);");
                        }
                    });
                }
                //视频播放完成回调
                @Override
                public void onVideoComplete() {
                    TToast.show(AppActivity.app, "rewardVideoAd complete");
                    UMGameAgent.pay(1,"complete_rewardVideoAd",1,1,1);
                }
                @Override
                public void onVideoError() {
                    TToast.show(AppActivity.app, "rewardVideoAd error");
                }
                //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    TToast.show(AppActivity.app, "verify:" + rewardVerify + " amount:" + rewardAmount +
                            " name:" + rewardName);
                    // Only a verified reward reaches script as onReward. An unverified one shows
                    // the toast but sends nothing, and neither completion nor skip alone ever
                    // grants a reward.
                    if (rewardVerify) {
                        //必须验证有效才通知
                        AppActivity.app.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onReward(`" + videoAdId + "`);");
                            }
                        });
                    }
                }

                @Override
                public void onSkippedVideo() {
                    TToast.show(AppActivity.app, "rewardVideoAd has onSkippedVideo");
                }
            });
            //展示广告
            mttRewardVideoAd.showRewardVideoAd(AppActivity.app);
            // Clearing the reference makes each loaded ad showable once; the next showVideoAd call
            // falls through to a new load.
            mttRewardVideoAd = null;
        } else {
            loadVideoAd();
        }
    }

    public void loadVideoAd() {
        // Precondition: init and setVideoAdId have run. On error, script gets onLoadError. On
        // success it gets onAdLoad both when the ad object arrives and when its video is cached,
        // so script may see onAdLoad twice for one load.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                TToast.show(AppActivity.app, "loadVideoAd:" + message);
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onLoadError(`" + videoAdId + "`);");
                    }
                });
            }
            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                TToast.show(AppActivity.app, "rewardVideoAd video cached");
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onAdLoad(`" + videoAdId + "`);");
                    }
                });
            }
            @MainThread
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                TToast.show(AppActivity.app, "rewardVideoAd loaded");
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onAdLoad(`" + videoAdId + "`);");
                    }
                });

                // A new load replaces any ad that is held but not yet shown.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Resets the flag so the next active download shows its toast again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // The flag is a field rather than per listener, so every loaded ad shares
                        // it; the toast appears once per active download until onIdle resets it.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(AppActivity.app, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(AppActivity.app, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(AppActivity.app, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        TToast.show(AppActivity.app, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TToast.show(AppActivity.app, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
            }
        });

    }
}
