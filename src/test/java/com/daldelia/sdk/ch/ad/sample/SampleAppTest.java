/*
 * Robolectric tests that start the sample app, drive each ad type through the UC channel, and
 * judge the result mostly by exact lines logged under Logger's tag. Each test clears the channel
 * singleton, starts through start(), and uses idle() to move the main looper's clock so posted SDK
 * answers, ticks and timed completions run.
 */
package com.daldelia.sdk.ch.ad.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.sdk.base.BannerManager;
import com.daldelia.sdk.base.BaseChannel;
import com.daldelia.sdk.base.ChannelType;
import com.daldelia.sdk.base.PushItem;
import com.daldelia.sdk.base.PushType;
import com.daldelia.sdk.base.Tools;
import com.daldelia.sdk.base.log.Logger;
import com.daldelia.sdk.ch.ad.UCModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

/** The sample app's ad types, each run from its start through the UC channel, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SampleAppTest {

    private Activity mActivity;
    private BaseChannel mChannel;

    @Before
    public void newChannel() throws Exception {
        // The channel is a process-wide singleton: each test starts the app with a new one.
        Field instance = UCModule.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        // The next getInstance then builds a new channel, with its own init flag, queue and unit
        // states.
        instance.set(null, null);
        MainActivity.sAppId = "uc_sample_app";
    }

    /**
     * setup() runs MainActivity's onCreate, which configures the base, inits the channel and plays
     * the open ad.
     */
    private void start() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mChannel = UCModule.getInstance();
    }

    /**
     * Counts exact matches only, and each repeat adds one, so tests can tell one load from two.
     */
    private static int count(String line) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
            if (item.msg.equals(line)) ++n;
        }
        return n;
    }

    private static boolean logged(String line) {
        return count(line) > 0;
    }

    /**
     * Moves the main looper's clock on by the given seconds, running each task due by then; 0 runs
     * only what is due now.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private ViewGroup content() {
        return mActivity.findViewById(android.R.id.content);
    }

    private View top() {
        return content().getChildAt(content().getChildCount() - 1);
    }

    @Test
    public void startInitsTheChannelAndRunsOneLoadPerUnit() {
        start();
        assertTrue(logged("uc Native: init"));
        assertEquals(1, count("uc Video: init"));
        // The six units, MainActivity's five typed ids plus its open unit, must each load exactly
        // once.
        for (String line : new String[]{"uc AD: loaded uc_ad_1", "uc AD: loaded uc_ad_2", "uc Video: loaded uc_video_1",
                "uc Banner: loaded uc_banner_1", "uc Native: loaded uc_native_1", "uc Open: loaded uc_open_1"}) {
            assertEquals(line, 1, count(line));
        }
    }

    @Test
    public void startWithEmptyAppIdFailsInitAndLoadsNothing() {
        MainActivity.sAppId = "";
        start();
        assertTrue(logged("uc Null: init failed: empty appId"));
        // Loads wait in the init queue, which only onInitizeSuccess drains, so no line may mention
        // a request or a load.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
            assertFalse(item.msg, item.msg.contains("Request") || item.msg.contains("loaded"));
        }
    }

    @Test
    public void openScreenAdShowsTicksAndClosesItself() {
        start();
        assertEquals("WELCOME", ((TextView) top()).getText().toString());
        // The welcome ad ticks 5 at once, then 4 down to 1 a second apart, and at 5 s closes
        // itself.
        idle(5);
        assertTrue(logged("uc Open: onTimeTickAd: 1"));
        assertTrue(logged("uc Open: close uc_open_1"));
        assertTrue(logged("uc Open: completion uc_open_1"));
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void interstitialShowsClosesAndReloads() {
        start();
        PushItem item = new PushItem(PushType.AD, "uc_ad_2");
        assertTrue(mChannel.isReady(item));
        mChannel.showAd(0, item);
        assertTrue(logged("uc AD: display uc_ad_2"));
        // Display clears the unit's loaded state, so it stops being ready.
        assertFalse(mChannel.isReady(item));
        top().performClick();
        assertTrue(logged("uc AD: close uc_ad_2"));
        assertTrue(logged("uc AD: completion uc_ad_2"));
        // The reload that close started answers on a posted task; idle(0) runs it without moving
        // the clock.
        idle(0);
        assertEquals(2, count("uc AD: loaded uc_ad_2"));
        assertTrue(mChannel.isReady(item));

        // uc_ad_9 is not among the host's AD units, so it was never loaded and the show ends in a
        // cache error.
        mChannel.showAd(0, new PushItem(PushType.AD, "uc_ad_9"));
        assertTrue(logged("uc AD: cache error uc_ad_9"));
    }

    @Test
    public void videoCompletesOnlyWhenPlayedToItsEnd() {
        start();
        PushItem item = new PushItem(PushType.Video, "uc_video_1");
        mChannel.showVideo(0, item);
        top().performClick();
        // Closing removes the pending completion, so 20 s pass without one, while the reload that
        // the close started has time to answer.
        idle(20);
        assertTrue(logged("uc Video: close uc_video_1"));
        assertFalse(logged("uc Video: completion uc_video_1"));
        assertTrue(mChannel.isReady(item));

        mChannel.showVideo(0, item);
        // 15 s equals PLAY_MILLIS, after which a video left open reports completion.
        idle(15);
        assertTrue(logged("uc Video: completion uc_video_1"));
    }

    @Test
    public void bannerIsPlacedByGravityAndShownInTheContainer() {
        start();
        mChannel.showBannerAd(Gravity.TOP, new PushItem(PushType.Banner, "uc_banner_1"));
        // The configured activity is unchanged, so this is the same container, its BOTTOM gravity
        // now replaced by TOP.
        ViewGroup container = BannerManager.getBannerContainer();
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertTrue(logged("uc Banner: display uc_banner_1"));
        container.getChildAt(0).performClick();
        assertTrue(logged("uc Banner: close uc_banner_1"));

        mChannel.showBannerAd(Gravity.TOP, new PushItem(PushType.Banner, "uc_banner_9"));
        assertTrue(logged("uc Banner: cache error uc_banner_9"));
    }

    @Test
    public void nativeAdFillsItsCardOverTheContentAndClosesThroughTheSdk() {
        start();
        mChannel.showNative(0, 0, 0, 0, Gravity.CENTER, new PushItem(PushType.Native, "uc_native_1"));
        RelativeLayout backdrop = (RelativeLayout) top();
        assertEquals(Color.GRAY, ((ColorDrawable) backdrop.getBackground()).getColor());
        View card = backdrop.getChildAt(0);
        assertEquals("Ad uc_native_1", text(card, "tv_app_title"));
        // The score is the unit id's last digit: uc_native_1 ends in 1.
        assertEquals("评分:1", text(card, "tv_app_score"));
        assertEquals("Open", text(card, "btn_app_click"));
        assertTrue(logged("uc Native: display uc_native_1"));

        // Tapping the backdrop's second child must close the ad and detach the backdrop.
        backdrop.getChildAt(1).performClick();
        assertTrue(logged("uc Native: close uc_native_1"));
        assertTrue(logged("uc Native: completion uc_native_1"));
        assertEquals(null, backdrop.getParent());

        mChannel.showNative(0, 0, 0, 0, Gravity.CENTER, new PushItem(PushType.Native, "uc_native_9"));
        assertTrue(logged("uc Native: cache error uc_native_9"));
    }

    private String text(View card, String id) {
        return ((TextView) card.findViewById(Tools.getId(mActivity, id))).getText().toString();
    }

    @Test
    public void channelAnswersItsQueries() {
        start();
        assertEquals(ChannelType.uc, mChannel.getChannel());
        for (PushType type : PushType.values()) {
            assertEquals(type != PushType.Null, mChannel.hasAdType(type));
        }
        assertTrue(mChannel.validateParam(PushType.AD));
        // An open unit counts as ready without a load; a native unit does not.
        assertTrue(mChannel.isReady(new PushItem(PushType.Open, "never_loaded")));
        assertFalse(mChannel.isReady(new PushItem(PushType.Native, "never_loaded")));
    }

    @Test
    public void loadsWaitForSdkInitThenRunAtOnceAndAnEmptyUnitFails() {
        // A bare Activity skips MainActivity's onCreate, so init runs here by hand with no looper
        // turn after it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseChannel.configure(activity, "uc_sample_app");
        BaseChannel.setAdParams(PushType.AD, "uc_ad_1", "");
        BaseChannel channel = UCModule.getInstance();
        channel.init();
        // The SDK answers init on the main thread's next turn; until then the loads stay queued.
        assertFalse(logged("uc AD: onRequestAd: uc_ad_1"));
        idle(0);
        assertTrue(logged("uc AD: onRequestAd: uc_ad_1"));
        // The empty unit leaves nothing between error and the colon, and as it never loads it is
        // not ready.
        assertTrue(logged("uc AD: error : no ad: empty posId"));
        assertFalse(channel.isReady(new PushItem(PushType.AD, "")));

        // Init has succeeded, so this load runs at once and its request line needs no idle.
        channel.doPlayOpenScreenAd(activity, new PushItem(PushType.Open, "uc_open_1"));
        assertTrue(logged("uc Open: onRequestAd: uc_open_1"));
    }
}
