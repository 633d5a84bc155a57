/*
 * Single activity that hosts all screens in one container through a FragmentNavigator and seeds it
 * with the channel list on a fresh start. It also wires sign-in, remote config and the purchase
 * callbacks. Incoming intents (notifications, viewed links, shared text) and picked playlist files
 * become EventBus posts or parser calls. The playlist stored under the user's uid is reloaded and
 * posted as a Playlist. Fragments reach its progress bar, navigator, keyboard, root view and
 * account through OnFragmentInteractionListener.
 */
package org.zenrifen.streamin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.TrackData;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import fragments.Channels;
import fragments.FragmentNavigator;
import fragments.OnFragmentInteractionListener;
import org.greenrobot.eventbus.EventBus;
import parser.PlaylistParser;

/**
 * The launcher: hosts every screen in one container through a FragmentNavigator, starting with the
 * channel list.
 */
public class Main extends AppCompatActivity implements OnFragmentInteractionListener {

    /**
     * Byte cap passed to getBytes for the saved playlist: 5 * 1024 * 1024 = 5,242,880.
     */
    private static final long MAX_PLAYLIST_BYTES = 5 * 1024 * 1024;

    private FragmentNavigator navigator;
    private View progress;
    private GoogleSignInAccount account;
    private com.anjlab.android.iab.v3.c_2 billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        progress = findViewById(R.id.progress);
        navigator = new FragmentNavigator(getSupportFragmentManager(), R.id.container, findViewById(android.R.id.content));
        // Only on a fresh start, because after a recreate the fragment manager restores the back
        // stack itself and a reset would replace it. executePendingTransactions commits at once,
        // so the channel list exists before onPostCreate hands it an intent.
        if (savedInstanceState == null) {
            navigator.resetTo(Channels.newInstance());
            getSupportFragmentManager().executePendingTransactions();
        }
        // FIRSTOPEN defaults to true, and this class never writes it, so the intro opens until
        // something else stores false.
        if (getSharedPreferences("IPTV", MODE_PRIVATE).getBoolean("FIRSTOPEN", true)) {
            startActivity(new Intent(this, IntroScreens.class));
        }

        account = GoogleSignInAccount.getSignedInAccount();
        // Without a signed-in account no uid is set, and loadSavedPlaylist returns early.
        if (account != null) {
            Iptv.setUid(account.getId());
        }
        Iptv.fetchRemoteConfig();
        // On a purchase the product is activated and its details are posted on EventBus;
        // onNothingOwned clears the purchase state instead.
        billing = new com.anjlab.android.iab.v3.c_2(new com.anjlab.android.iab.v3.c_2.PurchaseHandler() {
            @Override
            public void onPurchased(String productId, TransactionDetails details) {
                Iptv.activatePurchase(productId);
                EventBus.getDefault().post(details);
            }

            @Override
            public void onNothingOwned() {
                Iptv.resetPurchase();
            }
        });
        Iptv.skuDetails = billing.getProductDetails(Iptv.getSkus());
        loadSavedPlaylist();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The channel list has its views by now, so it can take a link.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /** Shows the playlist that Iptv.uploadPlaylist saved under this user's uid. */
    private void loadSavedPlaylist() {
        if (Iptv.getUid() == null) return;
        Iptv.storage.child(Iptv.getUid())
                .child("data.json")
                .getBytes(MAX_PLAYLIST_BYTES)
                .addOnSuccessListener(bytes -> {
                    try {
                        // Decodes the bytes as UTF-8 and parses them with Gson; UTF-8 is a
                        // required charset, so the exception branch is not reached.
                        EventBus.getDefault().post(new Gson().fromJson(new String(bytes, "UTF-8"), Playlist.class));
                    } catch (UnsupportedEncodingException ignored) {
                    }
                })
                .addOnFailureListener(e -> Log.d("iptv", "no saved playlist: " + e.getMessage()));
    }

    /** A push message shows its text; a shared or opened link is offered to the channel list. */
    private void handleIntent(Intent intent) {
        if (intent == null) return;
        // Stays null in the notification case, so only VIEW and SEND can post a track.
        String link = null;
        if ("NOTIFICATION".equals(intent.getAction())) {
            new AlertDialog.Builder(this)
                    .setTitle(intent.getStringExtra("TITLE"))
                    .setMessage(intent.getStringExtra("MSG"))
                    .setPositiveButton(R.string.ok, null)
                    .show();
        } else if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            link = intent.getData().toString();
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            // The shared text may be absent; a null link is dropped by the check below.
            link = intent.getStringExtra(Intent.EXTRA_TEXT);
        }
        if (link != null) {
            TrackData track = new TrackData();
            // Trimming keeps leading or trailing whitespace in shared text out of the URI.
            track.setUri(link.trim());
            EventBus.getDefault().post(track);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Channels starts the file picker with request code 103.
        if (requestCode == 103 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // A failed open is posted on EventBus as the exception itself.
                PlaylistParser.parse(getContentResolver().openInputStream(data.getData()));
            } catch (FileNotFoundException e) {
                EventBus.getDefault().post(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the navigator's own back stack first; only at its root does the default back action
        // run and finish the activity.
        if (navigator.getBackStackCount() > 0) {
            navigator.goBack();
            // As the screens' own up buttons do: the list's new view takes the playlist again.
            EventBus.getDefault().post(Iptv.getPlaylist());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setBusy(boolean busy) {
        progress.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    @Override
    public FragmentNavigator getFragmentNavigator() {
        return navigator;
    }

    @Override
    public View getRootView() {
        // The shown screen's own view, so that a snackbar is not put on a screen hidden behind it.
        Fragment current = navigator.getCurrentFragment();
        // Falls back to the navigator's root while no screen, or no screen view, exists yet.
        return current != null && current.getView() != null ? current.getView() : navigator.getRootView();
    }

    @Override
    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so the call is
        // skipped.
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public com.anjlab.android.iab.v3.c_2 getBillingProcessor() {
        return billing;
    }

    @Override
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
