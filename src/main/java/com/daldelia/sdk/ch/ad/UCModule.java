/*
 * Adapts the NGA ad SDK to the BaseChannel contract for interstitial (AD), video, banner, native
 * and open-screen units. The singleton's constructor starts SDK initialisation. Each doInit*Logic
 * method walks the configured unit ids and, through waitForInitializeResult, creates one loader
 * per unit. Every loader's listener forwards SDK events to the base class callbacks, and when an
 * ad is ready it stores the returned controller with setAdView under that unit id. The show
 * methods fetch that controller by PushItem.mUnitId and call it, reporting onCacheError when
 * nothing is stored; open-screen ads skip this and are loaded straight into the activity's view
 * group.
 */
package com.daldelia.sdk.ch.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGANativeAdData;
import cn.sirius.nga.properties.NGANativeController;
import cn.sirius.nga.properties.NGANativeListener;
import cn.sirius.nga.properties.NGANativeProperties;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAWelcomeListener;
import cn.sirius.nga.properties.NGAWelcomeProperties;
import cn.sirius.nga.properties.NGAdController;

import com.androidquery.AQuery;
import com.daldelia.sdk.base.BannerManager;
import com.daldelia.sdk.base.BaseChannel;
import com.daldelia.sdk.base.ChannelType;
import com.daldelia.sdk.base.PushItem;
import com.daldelia.sdk.base.PushType;
import com.daldelia.sdk.base.Tools;
import com.daldelia.sdk.base._Callback;
import com.daldelia.sdk.base.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCModule extends BaseChannel {

    /**
     * Holds the single instance; null until the first getInstance call.
     */
    private static UCModule _instance = null;

    /**
     * Creates the instance lazily on the first call, so the SDK initialisation in the constructor
     * runs then and not again while this field keeps its value. Callers get the BaseChannel type
     * and see only that API.
     */
    public static BaseChannel getInstance(){
        if (_instance == null){
            _instance = new UCModule();
        }
        return _instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private UCModule(){

        Map<String, Object> args = new HashMap<>();
        args.put("appId", getAppId());
        NGASDKFactory.getNGASDK().init(getActivity(), args, new NGASDK.InitCallback() {
            @Override
            public void success() {
                // onInitizeSuccess is the only success signal this class sends to the base class
                // after init.
                onInitizeSuccess();
            }

            @Override
            public void fail(Throwable throwable) {
                // Failure is only logged, under PushType.Null because no ad type applies.
                // Concatenating with the empty string turns a null message into the text "null"
                // instead of passing null on.
                printLog(PushType.Null, "" + throwable.getMessage());
            }
        });
    }

    @Override
    public ChannelType getChannel(){
        return ChannelType.uc;
    }
    @Override
    public boolean validateParam(PushType adType) {
        // Accepts every ad type without checking its parameters.
        return true;
    }
    @Override
    public boolean isReady(PushItem data) {
        // Open units count as ready without a status check, because doPlayOpenScreenAd requests
        // the splash ad at show time rather than using a preloaded controller. Every other type is
        // ready when the base class reports its unit status.
        if (data.mUnitType == PushType.Open) return true;
        return getUnitStatus(data.mUnitId);
    }
    @Override
    public boolean hasAdType(PushType adType) {
        // Five types are supported. Any other value falls out of the switch to false.
        switch (adType){
            case Open:
            case AD:
            case Video:
            case Banner:
            case Native: return true;
        }
        return false;
    }
    @Override
    public void reloadAd(PushType adType, String unit) {
        // Only AD and Video units are rebuilt here. Banner, Native and Open fall through the
        // switch, and nothing is loaded for them.
        switch (adType){
            case AD: createAdItem(unit);break;
            case Video: createVideoItem(unit);break;
        }
    }
    @Override
    protected void doInitAdLogic() {
        super.doInitAdLogic();
        // One loader per configured unit; an empty list creates none.
        List<String> unitList = getAdParams(PushType.AD);
        for (int i = 0; i < unitList.size(); ++i) {
            // Copied into a final local so each anonymous callback captures its own unit id.
            final String unit = unitList.get(i);
            waitForInitializeResult(new _Callback() {
                @Override
                public void OnResult(Object obj) {
                    createAdItem(unit);
                }
            });
        }
    }

    private void createAdItem(final String unit) {
        // The last constructor argument is null, so no container view is given for the
        // interstitial.
        NGAInsertProperties properties = new NGAInsertProperties(getActivity(), getAppId(), unit, null);
        properties.setListener(new NGAInsertListener() {

            @Override
            public void onShowAd() {
                onAdDisplay(PushType.AD,unit);
            }

            @Override
            public void onClickAd() {
                printLog(PushType.AD,"ad click: "+ unit);
            }

            @Override
            public void onCloseAd() {
                // Closing an interstitial is reported as close and then completion, since this
                // listener has no separate completion event.
                onAdClose(PushType.AD,unit);
                onAdCompletion(PushType.AD,unit);
            }

            @Override
            public void onErrorAd(int errorcode, String error) {
                // Only the message reaches the base class; the numeric error code is not passed
                // on.
                onAdPlayError(PushType.AD,unit,error);
            }

            @Override
            public void onRequestAd() {
                printLog(PushType.AD,"onRequestAd: "+ unit);
            }

            @Override
            public <T extends NGAdController> void onReadyAd(T t) {
                // The controller handed over here is what showAd later retrieves with
                // getAdView(PushType.AD, mUnitId). It is stored under the unit id it was loaded
                // for.
                onAdLoaded(PushType.AD,unit);
                setAdView(PushType.AD,unit,t);
            }
        });
        NGASDKFactory.getNGASDK().loadAd(properties);
    }

    @Override
    public void showAd(int adTime, final PushItem data) {
        // The base class is notified first, and then the stored controller for data.mUnitId is
        // shown. A unit whose onReadyAd never fired has no entry, so onCacheError is reported and
        // nothing is shown.
        super.showAd(adTime,data);

        NGAdController item = (NGAdController) getAdView(PushType.AD,data.mUnitId);
        if (item == null) {
            onCacheError(PushType.AD,data);
            return;
        }
        item.showAd();
    }
    @Override
    protected void doInitNativeLogic() {
        super.doInitNativeLogic();
        List<String> unitList = getAdParams(PushType.Native);
        for (int i = 0; i < unitList.size(); ++i) {
            final String unit = unitList.get(i);
            waitForInitializeResult(new _Callback() {
                @Override
                public void OnResult(Object obj) {
                    createNativeItem(unit);
                }
            });
        }
    }

    private void createNativeItem(final String unit) {

        Map<String, Object> param = new HashMap<>();
        // Requests a single ad per load; showNative reads only index 0 of the returned list.
        param.put("key_ad_count", 1);
        param.put("appId", getAppId());
        param.put("posId", unit);

        NGANativeProperties properties = new NGANativeProperties(getActivity(),param);
        properties.setListener(new NGANativeListener() {

            @Override
            public void onAdStatusChanged(NGANativeAdData ngaAdData, int status, Map<String, String> map) {
                printLog(PushType.Native, "onAdStatusChanged");
            }

            @Override
            public void onShowAd() {
                onAdDisplay(PushType.Native,unit);
            }

            @Override
            public void onClickAd() {

            }

            @Override
            public void onCloseAd() {
                onAdClose(PushType.Native,unit);
                onAdCompletion(PushType.Native,unit);

                // The on-screen backdrop is stored under one fixed key rather than the unit id, so
                // it is found here whichever native unit closed.
                View view = (View) getAdView(PushType.Native,"NATIVE_CONTAINER_");
                if (view == null) return;
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }

            @Override
            public void onErrorAd(int errorcode, String error) {
                onAdPlayError(PushType.Native,unit,error);
            }

            @Override
            public void onRequestAd() {

            }

            @Override
            public <T extends NGAdController> void onReadyAd(T t) {
                onAdLoaded(PushType.Native,unit);
                setAdView(PushType.Native,unit,t);
            }
        });
        NGASDKFactory.getNGASDK().loadAd(properties);
    }

    @Override
    public void showNative(int leftPadding, int rightPadding, int topPadding,
                           int bottomPadding, int gravity, final PushItem data) {
        super.showNative(leftPadding,rightPadding, topPadding,bottomPadding, gravity, data);

        // Expects the controller that createNativeItem's onReadyAd stored for this unit.
        final NGANativeController controller = (NGANativeController) getAdView(PushType.Native, data.mUnitId);
        if (controller == null) {
            onCacheError(PushType.Native,data);
            return;
        }

        NGANativeAdData nativeAdData = controller.getAdList().get(0);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no root, so the layout keeps no parent-derived params; the centred params
        // set below take their place.
        RelativeLayout adView = (RelativeLayout) inflater.inflate(Tools.getLayout(getActivity(),"native_ad_contaner"), null,  false);

        // A clickable gray backdrop. Its listener only logs, but because the view is clickable it
        // consumes taps, so they do not reach views beneath it while the ad is up.
        RelativeLayout rl_bg = new RelativeLayout(getActivity());
        rl_bg.setClickable(true);
        rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("click background");
            }
        });
        rl_bg.setBackgroundColor(Color.GRAY);

        // The ad card is centred in the backdrop at its own wrap-content size. The padding and
        // gravity arguments go only to the base class and are not applied here.
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adView.setLayoutParams(adParams);

        ImageView iv_close = new ImageView(getActivity());
        iv_close.setImageResource(Tools.getDrawable(getActivity(),"yzk_close"));
        // Places the close icon at the backdrop's top-right corner, 24 pixels in from each edge.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.rightMargin = 24;
        closeParams.topMargin = 24;
        iv_close.setLayoutParams(closeParams);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the SDK controller. The backdrop itself is detached in the
                // native listener's onCloseAd.
                controller.closeAd();
            }
        });

        rl_bg.addView(adView);
        rl_bg.addView(iv_close);

        // Attached to the activity's view group and stored under the fixed key that onCloseAd uses
        // to remove it.
        getViewGroup(getActivity()).addView(rl_bg);
        setAdView(PushType.Native,"NATIVE_CONTAINER_",rl_bg);

        // AQuery fills the inflated layout, with view ids resolved by name through Tools. The
        // images are loaded from the URLs the ad data returns.
        AQuery aq = new AQuery(adView);

        aq.id(Tools.getId(getActivity(),"iv_app_img")).image(nativeAdData.getIconUrl());
        // Only the first entry of the image list is used.
        aq.id(Tools.getId(getActivity(), "iv_app_icon")).image(nativeAdData.getImgList().get(0));
        aq.id(Tools.getId(getActivity(), "iv_ad_logo")).image(nativeAdData.getAdLogo());

        aq.id(Tools.getId(getActivity(), "tv_app_title")).text(nativeAdData.getTitle());
        aq.id(Tools.getId(getActivity(), "tv_app_desc")).text(nativeAdData.getDesc());
        //app评分
        if(nativeAdData.getRating() > 0){
            // A positive rating is appended to a label; zero or below shows fixed placeholder text
            // instead.
            aq.id(Tools.getId(getActivity(), "tv_app_score")).text("评分:" + nativeAdData.getRating());
        }else {
            aq.id(Tools.getId(getActivity(), "tv_app_score")).text("暂无评分");
        }
        // The button shows the ad's own call-to-action text on a gray background.
        aq.id(Tools.getId(getActivity(), "btn_app_click")).backgroundColor(Color.GRAY).text(nativeAdData.getButtonText());
        //上报
        nativeAdData.exposure(adView);
    }
    @Override
    protected void doInitVideoLogic() {
        super.doInitVideoLogic();
        List<String> unitList = getAdParams(PushType.Video);
        for (int i = 0; i < unitList.size(); ++i) {
            final String unit = unitList.get(i);
            waitForInitializeResult(new _Callback() {
                @Override
                public void OnResult(Object obj) {
                    createVideoItem(unit);
                }
            });
        }
    }

    private void createVideoItem(final String unit) {
        NGAVideoProperties properties = new NGAVideoProperties(getActivity(), getAppId(), unit);
        properties.setListener(new NGAVideoListener() {
            @Override
            public void onShowAd() {
                onAdDisplay(PushType.Video,unit);
            }

            @Override
            public void onCompletedAd() {
                // Completion comes from its own SDK event here, apart from close. A video whose
                // onCompletedAd never fires therefore reports close without completion.
                onAdCompletion(PushType.Video,unit);
            }

            @Override
            public void onClickAd() {

            }

            @Override
            public void onCloseAd() {
                onAdClose(PushType.Video,unit);
            }

            @Override
            public void onErrorAd(int errorcode, String error) {
                onAdPlayError(PushType.Video,unit,error);
            }

            @Override
            public void onRequestAd() {
                printLog(PushType.Video,"onRequestAd: "+ unit);
            }

            @Override
            public <T extends NGAdController> void onReadyAd(T t) {
                onAdLoaded(PushType.Video,unit);
                // Stored under the unit id so that showVideo can find it.
                setAdView(PushType.Video,unit,t);
            }
        });
        NGASDKFactory.getNGASDK().loadAd(properties);
    }

    @Override
    public void showVideo(final int videoTime,final PushItem data) {
        super.showVideo(videoTime,data);

        // Same lookup and onCacheError fallback as showAd, applied to the Video entries.
        NGAdController item = (NGAdController) getAdView(PushType.Video,data.mUnitId);
        if (item == null) {
            onCacheError(PushType.Video,data);
            return;
        }
        item.showAd();
    }

    @Override
    protected void doInitBannerLogic() {
        super.doInitBannerLogic();

        List<String> unitList = getAdParams(PushType.Banner);
        for (int i = 0; i < unitList.size(); ++i) {
            final String unit = unitList.get(i);
            waitForInitializeResult(new _Callback() {
                @Override
                public void OnResult(Object obj) {
                    createBannerItem(unit);
                }
            });
        }
    }

    private void createBannerItem(final String unit) {
        // The container from BannerManager is fixed when the loader is built. showBanner's gravity
        // argument goes only to the base class.
        NGABannerProperties properties = new NGABannerProperties(getActivity(),getAppId(),unit, BannerManager.getBannerContainer());
        properties.setListener(new NGABannerListener() {

            @Override
            public void onShowAd() {
                onAdDisplay(PushType.Banner,unit);
            }

            @Override
            public void onClickAd() {

            }

            @Override
            public void onCloseAd() {
                // Banners report close only; no completion is sent.
                onAdClose(PushType.Banner,unit);
            }

            @Override
            public void onErrorAd(int errorcode, String error) {
                onAdPlayError(PushType.Banner,unit,error);
            }

            @Override
            public void onRequestAd() {

            }

            @Override
            public <T extends NGAdController> void onReadyAd(T t) {
                onAdLoaded(PushType.Banner,unit);
                setAdView(PushType.Banner,unit,t);
            }
        });
        NGASDKFactory.getNGASDK().loadAd(properties);
    }

    @Override
    protected void showBanner(int gravity, final PushItem data) {
        super.showBanner(gravity,data);

        NGAdController item = (NGAdController) getAdView(PushType.Banner, data.mUnitId);
        if (item == null){
            onCacheError(PushType.Banner,data);
            return;
        }
        item.showAd();
    }

    @Override
    public boolean doPlayOpenScreenAd(final Activity activity, final PushItem data) {
        super.doPlayOpenScreenAd(activity,data);
        // The request waits on waitForInitializeResult, and the method returns true at once
        // whatever the later outcome. Load errors arrive only through onErrorAd.
        waitForInitializeResult(new _Callback() {
            @Override
            public void OnResult(Object obj) {
                // Uses the activity passed in, not getActivity(), and that activity's view group
                // as the container.
                NGAWelcomeProperties properties = new NGAWelcomeProperties(activity,getAppId(),data.mUnitId, getViewGroup(activity));
                properties.setListener(new NGAWelcomeListener() {
                    @Override
                    public void onTimeTickAd(long tick) {
                        printLog(PushType.Open,"onTimeTickAd: "+tick);
                    }

                    @Override
                    public void onShowAd() {
                        onAdDisplay(PushType.Open,data.mUnitId);
                    }

                    @Override
                    public void onClickAd() {
                        printLog(PushType.Open,"ad click: "+data.mUnitId);
                    }

                    @Override
                    public void onCloseAd() {
                        onAdClose(PushType.Open,data.mUnitId);
                        onAdCompletion(PushType.Open,data.mUnitId);
                    }

                    @Override
                    public void onErrorAd(int errorcode, String error) {
                        // The error text gets an "onErrorAd: " prefix before it reaches the base
                        // class.
                        onAdPlayError(PushType.Open,data.mUnitId,"onErrorAd: "+error);
                    }

                    @Override
                    public void onRequestAd() {
                        printLog(PushType.Open,"onRequestAd: "+data.mUnitId);
                    }

                    @Override
                    public <T extends NGAdController> void onReadyAd(T t) {
                        // The controller is not stored. Nothing here calls showAd on a splash
                        // controller, and isReady treats Open units as always ready.
                        onAdLoaded(PushType.Open,data.mUnitId);
                    }
                });
                NGASDKFactory.getNGASDK().loadAd(properties);
            }
        });

        return true;
    }
}
