/*
 * Fills IntroScreens' view fields at construction and clears them in unbind. The target field
 * records whether the bindings are still live.
 */
package org.zenrifen.streamin;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Binds IntroScreens' four views on construction. findRequiredView and findRequiredViewAsType fail
 * if an id is missing or the view has the wrong type.
 */
public class IntroScreensUnbinder<T extends IntroScreens> implements Unbinder {
  protected T target;

  public IntroScreensUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup passes the field's name, which is used in the failure message.
    target.next = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.nexttext = finder.findRequiredViewAsType(source, R.id.nexttext, "field 'nexttext'", TextView.class);
    target.pager = finder.findRequiredViewAsType(source, R.id.intropager, "field 'pager'", ViewPager.class);
    target.dots = finder.findRequiredViewAsType(source, R.id.dots, "field 'dots'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.next = null;
    target.nexttext = null;
    target.pager = null;
    target.dots = null;

    // Dropping the target last is what makes any later unbind fail.
    this.target = null;
  }
}
