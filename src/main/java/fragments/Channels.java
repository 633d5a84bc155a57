/*
 * Shows the current playlist's channels in a RecyclerView, with a search bar, a floating action
 * menu, a cast button and pull-to-refresh, and sends user actions to editor screens, dialogs or
 * playback. The playlist lives in Iptv's static state; this fragment reads and changes its track
 * list directly and then redraws through ChannelAdapter. Handlers marked @Subscribe take loaded
 * playlists, added tracks, removals, scroll requests and purchase results from EventBus on the
 * main thread. Views are bound in onCreateView, and the cast listener is added in onResume and
 * removed in onPause, so onCreateView must run before the fragment resumes.
 */
package fragments;

import adapters.ChannelActionListener;
import adapters.ChannelAdapter;
import adapters.SearchBarAdapter;
import adapters.touch.AdapterTouchCallback;
import adapters.touch.DragStartListener;
import adapters.touch.ItemTouchSetup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.TrackData;

import models.IntWrapper;
import models.TrackDataWrapper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.zenrifen.streamin.IntroScreens;
import org.zenrifen.streamin.Iptv;
import org.zenrifen.streamin.R;
import org.zenrifen.streamin.cast.GhostCastActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import parser.PlaylistParser;

public class Channels extends BaseFragment implements DragStartListener, ChannelActionListener {

    /**
     * Takes no arguments; each instance starts empty and builds its views in onCreateView.
     */
    public static Channels newInstance() {
        return new Channels();
    }

    /**
     * These views are filled in by ButterKnife.bind in onCreateView and stay null until then.
     */
    @BindView(R.id.fab)
    FloatingActionMenu fab;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.info)
    View info;
    @BindView(R.id.cloud)
    View cloud;
    @BindView(R.id.account)
    View account;
    @BindView(R.id.fabfile)
    FloatingActionButton fabfile;
    @BindView(R.id.faburl)
    FloatingActionButton faburl;
    @BindView(R.id.fabdata)
    FloatingActionButton fabdata;
    @BindView(R.id.cast)
    MediaRouteButton cast;
    @BindView(R.id.search)
    View search;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.filter)
    View filter;
    @BindView(R.id.searchbar)
    AutoCompleteTextView searchbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * Set once in onCreateView; applyOrientation later installs a fresh manager on the list
     * without updating this field.
     */
    RecyclerView.LayoutManager layoutManager;
    /**
     * Created in onCreateView with this fragment as both drag and action listener, so its item
     * callbacks arrive in onItemOpened, onItemMoved, onItemMenu and onItemDeleted.
     */
    private ChannelAdapter adapter;
    /**
     * Positions in this adapter index its own track list, not the channel list; it is refilled in
     * onPlaylistEvent.
     */
    private SearchBarAdapter searchAdapter;
    private CastContext castContext;
    /**
     * Created in onCreateView, but registered with castContext only between onResume and onPause.
     */
    private CastStateListener castStateListener;

    /**
     * Last value given to setCastState; startPlayback is the only reader.
     */
    private int castState;
    /**
     * Orientation the list layout was last built for by applyOrientation. It starts at 0, so the
     * first onResume normally applies the layout again.
     */
    private int orientation;

    void setCastState(int castState) {
        this.castState = castState;
    }

    /**
     * position is passed on only to ExoPlay; the cast path sends just the track as the "media"
     * extra.
     */
    private void startPlayback(int position, TrackData data) {

        // Cast state 4 hands the track to the cast activity. Every other state plays it locally in
        // ExoPlay.
        if (castState == 4)    // a cast device is connected
        {
            Intent intent = new Intent(getContext(), GhostCastActivity.class);
            intent.putExtra("media", data);
            getActivity().startActivity(intent);
        } else {
            listener.getFragmentNavigator().navigateWithHide(ExoPlay.newInstance(data, position, false), this);
        }
    }

    /**
     * Installs a new staggered grid manager, two vertical columns for landscape and one for any
     * other value, and records which was chosen. Any non-landscape orientation is recorded as
     * portrait. notifyDataSetChanged makes the adapter rebind its rows for the new span count.
     */
    private void applyOrientation(Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(gridLayoutManager);
            adapter.notifyDataSetChanged();
        } else {
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            orientation = Configuration.ORIENTATION_PORTRAIT;
            list.setLayoutManager(gridLayoutManager);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The suggestion is mapped back to the channel list by indexOf, which compares with equals and
     * gives -1 when the track is absent; that index drives both the scroll and playback.
     */
    void onSearchItemClick(AdapterView parent, View view, int position, long id) {
        TrackData data = searchAdapter.getTrack(position);
        list.scrollToPosition(adapter.getTracks().indexOf(data));
        startPlayback(adapter.getTracks().indexOf(data), data);
        hideKeyboard();
    }

    /**
     * Shows the track's URI with two buttons, each wired to a listener built from this fragment
     * and the track.
     */
    void showUrlActionDialog(TrackData data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.urlaction)
                .setMessage(data.getUri());
        builder.setPositiveButton(R.string.aschannels, ChannelsDialogClickListener.create(this, data));
        builder.setNegativeButton(R.string.asstraming, ChannelsEditChannelDialogListener.create(this, data));
        builder.create().show();
    }

    /**
     * Opens the editor for this track object rather than for a list position; dialog and which are
     * not used.
     */
    void onEditChannelConfirm(TrackData data, DialogInterface dialog, int which) {
        listener.getFragmentNavigator().navigateWithHide(EditChannel.newInstanceForTrack(data), this);
    }

    /**
     * Anchors the tip layout to the search button; the two numbers are passed to showTooltip
     * unchanged.
     */
    void showTip() {
        showTooltip(search, R.layout.tip, 25000, 1);
    }

    /**
     * Undo only re-posts the current playlist. The swiped track is still in Iptv's list at this
     * point, so onPlaylistEvent redraws it, and the snackbar callback then sees an action
     * dismissal and does not remove it.
     */
    void onUndoClick(View v) {
        EventBus.getDefault().post(Iptv.getPlaylist());
    }

    void onEnterUrlClick(TrackData data, DialogInterface dialog, int which) {
        DialogFragment newFragment = new EnterUrlDialog();
        Bundle args = new Bundle();
        args.putString("url", data.getUri());
        newFragment.setArguments(args);
        newFragment.show(getFragmentManager(), "enterurl");
    }

    void clearSearchText() {
        searchbar.setText("");
    }

    /**
     * Closes the menu with animation, then opens EditChannel for position -1; this uses
     * navigateTo, while the edit paths use navigateWithHide.
     */
    void onAddChannelClick(View v) {
        fab.close(true);
        listener.getFragmentNavigator().navigateTo(EditChannel.newInstanceForPosition(-1));
    }

    /**
     * Re-posting the playlist makes onPlaylistEvent rebuild the list from Iptv; the spinner is
     * stopped at once, without waiting for that.
     */
    void resetPlaylist() {
        EventBus.getDefault().post(Iptv.getPlaylist());
        refresh.setRefreshing(false);
    }

    void onAddUrlClick(View v) {
        fab.close(true);
        DialogFragment newFragment = new EnterUrlDialog();
        newFragment.show(getFragmentManager(), "enterurl");
    }

    void onPickFileClick(View v) {
        fab.close(true);
        Intent pickFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickFileIntent.setType("*/*");
        getActivity().startActivityForResult(pickFileIntent, 103);
    }

    void onOpenPagerClick(View v) {
        listener.getFragmentNavigator().navigateTo(Pager.newInstance());
    }

    void onPurchaseClick(View v) {
        listener.getFragmentNavigator().navigateTo(Purchase.newInstance());
    }

    void onIntroClick(View v) {
        startActivity(new Intent(getContext(), IntroScreens.class));
        getActivity().overridePendingTransition(R.anim.in, R.anim.out);
    }

    /**
     * The confirmation is shown before the upload starts and does not wait for its outcome.
     */
    void onSaveClick(View v) {
        Snackbar.make(listener.getRootView(), R.string.saved, Snackbar.LENGTH_SHORT).show();
        Iptv.uploadPlaylist();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {

    }

    /**
     * Loads a playlist from a typed URL and keeps a short history of entered URLs in the "IPTV"
     * preferences under "SAVEDURLSET", offered as suggestions in the field.
     */
    public static class EnterUrlDialog extends DialogFragment {

        /**
         * True only when "over" is checked and "append" is not; recomputed on each confirm.
         */
        private boolean overwriteMode;
        private AutoCompleteTextView urlField;

        /**
         * Steps run in this order: keepLockedTracks in overwrite mode, parse the URL, update the
         * history, dismiss. A malformed URL is posted on EventBus as the exception, yet still
         * saved to the history. The cap works on the copy: with 4 saved URLs, size 4 > 3, so index
         * 3 is removed and the new one added, giving 4; with 3 saved, nothing is removed, also
         * giving 4. Which entry goes depends on the set's iteration order, not on age.
         */
        final void saveUrl(Set savedUrls, SharedPreferences prefs, DialogInterface dialog, int which) {
            // read the radio buttons when the user confirms, not when the dialog was built
            Dialog alert = (Dialog) dialog;
            overwriteMode =
                    ((RadioButton) alert.findViewById(R.id.over)).isChecked() &&
                            !((RadioButton) alert.findViewById(R.id.append)).isChecked();
            try {
                if (overwriteMode) {
                    Iptv.keepLockedTracks();
                }
                PlaylistParser.parse(new URL(urlField.getText().toString()));

            } catch (MalformedURLException e) {
                EventBus.getDefault().post(e);
            }

            // The set is copied to a list so an entry can be removed by index.
            List<String> urls = new ArrayList<>(savedUrls);

            if (urls.size() > 3) {
                urls.remove(savedUrls.size() - 1);
            }
            urls.add(urlField.getText().toString());

            // Converting back to a set merges a URL that is entered again, so the history can keep
            // its size.
            HashSet<String> newSet = new HashSet<>();
            newSet.addAll(urls);

            // A newly built set is stored instead of changing the one read from preferences; apply
            // writes in the background.
            prefs.edit().putStringSet("SAVEDURLSET", newSet).apply();

            dismiss();
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Inflated without a parent, because the AlertDialog supplies the container through
            // setView.
            View view = getActivity().getLayoutInflater().inflate(R.layout.enterurl, null);
            urlField = (AutoCompleteTextView) view.findViewById(R.id.url);
            SharedPreferences prefs = getActivity().getSharedPreferences("IPTV", Context.MODE_PRIVATE);
            // History read once when the dialog is built; the same set is given to the confirm
            // listener as the base for the update.
            Set<String> set = prefs.getStringSet("SAVEDURLSET", new HashSet<>());
            ArrayAdapter<Object> adapter =
                    new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, set.toArray());

            urlField.setAdapter(adapter);
            // Arguments exist only when opened through onEnterUrlClick.
            String arg = null;
            if (getArguments() != null) {
                arg = getArguments().getString("url");
            }
            if (arg == null) {
                urlField.setText("http://");
            } else {
                urlField.setText(arg);
            }
            // Selecting the whole prefill lets typing replace it.
            urlField.selectAll();
            // The dialog has only a positive button; its listener gets the history set and
            // preferences that saveUrl takes as its first two parameters.
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.inserturl)
                    .setView(view)
                    .setPositiveButton(R.string.ok, ChannelsSaveUrlListener.create(this, set, prefs))
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }
    }

    /**
     * A position at or past the playlist's track count exists only in the adapter, so it is
     * removed there instead of edited; with 5 tracks, positions 5 and up go to removeTrackAt. A
     * locked track returns without opening the editor.
     */
    @Override
    public void onItemOpened(Object item, int position) {

        if (position >= Iptv.getPlaylist().getMediaPlaylist().getTracks().size()) {
            adapter.removeTrackAt(position);
        } else {
            TrackData data = (TrackData) item;
            if (data.isLocked()) {
                return;
            }
            listener.getFragmentNavigator().navigateWithHide(EditChannel.newInstanceForPosition(position), this);
        }
    }

    /**
     * Replaces the playlist's track list with moveItem's result and redraws all rows; moveItem
     * gets positionTo before positionFrom.
     */
    @Override
    public void onItemMoved(Object item, int positionFrom, int positionTo) {

        Iptv.getPlaylist().getMediaPlaylist().setTracks(moveItem(Iptv.getPlaylist().getMediaPlaylist().getTracks(), positionTo, positionFrom));

        adapter.notifyDataSetChanged();
    }

    /**
     * Same out-of-range rule as onItemOpened; in range, the track is read from the playlist, not
     * from item, and played.
     */
    @Override
    public void onItemMenu(Object item, int position, View view) {

        if (position >= Iptv.getPlaylist().getMediaPlaylist().getTracks().size()) {
            adapter.removeTrackAt(position);
        } else {
            TrackData data = Iptv.getPlaylist().getMediaPlaylist().getTracks().get(position);
            startPlayback(position, data);
        }
    }

    /**
     * Removal is deferred: the track stays in Iptv's list until the snackbar is dismissed, and
     * pull-to-refresh is off meanwhile. A timeout removes the captured position and turns refresh
     * back on. A consecutive dismissal, where another snackbar replaces this one, removes it but
     * leaves refresh off. Undo, swipe or other dismissals re-post the playlist so the list is
     * redrawn. Any exception during removal also re-posts it.
     */
    @Override
    public synchronized void onItemDeleted(Object item, int position) {

        if (position >= Iptv.getPlaylist().getMediaPlaylist().getTracks().size()) {
            return;
        }

        refresh.setEnabled(false);
        Snackbar.make(listener.getRootView(), R.string.channelremoved, Snackbar.LENGTH_SHORT).setAction(R.string.undo, ChannelsUndoClickListener.create(this)).setCallback(new Snackbar.Callback() {

            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                try {
                    switch (event) {
                        case Snackbar.Callback.DISMISS_EVENT_TIMEOUT:
                            Iptv.getPlaylist().getMediaPlaylist().getTracks().remove(position);
                            refresh.setEnabled(true);
                            break;
                        case Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE:
                            Iptv.getPlaylist().getMediaPlaylist().getTracks().remove(position);
                            break;
                        default:
                            EventBus.getDefault().post(Iptv.getPlaylist());
                            refresh.setEnabled(true);
                            break;
                    }
                } catch (Exception e) {
                    EventBus.getDefault().post(Iptv.getPlaylist());
                }
            }
        }).show();
    }

    /**
     * The add is queued on the root view, so it runs after the current event handling on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(TrackData data) {
        Log.d("iptv", "add:" + data.toString());
        rootView.post(ChannelsTrackRunnable.create(this, data));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid when the configuration changes while the fragment stays alive.
        applyOrientation(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.channels, null);
        unbinder = ButterKnife.bind(this, rootView);
        // The toolbar becomes the support action bar, showing the logo instead of a title.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity.getSupportActionBar().setIcon(R.drawable.logo);

        cloud.setOnClickListener(ChannelsSaveClickListener.create(this));
        info.setOnClickListener(ChannelsIntroClickListener.create(this));
        account.setOnClickListener(ChannelsPurchaseClickListener.create(this));
        search.setOnClickListener(ChannelsPagerClickListener.create(this));
        fabfile.setOnClickListener(ChannelsPickFileClickListener.create(this));
        faburl.setOnClickListener(ChannelsAddUrlClickListener.create(this));
        fabdata.setOnClickListener(ChannelsAddChannelClickListener.create(this));
        refresh.setOnRefreshListener(ChannelsRefreshListener.create(this));

        // The first span count follows the same rule as applyOrientation, but the orientation
        // field is not set here, so onResume compares against its earlier value.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        }
        list.setLayoutManager(layoutManager);
        adapter = new ChannelAdapter(getActivity(), this, false, this);
        list.setAdapter(adapter);
        list.setHasFixedSize(true);

        // Three layers act on the same list: the swipe-to-delete setup, a divider, and an
        // ItemTouchHelper driven by AdapterTouchCallback around the adapter.
        ItemTouchSetup.attachSwipeToDelete(getContext(), list, adapter);
        ItemTouchSetup.addDivider(list);
        ItemTouchHelper.Callback callback = new AdapterTouchCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(list);

        searchAdapter = new SearchBarAdapter(getActivity(), R.layout.channeldropdown);
        searchbar.setAdapter(searchAdapter);
        searchbar.setOnItemClickListener(ChannelsItemClickListener.create(this));
        searchbar.setOnDismissListener(ChannelsDismissListener.create(this));

        // The listener is created here but registered only in onResume.
        castContext = CastContext.getSharedInstance(getContext());
        castStateListener = ChannelsCastListener.create(this);

        CastButtonFactory.setUpMediaRouteButton(getContext(), cast);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The int cast selects List.remove(int index); an Integer argument would call remove(Object)
     * and look for an equal element instead. The adapter is then given the playlist again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntegerEvent(Integer value) {
        Iptv.getPlaylist().getMediaPlaylist().getTracks().remove((int) value);
        adapter.setPlaylist(Iptv.getPlaylist());
    }

    @Override
    public void onPause() {
        castContext.removeCastStateListener(castStateListener);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaylistEvent(Playlist playlist) {
        listener.setBusy(false);
        refresh.setRefreshing(false);
        Iptv.setPlaylist(playlist);
        adapter.setPlaylist(playlist);

        // An empty playlist triggers the tip runnable after the current frame.
        if (playlist.getMediaPlaylist().getTracks().isEmpty()) {
            rootView.post(ChannelsTipRunnable.create(this));
        }

        // The menu button is shown again if it was hidden, with animation.
        if (fab.isMenuButtonHidden()) {
            fab.showMenuButton(true);
        }

        if (searchAdapter != null) {
            searchAdapter.setTracks(Iptv.getPlaylist().getMediaPlaylist().getTracks());
        }
    }

    /**
     * The cast listener is added before super.onResume. The grid is rebuilt only when the
     * orientation differs from the recorded one, as after a rotation while paused.
     */
    @Override
    public void onResume() {
        castContext.addCastStateListener(castStateListener);
        super.onResume();
        Configuration configuration = getActivity().getResources().getConfiguration();
        if (configuration.orientation != orientation) {
            applyOrientation(configuration);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackUpdateEvent(IntWrapper value) {
        // The wrapped value is used as a list position to scroll to.
        list.scrollToPosition(value.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackUpdateEvent(TrackDataWrapper value) {
        // Redraws only the row of the updated track, using its index in the playlist, so adapter
        // positions must match playlist indices.
        adapter.notifyItemChanged(Iptv.getPlaylist().getMediaPlaylist().getTracks().indexOf(value.track));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransactionDetailsEvent(TransactionDetails details) {
        Snackbar.make(listener.getRootView(), R.string.purchasethanks, Snackbar.LENGTH_LONG).show();

    }

}
