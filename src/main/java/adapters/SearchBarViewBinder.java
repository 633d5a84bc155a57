/*
 * Fills the name, description and channel image fields of a SearchBarAdapter holder through
 * ButterKnife's Finder. unbind clears those fields and drops the target, so calling it a second
 * time throws IllegalStateException.
 */
package adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import org.zenrifen.streamin.R;

public class SearchBarViewBinder<T extends SearchBarAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchBarViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws when the id is missing or has another view type, naming the field in the
    // message.
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.channelimage = finder.findRequiredViewAsType(source, R.id.channelimage, "field 'channelimage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.description = null;
    target.channelimage = null;

    this.target = null;
  }
}
