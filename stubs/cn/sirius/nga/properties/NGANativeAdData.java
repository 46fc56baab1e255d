// Stand-in for the NGA ad SDK (an ad service that is not rebuilt here): plain, and working from its input.
package cn.sirius.nga.properties;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** One native ad's data, made from its unit id. Its image links name no server, so they load nothing. */
public class NGANativeAdData {
    private final String mPosId;
    private final NGAdListener mListener;

    NGANativeAdData(String posId, NGAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public String getTitle() {
        return "Ad " + mPosId;
    }

    public String getDesc() {
        return "An ad of unit " + mPosId;
    }

    public String getIconUrl() {
        return "nga://" + mPosId + "/icon";
    }

    public List<String> getImgList() {
        return Collections.singletonList("nga://" + mPosId + "/img");
    }

    public String getAdLogo() {
        return "nga://" + mPosId + "/logo";
    }

    /** The unit id's last digit, 0 where it ends in none. */
    public int getRating() {
        char last = mPosId.charAt(mPosId.length() - 1);
        return Character.isDigit(last) ? last - '0' : 0;
    }

    public String getButtonText() {
        return "Open";
    }

    /** Reports the ad as seen. */
    public void exposure(View view) {
        mListener.onShowAd();
    }
}
