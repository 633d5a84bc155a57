/*
 * Binds the views of an ExoPlay fragment's layout into its fields and clears them again. The
 * constructor looks up eight views in source through finder: three as plain views and five cast to
 * TextView, ProgressBar or SimpleExoPlayerView. unbind sets every one back to null and then drops
 * target.
 */
package fragments;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import org.zenrifen.streamin.R;

public class ExoPlayBinding<T extends ExoPlay> implements Unbinder {
  protected T target;

  public ExoPlayBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.wait = finder.findRequiredView(source, R.id.wait, "field 'wait'");
    target.streamdata = finder.findRequiredView(source, R.id.streamdata, "field 'streamdata'");
    target.epgcontainer = finder.findRequiredView(source, R.id.epgcontainer, "field 'epgcontainer'");
    target.streamtext = finder.findRequiredViewAsType(source, R.id.streamtext, "field 'streamtext'", TextView.class);
    target.epgtitle = finder.findRequiredViewAsType(source, R.id.epgtitle, "field 'epgtitle'", TextView.class);
    // The field is named epgdescription, but the view id it is read from is epgdescr.
    target.epgdescription = finder.findRequiredViewAsType(source, R.id.epgdescr, "field 'epgdescription'", TextView.class);
    target.programposition = finder.findRequiredViewAsType(source, R.id.programposition, "field 'programposition'", ProgressBar.class);
    target.playerView = finder.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", SimpleExoPlayerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wait = null;
    target.streamdata = null;
    target.epgcontainer = null;
    target.streamtext = null;
    target.epgtitle = null;
    target.epgdescription = null;
    target.programposition = null;
    target.playerView = null;

    this.target = null;
  }
}
