/*
 * Forwards a tap on a channel row's add icon to the row holder, passing along the listener the
 * holder supplied when it wired the icon.
 */
package adapters;

import android.view.View;

final class AddClickListener implements View.OnClickListener {

    private final ChannelViewHolder holder;
    private final ChannelActionListener listener;

    private AddClickListener(ChannelViewHolder holder, ChannelActionListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * The constructor is private, so this factory is the only way to get one.
     */
    public static View.OnClickListener create(ChannelViewHolder holder, ChannelActionListener listener) {
        return new AddClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        holder.add(listener, view);
    }
}
