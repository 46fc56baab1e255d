package com.daldelia.sdk.base;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daldelia.sdk.base.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of every ad channel: it holds the host's settings, queues work until the channel's SDK
 * is initialized, tracks each unit's load state and keeps the ad views, and writes every event to
 * the SDK log.
 */
public abstract class BaseChannel {

    /**
     * configure sets this, and BannerManager reads it through package access.
     */
    static Activity sActivity;
    private static String sAppId;
    /**
     * configure clears this map, so unit ids from an earlier configure do not carry over.
     */
    private static final Map<PushType, List<String>> sAdParams = new EnumMap<>(PushType.class);

    private boolean mInitialized;
    private final List<_Callback> mInitQueue = new ArrayList<>();
    private final Map<String, Boolean> mUnitStatus = new HashMap<>();
    private final Map<String, Object> mAdViews = new HashMap<>();

    /** The host hands its activity and app id to the base before a channel is created. */
    public static void configure(Activity activity, String appId) {
        sActivity = activity;
        sAppId = appId;
        // Because the map is cleared here, setAdParams calls made before configure are lost.
        sAdParams.clear();
    }

    /** The host's unit ids for one ad type. */
    public static void setAdParams(PushType adType, String... units) {
        // A later call for the same type replaces its list. Calling with no units stores an empty
        // list, and empty ids stay in it.
        sAdParams.put(adType, Arrays.asList(units));
    }

    public abstract ChannelType getChannel();

    public abstract boolean validateParam(PushType adType);

    public abstract boolean isReady(PushItem data);

    public abstract boolean hasAdType(PushType adType);

    public abstract void reloadAd(PushType adType, String unit);

    /** Runs each ad type's init. */
    public void init() {
        // Each base version only logs, so a subclass decides what each type's init does.
        doInitAdLogic();
        doInitVideoLogic();
        doInitBannerLogic();
        doInitNativeLogic();
    }

    protected void doInitAdLogic() {
        printLog(PushType.AD, "init");
    }

    protected void doInitNativeLogic() {
        printLog(PushType.Native, "init");
    }

    protected void doInitVideoLogic() {
        printLog(PushType.Video, "init");
    }

    protected void doInitBannerLogic() {
        printLog(PushType.Banner, "init");
    }

    public void showAd(int adTime, PushItem data) {
        printLog(PushType.AD, "show " + data.mUnitId);
    }

    public void showNative(int leftPadding, int rightPadding, int topPadding,
                           int bottomPadding, int gravity, PushItem data) {
        printLog(PushType.Native, "show " + data.mUnitId);
    }

    public void showVideo(int videoTime, PushItem data) {
        printLog(PushType.Video, "show " + data.mUnitId);
    }

    /** The host's banner call. */
    public void showBannerAd(int gravity, PushItem data) {
        // Subclasses override showBanner, not this, to show their banner.
        showBanner(gravity, data);
    }

    /** Places the banner container by gravity; the channel then shows its banner in it. */
    protected void showBanner(int gravity, PushItem data) {
        printLog(PushType.Banner, "show " + data.mUnitId);
        ViewGroup container = BannerManager.getBannerContainer();
        ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity = gravity;
        container.requestLayout();
    }

    public boolean doPlayOpenScreenAd(Activity activity, PushItem data) {
        printLog(PushType.Open, "play " + data.mUnitId);
        // The base always answers true.
        return true;
    }

    public Activity getActivity() {
        return sActivity;
    }

    public String getAppId() {
        return sAppId;
    }

    public List<String> getAdParams(PushType adType) {
        // A type that was never set gives an empty list, never null.
        return sAdParams.getOrDefault(adType, Collections.emptyList());
    }

    public ViewGroup getViewGroup(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public void printLog(PushType adType, String msg) {
        // Lines read like "uc AD: loaded uc_ad_1"; tests match them exactly, so a format change
        // breaks them.
        Logger.i(getChannel() + " " + adType + ": " + msg);
    }

    /** Runs the queued work in order; from now on work runs at once. */
    protected void onInitizeSuccess() {
        // This is set before the queue runs, so a callback that calls waitForInitializeResult runs
        // at once instead of being added to the list being iterated.
        mInitialized = true;
        printLog(PushType.Null, "SDK init success");
        for (_Callback callback : mInitQueue) {
            callback.OnResult(null);
        }
        mInitQueue.clear();
    }

    /**
     * A queued callback runs only when onInitizeSuccess is called. Nothing here drains the queue
     * on a failed init.
     */
    protected void waitForInitializeResult(_Callback callback) {
        if (mInitialized) {
            callback.OnResult(null);
        } else {
            mInitQueue.add(callback);
        }
    }

    /** True from a unit's load until it is displayed, closed or fails. */
    public boolean getUnitStatus(String unit) {
        // A unit that was never loaded gives false, since get returns null for it.
        return Boolean.TRUE.equals(mUnitStatus.get(unit));
    }

    protected void onAdLoaded(PushType adType, String unit) {
        mUnitStatus.put(unit, true);
        printLog(adType, "loaded " + unit);
    }

    protected void onAdDisplay(PushType adType, String unit) {
        mUnitStatus.put(unit, false);
        printLog(adType, "display " + unit);
    }

    protected void onAdClose(PushType adType, String unit) {
        mUnitStatus.put(unit, false);
        printLog(adType, "close " + unit);
        // A close reloads the same unit at once, through the channel.
        reloadAd(adType, unit);
    }

    protected void onAdCompletion(PushType adType, String unit) {
        // Completion leaves the unit's ready status as it is.
        printLog(adType, "completion " + unit);
    }

    protected void onAdPlayError(PushType adType, String unit, String error) {
        mUnitStatus.put(unit, false);
        printLog(adType, "error " + unit + ": " + error);
    }

    protected void onCacheError(PushType adType, PushItem data) {
        printLog(adType, "cache error " + data.mUnitId);
    }

    protected void setAdView(PushType adType, String key, Object view) {
        // Keys join type and unit, as in "Banner/uc_banner_1", so one unit id can hold one view
        // per type.
        mAdViews.put(adType + "/" + key, view);
    }

    protected Object getAdView(PushType adType, String key) {
        return mAdViews.get(adType + "/" + key);
    }
}
