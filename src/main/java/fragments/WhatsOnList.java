/*
 * Fragment that lists TrackData entries delivered for the "WHATSON" database reference, with each
 * added entry placed first. It offers a confirmed append to the app's playlist and opens an entry
 * in the player from its menu. loadData passes whatsOnListener to b, clears the adapter and then
 * hands the listener to a query chain on that reference. onCreateView runs loadData once, and
 * reload and addToPlaylist each run it again. addToPlaylist first passes the listener to b, then
 * changes the track, appends it, uploads the playlist and posts it on the EventBus before
 * reloading.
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

public class WhatsOnList extends BaseFragment implements ChannelActionListener {
    /**
     * Every callback converts its snapshot to TrackData and does nothing when that is null. a
     * inserts at the front, b updates, onChildRemoved removes, and c only logs.
     */
    public class WhatsOnListChildListener implements com.google.firebase.database.ChildEventListener {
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
     * One instance, made in onCreateView on the first view only. loadData, addToPlaylist and
     * onDetach all pass this same object to b.
     */
    private com.google.firebase.database.ChildEventListener whatsOnListener;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * Load a list of WhatsOn channels
     */
    private void loadData() {
        if (whatsOnListener != null) {
            Iptv.database.a("WHATSON").b(whatsOnListener);
        }

        // Clearing first means the list is rebuilt only from what the listener delivers after it
        // is handed over again.
        adapter.setTracks(new ArrayList<>());

        // The chain is built with "lastModifiedTime" and 20. Only this chained form receives the
        // listener through a, while b gets it on the bare "WHATSON" reference.
        Iptv.database.a("WHATSON")
                .b("lastModifiedTime")
                .a(20)
                .a(whatsOnListener);
    }

    /**
     * Add the channels to the list of playlist
     */
    private void addToPlaylist(TrackData item, View v) {
        if (whatsOnListener != null) {
            Iptv.database.a("WHATSON").b(whatsOnListener);
        }

        // Before joining the playlist, viewers is set to 0 and lastModifiedTime is set to -1.
        item.setViewers(0);
        item.setLastModifiedTime(-1L);

        // The same TrackData object is appended to the media track list of the Iptv playlist.
        Iptv.getPlaylist().getMediaPlaylist().getTracks().add(item);

        // The upload call comes first, and then the whole playlist object is posted on the default
        // EventBus.
        Iptv.uploadPlaylist();
        org.greenrobot.eventbus.EventBus.getDefault().post(Iptv.getPlaylist());
        // Listens again, so the list keeps receiving updates.
        loadData();
    }

    // Entry point for the snackbar action that adds the track
    static void onAddToPlaylistConfirmed(WhatsOnList list, TrackData item, View v) {
        list.addToPlaylist(item, v);
    }

    /**
     * Re-runs loadData and then turns the refresh spinner off straight away, without waiting for
     * any data.
     */
    final void reload() {
        loadData();
        refresh.setRefreshing(false);
    }

    @Override
    public void onItemOpened(Object data, int pos) {
        // Nothing is added yet. The snackbar's confirm action comes from WhatsOnItemClickListener,
        // built with this fragment and the track.
        final TrackData item = (TrackData) data;
        Snackbar
                .make(listener.getRootView(), R.string.append, Snackbar

                        .LENGTH_LONG)
                .setAction(R.string.confirm, WhatsOnItemClickListener.create(this, item))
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

        // Landscape shows two columns and any other orientation shows one. The adapter is then
        // told its data changed so rows are laid out again.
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

        // Must be assigned before loadData, which registers whatsOnListener. A view made again
        // keeps the same listener, which loadData stops before registering it again.
        if (whatsOnListener == null)
            whatsOnListener = new WhatsOnListChildListener();

        list.setAdapter(adapter);

        loadData();

        // Unlike ShareList, refresh stays enabled and gets a listener built by
        // WhatsOnRefreshListener for this fragment.
        refresh.setOnRefreshListener(WhatsOnRefreshListener.create(this));
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The field keeps its value afterwards, so a later view keeps using this instance.
        if (whatsOnListener != null) {
            Iptv.database.a("WHATSON").b(whatsOnListener);
        }

    }

    @Override
    @org.greenrobot.eventbus.Subscribe
    public void onExceptionEvent(Exception exception) {
        Log.e("iptv", "playerError:", exception);
    }
}
