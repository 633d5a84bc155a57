/*
 * Looks up the purchase screen's views by resource id inside source, stores each in the matching
 * field of the target, and nulls them all on unbind. All sixteen ids are resolved in the
 * constructor, so each must be present in the layout behind source. Unbind may run only once,
 * since it clears its own target reference last.
 */
package fragments;

import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import org.zenrifen.streamin.R;

public class PurchaseBinding<T extends Purchase> implements Unbinder {
  protected T target;

  public PurchaseBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the id is absent, and the
    // typed form also checks the view's class.
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.listdescription = finder.findRequiredViewAsType(source, R.id.listdescription, "field 'listdescription'", TextView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.alias = finder.findRequiredViewAsType(source, R.id.alias, "field 'alias'", TextView.class);
    target.photourl = finder.findRequiredViewAsType(source, R.id.photourl, "field 'photourl'", ImageView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // buy, restore, inappframe, alldel, allsave and savepreset stay plain View, so no class check
    // is made for them.
    target.buy = finder.findRequiredView(source, R.id.buy, "field 'buy'");
    // Here the id is restorepurchases while the field is restore; the message string names the
    // field, so a failure report points to restore.
    target.restore = finder.findRequiredView(source, R.id.restorepurchases, "field 'restore'");
    target.share = finder.findRequiredViewAsType(source, R.id.share, "field 'share'", CheckBox.class);
    target.skus = finder.findRequiredViewAsType(source, R.id.skus, "field 'skus'", TextView.class);
    target.inappframe = finder.findRequiredView(source, R.id.inappframe, "field 'inappframe'");
    target.alldel = finder.findRequiredView(source, R.id.alldel, "field 'alldel'");
    target.version = finder.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.allsave = finder.findRequiredView(source, R.id.allsave, "field 'allsave'");
    target.streaminid = finder.findRequiredViewAsType(source, R.id.streaminid, "field 'streaminid'", TextView.class);
    target.savepreset = finder.findRequiredView(source, R.id.savepreset, "field 'savepreset'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.description = null;
    target.listdescription = null;
    target.name = null;
    target.alias = null;
    target.photourl = null;
    target.toolbar = null;
    target.buy = null;
    target.restore = null;
    target.share = null;
    target.skus = null;
    target.inappframe = null;
    target.alldel = null;
    target.version = null;
    target.allsave = null;
    target.streaminid = null;
    target.savepreset = null;

    // Cleared after every field so the check above rejects any later call and the binding no
    // longer holds the target.
    this.target = null;
  }
}
