// Stand-in for ExoPlayer's utilities (not served).
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /** The user agent: the given name, the app's package and the Android release. */
    public static String a(Context context, String name) {
        return name + " (" + context.getPackageName() + "; Android " + Build.VERSION.RELEASE + ")";
    }

    /** The stream type of a file name: 2 for an HLS playlist (".m3u8"), else 3, a plain media file. */
    public static int i(String fileName) {
        return fileName != null && fileName.endsWith(".m3u8") ? 2 : 3;
    }
}
