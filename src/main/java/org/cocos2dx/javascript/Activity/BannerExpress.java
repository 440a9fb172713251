/*
 * Manages one bottom-anchored template banner ad from the ByteDance open ad SDK for a Cocos2d-x
 * JavaScript game, through a process-wide singleton. init must run first: it attaches the
 * container view, builds the request slot and creates the loader. loadExpressAd asks for one ad
 * asynchronously. On success the ad gets its click, render, dislike and download listeners and is
 * rendered, and a successful render puts its view into the container. Load and render results
 * reach the script object CSJAdSDKProxy on the GL thread, tagged with the current bannerId, while
 * hideExpressBanner destroys the ad and clears the container.
 */
package org.cocos2dx.javascript.Activity;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.umeng.analytics.game.UMGameAgent;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.config.TTAdManagerHolder;
import org.cocos2dx.javascript.utils.TToast;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

//BannerExpress  模板广告

public class BannerExpress {

    /**
     * Created in init and added over the activity content. Success, failure and dislike each clear
     * or replace its children, so it holds at most one ad view.
     */
    private FrameLayout mExpressContainer; // 广告容器对象
    private TTAdNative mTTAdNative;
    /**
     * Set only by a successful load and cleared by hideExpressBanner, so it is null before the
     * first load.
     */
    private TTNativeExpressAd mTTAd; // 广告对象
    private AdSlot mAdSlot;
    private TTAdDislike mTTAdDislike;
    /**
     * Read again each time the slot is built and each time a callback reports to script. After
     * setBannerId, the new id therefore tags even callbacks of a request made before the change.
     */
    private String bannerId = "945733552"; // 广告Id
    /**
     * Never reset, so the download-in-progress toast appears at most once for this shared
     * instance, across all banner ads.
     */
    private boolean mHasShowDownloadActive = false;// 是否已提示下载中

    /**
     * Taken just before render so the render callbacks can log elapsed milliseconds; a success 450
     * ms later logs render suc:450.
     */
    private long startTime = 0; // 开始时间

    /**
     * Created when the class loads, so all callers share this one instance and its fields.
     */
    static private BannerExpress instance = new BannerExpress();

    static public BannerExpress getInstance() {
        return instance;
    }

    /**
     * Must run once before loadExpressAd or hideExpressBanner, on the UI thread since it adds a
     * view. Each further call attaches another container, and the earlier one stays in the layout.
     */
    public void init() {
        // init
        setExpressContainer();
        setAdSlot();
        // 创建一个能够加载所有广告类型的单例对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(AppActivity.app);
        TTAdManagerHolder.get().requestPermissionIfNecessary(AppActivity.app); // 权限申请
    }

    //设置Banner容器
    private void setExpressContainer() {
        mExpressContainer = new FrameLayout(AppActivity.app);
        // 创建为底部
        FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//高度自适应
        adContainerParams.gravity = Gravity.BOTTOM; //设定Banner广告的位置
        AppActivity.app.addContentView(mExpressContainer, adContainerParams);

    }

    //设置广告
    private void setAdSlot() {
        // The slot takes bannerId's value now, so reassigning the field alone leaves it unchanged;
        // setBannerId rebuilds it for that reason. The accepted express size of 600 by 100 asks
        // for a 6:1 strip.
        mAdSlot = new AdSlot.Builder()
               .setCodeId(bannerId)
               .setSupportDeepLink(true) // 是否支持DeepLink
               .setAdCount(1) // 设置广告数量
               .setExpressViewAcceptedSize(600, 100) // 设置模板广告view的大小
               .setImageAcceptedSize(640, 320) // 设置广告图片大小
               .build();
    }

    /**
     * A request already in flight still uses the old slot, but its callbacks report the new id.
     */
    public void setBannerId(String codeId) {
        bannerId = codeId;
        setAdSlot();
    }

    //加载广告，在展示时需要调用
    public String loadExpressAd() {
        // Asynchronous: this returns at once, and the outcome arrives only through the listener
        // below.
        mTTAdNative.loadBannerExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(AppActivity.app, "load error : " + code + ", " + message);
                // Clears any banner still shown, so a failed reload leaves no stale view behind.
                mExpressContainer.removeAllViews();
                // Script calls are posted to the GL thread, where the JavaScript engine runs. The
                // id is wrapped in backticks, so id 123 yields CSJAdSDKProxy.onLoadError(`123`);
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onLoadError(`" + bannerId + "`);");
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                TToast.show(AppActivity.app, "load expressAd length : " + ads.size());
                // An empty result returns here with no script callback, so the script hears
                // neither onAdLoad nor onLoadError.
                if(ads == null || ads.size() == 0) return;

                // The script learns of the load before rendering, so onAdLoad does not mean the
                // banner is visible; that waits for onRenderSuccess.
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onAdLoad(`" + bannerId + "`);");
                    }
                });

                // Only the first ad is used, matching the slot's count of 1.
                mTTAd = ads.get(0); // 获取广告对象
                mTTAd.setSlideIntervalTime(30 * 1000); // 广告轮询时间30秒
                // Listeners are bound and startTime is taken before render, since render reports
                // through those listeners and its log measures from startTime.
                bindAdListener(mTTAd); // 绑定广告
                // 计时
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
        // Constant marker string that says nothing about whether the load worked.
        return "loadExpressAd";
    }

    /**
     * Has no effect: the banner appears when onRenderSuccess adds the rendered view, without any
     * call here.
     */
    public void showExpressBanner()
    {
    }
    /**
     * Destroys and drops the ad and removes its view, so a banner shows again only after another
     * loadExpressAd.
     */
    public void hideExpressBanner()
    {
        // Guards a hide before any load, when mTTAd is still null.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        mTTAd = null;
        mExpressContainer.removeAllViews();
    }
    /**
     * Wires the click, show and render callbacks and then dislike. Download progress toasts are
     * added only for download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                TToast.show(AppActivity.app, "广告被点击");
                // Each click records a Umeng game-analytics pay event named click_banner with
                // fixed amounts.
                UMGameAgent.pay(1.0, "click_banner", 1, 1.0, 1);
            }

            @Override
            public void onAdShow(View view, int type) {
                TToast.show(AppActivity.app, "广告展示");
                UMGameAgent.pay(1.0, "show_banner", 1, 1.0, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                TToast.show(AppActivity.app, msg + " code:" + code);
                // A render failure reaches script as onShowError. The container is not cleared
                // here, so an earlier banner may stay visible.
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onShowError(`" + bannerId + "`);");
                    }
                });
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                TToast.show(AppActivity.app, "渲染成功");
                mExpressContainer.removeAllViews(); // 删除所有的View之前的View
                mExpressContainer.addView(view);    // 添加新的View
            }
        });
         bindDislike(ad); // 给dislike绑定关闭按钮事件
         // Ads that do not download an app stop here, after dislike is bound, with no download
         // listener.
         if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) { // 不是下载的弹框逻辑
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                TToast.show(AppActivity.app, "点击开始下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    TToast.show(AppActivity.app, "下载中，点击暂停", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(AppActivity.app, "下载暂停，点击继续", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(AppActivity.app, "下载失败，点击重新下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                TToast.show(AppActivity.app, "安装完成，点击图片打开", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                TToast.show(AppActivity.app, "点击安装", Toast.LENGTH_LONG);
            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad) {
        // The dislike dialog is tied to the activity. Picking a reason only removes the view; the
        // ad object itself is destroyed only by hideExpressBanner.
        ad.setDislikeCallback(AppActivity.app, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                TToast.show(AppActivity.app, "点击 " + value);
                //用户选择dislike原因后，移除广告展示
                mExpressContainer.removeAllViews();

            }

            @Override
            public void onCancel() {
                TToast.show(AppActivity.app, "点击取消 ");

            }

            @Override
            public void onRefuse() {

            }
        });
    }

}
