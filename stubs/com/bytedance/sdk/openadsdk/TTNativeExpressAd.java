// Stand-in for the ad SDK: the ad service is not rebuilt here; this lets the app's code run.
// A banner renders as one solid box with the word "Ad"; a long press on it picks a dislike reason.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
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

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * The listener is dropped here, unlike the SDK, which reports a download ad's progress to it;
     * a banner here never sends download callbacks.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    /**
     * Always 0 here, whereas the SDK gives the loaded ad's interaction type, so no comparison with
     * INTERACTION_TYPE_DOWNLOAD matches.
     */
    public int getInteractionType() {
        return 0;
    }

    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (slot.expressViewWidth * density),
                slot.expressViewHeight > 0 ? (int) (slot.expressViewHeight * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnLongClickListener(v -> {
            dislikeCallback.onSelected(0, "Not interested");
            return true;
        });
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onRenderSuccess(view, slot.expressViewWidth, slot.expressViewHeight));
    }
}
