/*
 * Shows channel tracks for preview and lets the user append one track or all of them to the app's
 * own playlist. The tracks come either as a list given to newTrackListInstance or from a shared
 * playlist's data.json file, downloaded from the storage folder given to newPathInstance. onCreate
 * copies the factory's arguments into fields. onCreateView then builds the toolbar, an
 * orientation-dependent grid and a search dropdown, and fills both adapters either at once or
 * later through PlaylistLoadCallback. Every append passes through a snackbar confirm, changes the
 * playlist held by Iptv, clears the back stack, uploads the playlist and posts it on the EventBus.
 */
package fragments;

import adapters.ChannelActionListener;
import adapters.ChannelAdapter;
import adapters.SearchBarAdapter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.TrackData;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.List;

import org.zenrifen.streamin.Iptv;
import org.zenrifen.streamin.R;

public class PreviewChannels extends BaseFragment implements ChannelActionListener {
    /**
     * Grid adapter for the previewed tracks. It is created in onCreateView, so every handler that
     * reads it needs the view to exist.
     */
    private ChannelAdapter adapter;
    /**
     * Set only by newTrackListInstance. It stays null when the fragment is built from a path.
     */
    private List<TrackData> tracks;
    /**
     * Storage folder of a shared playlist. Its data.json is downloaded only when tracks is null.
     */
    private String path;
    /**
     * Toolbar title. newPathInstance stores it with a "by: " prefix.
     */
    private String name;
    private String description;
    /**
     * Dropdown source for the search bar. In path mode it receives every downloaded track, private
     * ones included.
     */
    private SearchBarAdapter searchAdapter;

    @BindView(R.id.root)
    View root;
    @BindView(R.id.searchbar)
    AutoCompleteTextView searchbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.playlistadd)
    ImageView playlistadd;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The list is stored through a cast to Serializable, so the List passed in must be a
     * serializable implementation or this cast throws.
     */
    public static Fragment newTrackListInstance(List<TrackData> tracks,
                                                String name, String description) {
        PreviewChannels fragment = new PreviewChannels();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tracks", (Serializable) tracks);
        bundle.putString("name", name);
        bundle.putString("description", description);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null uname yields the bare title "by: ", while "demo" yields "by: demo". No track list is
     * stored, which selects the download branch in onCreateView.
     */
    public static PreviewChannels newPathInstance(String path, String uname, String description) {
        PreviewChannels fragment = new PreviewChannels();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("name", "by: " + (uname == null ? "" : uname));
        bundle.putString("description", description);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Finds the chosen row's track in the grid adapter with indexOf, which compares by equals, and
     * scrolls there. It then clears the query and hides the keyboard.
     */
    void onSearchItemClick(AdapterView parent, View view, int position, long id) {
        TrackData track = searchAdapter.getTrack(position);
        list.scrollToPosition(adapter.getTracks().indexOf(track));
        searchbar.setText("");
        hideKeyboard();
    }

    /**
     * Detaches playlistListener, if one is set, before changing the shared playlist. The track is
     * appended before the upload and the event post, and the playlist view is shown at its end so
     * the new track is visible.
     */
    void addTrackToPlaylist(TrackData track, View view) {
        if (playlistListener != null)
            Iptv.database.b(playlistListener);
        // Changes the in-memory playlist shared through Iptv. uploadPlaylist below sends the
        // changed list on.
        Iptv.getPlaylist().getMediaPlaylist().getTracks().add(track);
        listener.getFragmentNavigator().clearBackStack();
        // The posted IntWrapper carries the index of the new last track: if 5 tracks exist after
        // the add, it carries 4.
        org.greenrobot.eventbus.EventBus.getDefault().post(new models.IntWrapper(Iptv.getPlaylist().getMediaPlaylist().getTracks().size() - 1));
        Iptv.uploadPlaylist();
        org.greenrobot.eventbus.EventBus.getDefault().post(Iptv.getPlaylist());
    }

    /**
     * The lambda keeps the list it was given. Nothing is appended unless confirm is tapped while
     * the long snackbar is showing.
     */
    private void confirmAppendList(List<TrackData> list) {
        Snackbar.make(listener.getRootView(), R.string.appendlist, Snackbar.LENGTH_LONG)
                .setAction(R.string.confirm, v -> appendListToPlaylist(list, v))
                .show();
    }

    /**
     * Same sequence as addTrackToPlaylist for a whole list, except that no index event is posted
     * before the upload.
     */
    void appendListToPlaylist(List trackDatas, View view) {
        if (playlistListener != null)
            Iptv.database.b(playlistListener);
        Iptv.getPlaylist().getMediaPlaylist().getTracks().addAll(trackDatas);
        listener.getFragmentNavigator().clearBackStack();
        Iptv.uploadPlaylist();
        org.greenrobot.eventbus.EventBus.getDefault().post(Iptv.getPlaylist());
    }

    /**
     * Offers to append every previewed track; the list is appended by the snackbar action.
     */
    void onAppendAllClick(View view) {
        confirmAppendList(adapter.getTracks());
    }

    /**
     * Toolbar arrow: leaves the preview and reposts the current playlist on the EventBus without
     * changing it.
     */
    final void onNavigationClick(View view) {
        listener.getFragmentNavigator().clearBackStack();
        org.greenrobot.eventbus.EventBus.getDefault().post(Iptv.getPlaylist());
    }

    @Override
    public void onItemOpened(Object o, int position) {
        // Assumes the adapter reports TrackData items. The track is appended only after the user
        // confirms.
        TrackData track = (TrackData) o;
        Snackbar.make(listener.getRootView(), R.string.append, Snackbar.LENGTH_LONG)
                .setAction(R.string.confirm, v -> addTrackToPlaylist(track, v))
                .show();
    }

    @Override
    public synchronized void onItemDeleted(Object item, int position) {

    }

    @Override
    public void onItemMoved(Object o, int fromposition, int topositon) {

    }

    @Override
    public void onItemMenu(Object o, int position, View view) {
        // The menu action plays the track at this adapter position in an ExoPlay fragment instead
        // of appending it.
        ExoPlay player = ExoPlay.newInstance(adapter.getTracks().get(position), position, true);
        listener.getFragmentNavigator().navigateTo(player);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid on rotation with two columns in landscape and one otherwise.
        // notifyDataSetChanged makes the new manager lay out every item again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(manager);
            adapter.notifyDataSetChanged();
        } else {
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(manager);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment must come from one of the
        // factories. A key the factory did not set reads as null here.
        path = getArguments().getString("path");
        tracks = (List<TrackData>) getArguments().getSerializable("tracks");
        name = getArguments().getString("name");
        description = getArguments().getString("description");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.previewlist, null);
        // Binding must come before any use of the @BindView fields below.
        unbinder = ButterKnife.bind(this, rootView);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbar.setTitle(name);
        toolbar.setSubtitle(description);
        StaggeredGridLayoutManager manager = null;
        // Same column rule as onConfigurationChanged: 2 in landscape, 1 otherwise.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        else
            manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(manager);
        // Starts empty and is filled by one of the branches below.
        adapter = new ChannelAdapter(getActivity(), this, true);
        list.setAdapter(adapter);
        searchAdapter = new SearchBarAdapter(getActivity(), R.layout.channeldropdown);
        searchbar.setAdapter(searchAdapter);
        searchbar.setOnItemClickListener(this::onSearchItemClick);
        // Path mode: the grid stays empty until the callback parses the download. A failed
        // download is only logged.
        if (tracks == null && path != null) {
            // download the shared list, at most 20 MB
            Iptv.storage.child(path).child("data.json")
                    .getBytes(20l * 1024l * 1024l)
                    .addOnSuccessListener(new PreviewChannels.PlaylistLoadCallback())
                    .addOnFailureListener((Exception e) -> Log.e("iptv", "onResponse", e));
        } else if (tracks != null && path == null) {
            // Track-list mode fills the grid and the search dropdown with the same list at once.
            adapter.setTracks(tracks);
            searchAdapter.setTracks(tracks);
        } else
            throw new com.google.android.gms.d.d_2(new Exception("missing parameter"));
        // Appends whatever the adapter holds at click time, after the snackbar confirm.
        playlistadd.setOnClickListener(this::onAppendAllClick);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (playlistListener != null)
            databaseRef.b(playlistListener);
    }

    /**
     * A non-null playlistListener is detached before the playlist is changed and again when the
     * fragment detaches.
     */
    private com.google.firebase.database.DatabaseReference databaseRef;
    private com.google.firebase.database.ChildEventListener playlistListener;

    /**
     * Handles the downloaded bytes of data.json, which getBytes caps at 20 MB.
     */
    class PlaylistLoadCallback implements com.google.android.gms.tasks.OnSuccessListener {
        @Override
        public void onSuccess(Object bytes) {
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // The listener is untyped, so the result arrives as Object and is cast to the byte
                // array the download produced.
                ByteArrayInputStream stream = new ByteArrayInputStream((byte[]) bytes);
                // Gson reads the UTF-8 JSON straight into a Playlist. A parse failure is caught
                // below, logged, and adds no tracks.
                Playlist playlist = gson.fromJson(new com.google.gson.stream.JsonReader(
                        new InputStreamReader(stream, "UTF-8")), Playlist.class);
                for (TrackData track : playlist.getMediaPlaylist().getTracks()) {
                    // Private channels are kept out of the grid but are still added to the search
                    // dropdown.
                    if (!track.isPrivatechanel())
                        adapter.addTrack(track);
                    if (searchAdapter != null)
                        searchAdapter.addTrack(track);
                }
            } catch (Exception e) {
                Log.e("iptv", "onResponse", e);
            }
        }
    }
}
