/*
 * Plays one IPTV channel full screen and overlays stream and programme-guide details on it.
 * onCreate reads the arguments stored by newInstance and starts the EPG schedule load,
 * onCreateView builds the IptvPlayer, and the lifecycle callbacks prepare and release it. Load and
 * player errors go through handleError into showError, which leaves the screen once and shows a
 * Snackbar. Schedules come back through the EventBus to onTvProgramEvent, which picks the
 * programme on air; showStreamInfo later displays that programme.
 */
package fragments;

import adapters.events.SwipeUpEvent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.iheartradio.m3u8.data.TrackData;

import epg.EpgData;
import epg.EpgListener;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Date;

import org.zenrifen.iptv.IptvPlayer;
import org.zenrifen.iptv.PlaybackListener;
import org.zenrifen.streamin.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExoPlay extends BaseFragment
        implements View.OnClickListener,
        EpgListener, PlaybackListener {
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Shared by every instance. Its ACCEPT_ORIGINAL_SERVER policy is set once in the static block,
     * before onCreateView can install it as the process-wide default.
     */
    private static final CookieManager cookieManager = new CookieManager();
    @BindView(R.id.player_view)
    SimpleExoPlayerView playerView;

    @BindView(R.id.programposition)
    ProgressBar programposition;
    @BindView(R.id.epgdescr)
    TextView epgdescription;
    @BindView(R.id.epgtitle)
    TextView epgtitle;
    @BindView(R.id.epgcontainer)
    View epgcontainer;
    @BindView(R.id.wait)
    View wait;
    @BindView(R.id.streamdata)
    View streamdata;
    @BindView(R.id.streamtext)
    TextView streamtext;
    /**
     * True only while a slideOut animation runs, so a second slideOut cannot start on top of it.
     */
    private boolean animating = false;

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private IptvPlayer playerController;
    private Uri streamUri;

    private boolean previewMode;
    private TrackData track;
    private int channelPosition;
    private boolean firstOpen;
    private EpgData.Schedule schedule;
    private EpgData.Program currentProgram;
    /**
     * Latched by showError, so a burst of errors leaves the screen and shows a Snackbar only once.
     */
    private boolean errorShown = false;
    /**
     * True while a delayed autoHideStreamInfo is queued, so repeated taps queue only one hide.
     */
    private boolean infoPending = false;

    /**
     * Stores what onCreate reads back under the keys URL, POS, PREVIEW and TRACK. The URL is kept
     * apart from the serialized track, and the player is built from it.
     */
    public static ExoPlay newInstance(TrackData track, int position, boolean previewMode) {
        ExoPlay fragment = new ExoPlay();
        Bundle args = new Bundle();
        args.putString("URL", track.getUri());
        args.putInt("POS", position);
        args.putBoolean("PREVIEW", previewMode);
        args.putSerializable("TRACK", track);

        fragment.setArguments(args);
        Log.d("iptv", "IptvPlayer: " + track.getUri());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.previewMode = getArguments().getBoolean("PREVIEW");
        this.track = (TrackData) getArguments().getSerializable("TRACK");
        this.streamUri = Uri.parse(getArguments().getString("URL"));
        this.channelPosition = getArguments().getInt("POS");
        // The flag is read before it is cleared, so firstOpen is true only on the first open while
        // the IPTV preferences lack the key; later opens read false.
        firstOpen = getActivity().getSharedPreferences("IPTV", Context.MODE_PRIVATE).getBoolean("FIRSTOPENSTAR", true);
        if (firstOpen)
            getActivity().getSharedPreferences("IPTV", Context.MODE_PRIVATE)
                    .edit().putBoolean("FIRSTOPENSTAR", false).apply();
        String trackTitle = track.getTrackInfo().getTitle();
        // The title is cut to at most 100 characters before it is handed on: a 30-character title
        // passes whole, and a 250-character one keeps its first 100.
        com.b.a.a.a_2.c().a(new com.b.a.a.k().c("mobile").a(trackTitle.substring(0, Math.min(trackTitle.length(), 100))));

        // The EPG file and id come from the track's info tags, and this fragment is passed as the
        // listener for the loaded schedule.
        String epgFile = track.getTrackInfo().infoTags.get("epg-file");
        String epgId = track.getTrackInfo().infoTags.get("epg-id");
        Epg.EpgSiteLoader.loadSchedule(getContext(), epgFile, epgId, this);
    }

    /**
     * errorMessage is a string resource, and a non-null title is appended on a second line. In
     * preview mode the Snackbar has no action; otherwise its REMOVE action posts the channel
     * position.
     */
    private void showError(int errorMessage, String title) {
        if (!errorShown) {
            errorShown = true;
            // Going back detaches this fragment, which clears listener, so the text and the host
            // are taken first.
            OnFragmentInteractionListener listener = this.listener;
            String text = title != null
                    ? getString(errorMessage) + "\n" + title
                    : getString(errorMessage);
            listener.getFragmentNavigator().goBack();
            if (previewMode)
                Snackbar.make(listener.getRootView(), text,
                        Snackbar.LENGTH_INDEFINITE)
                        .show();
            else
                Snackbar.make(listener.getRootView(), text,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction("REMOVE", this::postChannelPosition)
                        .show();

        }
    }

    /**
     * 404 and 401 leave the screen through showError. Any other HTTP code shows a short timeout
     * notice and releases the player 2.5 s later without leaving the screen.
     */
    private void handleError(Exception e) {
        try {
            // A playback failure is expected to wrap the HTTP error that caused it
            HttpDataSource.InvalidResponseCodeException error;
            if (e instanceof HttpDataSource.InvalidResponseCodeException) {
                error = (HttpDataSource.InvalidResponseCodeException) e;

            } else {
                if (!(e instanceof ExoPlaybackException)) {
                    showError(R.string.video_error_unknown_error, track.getTrackInfo().getTitle());
                    return;
                }
                // If the cause is another type, the cast throws; if the cause is null, reading
                // responseCode throws. In both cases the catch below reports an unknown error.
                error = (HttpDataSource.InvalidResponseCodeException) e.getCause();
            }
            switch (error.responseCode) {
                case 404:
                case 401:
                    showError(R.string.video_error_server_inaccessible, track.getTrackInfo().getTitle());
                    break;
                default:
                    Snackbar.make(listener.getRootView(), R.string.video_error_media_load_timeout, Snackbar.LENGTH_SHORT)
                            .show();
                    new Handler().postDelayed(this::stopPlayer, 2500L);
                    break;
            }
        } catch (Exception ee) {
            // showError reads listener, so the unknown-error message is shown only while a host
            // listener is attached.
            if (listener != null)
                showError(R.string.video_error_unknown_error, track.getTrackInfo().getTitle());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.exoplay, null);
        unbinder = ButterKnife.bind(this, view);
        // In edit mode (the layout preview) no player is created.
        if (!view.isInEditMode()) {
            wait.setVisibility(View.VISIBLE);
            playerView.setOnTouchListener(this::handleTouch);

            // The static CookieManager is made the JVM-wide default only if it is not one already,
            // so later instances reuse the same manager.
            if (CookieHandler.getDefault() != cookieManager) {
                CookieHandler.setDefault(cookieManager);
            }
            playerController = new IptvPlayer(getContext(), playerView, streamUri, this);
            // The info panel starts hidden by sliding it out, and the guide container stays gone.
            slideOut(streamdata);
            epgcontainer.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Returning true consumes every event, so on ACTION_UP this calls performClick itself to fire
     * any click listener. ACTION_DOWN has already shown the info panel.
     */
    boolean handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showStreamInfo();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        return true;
    }

    /**
     * The view becomes GONE only in onAnimationEnd, so it stays visible for the 200 ms slide.
     * While animating is true, further calls do nothing.
     */
    private void slideOut(View v) {
        if (!animating) {
            Animation animation = AnimationUtils.loadAnimation
                    (getContext(), R.anim.abc_slide_out_bottom);
            animation.setInterpolator(interpolator);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    v.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

            });
            v.startAnimation(animation);
        }
    }

    /**
     * The view is made visible first, since an animation on a GONE view is not drawn. This method
     * neither checks nor changes animating.
     */
    private void slideIn(View view) {
        view.setVisibility(View.VISIBLE);
        Animation bottomUp = AnimationUtils.loadAnimation(getContext(),
                R.anim.abc_slide_in_bottom);
        bottomUp.setDuration(200);
        bottomUp.setInterpolator(interpolator);
        view.startAnimation(bottomUp);
    }

    /**
     * The View parameter matches View.OnClickListener so this can serve as the Snackbar action.
     * The boxed position goes to EventBus subscribers.
     */
    final void postChannelPosition(View view) {
        EventBus.getDefault().post(channelPosition);
    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.g.e_2.a_2 trackInfo) {

    }

    /**
     * Stores the schedule and posts it on the EventBus. A registered fragment gets it back in
     * onTvProgramEvent on the main thread, whatever thread delivered it here.
     */
    @Override
    public void onScheduleUpdated(EpgData.Schedule schedule) {
        this.schedule = schedule;
        EventBus.getDefault().post(this.schedule);
    }

    /**
     * Called by handleError's delayed Handler post.
     */
    final void stopPlayer() {
        playerController.release();
    }

    /**
     * Load and player errors both show the waiting indicator before handleError decides whether to
     * leave.
     */
    @Override
    public void onLoadError(IOException e) {
        wait.setVisibility(View.VISIBLE);
        handleError(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTvProgramEvent(final EpgData.Schedule schedule) {
        long currentTime = new Date().getTime();
        for (EpgData.Program program :
                this.schedule.programs) {
            if (program.start <= currentTime && program.end >= currentTime) {
                Log.d("iptv", "on air:" + program.description);
                this.currentProgram = program;
                return;
            }
        }
        this.currentProgram = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwipeUpProgram(SwipeUpEvent event) {
        showStreamInfo();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        wait.setVisibility(View.VISIBLE);
        handleError(error);
    }

    /**
     * The delayed hide is queued once per display. A tap at 0 ms queues it for 7000 ms, and a tap
     * at 3000 ms adds nothing, so the panel hides 4 s after the second tap. Without a current
     * programme only the title changes, to the no-EPG text, and the description keeps its old
     * text.
     */
    private void showStreamInfo() {
        slideIn(streamdata);
        if (playerController != null) {
            String streamInfo = playerController.getDebugInfo();
            streamdata.setVisibility(View.VISIBLE);
            if (!infoPending) {
                infoPending = true;
                new Handler().postDelayed(this::autoHideStreamInfo, 7000);
            }
            if (streamInfo != null)
                streamtext.setText(streamInfo);
            if (currentProgram != null) {
                epgtitle.setText(currentProgram.title);
                epgdescription.setText(currentProgram.description);
            } else {
                epgtitle.setText(R.string.noepg);
            }
        }
    }

    private void hideStreamInfo() {
        slideOut(streamdata);
    }

    // Hides the stream info panel once the display delay has passed
    final void autoHideStreamInfo() {
        // The null check covers a view field cleared before the 7-second delay ran. infoPending is
        // reset either way, so the next showStreamInfo can queue a new hide.
        if (streamdata != null && streamdata.getVisibility() == View.VISIBLE) {
            hideStreamInfo();
        }
        infoPending = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // On API 23 and below the player lives from onResume to onPause. From API 24, where a
        // paused fragment can stay visible in multi-window, it lives from onStart to onStop. Each
        // pair uses the same SDK test, so preparing and releasing match.
        if (Util.SDK_INT <= 23 && playerController != null) {
            playerController.preparePlayer(IptvPlayer.BufferProfile.NORMAL);
        }
        enterImmersiveMode();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            playerController.preparePlayer(IptvPlayer.BufferProfile.NORMAL);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            playerController.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            if (playerController != null) {
                playerController.release();
            }
        }
    }


    @Override
    public void onClick(View view) {
        showStreamInfo();
    }

    /**
     * Sets hide-navigation, fullscreen and immersive-sticky, so every resume keeps the player in
     * immersive fullscreen mode.
     */
    @SuppressLint("NewApi")
    public void enterImmersiveMode(){
        Window window = getActivity().getWindow();
        int immersiveSticky = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int flags = window.getDecorView().getSystemUiVisibility();
        // If flags already holds the sticky bit, OR-ing it in changes nothing and the test is
        // true. The result only picks the log line.
        boolean immersiveModeOn = ((flags | immersiveSticky) == flags);

        if (immersiveModeOn) {
            Log.i("iptv", "Immersive mode mode already on. ");
        } else {
            Log.i("iptv", "Turning immersive mode mode on.");
        }
        // Existing bits are kept and the three flags are added, so a repeat call on each resume
        // sets the same value again.
        flags = flags | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        flags = flags | View.SYSTEM_UI_FLAG_FULLSCREEN;
        flags = flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getActivity().getWindow().getDecorView().setSystemUiVisibility(flags);
    }



    @Override
    public void onBuffering() {
        // The waiting indicator shows while buffering and hides once playback is ready, whether
        // for the first time or again.
        wait.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReady() {
        wait.setVisibility(View.GONE);
    }

    @Override
    public void onFirstReady() {
        wait.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only the first grant result is checked. An empty result array, as for a cancelled
        // request, takes the error branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            playerController.preparePlayer(IptvPlayer.BufferProfile.NORMAL);
        } else {
            Snackbar.make(listener.getRootView(), R.string.error, Snackbar.LENGTH_LONG).show();
        }
    }

}
