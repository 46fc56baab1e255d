// Stand-in for the NGA ad SDK (an ad service that is not rebuilt here): plain, and working from its input.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGAInsertProperties extends NGAProperties {
    public NGAInsertProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(activity, posId, container, "AD", 0xFF0D47A1);
    }
}
