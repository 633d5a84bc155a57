/*
 * Fragment that lists TrackData entries delivered for the "STARS" database reference, placing each
 * added entry at the top. The user can append an entry to the app's playlist or open it in the
 * player. onCreateView binds the views, picks the column count, creates a ChannelAdapter and calls
 * loadData. loadData passes starsListener to b, empties the adapter and then hands the listener to
 * a query chain built on that reference. Adding a track to the playlist first passes the listener
 * to b, uploads the changed playlist, posts it on the EventBus and then calls loadData again.
 */
package fragments;

import adapters.ChannelActionListener;
import adapters.ChannelAdapter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iheartradio.m3u8.data.TrackData;

import java.util.ArrayList;

import org.zenrifen.streamin.Iptv;
import org.zenrifen.streamin.R;

public class StarredList extends BaseFragment implements ChannelActionListener {
    /**
     * Callbacks turn each snapshot into a TrackData and skip it when that is null. a puts the
     * track at the top, b updates it, onChildRemoved removes it and c only logs.
     */
    public class StarredListChildListener implements com.google.firebase.database.ChildEventListener {
        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {
            TrackData model = snapshot.getValue(TrackData.class);
            if (model != null) {
                adapter.removeTrack(model);
            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {
            Log.d("iptv", "Firebase playerError");
        }

        @Override
        public void a(com.google.firebase.database.DataSnapshot dataSnapshot, String previousChildName) {
            TrackData model = dataSnapshot.getValue(TrackData.class);
            if (model != null) {
                adapter.addTrackFirst(model);
            }
        }

        @Override
        public void b(com.google.firebase.database.DataSnapshot dataSnapshot, String previousChildName) {
            TrackData model = dataSnapshot.getValue(TrackData.class);
            if (model != null) {
                adapter.updateTrack(model);
            }
        }

        @Override
        public void c(com.google.firebase.database.DataSnapshot dataSnapshot, String previousChildName) {
            Log.d("iptv", "");
        }
    }

    private ChannelAdapter adapter;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.deletewhatson)
    ImageButton delete;
    /**
     * Created once in onCreateView and kept across views. loadData, addToPlaylist and onDetach all
     * hand this same instance to b.
     */
    private com.google.firebase.database.ChildEventListener starsListener;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * Load the list of starred channels
     */
    private void loadData() {
        if (starsListener != null) {
            Iptv.database.a("STARS").b(starsListener);
        }

        // The adapter is emptied before the listener is handed over again, so the list holds only
        // what the listener delivers afterwards.
        adapter.setTracks(new ArrayList<>());

        // The listener goes to a at the end of this chain with "stars" and 2.0, while the step
        // above hands it to b on the bare "STARS" reference.
        Iptv.database.a("STARS")
                .b("stars")
                .a(2.0)
                .a(starsListener);
    }

    /**
     * Add the channels to the list of playlist
     */
    private void addToPlaylist(TrackData item, View v) {
        if (starsListener != null) {
            Iptv.database.a("STARS").b(starsListener);
        }

        // The track's viewer count is reset to 0 and its lastModifiedTime is set to -1 before it
        // joins the playlist.
        item.setViewers(0);
        item.setLastModifiedTime(-1L);

        // The item object itself is appended to the media track list of the playlist held by Iptv.
        Iptv.getPlaylist().getMediaPlaylist().getTracks().add(item);

        // The playlist is uploaded, and then the whole playlist object is posted on the default
        // EventBus.
        Iptv.uploadPlaylist();
        org.greenrobot.eventbus.EventBus.getDefault().post(Iptv.getPlaylist());
        // Listens again, so the starred list keeps receiving updates.
        loadData();
    }

    // Entry point for the snackbar action that adds the track
    static void onAddToPlaylistConfirmed(StarredList list, TrackData item, View v) {
        list.addToPlaylist(item, v);
    }

    /**
     * Calls loadData again and then hides the refresh spinner at once, without waiting for any
     * data.
     */
    final void reload() {
        loadData();
        refresh.setRefreshing(false);
    }

    @Override
    public void onItemOpened(Object data, int pos) {
        // The track is not added here. The snackbar on the listener's root view offers a confirm
        // action built by StarredItemClickListener for this track.
        final TrackData item = (TrackData) data;
        Snackbar
                .make(listener.getRootView(), R.string.append, Snackbar

                        .LENGTH_LONG)
                .setAction(R.string.confirm, StarredItemClickListener.create(this, item))
                .show();
    }

    @Override
    public void onItemDeleted(Object item, int position) {

    }

    @Override
    public void onItemMoved(Object item, int position, int toPosition) {

    }

    @Override
    public void onItemMenu(Object data, int position, View v) {
        final TrackData track = (TrackData) data;
        // Opens the track in an ExoPlay fragment, passing its list position and true.
        listener.getFragmentNavigator().navigateTo(ExoPlay.newInstance(track, position, true));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Uses two columns in landscape and one otherwise, as onCreateView does, and tells the
        // adapter to redraw under the new layout manager.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(gridLayoutManager);
            adapter.notifyDataSetChanged();
        } else {
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(gridLayoutManager);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shared, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        StaggeredGridLayoutManager gridLayoutManager = null;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        }
        list.setLayoutManager(gridLayoutManager);

        adapter = new ChannelAdapter(getContext(), this, true);

        // starsListener must be set before loadData, which registers it. A view made again keeps
        // the same listener, which loadData stops before registering it again.
        if (starsListener == null)
            starsListener = new StarredListChildListener();

        list.setAdapter(adapter);

        loadData();

        // Swipe-to-refresh stays enabled here and gets a listener built by StarredRefreshListener
        // for this fragment.
        refresh.setOnRefreshListener(StarredRefreshListener.create(this));
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // starsListener is not nulled, so a later view reuses the same instance.
        if (starsListener != null) {
            Iptv.database.a("STARS").b(starsListener);
        }

    }

    @Override
    @org.greenrobot.eventbus.Subscribe
    public void onExceptionEvent(Exception exception) {
        Log.e("iptv", "playerError:", exception);
    }
}
