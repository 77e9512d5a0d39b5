/*
 * Robolectric tests that drive the AdSDKHelper singleton against the stub ad SDK. Each test starts
 * the app through MainActivityTest.start, calls a load or show method, then idles the main looper
 * so that the stub's posted answers run. It then checks what the listener recorded, what the
 * content frame holds, or what was logged. tearDown resets the reward stub's static viewer flags,
 * which would otherwise carry over into later tests.
 */
package demo.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import demo.MainActivity;
import demo.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdSDKHelperTest {
    private ActivityController<MainActivity> app;
    private final AdSDKHelper helper = AdSDKHelper.getInstans();
    private final List<String> heard = new ArrayList<>();
    private final List<String> downloads = new ArrayList<>();
    private final AdSDKHelper.SDKActionListener listener = new AdSDKHelper.SDKActionListener() {
        @Override
        public void onAdVideoListener(String openId, String mCodeId, String videoType, String layaId, String event, String token) {
            // The expected strings begin with the callback name, so that name arrives in
            // videoType; event is not recorded.
            heard.add(String.join(" ", videoType, openId, mCodeId, layaId, token));
        }

        @Override
        public void onDownload(String openId, String mCodeId, String videoType, String layaId, String event, String token) {
            // Here videoType carries the callback name and event carries the message naming the
            // app.
            downloads.add(videoType + " " + event);
        }
    };

    @Before
    public void setUp() throws InterruptedException {
        app = MainActivityTest.start();
    }

    @After
    public void tearDown() {
        app.destroy();
        // These statics live on the stub class, so they outlast each test unless they are put
        // back.
        TTRewardVideoAd.viewerSkips = false;
        TTRewardVideoAd.viewerDownloads = null;
        TTRewardVideoAd.rewardRefused = false;
    }

    private void loadRewardAd(String codeId) {
        helper.loadRewardAd("open", codeId, "extra", "laya", "token", listener);
        // The stub posts both the load answer and the show sequence to the main looper; idle runs
        // them, including the tasks posted while it runs.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void watchedRewardAdReportsShowCompleteCloseThenReward() {
        loadRewardAd("code");
        // The stub calls onRewardVerify before onAdClose, so this order requires the reward to
        // reach the listener only after the close.
        assertEquals(List.of("onAdShow open code laya token", "onVideoComplete open code laya token",
                "onAdClose open code laya token", "onRewardVerify open code laya token"), heard);
    }

    @Test
    public void skippedRewardAdReportsCloseThenSkipEvenAfterARewardedOne() {
        // A rewarded load runs first, so the skipped load must not report a reward left over from
        // it.
        loadRewardAd("code");
        heard.clear();
        TTRewardVideoAd.viewerSkips = true;
        loadRewardAd("code");
        // The stub calls onSkippedVideo before onAdClose, yet the listener must hear the close
        // first.
        assertEquals(List.of("onAdShow open code laya token", "onAdClose open code laya token",
                "onSkippedVideo open code laya token"), heard);
    }

    @Test
    public void watchedRewardAdWithUnverifiedRewardReportsNoReward() {
        // With this flag the stub passes false to onRewardVerify, and no reward entry may reach
        // the listener.
        TTRewardVideoAd.rewardRefused = true;
        loadRewardAd("code");
        assertEquals(List.of("onAdShow open code laya token", "onVideoComplete open code laya token",
                "onAdClose open code laya token"), heard);
    }

    @Test
    public void rewardAdDownloadNamesTheApp() {
        // The stub then sends one active, one finished and one installed callback for Puzzle.apk;
        // pause, fail and idle are never sent.
        TTRewardVideoAd.viewerDownloads = "Puzzle";
        loadRewardAd("code");
        assertEquals(List.of("onDownloadActive 激励视频广告：Puzzle 下载中", "onDownloadFinished 激励视频广告：Puzzle 下载结束",
                "onInstalled 激励视频广告：Puzzle 安装完成"), downloads);
    }

    @Test
    public void rewardAdWithEmptyCodeIdLogsTheErrorAndReportsNothing() {
        // An empty code id makes the stub post onError instead of a load; the helper must log it
        // under this tag and call the listener for nothing.
        loadRewardAd("");
        assertEquals("onError:40006", ShadowLog.getLogsForTag("显示广告").get(0).msg);
        assertEquals(List.of(), heard);
    }

    private FrameLayout loadBanner(boolean idle) {
        FrameLayout frame = app.get().findViewById(android.R.id.content);
        // The stub sizes the rendered view from 300 and 150 times the display density, e.g. 300 by
        // 150 px at density 1.
        helper.loadBannerExpressAd(frame, "banner", 300, 150, 0, 0, true, "laya");
        // Without idle the load answer stays queued, so a test can act before the banner arrives.
        if (idle) {
            shadowOf(getMainLooper()).idle();
        }
        return frame;
    }

    @Test
    public void bannerShowsOneAtATimeAndStaysClosedUntilTheNextLoad() {
        FrameLayout frame = loadBanner(true);
        // The render success is a second post, which idle also runs, so the banner is already in
        // the frame.
        assertEquals(1, frame.getChildCount());
        View first = frame.getChildAt(0);
        assertEquals("Ad", ((TextView) first).getText().toString());
        // A second load must replace the first view, not add another beside it.
        loadBanner(true);
        assertEquals(1, frame.getChildCount());
        assertNotSame(first, frame.getChildAt(0));

        helper.getCloseBannerAd();
        assertEquals(0, frame.getChildCount());
        // Closing while this load is still queued must keep the late answer from adding a banner
        // once idle runs.
        loadBanner(false);
        helper.getCloseBannerAd();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void dislikedBannerIsRemoved() {
        FrameLayout frame = loadBanner(true);
        // The stub's long-click reports the first dislike reason, which must remove the banner.
        frame.getChildAt(0).performLongClick();
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void fullScreenAdShowsAndLogsItsCalls() {
        helper.showFullAdView(app.get(), "full", 1);
        shadowOf(getMainLooper()).idle();
        // The stub posts show, complete, then close, since viewerSkips is false; the helper must
        // log each under this tag.
        assertEquals(List.of("onAdShow", "onVideoComplete", "onAdClose"), ShadowLog.getLogsForTag("showFullAdView")
                .stream().map(log -> log.msg).collect(Collectors.toList()));
    }
}
