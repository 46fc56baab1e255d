// Stand-in for the NGA ad SDK (an ad service that is not rebuilt here): plain, and working from its input.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

/** Once ready, the welcome ad shows itself in the container, ticks down each second and closes itself. */
public class NGAWelcomeProperties extends NGAProperties {
    private long mTicks = 5;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mTicks == 0) {
                closeAd();
                return;
            }
            ((NGAWelcomeListener) mListener).onTimeTickAd(mTicks--);
            mHandler.postDelayed(this, 1000);
        }
    };

    public NGAWelcomeProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(activity, posId, container, "WELCOME", 0xFFE65100);
    }

    @Override
    void onReady() {
        super.onReady();
        showAd();
        mTick.run();
    }

    @Override
    public void closeAd() {
        mHandler.removeCallbacks(mTick);
        super.closeAd();
    }
}
