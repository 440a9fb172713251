/*
 * Loads and immediately shows one template interstitial ad from the ByteDance open ad SDK for a
 * Cocos2d-x JavaScript game, through a process-wide singleton. init creates the loader and
 * setInteractionAdId builds the request slot, and both must come before loadInteractionAd. A
 * loaded ad is bound to its listeners and rendered, and a successful render shows it at once, so
 * no separate show step is needed. Load errors, clicks and render failures reach the script object
 * CSJAdSDKProxy on the GL thread, tagged with the current interactionAdId.
 */
package org.cocos2dx.javascript.Activity;

import android.util.Log;
import android.view.View;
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

public class InteractionExpress {

    private TTAdNative mTTAdNative;
    /**
     * Set by each successful load, replacing any earlier ad. onDestroy and the render-success
     * callback act on this field.
     */
    private TTNativeExpressAd mTTAd; // 广告对象
    private AdSlot mAdSlot;
    private TTAdDislike mTTAdDislike;
    /**
     * Read at callback time, so a change through setInteractionAdId retags callbacks of a request
     * already in flight.
     */
    private String interactionAdId ="945733554"; // 插屏广告id
    /**
     * Never reset, so the download-in-progress toast appears at most once across all interstitials
     * of this shared instance.
     */
    private boolean mHasShowDownloadActive = false; // 是否显示下载

    /**
     * Taken just before render; the render callbacks log elapsed ms, so a success 300 ms later
     * logs render suc:300.
     */
    private long startTime = 0;
    //单例
    static private InteractionExpress instance = new InteractionExpress();

    static public InteractionExpress getInstance()
    {
        return instance;
    }

    //初始化
    public void init()
    {
        // Must run before loadInteractionAd; the request slot is not built here.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(AppActivity.app);
        TTAdManagerHolder.get().requestPermissionIfNecessary(AppActivity.app);
    }

    private void setAdSlot()
    {
        // The slot copies interactionAdId when it is built; the requested width is 600 and the
        // height is left at 0.
        mAdSlot = new AdSlot.Builder()
               .setCodeId(interactionAdId) // 设置广告个id
               .setSupportDeepLink(true)
               .setAdCount(1)
               .setExpressViewAcceptedSize(600, 0) // 设置广告大小
               .setImageAcceptedSize(640, 320)
               .build();
    }
    /**
     * The only place the slot is built, so it must be called at least once before
     * loadInteractionAd.
     */
    public void setInteractionAdId(String codeId)
    {
        interactionAdId = codeId;
        setAdSlot();
    }
    /**
     * 拉取插屏广告数据
     */
    public void loadInteractionAd() {
       // Asynchronous: results come back only through the listener.
       mTTAdNative.loadInteractionExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(AppActivity.app, "load error : " + code + ", " + message);

                // Posted to the GL thread, where the script engine runs; id 123 yields
                // CSJAdSDKProxy.onLoadError(`123`);
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onLoadError(`"+interactionAdId+"`);");
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result returns silently, so script gets neither a load error
                // nor a show error.
                if(ads == null || ads.size() == 0)
                {
                    return;
                }
                // Only the first ad is used, matching the slot's count of 1.
                mTTAd = ads.get(0);
                // Listeners are bound before render, since render reports its outcome through
                // them.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render(); // 调用render方法的时候，会先进行广告的渲染，渲染成功后广告可以直接展示
            }
        });

    }
    //插屏广告展示不需要这一步 onRenderSuccess的时候已经渲染完成了
    public void showInteractionAd()
    {

    }
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                TToast.show(AppActivity.app, "广告被点击");
                // A click is what reports onClosed to script; no other callback here tells script
                // the interstitial is gone.
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onClosed(`"+interactionAdId+"`);");
                    }
                });
            }

            @Override
            public void onAdShow(View view, int type) {
                TToast.show(AppActivity.app, "广告展示");
                // Each show records a Umeng game-analytics pay event named show_Interaction.
                UMGameAgent.pay(1.0, "show_Interaction", 1, 1.0, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The failed ad is destroyed before script hears onShowError.
                onDestroy(); // 销毁
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                TToast.show(AppActivity.app, msg + " code:" + code);
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("CSJAdSDKProxy.onShowError(`"+interactionAdId+"`);");
                    }
                });

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                TToast.show(AppActivity.app, "渲染成功");
                // 渲染成功后直接展示插屏广告
                mTTAd.showInteractionExpressAd(AppActivity.app);
            }
        });

        // Ads that do not download an app stop here with no download listener. No dislike callback
        // is bound for interstitials.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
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
    /**
     * Destroys the current ad if one was loaded; here it is called only on render failure.
     */
    private void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
