// Stand-in for mediarouter-v7's MediaRouteButton (not served): a plain view for layouts.
package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
