// Stand-in for the ad SDK: the ad service is not rebuilt here; this lets the app's code run.
// Loads answer later on the main looper, as a network answer would.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final int ERROR_CODE_ID = 40006;
    static final String ERROR_CODE_ID_MESSAGE = "code id is empty";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    /**
     * The stub never calls onRewardVideoCached, unlike the SDK, which calls it once the video is
     * cached after onRewardVideoAdLoad.
     */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, () -> listener.onError(ERROR_CODE_ID, ERROR_CODE_ID_MESSAGE),
                () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot)));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, () -> listener.onError(ERROR_CODE_ID, ERROR_CODE_ID_MESSAGE),
                () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, () -> listener.onError(ERROR_CODE_ID, ERROR_CODE_ID_MESSAGE), () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    private static void answer(AdSlot slot, Runnable error, Runnable load) {
        new Handler(Looper.getMainLooper()).post(TextUtils.isEmpty(slot.codeId) ? error : load);
    }
}
