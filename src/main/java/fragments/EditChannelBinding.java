/*
 * Wires the views of the channel editing screen into an EditChannel instance: the constructor
 * looks up each view by resource id through the Finder and stores it in the target's matching
 * field. unbind reverses this by nulling those fields and the held target. The constructor must
 * run before unbind, and unbind may run only once per binding.
 */
package fragments;

import android.support.v7.widget.Toolbar;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralsavan.horizontalnumberpicker.HorizontalNumberPicker;

import org.zenrifen.streamin.R;

public class EditChannelBinding<T extends EditChannel> implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  public EditChannelBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup passes a description naming the target field, which the Finder can use in its
    // error when a required view is absent.
    target.country = finder.findRequiredViewAsType(source, R.id.country, "field 'country'", AutoCompleteTextView.class);
    target.language = finder.findRequiredViewAsType(source, R.id.language, "field 'language'", AutoCompleteTextView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.url = finder.findRequiredViewAsType(source, R.id.url, "field 'url'", EditText.class);
    target.genre = finder.findRequiredViewAsType(source, R.id.genre, "field 'genre'", Spinner.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    target.logo = finder.findRequiredViewAsType(source, R.id.logo, "field 'logo'", EditText.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // save and delete, like privatebox and applypreset, are fetched as plain views without a type
    // argument, so their fields need only accept a View.
    target.save = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.delete = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.epgfile = finder.findRequiredViewAsType(source, R.id.epgfile, "field 'epgfile'", Spinner.class);
    target.epgid = finder.findRequiredViewAsType(source, R.id.epgid, "field 'epgid'", AutoCompleteTextView.class);
    target.offset = finder.findRequiredViewAsType(source, R.id.offset, "field 'offset'", HorizontalNumberPicker.class);
    target.privatechannel = finder.findRequiredViewAsType(source, R.id.privatechannel, "field 'privatechannel'", CheckBox.class);
    target.privatebox = finder.findRequiredView(source, R.id.privatebox, "field 'privatebox'");
    target.preset = finder.findRequiredViewAsType(source, R.id.preset, "field 'preset'", AutoCompleteTextView.class);
    target.applypreset = finder.findRequiredView(source, R.id.applypreset, "field 'applypreset'");
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the target's references to the bound views.
    target.country = null;
    target.language = null;
    target.name = null;
    target.url = null;
    target.genre = null;
    target.description = null;
    target.logo = null;
    target.toolbar = null;
    target.save = null;
    target.delete = null;
    target.epgfile = null;
    target.epgid = null;
    target.offset = null;
    target.privatechannel = null;
    target.privatebox = null;
    target.preset = null;
    target.applypreset = null;

    // Cleared last, so the guard above rejects any later unbind.
    this.target = null;
  }
}
