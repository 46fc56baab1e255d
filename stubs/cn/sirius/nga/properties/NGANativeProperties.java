// Stand-in for the NGA ad SDK (an ad service that is not rebuilt here): plain, and working from its input.
package cn.sirius.nga.properties;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Takes "posId" and "key_ad_count" from its parameters; once ready, it holds that many ads. */
public class NGANativeProperties extends NGAProperties implements NGANativeController {
    private final int mCount;
    private final List<NGANativeAdData> mAdList = new ArrayList<>();

    public NGANativeProperties(Activity activity, Map<String, Object> param) {
        super(activity, (String) param.get("posId"), null, "NATIVE", 0xFF1B5E20);
        mCount = (Integer) param.getOrDefault("key_ad_count", 1);
    }

    @Override
    void onReady() {
        for (int i = 0; i < mCount; ++i) {
            mAdList.add(new NGANativeAdData(mPosId, mListener));
        }
        super.onReady();
    }

    @Override
    public List<NGANativeAdData> getAdList() {
        return mAdList;
    }
}
