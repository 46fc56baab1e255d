package com.daldelia.sdk.ch.ad.sample;

import android.app.Activity;
import android.os.Bundle;

import com.daldelia.sdk.base.BaseChannel;
import com.daldelia.sdk.base.PushItem;
import com.daldelia.sdk.base.PushType;
import com.daldelia.sdk.ch.ad.UCModule;

/**
 * The sample app's start: it hands the UC settings to the SDK base, inits the UC channel and plays
 * the open-screen ad.
 */
public class MainActivity extends Activity {

    /**
     * This is not final, so tests can set an empty app id before the activity starts.
     */
    static String sAppId = "uc_sample_app";
    static final String OPEN_UNIT = "uc_open_1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // configure clears the unit lists, so it must come before every setAdParams call.
        BaseChannel.configure(this, sAppId);
        BaseChannel.setAdParams(PushType.AD, "uc_ad_1", "uc_ad_2");
        BaseChannel.setAdParams(PushType.Video, "uc_video_1");
        BaseChannel.setAdParams(PushType.Banner, "uc_banner_1");
        BaseChannel.setAdParams(PushType.Native, "uc_native_1");

        BaseChannel channel = UCModule.getInstance();
        channel.init();
        channel.doPlayOpenScreenAd(this, new PushItem(PushType.Open, OPEN_UNIT));
    }
}
