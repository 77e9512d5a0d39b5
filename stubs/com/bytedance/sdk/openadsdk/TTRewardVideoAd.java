// Stand-in for the ad SDK: the ad service is not rebuilt here; this lets the app's code run.
// A shown video plays by itself on the main looper; what a viewer does instead is set by a test.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    /** Set by a test: the viewer skips the videos shown from now on. */
    public static boolean viewerSkips;
    /** Set by a test: the viewer taps the download of the app so named, which runs until installed. */
    public static String viewerDownloads;
    /** Set by a test: the ad service does not verify the reward of a watched video. */
    public static boolean rewardRefused;

    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scene) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            if (viewerDownloads != null) {
                String file = viewerDownloads + ".apk";
                downloadListener.onDownloadActive(100, 50, file, viewerDownloads);
                downloadListener.onDownloadFinished(100, file, viewerDownloads);
                downloadListener.onInstalled(file, viewerDownloads);
            }
            if (viewerSkips) {
                listener.onSkippedVideo();
            } else {
                listener.onVideoComplete();
                listener.onRewardVerify(!rewardRefused, slot.rewardAmount, slot.rewardName, 0, null);
            }
            listener.onAdClose();
        });
    }
}
