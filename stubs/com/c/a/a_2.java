// Stand-in for an obfuscated tooltip library (com.c.a.a_2, not to be had): a small replacement that
// shows a content view in a popup window by an anchor view, fading it in when shown and out when
// dismissed.
package com.c.a;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class a_2 {
    private final PopupWindow popup;
    private View content;
    private View anchor;
    private int position;
    private int showMs, hideMs;
    private float showFrom = 1f, showTo = 1f, hideFrom = 1f, hideTo = 1f;

    public a_2(Context context) {
        popup = new PopupWindow(context);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The view shown in the tooltip. */
    public a_2 a(View content) {
        this.content = content;
        popup.setContentView(content);
        return this;
    }

    /** The view the tooltip points at. */
    public a_2 b(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /** Where the tooltip shows: 0 above the anchor, otherwise below it. */
    public a_2 a(int position) {
        this.position = position;
        return this;
    }

    /** Show animation: alpha from, to, over ms. */
    public a_2 a(int ms, float from, float to) {
        showMs = ms;
        showFrom = from;
        showTo = to;
        return this;
    }

    /** Hide animation: alpha from, to, over ms. */
    public a_2 b(int ms, float from, float to) {
        hideMs = ms;
        hideFrom = from;
        hideTo = to;
        return this;
    }

    /** Whether a touch outside the tooltip dismisses it. */
    public a_2 a(boolean dismissOnOutsideTouch) {
        popup.setOutsideTouchable(dismissOnOutsideTouch);
        return this;
    }

    /** Whether the tooltip takes touches (its content's click listener). */
    public a_2 b(boolean touchable) {
        popup.setTouchable(touchable);
        return this;
    }

    /** Background colour. */
    public a_2 c(int colour) {
        popup.setBackgroundDrawable(new ColorDrawable(colour));
        return this;
    }

    /** Shows the tooltip by the anchor. */
    public void a() {
        int yOff = 0;
        if (position == 0) {
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            yOff = -(anchor.getHeight() + content.getMeasuredHeight());
        }
        popup.showAsDropDown(anchor, 0, yOff);
        content.setAlpha(showFrom);
        content.animate().alpha(showTo).setDuration(showMs);
    }

    /** Dismisses the tooltip after its hide animation; nothing if it is not showing. */
    public void b() {
        if (!popup.isShowing())
            return;
        content.setAlpha(hideFrom);
        content.animate().alpha(hideTo).setDuration(hideMs).withEndAction(popup::dismiss);
    }
}
