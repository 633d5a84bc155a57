/*
 * Lists ShareItem entries in a RecyclerView, using the same card layout as the playlist list but
 * with the icon always hidden. An item whose uid equals Iptv.getUid() counts as the current user's
 * own. Such an item shows the owned marker and ignores taps, while a tap on any other item opens
 * the listener's item menu. Items can be appended, removed or replaced by uid, and each change
 * redraws the whole list.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import models.ShareItem;

import org.zenrifen.streamin.Iptv;
import org.zenrifen.streamin.R;

public class SharedItemAdapter extends RecyclerView.Adapter {
    private final com.google.firebase.c.c_2 firebase;
    Context context;
    private LayoutInflater inflater;
    private List<ShareItem> items;
    private ChannelActionListener listener;


    public SharedItemAdapter(Context context, ChannelActionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        this.listener = listener;
        firebase = com.google.firebase.c.c_2.a();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.playlist, parent, false);
        return new ViewHolder(root);
    }

    public void bindHolder(ViewHolder holder, int position) {
        ShareItem item = items.get(position);
        holder.item = item;
        holder.name.setText(item.getName());
        holder.description.setText(item.getDescription());
        holder.count.setText(String.format(context.getString(R.string.continchannels), item.getCount()));
        // The item's uid is dereferenced here, so each item needs a non-null uid.
        if (item.getUid().equals(Iptv.getUid())) {
            holder.owned.setVisibility(View.VISIBLE);
        }
        else {
            holder.owned.setVisibility(View.GONE);
        }
        // The shared layout has an image slot that this list never fills, so it is hidden on every
        // bind.
        holder.channelimage.setVisibility(View.GONE);
    }

    public void addItem(ShareItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(ShareItem item) {
        int index = items.indexOf(item);
        // Removing an item that is not in the list does nothing and skips the redraw.
        if(index >= 0) {
            items.remove(index);
            notifyDataSetChanged();
        }
    }

    public void updateItem(ShareItem item) {
        // Every entry with a matching uid is replaced by the new item, so two entries sharing a
        // uid both become it. set keeps the list's size, so the loop keeps running.
        for (ShareItem i : items) {
            if(i.getUid().equals(item.getUid())) {
                // indexOf finds the first entry equal to i, which is the one being replaced unless
                // an earlier entry is equal too.
                items.set(items.indexOf(i), item);
            }
        }
        // The redraw runs even when no entry matched.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.channelimage)
        ImageView channelimage;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.owned)
        ImageView owned;
        public ShareItem item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The user's own items ignore taps, which mirrors the owned marker set in bindHolder.
            if (!item.getUid().equals(Iptv.getUid())) {
                // The index is the first position of an equal item, found by indexOf, not the
                // adapter position.
                listener.onItemMenu(item, items.indexOf(item), null);
            }
        }
    }
}
