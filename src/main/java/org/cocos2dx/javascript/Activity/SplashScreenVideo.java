/*
 * Shows a splash ad in a full-screen layer laid over the game's activity. init creates that
 * container and the ad native, and each setSplashScreenAdId call then builds the request and loads
 * at once, with a three-second limit. A loaded splash view replaces whatever the container held.
 * Skip, countdown end, error or timeout empty the container again but leave it attached. Only a
 * load error is reported to the script layer, through CSJAdSDKProxy.onLoadError.
 */
package org.cocos2dx.javascript.Activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.config.TTAdManagerHolder;
import org.cocos2dx.javascript.utils.TToast;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SplashScreenVideo {
    private TTAdNative mTTAdNative;
    private TTSplashAd mTTSplashScreenVideoAd;
    private FrameLayout mSplashContainer;
    private String splashScreenAdId = "887421119";
    /**
     * Passed to loadSplashAd in milliseconds; if no ad arrives within this time, onTimeout runs
     * and the container is emptied.
     */
    private static final int AD_TIME_OUT = 3000;   //广告3秒后无数据则不显示
    private boolean mIsExpress = false;
    private boolean mForceGoMain;
    private AdSlot adSlot;
    /**
     * The instance holds a FrameLayout created with AppActivity.app, and the static field keeps it
     * alive for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static SplashScreenVideo instance = new SplashScreenVideo();

    public static SplashScreenVideo getInstance() {
        return instance;
    }

    /**
     * Must run before setSplashScreenAdId, which uses both the container and the ad native;
     * calling it twice adds a second container to the activity.
     */
    public void init(){
        //初始化容器
        setExpressContainer();
        TTAdManagerHolder.get().requestPermissionIfNecessary(AppActivity.app);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(AppActivity.app);
    }

    /**
     * Builds the request from splashScreenAdId with only the express view size; unlike the
     * rewarded slot, it sets no user id or reward.
     */
    private void setAdSlot() {
        //创建开屏广告请求参数AdSlot,具体参数含义参考文档
        adSlot = new AdSlot.Builder().setCodeId(splashScreenAdId)
                .setExpressViewAcceptedSize(1080, 1920)
                .build();
    }

    /**
     * The container fills the activity and is added on top of the existing content views, so the
     * splash view placed in it covers the game.
     */
    private void setExpressContainer() {
        mSplashContainer = new FrameLayout(AppActivity.app);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        AppActivity.app.addContentView(mSplashContainer, params);
    }

    public void setSplashScreenAdId(String codeId) {
        // The slot is rebuilt with the given id and the ad is requested right away.
        // Each call triggers a new load.
        splashScreenAdId = codeId;
        setAdSlot();
        loadAndShowSplashScreenAd();
    }

    private void loadAndShowSplashScreenAd() {
        // The callbacks read splashScreenAdId when they fire, so a later setSplashScreenAdId call
        // made before this load ends changes the id reported in onLoadError.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("splashAd", String.valueOf(message));
                showToast(message);
                clearSplashContainer();
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onLoadError(`" + splashScreenAdId + "`);");
                    }
                });
            }

            @Override
            public void onTimeout() {
                showToast("开屏广告加载超时");
                clearSplashContainer();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("splashAd", "开屏广告请求成功");
                // A null ad returns silently: the container keeps its previous content and script
                // is not told.
                if (ad == null) {
                    return;
                }
                // 获取SplashView
                View view = ad.getSplashView();
                // 将SplashView 添加到指定的ViewGroup中
                mTTSplashScreenVideoAd = ad;
                // Removing first keeps at most one splash view in the container when loads repeat.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);

                //注册广告交互监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("splashAd", "onAdClicked");
                        showToast("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("splashAd", "onAdShow");
                        showToast("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("splashAd", "onAdSkip");
                        showToast("开屏广告跳过");
                        // Skip and countdown end both only empty the container; no script callback
                        // or screen change follows.
                        clearSplashContainer();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("splashAd", "onAdTimeOver");
                        showToast("开屏广告倒计时结束");
                        clearSplashContainer();
                    }
                });

                //如果是下载类型广告，注册下载监听
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // The flag belongs to each listener, so the active-download toast shows
                        // once per loaded ad, and onIdle never resets it.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                showToast("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            showToast("下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            showToast("安装完成...");
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * Empties the splash container, which stays attached; no activity is started.
     */
    private void clearSplashContainer() {
        // Calling this on an already empty container does nothing, so error, timeout, skip and
        // time-over can each call it without harm.
        mSplashContainer.removeAllViews();
    }

    private void showToast(String msg) {
        TToast.show(AppActivity.app, msg);
    }
}
