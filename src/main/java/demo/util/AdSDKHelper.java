/*
 * Wraps an ad SDK in one shared instance so callers can show rewarded videos, template banners and
 * full-screen videos. init must run first: it gets the SDK manager, asks for permissions, creates
 * the native loader and stores the Activity that later loads, device-id lookups and dislike
 * dialogs use. Each load method builds an AdSlot, passes it to the loader and does its real work
 * in the load callback. Rewarded and full-screen ads are shown as soon as they load, while a
 * banner is rendered and then placed into the FrameLayout kept in a field. Rewarded-ad events go
 * to an SDKActionListener, and two boolean flags carry reward or skip state from the playback
 * callbacks to onAdClose.
 */
package demo.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import demo.DeviceUuidFactory;

import java.util.List;

public class AdSDKHelper {
    private TTAdManager ttAdManager;
    private TTAdNative mTTAdNative;
    /**
     * Container passed to the last loadBannerExpressAd; the render, dislike and close paths all
     * add or remove bannerView here.
     */
    FrameLayout frameLayout;
    /**
     * Banner view currently in frameLayout, or null. Each removal path removes it and then nulls
     * it, so a second removal does nothing.
     */
    View bannerView;
    private Activity mContext;
    private static AdSDKHelper mAdSDKHelper;
    /**
     * Checked when a banner finishes rendering. loadBannerExpressAd sets it true and
     * getCloseBannerAd sets it false, so a close that arrives before rendering ends keeps the view
     * from being added.
     */
    public boolean isShowAd = true;
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    static public AdSDKHelper getInstans() {
        if (mAdSDKHelper == null) {
            mAdSDKHelper = new AdSDKHelper();
        }
        return mAdSDKHelper;
    }

    /**
     * Must run before any load method or getDeviceId, because mTTAdNative and mContext stay null
     * until this assigns them.
     */
    public void init(Activity mContext) {
        ttAdManager = TTAdSdk.getAdManager();
        //请求权限的方法，最好放在Activity中调用
        ttAdManager.requestPermissionIfNecessary(mContext);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        this.mContext = mContext;

        Log.e("TTAdSdk.getAdManager()", "" + TTAdSdk.getAdManager().getSDKVersion());

    }

    /**
     * Receives rewarded-ad events. Each call passes back the caller's identifiers, with an event
     * code in videoType and a readable message in event.
     */
    public interface SDKActionListener {
        public void onAdVideoListener(String openId, String mCodeId, String videoType, String layaId, String event, String token);

        public void onDownload(String openId, String mCodeId, String videoType, String layaId, String event, String token);
    }

    /**
     * Loads one rewarded video and shows it as soon as it arrives. The final parameters are
     * captured by the callbacks, so every event sent to mSDKActionListener carries this call's
     * openId, mCodeId, layaId and token.
     */
    public void loadRewardAd(final String openId, final String mCodeId, final String extenData, final String layaId, final String token, final SDKActionListener mSDKActionListener) {
        // Resets the flags so reward or skip state left over from an earlier rewarded ad cannot
        // reach this ad's onAdClose.
        isonRewardVerify = false;
        isonSkippedVideo = false;
        mTTAdNative.loadRewardVideoAd(getAdSlot(openId, mCodeId, extenData), new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Load errors are only logged; the SDKActionListener is not told.
                Log.e("显示广告", "onError:" + code);
            }

            @Override
            public void onRewardVideoCached() {
                Log.e("显示广告", "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.e("显示广告", "onRewardVideoAdLoad");
                mttRewardVideoAd = ttRewardVideoAd;
                // Shows the ad right away in the stored Activity, passing extenData as the custom
                // scene argument.
                mttRewardVideoAd.showRewardVideoAd(mContext, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, extenData);
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e("显示广告", "onAdShow");
                        mSDKActionListener.onAdVideoListener(openId, mCodeId, "onAdShow", layaId, "显示激励广告视频", token);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e("显示广告", "onAdVideoBarClick");
                        mSDKActionListener.onAdVideoListener(openId, mCodeId, "onAdVideoBarClick", layaId, "点击激励广告视频", token);
                    }

                    @Override
                    public void onAdClose() {
                        // Reports the close first, then at most one of reward or skip, since
                        // onRewardVerify and onSkippedVideo clear each other's flag. Example: a
                        // skip followed by onRewardVerify(true, ...) reports onRewardVerify only.
                        Log.e("显示广告", "onAdClose");
                        mSDKActionListener.onAdVideoListener(openId, mCodeId, "onAdClose", layaId, "关闭激励广告视频", token);
                        if (isonRewardVerify) {
                            Log.e("显示广告", "onRewardVerify");
                            mSDKActionListener.onAdVideoListener(openId, mCodeId, "onRewardVerify", layaId, "激励视频发放奖励", token);
                        }
                        if (isonSkippedVideo) {
                            Log.e("显示广告", "onRewardVerify");
                            mSDKActionListener.onAdVideoListener(openId, mCodeId, "onSkippedVideo", layaId, "跳过激励视频", token);
                        }
                        // Drops the finished ad so its reference is not kept after closing.
                        mttRewardVideoAd = null;
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e("显示广告", "onVideoComplete");
                        mSDKActionListener.onAdVideoListener(openId, mCodeId, "onVideoComplete", layaId, "激励视频播放完成", token);
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("显示广告", "onVideoError");
                        mSDKActionListener.onAdVideoListener(openId, mCodeId, "onVideoError", layaId, "激励视频播放Error", token);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // The reward and skip flags exclude each other: whichever callback comes
                        // last decides what onAdClose reports; a reward that is not verified is not
                        // reported.
                        isonRewardVerify = rewardVerify;
                        isonSkippedVideo = false;
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("显示广告", "onSkippedVideo");
                        isonSkippedVideo = true;
                        isonRewardVerify = false;
                    }
                });

                // Download progress for the advertised app is passed on through onDownload, with
                // appName built into the message.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        mSDKActionListener.onDownload(openId, mCodeId, "onDownloadActive", layaId, "激励视频广告：" + appName + " 下载中", token);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        mSDKActionListener.onDownload(openId, mCodeId, "onDownloadPaused", layaId, "激励视频广告：" + appName + " 暂停下载", token);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        mSDKActionListener.onDownload(openId, mCodeId, "onDownloadFailed", layaId, "激励视频广告：" + appName + " 下载失败", token);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        mSDKActionListener.onDownload(openId, mCodeId, "onDownloadFinished", layaId, "激励视频广告：" + appName + " 下载结束", token);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        mSDKActionListener.onDownload(openId, mCodeId, "onInstalled", layaId, "激励视频广告：" + appName + " 安装完成", token);
                    }
                });

            }
        });
    }

    //是否点击了跳过激励广告
    boolean isonSkippedVideo = false;
    //激励奖励是否已验证
    boolean isonRewardVerify = false;

    /**
     * Builds the rewarded slot: one ad, a 640x320 image size, vertical orientation, a fixed reward
     * of 1 named "奖励", the device id as user id and extra as media extra.
     */
    private AdSlot getAdSlot(String openId, String mCodeId, String extra) {
        if (openId.isEmpty()) {
            getDeviceId();
        }
        return new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setNativeAdType(2)
                .setRewardName("奖励")
                .setRewardAmount(1)
                .setUserID(getDeviceId())
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediaExtra(extra)
                .build();
    }


    private AdSlot getBannerAdSlot(String mCodeId, float bannerWidthDp, float bannerHeight, boolean isVertical) {
        // Height is used only when isVertical is true, otherwise 0 is sent. Example: (600, 90,
        // false) asks for 600x0 dp, while (600, 90, true) asks for 600x90 dp.
        float bannerHeightDp = 0;
        if (isVertical) {
            bannerHeightDp = bannerHeight;
        }
        return new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(bannerWidthDp, bannerHeightDp) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
    }

    /**
     * Stores the container and turns isShowAd back on, then loads a single template banner. Its
     * view reaches the screen only after rendering succeeds in bindAdListener.
     */
    public void loadBannerExpressAd(FrameLayout frameLayout, final String mCodeId, float width, float height, float x, float y, final boolean isbottom, String layaId) {
        isShowAd = true;
        this.frameLayout = frameLayout;
        mTTAdNative.loadBannerExpressAd(getBannerAdSlot(mCodeId, width, height, isbottom), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is logged and dropped, and load errors in onError are ignored,
                // so nothing is shown in either case.
                if (ads == null || ads.size() == 0) {
                    Log.e("loadBannerExpressAd", "ads == null");
                    return;
                }
                // Only the first ad is used, which matches the slot's request for a single ad.
                mTTNativeExpressAd = ads.get(0);
                bindAdListener(mTTNativeExpressAd, x, y, isbottom, mCodeId, layaId);
                // Rendering is asynchronous. The outcome arrives in onRenderSuccess or
                // onRenderFail, which bindAdListener registered just before this call.
                mTTNativeExpressAd.render(); // 调用render开始渲染广告
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad, final float x, final float y, final boolean isbottom, final String codeId, final String layaId) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("显示banner广告", "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("显示banner广告", "onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("loadBannerExpressAd ", "onRenderFail = " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Removes any previous banner first, so the container holds at most one banner
                // view at a time.
                if (bannerView != null) {
                    frameLayout.removeView(bannerView);
                    bannerView = null;
                }
                if (isShowAd) {
                    bannerView = view;
                    // Adds a 5-pixel padding on every side before the view is put into the
                    // container.
                    bannerView.setPadding(5, 5, 5, 5);
                    frameLayout.addView(bannerView);
                } else {
                    Log.e("SHOW_BANNERAD", "已关闭");
                }
            }
        });
        // The dislike callback is set for every banner. The download listener is set only for
        // download-type ads; for other types the method returns early.
        bindDislike(ad, codeId, layaId);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });

    }


    /**
     * Picking a dislike reason removes the banner but leaves isShowAd true, so the next
     * loadBannerExpressAd still shows its banner.
     */
    private void bindDislike(TTNativeExpressAd ad, String codeId, String layaId) {
        ad.setDislikeCallback(mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                if (bannerView != null) {
                    frameLayout.removeView(bannerView);
                    bannerView = null;
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }

    private TTNativeExpressAd mTTNativeExpressAd;

    /**
     * Removes the banner now and sets isShowAd false, so a banner that is still rendering is not
     * added later. The next loadBannerExpressAd turns showing back on.
     */
    public void getCloseBannerAd() {
        this.isShowAd = false;

        if (bannerView != null) {
            frameLayout.removeView(bannerView);
            bannerView = null;
        }
    }

    /**
     * Builds the id from DeviceUuidFactory using mContext, so init must have run first. An empty
     * id comes back as "".
     */
    public String getDeviceId() {
        DeviceUuidFactory uuidFactory = new DeviceUuidFactory(mContext);
        String deviceId = uuidFactory.getDeviceUuid().toString();
        if (deviceId == null || deviceId.isEmpty()) {
            return "";
        }
        return deviceId;
    }


    TTFullScreenVideoAd mttFullVideoAd;

    /**
     * Loads a full-screen video with a 1080x1920 image size and plays it as soon as it loads. Its
     * events are only logged and are not sent to any listener.
     */
    public void showFullAdView(final Activity context, String mCodeId, int orientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("showFullAdView", "onError:" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e("showFullAdView", "onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e("showFullAdView", "onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e("showFullAdView", "onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e("showFullAdView", "onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("showFullAdView", "onSkippedVideo");
                    }

                });

                // Plays in the context argument passed to this method, not in the Activity stored
                // by init.
                mttFullVideoAd.showFullScreenVideoAd(context);
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }


}
