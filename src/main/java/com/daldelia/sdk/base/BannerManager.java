/*
 * Builds one full-width FrameLayout at the bottom of the configured activity's content and reuses
 * it for banners until BaseChannel.sActivity changes.
 */
package com.daldelia.sdk.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Keeps the container that banners are shown in, inside the current activity's content. */
public final class BannerManager {
    private static FrameLayout sContainer;

    public static ViewGroup getBannerContainer() {
        Activity activity = BaseChannel.sActivity;
        // The activity is compared by identity, so a container made for another activity is
        // replaced and the new one is added to the current content.
        if (sContainer == null || sContainer.getContext() != activity) {
            sContainer = new FrameLayout(activity);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(sContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return sContainer;
    }
}
