/*
 * Backs a RecyclerView of channel rows with a list of TrackData, binding each row's title, logo,
 * counters and tag-driven labels from its item. Row gestures come in through ItemTouchListener:
 * onItemMove swaps entries while a drag runs and records its first and last positions,
 * onDragFinished reports that span to the ChannelActionListener, and onItemSwiped deletes unlocked
 * items after telling the listener. The list is replaced by setPlaylist or setTracks and edited in
 * place by the add, remove and update methods, each followed by a notify call so the view matches
 * the list.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.TrackData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import adapters.touch.DragStartListener;
import adapters.touch.ItemTouchListener;

import org.zenrifen.streamin.R;
import org.ocpsoft.prettytime.PrettyTime;

public class ChannelAdapter extends RecyclerView.Adapter implements ItemTouchListener{

    Context context;
    /**
     * First and latest positions of the drag in progress; -1 means no drag has moved an item since
     * the last onDragFinished.
     */
    int dragFromPosition = -1;
    int dragToPosition = -1;
    private List<TrackData> tracks;
    private LayoutInflater inflater;
    private ChannelActionListener listener;
    /**
     * Fixed per adapter; when true every bound row hides its edit control and shows its add
     * control.
     */
    private final boolean addMode;
    private DragStartListener dragStartListener;

    /**
     * Leaves dragStartListener null, so in adapters built this way onItemMove swaps nothing and
     * returns false.
     */
    public ChannelAdapter(Context context, ChannelActionListener listener, boolean addMode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tracks = new ArrayList<>();
        this.listener = listener;
        this.addMode = addMode;
    }

    public ChannelAdapter(Context context, ChannelActionListener listener, boolean addMode, DragStartListener dragStartListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tracks = new ArrayList<>();
        this.listener = listener;
        this.addMode = addMode;
        this.dragStartListener = dragStartListener;
    }


    /**
     * Fills the holder's views from item; a null item or one with no track info changes nothing,
     * so that row keeps what it showed before. Stars, viewers and last-update are first set from
     * the item's counters, then set again when info tags exist.
     */
    private void bindChannel(ChannelViewHolder channelViewHolder, TrackData item) {
        if (item!=null) {
            if(item.getTrackInfo()!=null) {
                channelViewHolder.name.setText(item.getTrackInfo().getTitle());
                // Reset first, because the image is replaced only when a tvg-logo tag is present;
                // otherwise this drawable stays. A logo still loading for the row's earlier channel
                // is cancelled, so it cannot land here.
                Picasso.with(context).cancelRequest(channelViewHolder.channelimage);
                channelViewHolder.channelimage.setImageResource(R.drawable.ic_broken_image);
                if (item.getStars() > 0) {
                    channelViewHolder.channelstars.setVisibility(View.VISIBLE);
                    channelViewHolder.channelstars.setText(String.valueOf(item.getStars()));
                } else
                    channelViewHolder.channelstars.setVisibility(View.GONE);

                // The counter shows getViewers only, though a non-empty viewer id list alone is
                // enough to make it visible.
                if (item.getViewers() + item.getViewersid().size() > 0) {
                    channelViewHolder.viewers.setVisibility(View.VISIBLE);
                    channelViewHolder.viewers.setText(String.valueOf(item.getViewers()));
                } else
                    channelViewHolder.viewers.setVisibility(View.GONE);

                if (item.isLocked())
                    channelViewHolder.edititem.setVisibility(View.GONE);
                else
                    channelViewHolder.edititem.setVisibility(View.VISIBLE);
                // Only the visible path is set here; when addMode is false the add control keeps
                // its state from the layout.
                if (addMode) {
                    channelViewHolder.edititem.setVisibility(View.GONE);
                    channelViewHolder.additem.setVisibility(View.VISIBLE);
                }
                if (item.getLastModifiedTime() > 0) {
                    PrettyTime formatter = new PrettyTime(Locale.getDefault());
                    channelViewHolder.lastupdate.setText(formatter.format(new Date(item.getLastModifiedTime())));
                    channelViewHolder.lastupdate.setVisibility(View.VISIBLE);
                } else
                    channelViewHolder.lastupdate.setVisibility(View.GONE);

                // With no tags, the tag-driven labels are hidden and genre is blanked, while the
                // reset placeholder image stays.
                if (item.getTrackInfo().infoTags.isEmpty()) {
                    channelViewHolder.language.setVisibility(View.GONE);
                    channelViewHolder.country.setVisibility(View.GONE);
                    channelViewHolder.description.setVisibility(View.GONE);
                    channelViewHolder.epgindicator.setVisibility(View.GONE);
                    channelViewHolder.genre.setText("");
                } else {
                    // Language and country are made visible even when their tag is absent, showing
                    // whatever the lookup returns.
                    channelViewHolder.language.setVisibility(View.VISIBLE);
                    channelViewHolder.language.setText(item.getTrackInfo().infoTags.get("tvg-language"));
                    channelViewHolder.country.setVisibility(View.VISIBLE);
                    channelViewHolder.country.setText(item.getTrackInfo().infoTags.get("tvg-country"));
                    String genre = item.getTrackInfo().infoTags.get("group-genre");

                    // The genre view is never hidden; a missing or empty tag only blanks its text.
                    if (genre != null && !genre.isEmpty()) {
                        channelViewHolder.genre.setText(genre);
                    } else
                        channelViewHolder.genre.setText("");

                    String description = item.getTrackInfo().infoTags.get("group-title");
                    if (description != null && !description.isEmpty()) {
                        channelViewHolder.description.setVisibility(View.VISIBLE);
                        channelViewHolder.description.setText(description);
                    } else
                        channelViewHolder.description.setVisibility(View.GONE);

                    // && binds before ||, so the indicator is hidden when both epg tags are
                    // missing, or when epg-id is present but empty. For example epg-file set with
                    // an empty epg-id hides it, while a non-empty epg-id alone shows it.
                    if (item.getTrackInfo().infoTags.get("epg-file") == null && item.getTrackInfo().infoTags.get("epg-id") == null || (item.getTrackInfo().infoTags.get("epg-id") != null && item.getTrackInfo().infoTags.get("epg-id").isEmpty())) {
                        channelViewHolder.epgindicator.setVisibility(View.GONE);
                    } else
                        channelViewHolder.epgindicator.setVisibility(View.VISIBLE);

                    if (item.getStars() > 0) {
                        channelViewHolder.channelstars.setVisibility(View.VISIBLE);
                        channelViewHolder.channelstars.setText(String.valueOf(item.getStars()));
                    } else
                        channelViewHolder.channelstars.setVisibility(View.GONE);

                    // With tags present, viewers is shown from getViewers alone, replacing the
                    // earlier test that also counted viewer ids.
                    if (item.getViewers() > 0) {
                        channelViewHolder.viewers.setVisibility(View.VISIBLE);
                        channelViewHolder.viewers.setText(String.valueOf(item.getViewers()));
                    } else
                        channelViewHolder.viewers.setVisibility(View.GONE);

                    // With tags present, last-update yields to stars: a starred channel hides it
                    // even when its time is valid.
                    if (item.getLastModifiedTime() > 0 && item.getStars() == 0) {
                        PrettyTime formatter = new PrettyTime(Locale.getDefault());
                        channelViewHolder.lastupdate.setText(formatter.format(new Date(item.getLastModifiedTime())));
                        channelViewHolder.lastupdate.setVisibility(View.VISIBLE);
                    } else
                        channelViewHolder.lastupdate.setVisibility(View.GONE);

                    String logo = item.getTrackInfo().infoTags.get("tvg-logo");
                    if (logo != null && !logo.isEmpty()) {
                        Picasso.with(context).load(logo).placeholder(R.drawable.logoblur).error(R.drawable.ic_broken_image).into(channelViewHolder.channelimage);
                    }
                }
            }

        }
    }

    /**
     * Every view type gets the same channel layout; the listener, drag starter and addMode are
     * passed on to the holder.
     */
    public ChannelViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.channel, parent, false);
        return new ChannelViewHolder(v, listener,dragStartListener,addMode);
    }

    @Override
    public void onDragFinished() {
        // Reports the drag's first from-position and last to-position with a null item; moves 2 to
        // 3 then 3 to 4 report 2 to 4. If nothing moved, both are -1. Resetting afterwards lets
        // the next drag record a fresh start.
        listener.onItemMoved(null,dragFromPosition,dragToPosition);
        dragFromPosition = -1;
        dragToPosition = -1;
    }

    @Override
    public void onItemSwiped(int position) {
        // A locked item only shows a toast and stays in the list; otherwise the listener gets the
        // item and its position before it is removed and the row animated out.
        TrackData item = tracks.get(position);
        if(item.isLocked()){
            Toast.makeText(context,R.string.chanislocked,Toast.LENGTH_SHORT).show();
            return;
        }
        listener.onItemDeleted(item,position);
        tracks.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The holder keeps the item as of this bind; its clicks report its current adapter position.
     */
    public void bindHolder(ChannelViewHolder holder, int position) {
        TrackData item = holder.track = tracks.get(position);
        bindChannel(holder, item);
    }

    public void setPlaylist(Playlist pl){
        // Copies the playlist's tracks into a new list, so later edits here leave the playlist's
        // own list unchanged.
        tracks = new ArrayList<>(pl.getMediaPlaylist().getTracks().size());
        tracks.addAll(pl.getMediaPlaylist().getTracks());
        notifyDataSetChanged();
    }

    public void addTrack(TrackData trackData){
        tracks.add(trackData);
        notifyDataSetChanged();
    }

    public void setTracks(List<TrackData> trackData){
        // Keeps the caller's list itself: edits made by the adapter change it, and outside edits
        // show after the next notify. A null list counts as empty in getItemCount.
        tracks = trackData;
        notifyDataSetChanged();
    }

    /**
     * Records only the first fromPosition of a drag but always the latest toPosition, even when no
     * drag listener is set. Swapping equals a move for adjacent positions; [A,B,C] moving 0 to 1
     * gives [B,A,C].
     */
    @Override public boolean onItemMove(int fromPosition, int toPosition) {
        if(dragFromPosition<0)
            dragFromPosition = fromPosition;
        dragToPosition = toPosition;
        if(dragStartListener!=null) {
            TrackData fromItem = tracks.get(fromPosition);
            TrackData toItem = tracks.get(toPosition);
            tracks.set(toPosition,fromItem);
            tracks.set(fromPosition,toItem);
            notifyItemMoved(fromPosition, toPosition);
            Log.d("iptv", "moving: "+fromPosition+"->"+toPosition);
            return true;
        }

        return false;
    }

    /**
     * Returns the live list, so changes made through it bypass the notify calls.
     */
    public List<TrackData>getTracks(){
        return tracks;
    }

    public void removeTrackAt(int position){
        // An out-of-range position is swallowed and nothing is notified. After a removal, rows
        // from position onward are rebound so they show their new positions.
        try{tracks.remove(position);}catch(Exception e){return;}
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,tracks.size());
    }

    public void addTrackFirst(TrackData trackData){
        // Inserts at the head and redraws the whole list, since every later row shifts by one.
        tracks.add(0,trackData);
        notifyDataSetChanged();
    }

    public void removeTrack(TrackData trackData){
        // Matches by equals and removes only the first match; an absent item is ignored.
        int pos = tracks.indexOf(trackData);
        if(pos>=0) {
            tracks.remove(pos);
            notifyDataSetChanged();
        }
    }

    public void updateTrack(TrackData trackData){
        // Finds the slot by equals and stores the given instance there, so an equal but newer
        // object replaces the old one; only that row is rebound.
        int pos = tracks.indexOf(trackData);
        if(pos!=-1) {
            tracks.set(pos, trackData);
            notifyItemChanged(pos);
        }
    }

    @Override
    public int getItemCount() {
        return tracks==null?0:tracks.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChannelViewHolder) holder, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent,viewType);
    }
}
