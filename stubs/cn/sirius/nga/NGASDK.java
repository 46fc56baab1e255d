// Stand-in for the NGA ad SDK (an ad service that is not rebuilt here): plain, and working from its input.
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.sirius.nga.properties.NGAProperties;

import java.util.Map;

public class NGASDK {

    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    /** Answers on the main thread's next turn: it fails on an empty "appId". */
    public void init(Activity activity, Map<String, Object> args, final InitCallback callback) {
        final Object appId = args.get("appId");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || "".equals(appId)) {
                    callback.fail(new IllegalArgumentException("init failed: empty appId"));
                } else {
                    callback.success();
                }
            }
        });
    }

    public void loadAd(NGAProperties properties) {
        properties.load();
    }
}
