// Stand-in for the NGA ad SDK (an ad service that is not rebuilt here): plain, and working from its input.
package cn.sirius.nga.properties;

import android.app.Activity;

/** A shown video reports onCompletedAd once its play time has run, unless it was closed before. */
public class NGAVideoProperties extends NGAProperties {
    public static final long PLAY_MILLIS = 15000;

    private final Runnable mCompleted = new Runnable() {
        @Override
        public void run() {
            ((NGAVideoListener) mListener).onCompletedAd();
        }
    };

    public NGAVideoProperties(Activity activity, String appId, String posId) {
        super(activity, posId, null, "VIDEO", 0xFF4A148C);
    }

    @Override
    public void showAd() {
        super.showAd();
        mHandler.postDelayed(mCompleted, PLAY_MILLIS);
    }

    @Override
    public void closeAd() {
        mHandler.removeCallbacks(mCompleted);
        super.closeAd();
    }
}
