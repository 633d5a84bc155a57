/*
 * Shows featured playlists in a staggered grid, with one column in portrait and two in landscape.
 * onCreateView downloads a JSON index from Firebase Storage, and Gson parses it into M3uListModel
 * entries. Each entry's data file is then downloaded and parsed as an M3U playlist. The playlist
 * is labelled with the entry's name, icon and description and added to the SharedAdapter. The busy
 * indicator goes up before the index load and comes down with the first applied playlist or on a
 * failure. Tapping a track offers to append it to the user's playlist, and a playlist's menu opens
 * its tracks in PreviewChannels.
 */
package fragments;

import adapters.ChannelActionListener;
import adapters.SharedAdapter;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.TrackData;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

import org.zenrifen.streamin.Iptv;
import org.zenrifen.streamin.R;
import org.zenrifen.streamin.models.M3uListModel;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeaturedList extends BaseFragment
        implements ChannelActionListener {
    private static final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Download cap for each getBytes call: 10 × 1024 × 1024 = 10,485,760 bytes. A larger file
     * fails and goes to the failure listener.
     */
    final long maxSize = 1024 * 1024 * 10;
    private List<M3uListModel> models;

    @BindView(R.id.list) RecyclerView list;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.root) View root;
    private SharedAdapter adapter;
    private FirebaseStorage storage;
    private StorageReference indexRef;

    public static FeaturedList newInstance() {
        FeaturedList fragment = new FeaturedList();
        Bundle args = new Bundle();
        args.putString("TITLE", "Featured");
        fragment.setArguments(args);
        return fragment;
    }


    private void loadIndex(StorageReference ref) {
        ref.getBytes(maxSize)
                .addOnSuccessListener(this::parseModels)
                .addOnFailureListener(this::showLoadError);
    }

    /**
     * Runs on the UI thread. Every applied playlist clears busy, so the indicator goes away once
     * the first one arrives.
     */
    void applyPlaylist(Playlist playlist) {
        adapter.addPlaylist(playlist);
        if (listener != null)
            listener.setBusy(false);
    }

    void showLoadError(Exception e) {
        Log.e("iptv", "error", e);
        if (listener != null) {
            listener.setBusy(false);
            Toast.makeText(getContext(), "Failed to laod data from remote", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The model's name serves as both owner and alias. If the activity is gone, the playlist is
     * dropped. A parse failure shows a Toast but leaves busy as it was.
     */
    void parseModelPlaylist(M3uListModel model, byte[] bytes) {
        try {
            InputStream is = new ByteArrayInputStream(bytes);
            com.iheartradio.m3u8.ag parser = new com.iheartradio.m3u8.ag(is, com.iheartradio.m3u8.k.EXT_M3U,
                    com.iheartradio.m3u8.f.UTF_8, com.iheartradio.m3u8.ac.b);
            Playlist playlist = parser.c();
            playlist.setOwner(model.getName());
            playlist.setAlias(model.getName());
            playlist.setIconUrl(model.getIconurl());
            playlist.setDescription(model.getDescription());
            if (getActivity() != null)
                getActivity().runOnUiThread(() -> applyPlaylist(playlist));
        } catch (Exception e) {
            Log.e("iptv", "onResponse", e);
            Toast.makeText(getContext(), "Failed to laod data from remote", Toast.LENGTH_LONG).show();
        }
    }

    void parseModels(byte[] bytes) {
        try {
            Gson gson = new Gson();
            InputStream is = new ByteArrayInputStream(bytes);
            // Gson fills an array that Arrays.asList wraps in a fixed-size list. Any failure,
            // including bad JSON, clears busy and shows a Toast.
            models = Arrays.asList((M3uListModel[]) gson.fromJson(new JsonReader(new InputStreamReader(is, "UTF-8")),
                    M3uListModel[].class));
            loadModels(models);
        } catch (Exception e) {
            Log.e("iptv", "onResponse", e);
            if (listener != null)
                listener.setBusy(false);
            Toast.makeText(getContext(), "Failed to laod data from remote", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pull-to-refresh fetches the index and every playlist again, into a fresh adapter.
     */
    final void loadFeatured() {
        // A new adapter drops everything shown before the index is fetched again.
        adapter = new SharedAdapter(getContext(), this);
        list.setAdapter(adapter);
        loadIndex(indexRef);
    }

    // Appends the track to the user's own playlist and publishes the updated playlist
    static void addTrack(TrackData track, View v) {
        // Viewers are reset to 0 and the last-modified time to -1 before the track joins the list.
        // The View parameter lets this serve as a Snackbar action.
        track.setViewers(0);
        track.setLastModifiedTime(-1);
        Iptv.getPlaylist().getMediaPlaylist().getTracks().add(track);
        Iptv.uploadPlaylist();
        EventBus.getDefault().post(Iptv.getPlaylist());
    }

    /**
     * Called once per failed data file. One failure clears busy and shows a Toast while other
     * files may still arrive.
     */
    final void onModelLoadFailed(Exception e) {
        Log.e("iptv", "error", e);
        if (listener != null) {
            listener.setBusy(false);
            Toast.makeText(getContext(), "Failed to laod data from remote", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemMoved(Object item, int fromPosition, int toPosition) {

    }

    @Override
    public void onItemDeleted(Object item, int position) {

    }

    @Override
    public void onItemOpened(Object track, int position) {
        // Items opened here are tracks, and the Snackbar's confirm action appends the track
        // through addTrack.
        TrackData trackData = (TrackData) track;
        Snackbar.make(listener.getRootView(),
                R.string.append,
                Snackbar.LENGTH_LONG)
                .setAction(R.string.confirm, v -> addTrack(trackData, v))
                .show();
    }

    @Override
    public void onItemMenu(Object item, int position, View source) {
        // Items given to the menu are whole playlists; the tracks, alias and description go to the
        // PreviewChannels screen.
        Playlist playlist = (Playlist) item;
        List<TrackData> tracks = playlist.getMediaPlaylist().getTracks();
        listener.getFragmentNavigator().navigateTo(PreviewChannels.newTrackListInstance(tracks,
                playlist.getAlias(), playlist.getDescription()));

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reached only when the activity handles configuration changes itself. The column counts
        // match those in onCreateView, and notifyDataSetChanged redraws the items in the new
        // layout.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(layout);
            adapter.notifyDataSetChanged();
        } else {
            StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(1,
                    StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(layout);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storage = FirebaseStorage.getInstance();
        indexRef = storage.getReferenceFromUrl("gs://featured-storage.example/featured/featured.json");

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shared, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        StaggeredGridLayoutManager layout;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layout = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);
        } else
            layout = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(layout);
        adapter = new SharedAdapter(getContext(), this);
        list.setAdapter(adapter);
        // Pull-to-refresh runs the whole load again through loadFeatured.
        refresh.setOnRefreshListener(this::loadFeatured);
        // Loading starts only while a host listener is attached. Busy is raised first and is
        // cleared by applyPlaylist or one of the error paths.
        if(listener != null) {
            listener.setBusy(true);
            loadIndex(indexRef);
        }
        return rootView;
    }

    /**
     * An empty index clears the loading indicator and fetches nothing. All files are fetched in
     * parallel and may arrive in any order.
     */
    public void loadModels(List<M3uListModel> models) {
        if (models.size() == 0) {
            if (listener != null)
                listener.setBusy(false);
            return;
        }
        // m is final, so each download's callback keeps its own model. The file path is the
        // featured folder plus dataDir: a dataDir of sports.m3u names featured/sports.m3u.
        for (final M3uListModel m : models) {
            storage
                    .getReferenceFromUrl("gs://featured-storage.example/featured/" + m.getDataDir())
                    .getBytes(maxSize)
                    .addOnSuccessListener(bytes -> parseModelPlaylist(m, bytes))
                    .addOnFailureListener(this::onModelLoadFailed);

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    @Subscribe
    public void onExceptionEvent(Exception e) {
        Log.e("iptv", "playerError:", e);
    }

}
