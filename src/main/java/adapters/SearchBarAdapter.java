/*
 * Feeds a dropdown list of channels. tracks holds every candidate, and a Filter copies the ones
 * whose title contains the typed text into filtered. getCount, getItem and getView read only
 * filtered. Adding, removing or replacing tracks therefore changes nothing on screen until the
 * next filter pass. Each row is inflated once and keeps its ViewHolder in the view tag. bindHolder
 * then refills it with the title, a country and genre line, and a logo loaded through Picasso.
 */
package adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iheartradio.m3u8.data.TrackData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.zenrifen.streamin.R;

public class SearchBarAdapter extends ArrayAdapter {
    /**
     * Holds the current matches. It starts empty, so the dropdown shows nothing until a filter
     * pass publishes results.
     */
    List<TrackData> filtered = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * Holds every candidate track; only the filter reads it.
     */
    List<TrackData> tracks = new ArrayList<>();

    public SearchBarAdapter(Context context, int layout) {
        super(context, layout);
        inflater = LayoutInflater.from(context);
    }

    //-----------------------------------------------------------------
    //Private stuff
    //-----------------------------------------------------------------
    private void bindHolder(ViewHolder holder, final TrackData data) {
        // Rows are recycled, so each branch below sets both the description and the image;
        // skipping either would leave the previous row's content visible.
        holder.name.setText(data.getTrackInfo().getTitle());
        if (!data.getTrackInfo().infoTags.isEmpty()) {
            String chanGenre = data.getTrackInfo().infoTags.get("group-genre");
            // A missing tag shows as NA, so a track tagged only with genre News reads "NA - News".
            if (chanGenre == null) chanGenre = "NA";
            String chanCountry = data.getTrackInfo().infoTags.get("group-title");
            if (chanCountry == null) chanCountry = "NA";
            holder.description.setText(String.format("%s - %s", chanCountry, chanGenre));
            String chanLogo = data.getTrackInfo().infoTags.get("tvg-logo");
            // An absent or malformed logo tag fails this URL check and gets the broken-image icon
            // at once, with no load through Picasso.
            if (URLUtil.isValidUrl(chanLogo)) {
                // The blurred logo shows while the image loads, and a failed load switches to the
                // broken-image icon.
                Picasso.with(getContext()).load(chanLogo)
                        .placeholder(R.drawable.logoblur)
                        .error(R.drawable.ic_broken_image)
                        .into(holder.channelimage);
            }
            else {
                holder.channelimage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_broken_image));
            }
        }
        else {
            holder.description.setText("");
            holder.channelimage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_broken_image));
        }
    }

    //-----------------------------------------------------------------
    //Public API
    //-----------------------------------------------------------------
    public TrackData getTrack(int index) {
        // The index points into filtered, not into tracks, so it matches the positions the
        // dropdown shows.
        return filtered.get(index);
    }

    public void addTrack(TrackData t) {
        tracks.add(t);
    }

    /**
     * The given list itself is kept, so later changes made through the caller's reference and
     * through add or remove affect each other.
     */
    public void setTracks(List<TrackData> tracks) {
        this.tracks = tracks;
    }

    public void removeTrack(TrackData t) {
        // Removes the first equal track, if there is one; filtered still shows it until the next
        // filter pass.
        tracks.remove(t);
    }

    //-----------------------------------------------------------------
    //Overriden methods
    //-----------------------------------------------------------------
    @Override
    public int getCount() {
        return filtered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();
                // A null constraint leaves values null and count at 0, so publishResults keeps the
                // old matches and invalidates the list.
                if (constraint != null) {
                    // This runs on a worker thread, so the matches go into a new list that
                    // publishResults hands to getCount and getView on the UI thread.
                    List<TrackData> found = new ArrayList<>();
                    String query = constraint.toString().toLowerCase();
                    for(TrackData t : tracks) {
                        // Title and query are both lowercased before the substring test.
                        if (t.getTrackInfo().getTitle().toLowerCase().contains(query)) {
                            found.add(t);
                        }
                    }
                    result.values = found;
                    result.count = found.size();
                }
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.values != null) {
                    filtered = (List<TrackData>) results.values;
                }
                // Zero matches, or a null constraint, invalidates the data set instead of
                // reporting a change.
                if(results != null && results.count > 0) {
                    notifyDataSetChanged();
                }
                else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public Object getItem(int position) {
        return getTrack(position);
    }

    @Override
    public void add(Object t) {
        // This replaces ArrayAdapter's own storage, so an added item goes into tracks and appears
        // only after filtering; an argument that is not TrackData throws ClassCastException.
        addTrack((TrackData) t);
    }

    @Override
    public void remove(Object t) {
        // Like removeTrack, this removes from tracks only, not from the matches on screen.
        removeTrack((TrackData) t);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a view only when no recycled row is offered; a recycled row already carries its
        // ViewHolder in its tag.
        if (v == null) {
            v = inflater.inflate(R.layout.channeldropdown, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        }
        else {
            holder = (ViewHolder) v.getTag();
        }
        // position indexes filtered, the same list that getCount measured.
        bindHolder(holder, filtered.get(position));
        return v;
    }


    //-----------------------------------------------------------------
    //Inner class
    //-----------------------------------------------------------------
    static class ViewHolder implements View.OnClickListener {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.channelimage)
        ImageView channelimage;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
