/*
 * Looks up the app's resources by name rather than through R.
 */
package com.velsatec.utils;

import android.content.Context;

public class ResourceUtils {

    /**
     * The id of the string resource of that name in the app's package, or 0 when there is none.
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
