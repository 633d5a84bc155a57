/*
 * Holds the views of one channel row in a RecyclerView and sends its touches to a
 * ChannelActionListener. The constructor binds the views and then wires the row. A plain tap asks
 * the listener for the item menu, and a long press starts a drag. One of the two icons, chosen by
 * the add-mode flag, opens the item. Every tap reports the bound track together with the adapter
 * position at the moment of the tap.
 */
package adapters;

import adapters.touch.DragStartListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iheartradio.m3u8.data.TrackData;

import org.zenrifen.streamin.R;

public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.language)
    TextView language;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.chanstars)
    TextView channelstars;
    @BindView(R.id.time)
    TextView lastupdate;
    @BindView(R.id.viewers)
    TextView viewers;
    @BindView(R.id.genre)
    TextView genre;
    @BindView(R.id.channelimage)
    ImageView channelimage;
    @BindView(R.id.edititem)
    ImageView edititem;
    @BindView(R.id.additem)
    ImageView additem;
    @BindView(R.id.epgindicator)
    ImageView epgindicator;
    @BindView(R.id.card)
    View card;
    ChannelActionListener listener;
    DragStartListener dragListener;
    boolean addMode;
    /**
     * The click handlers read track, so it must be set when the row is bound. They report the
     * adapter position at the click, which drags and removals since the bind have moved.
     */
    TrackData track;

    public ChannelViewHolder(View v, ChannelActionListener listener, DragStartListener dragListener, boolean forAdd) {
        super(v);
        // Views must be bound first, because additem and edititem are still null until this call
        // fills them.
        ButterKnife.bind(this, v);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        this.listener = listener;
        this.dragListener = dragListener;
        this.addMode = forAdd;
        // In add mode only the add icon gets a handler; otherwise only the edit icon does, so the
        // other icon ignores taps.
        if (forAdd) {
            additem.setOnClickListener(AddClickListener.create(this, listener));
        }
        else {
            edititem.setOnClickListener(EditClickListener.create(this, listener));
        }
    }

    /**
     * edit and add trigger the same listener call; they differ only in which icon's listener calls
     * them.
     */
    final void edit(ChannelActionListener listener, View view) {
        listener.onItemOpened(track, getAdapterPosition());
    }

    final void add(ChannelActionListener listener, View view) {
        listener.onItemOpened(track, getAdapterPosition());
    }

    @Override
    public void onClick(View v) {
        listener.onItemMenu(track, getAdapterPosition(), v);
    }

    @Override
    public boolean onLongClick(View v) {
        // The long press is consumed even when there is no drag listener, so it never also counts
        // as a plain tap.
        if (dragListener != null) dragListener.onStartDrag(this);
        return true;
    }
}
