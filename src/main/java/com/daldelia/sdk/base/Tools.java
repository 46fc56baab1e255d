package com.daldelia.sdk.base;

import android.content.Context;

/** Resource ids by name in the app's package, for channels that ship without the app's R. */
public final class Tools {
    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawable(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    /**
     * getIdentifier gives 0 when the app's package has no resource of that name and type.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
