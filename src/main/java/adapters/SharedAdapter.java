/*
 * Shows shared playlists in a RecyclerView, one card per playlist with alias, description, channel
 * count and an optional icon. A playlist counts as owned when its alias or its owner equals that
 * of Iptv.getPlaylist(). Owned rows show a marker and ignore taps. Other rows pass the playlist
 * and its list index to the listener's item menu. Playlists can only be appended, and each append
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

import com.iheartradio.m3u8.data.Playlist;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.zenrifen.streamin.Iptv;
import org.zenrifen.streamin.R;

public class SharedAdapter extends RecyclerView.Adapter {
    private final com.google.firebase.c.c_2 firebase;
    Context context;
    private LayoutInflater inflater;
    private List<Playlist> playlists;
    private ChannelActionListener listener;


    public SharedAdapter(Context context, ChannelActionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        playlists = new ArrayList<>();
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
        Playlist p = playlists.get(position);
        holder.playlist = p;
        holder.name.setText(p.getAlias());
        holder.description.setText(p.getDescription());
        // continchannels is used as a format string filled with the track count, so a playlist of
        // 12 tracks puts 12 in its placeholder.
        holder.count.setText(String.format(context.getString(R.string.continchannels), p.getMediaPlaylist().getTracks().size()));
        // Rows are recycled, so both branches set visibility; without the GONE case, a row with no
        // icon would keep a recycled row's image.
        if (p.getIconUrl() != null) {
            holder.channelimage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(p.getIconUrl()).into(holder.channelimage);
        }
        else {
            holder.channelimage.setVisibility(View.GONE);
        }
        // Only the row's own alias and owner are null-checked, and a match on either one is enough
        // to mark the row owned.
        if ((p.getAlias() != null && p.getAlias().equals(Iptv.getPlaylist().getAlias())) || (p.getOwner() != null && p.getOwner().equals(Iptv.getPlaylist().getOwner()))) {
            holder.owned.setVisibility(View.VISIBLE);
        }
        else {
            holder.owned.setVisibility(View.GONE);
        }
    }

    public void addPlaylist(Playlist playlist) {
        playlists.add(playlist);
        // Redraws every row rather than announcing a single insertion.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return playlists == null ? 0 : playlists.size();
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
        /**
         * Set on every bind, so a tap acts on whichever playlist the row shows now.
         */
        public Playlist playlist;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // This is the exact negation of the owned test in bindHolder, so taps on rows that
            // show the owned marker do nothing.
            if ((playlist.getAlias() == null || !playlist.getAlias().equals(Iptv.getPlaylist().getAlias())) && (playlist.getOwner() == null || !playlist.getOwner().equals(Iptv.getPlaylist().getOwner()))) {
                // The index comes from indexOf, the first equal playlist in the list, not from the
                // adapter position, and no anchor view is passed.
                listener.onItemMenu(playlist, playlists.indexOf(playlist), null);
            }
        }
    }
}
