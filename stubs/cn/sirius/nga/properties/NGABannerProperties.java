// Stand-in for the NGA ad SDK (an ad service that is not rebuilt here): plain, and working from its input.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAProperties {
    public NGABannerProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(activity, posId, container, "BANNER", 0xFF00695C);
    }
}
