// Stand-in for the Play services cast framework's button factory (not served): with no cast device
// to route to, setting up the button leaves it as it is.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;

public class CastButtonFactory {
    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
