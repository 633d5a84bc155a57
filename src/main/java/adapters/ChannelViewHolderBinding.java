/*
 * Fills a ChannelViewHolder's view fields by looking up each id under the source through a Finder,
 * and clears them again on unbind. The constructor must run before the holder touches its views.
 * unbind may run only once; after it, every view field of the holder is null.
 */
package adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import org.zenrifen.streamin.R;

public class ChannelViewHolderBinding<T extends ChannelViewHolder> implements Unbinder {
    /**
     * Becomes null on unbind, which also marks the binding as already cleared.
     */
    protected T holder;


    public ChannelViewHolderBinding(T holder, Finder finder, Object source) {
        this.holder = holder;
        // Each id is looked up under source and typed to the given class before it is stored in
        // the holder's field.
        holder.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        holder.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        holder.language = finder.findRequiredViewAsType(source, R.id.language, "field 'language'", TextView.class);
        holder.country = finder.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
        holder.channelstars = finder.findRequiredViewAsType(source, R.id.chanstars, "field 'channelstars'", TextView.class);
        holder.lastupdate = finder.findRequiredViewAsType(source, R.id.time, "field 'lastupdate'", TextView.class);
        holder.viewers = finder.findRequiredViewAsType(source, R.id.viewers, "field 'viewers'", TextView.class);
        holder.genre = finder.findRequiredViewAsType(source, R.id.genre, "field 'genre'", TextView.class);
        holder.channelimage = finder.findRequiredViewAsType(source, R.id.channelimage, "field 'channelimage'", ImageView.class);
        holder.edititem = finder.findRequiredViewAsType(source, R.id.edititem, "field 'edititem'", ImageView.class);
        holder.additem = finder.findRequiredViewAsType(source, R.id.additem, "field 'additem'", ImageView.class);
        holder.epgindicator = finder.findRequiredViewAsType(source, R.id.epgindicator, "field 'epgindicator'", ImageView.class);
        // card is a plain View, so it uses the lookup without a type argument.
        holder.card = finder.findRequiredView(source, R.id.card, "field 'card'");
    }

    @Override
    public void unbind() {
        T target = holder;
        // A second unbind finds holder null and throws, rather than passing silently.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.name = null;
            target.description = null;
            target.language = null;
            target.country = null;
            target.channelstars = null;
            target.lastupdate = null;
            target.viewers = null;
            target.genre = null;
            target.channelimage = null;
            target.edititem = null;
            target.additem = null;
            target.epgindicator = null;
            target.card = null;
            // The reference is dropped last, so a repeat call is caught by the check above.
            holder = null;
        }
    }
}
