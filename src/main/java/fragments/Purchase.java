/*
 * Account screen: shows the signed-in user's name, round photo and id, the account tier and the
 * purchase offer. It also holds controls to share the playlist publicly, reset it, back it up as
 * an M3U file and save per-track presets. onCreateView wires these controls only when a sign-in
 * account exists. The share checkbox and description fields are wired later by ShareForm, after it
 * has read the stored entry under /shared and the user id. Toggling the checkbox runs
 * checkAndPublish, which validates the playlist and description before publishShare runs. Leaving
 * the screen goes back and posts the current playlist on the EventBus.
 */
package fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.TrackData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import models.Preset;
import models.ShareItem;

import org.zenrifen.streamin.Iptv;
import org.zenrifen.streamin.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Purchase extends BaseFragment {

    @BindView(R.id.photourl)
    ImageView photourl;
    @BindView(R.id.buy)
    View buy;
    @BindView(R.id.restorepurchases)
    View restore;
    @BindView(R.id.inappframe)
    View inappframe;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Shows Iptv.getUid(), or "na" when there is none. A long press copies the text.
     */
    @BindView(R.id.streaminid)
    TextView streaminid;
    @BindView(R.id.name)
    TextView name;
    /**
     * Filled with the first SKU's title, description, price and currency.
     */
    @BindView(R.id.skus)
    TextView skus;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.alldel)
    View alldel;
    @BindView(R.id.allsave)
    View allsave;
    @BindView(R.id.savepreset)
    View savepreset;
    /**
     * Public name of the shared list. It is prefilled from the account's display name when empty,
     * and ShareForm may replace it with the stored name.
     */
    @BindView(R.id.alias)
    TextView alias;
    /**
     * Description of the shared list. checkAndPublish refuses to continue while it is empty.
     */
    @BindView(R.id.listdescription)
    TextView listdescription;
    /**
     * ShareForm sets this box from the stored entry. Once ShareForm has wired it, each change runs
     * checkAndPublish.
     */
    @BindView(R.id.share)
    CheckBox share;

    public static Purchase newInstance() {
        return new Purchase();
    }

    /**
     * When checked, builds a ShareItem from the shareable-track count, the description, the alias
     * and the uid, in that order, and hands it to the database under /shared and the uid. When
     * unchecked, the same path gets a call with no item. Any exception thrown here is swallowed.
     * Asynchronous failures are only logged by the failure listeners.
     */
    private void publishShare() {
        try {
            if (share.isChecked()) {
                ShareItem item = new ShareItem(Iptv.getPlaylist().getMediaPlaylist().getShareableCount(),
                        listdescription.getText().toString(),
                        alias.getText().toString(), Iptv.getUid());
                Iptv.database.a("/shared")
                        .a(Iptv.getUid())
                        .a(item)
                        .addOnFailureListener((Exception e) -> Log.e("iptv", "error"));
                com.b.a.a.a_2.c().a(new com.b.a.a.ac().a("Streamin").b(alias.getText().toString()));
            } else {
                Iptv.database.a("/shared")
                        .a(Iptv.getUid())
                        .a()
                        .addOnFailureListener((Exception e) -> Log.e("iptv", "error"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Positive button of the disclaimer. Turning sharing on publishes only through this button.
     */
    final void onConfirmPublish(DialogInterface dialog, int which) {
        publishShare();
    }

    final void checkAndPublish() {
        // The checks come before the checkbox state is read, so even unchecking is stopped when
        // there are 0 shareable tracks or no description. In that case the box is forced off after
        // the error dialog.
        if (Iptv.getPlaylist().getMediaPlaylist().getShareableCount() == 0) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getContext().getString(R.string.error))
                    .setMessage(getContext().getString(R.string.listisempty))
                    .show();
            share.setChecked(false);
        } else if (listdescription.getText().length() == 0) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getContext().getString(R.string.error))
                    .setMessage(getContext().getString(R.string.missingdescription))
                    .show();
            share.setChecked(false);
        } else if (share.isChecked()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getContext().getString(R.string.warning))
                    .setMessage(getContext().getString(R.string.disclaimer))
                    .setPositiveButton(getContext().getString(R.string.confirmandpub),
                            this::onConfirmPublish)
                    .show();
        } else {
            publishShare();
        }
    }

    /**
     * Serialises a map from track title to Preset into the private file data/presets, replacing
     * any earlier file. Only tracks with at least one info tag are included. A tag a track lacks
     * leaves that Preset field null. Two tracks with the same title keep only the later one's
     * preset.
     */
    private void savePresets(Playlist playList) {
        try {
            // getDir creates the private directory if it does not exist yet.
            File file = new File(getActivity().getDir("data", Context.MODE_PRIVATE), "presets");
            ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(file));
            Map<String, Preset> map = new HashMap();
            for (TrackData trackData : playList.getMediaPlaylist().getTracks()) {
                if (!trackData.getTrackInfo().infoTags.isEmpty()) {
                    Preset preset = new Preset();
                    preset.logo = trackData.getTrackInfo().infoTags.get("tvg-logo");
                    preset.epgfile = trackData.getTrackInfo().infoTags.get("epg-file");
                    preset.epgid = trackData.getTrackInfo().infoTags.get("epg-id");
                    preset.language = trackData.getTrackInfo().infoTags.get("tvg-language");
                    preset.country = trackData.getTrackInfo().infoTags.get("tvg-country");
                    preset.descrption = trackData.getTrackInfo().infoTags.get("group-title");
                    map.put(trackData.getTrackInfo().getTitle(), preset);
                }
            }
            os.writeObject(map);
            os.flush();
            os.close();
            // The confirmation appears only after the map has been written and the stream closed
            // without an IOException. An IOException is only logged.
            Snackbar.make(listener.getRootView(), R.string.confsaved, Snackbar.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e("iptv", "error writing presets");
        }
    }


    /**
     * Restores purchases; it is wired to the restore button.
     */
    final void onRestoreClick(View view) {
        listener.getBillingProcessor().restorePurchases();
        Snackbar.make(listener.getRootView(), R.string.restorepurchasesmessage, Snackbar.LENGTH_SHORT).show();
    }

    void onPurchaseClick(View view) {
        // Starts a purchase of this product id through the host's billing processor. It is wired
        // only when that processor exists.
        listener.getBillingProcessor().purchase(getActivity(), "ui37wqrjunyxygakwhhg");
    }


    void onSavePresetsClick(View view) {
        savePresets(Iptv.getPlaylist());
    }

    /**
     * Returns true to consume the long press, so no click follows it.
     */
    final boolean onStreaminIdLongClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("streamind", streaminid.getText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), R.string.clipboard, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Backups need external storage mounted read-write. A read-only mount fails this check.
     */
    static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
    }

    /**
     * Custom DialogFragment class
     */
    public static class SaveFileDialog extends DialogFragment {

        /**
         * Holds the file name the user typed. It is read when the save button is pressed.
         */
        private EditText fileNameField;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View v = getActivity().getLayoutInflater().inflate(R.layout.filesave, null);
            fileNameField = (EditText) v.findViewById(R.id.path);
            SharedPreferences prefs = getActivity().getSharedPreferences(
                    "IPTV", Context.MODE_PRIVATE);
            // Prefills the name last saved under BACKUP in the IPTV preferences, or an empty field
            // the first time. selectAll lets typing replace it.
            String fileName = prefs.getString("BACKUP", "");
            fileNameField.setText(fileName);
            fileNameField.selectAll();
            return new android.app.AlertDialog.Builder(getActivity())
                    .setTitle(R.string.insertpath)
                    .setView(v)
                    .setPositiveButton(R.string.save,
                            (dialog, which) -> saveBackupFile(prefs, dialog, which))
                    .create();
        }

        /**
         * Writes the whole playlist to the typed name in the public Downloads folder, opening the
         * file to overwrite rather than append. With no mounted storage it only shows a toast and
         * closes.
         */
        final void saveBackupFile(SharedPreferences prefs, DialogInterface dialog, int which) {
            if (!isStorageMounted()) {
                Toast.makeText(getContext(), R.string.storage_not_available,
                        Toast.LENGTH_LONG).show();
                dismiss();
            } else {
                File file = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(),
                        fileNameField.getText().toString());
                FileOutputStream fos = null;
                String uri = null;
                try {
                    fos = new FileOutputStream(file, false);
                    com.iheartradio.m3u8.ai.a_2 writer = new com.iheartradio.m3u8.ai.a_2();
                    writer.a(fos).a(com.iheartradio.m3u8.k.EXT_M3U).a(com.iheartradio.m3u8.f.UTF_8).a(
                    ).a(Iptv.getPlaylist());
                    // The name is remembered only after the write succeeds, so a failed save keeps
                    // the previous default.
                    prefs.edit().putString("BACKUP", fileNameField.getText().toString()).apply();
                } catch (Exception e) {
                    try {
                        // The error toast names the file's absolute path, or the unknown string if
                        // even that lookup fails.
                        uri = file.getAbsolutePath();
                    } catch (Exception ignored) {
                        uri = getContext().getString(R.string.unknown);
                    }
                    Toast.makeText(getContext(),
                            getContext().getString(R.string.error_writing) + uri,
                            Toast.LENGTH_LONG).show();
                } finally {
                    try {
                        // Closing in finally releases the stream on success and failure alike. A
                        // close error is ignored.
                        if (fos != null) fos.close();
                    } catch (IOException ignored) {
                    }
                }
                // The dialog closes after both the success and the failure path.
                dismiss();
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }
    }

    final void onSaveFileClick(View view) {
        String[] mPermission = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // From Android M on, the write permission is checked at run time. When it is missing, this
        // click only requests it with code 1, and the dialog opens on a later click after the
        // grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                getActivity().checkSelfPermission(mPermission[0]) != PackageManager.PERMISSION_GRANTED) {
            getActivity().requestPermissions(mPermission, 1);
        } else
            new SaveFileDialog().show(getFragmentManager(), "path");
    }


    final void onDeleteAllClick(View view) {
        // An indefinite snackbar keeps the destructive reset waiting until confirm is tapped.
        Snackbar.make(listener.getRootView(), R.string.deleteall, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.confirm, this::onResetClick)
                .show();
    }

    final void onResetClick(View view) {
        // Calls Iptv.keepLockedTracks, uploads the result, then leaves the screen the way the
        // toolbar arrow does. Any exception from leaving is swallowed.
        Iptv.keepLockedTracks();
        Iptv.uploadPlaylist();
        try {
            onPlaylistRefresh(view);
        } catch (Exception e) {
        }
    }

    final void onPlaylistRefresh(View view) {
        // Goes back first, then posts the current playlist on the EventBus.
        listener.getFragmentNavigator().goBack();
        EventBus.getDefault().post(Iptv.getPlaylist());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, as a fragment's view must be.
        rootView = inflater.inflate(R.layout.purchase, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(this::onPlaylistRefresh);
        toolbar.setTitle("Account");
        String streaminId = Iptv.getUid();
        // A null uid also skips the share-state load below, so ShareForm never runs and the share
        // controls stay unwired.
        streaminid.setText(streaminId == null ? "na" : streaminId);
        streaminid.setOnLongClickListener(this::onStreaminIdLongClick);
        // Without a sign-in account only the anonymous notice is set, and none of the buttons get
        // listeners.
        if (listener.getSignInAccount() != null) {
            name.setText(listener.getSignInAccount().getDisplayName());
            // The photo is drawn round by CircleTransformation. The blurred logo stands in while
            // loading and if loading fails.
            Picasso.with(getContext())
                    .load(listener.getSignInAccount().getPhotoUrl())
                    .transform(new CircleTransformation())
                    .placeholder(R.drawable.logoblur)
                    .error(R.drawable.logoblur)
                    .into(photourl);
            // Only an empty alias is filled here, so text already present is kept.
            if (alias.getText().length() == 0)
                alias.setText(listener.getSignInAccount().getDisplayName());
            if (streaminId != null) {
                // load the current share state, then wire the share controls
                Iptv.database.a("/shared")
                        .a(Iptv.getUid())
                        .a(new ShareForm());
            }
            alldel.setOnClickListener(this::onDeleteAllClick);
            allsave.setOnClickListener(this::onSaveFileClick);
            version.setText("3.0.2 (517)");
            savepreset.setOnClickListener(this::onSavePresetsClick);
            // With no billing processor the purchase frame is hidden and the not-supported text is
            // shown. The SKU text and the buy and restore listeners are skipped too.
            if (listener.getBillingProcessor() == null) {
                inappframe.setVisibility(View.GONE);
                description.setText(R.string.purchasenotsupported);
            } else {
                // A negative track limit hides the purchase frame, but the tier text and SKU text
                // are still set.
                if (Iptv.getTrackLimit() < 0)
                    inappframe.setVisibility(View.GONE);
                // Free accounts show Iptv.maxChannels in the freeaccount format. Paid accounts
                // show the unlocked-track count in the paidaccount format, so 12 unlocked tracks
                // put 12 in the text.
                if (!Iptv.isPaid())
                    description.setText(String.format(activity.getString(R.string.freeaccount), Iptv.maxChannels));
                else
                    description.setText(String.format(activity.getString(R.string.paidaccount),
                            Iptv.getPlaylist().getMediaPlaylist().getUnlockedTracks().size()));
                // Puts the title on the first line and "description: price currency" on the
                // second.
                skus.setText(String.format("%s\n%s: %s %s",
                        Iptv.skuDetails.get(0).title,
                        Iptv.skuDetails.get(0).description,
                        Iptv.skuDetails.get(0).priceText,
                        Iptv.skuDetails.get(0).currency
                ));
                buy.setOnClickListener(this::onPurchaseClick);
                restore.setOnClickListener(this::onRestoreClick);
            }
        } else
            name.setText(R.string.anonalert);
        return rootView;
    }

    /**
     * Applies the stored share state to the form, then wires the share controls.
     */
    final class ShareForm implements com.google.firebase.database.ValueEventListener {
        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
            // A missing entry comes back as null and unchecks the box. A stored entry fills the
            // alias and description fields and checks it.
            ShareItem sharedItem = dataSnapshot.getValue(ShareItem.class);
            if (sharedItem == null)
                Purchase.this.share.setChecked(false);
            else {
                Purchase.this.alias.setText(sharedItem.getName());
                Purchase.this.listdescription.setText(sharedItem.getDescription());
                Purchase.this.share.setChecked(true);
            }
            // The listeners are attached only after the state is restored, so restoring the box
            // here does not run checkAndPublish.
            Purchase.this.share.setOnCheckedChangeListener(this::onShareToggled);
            Purchase.this.listdescription.setOnFocusChangeListener(this::onListDescriptionFocus);
            Purchase.this.description.setOnFocusChangeListener(this::onDescriptionFocus);
        }

        void onListDescriptionFocus(View v, boolean hasFocus) {
            // Editing the list description turns sharing off, which runs checkAndPublish through
            // the checkbox listener.
            if (hasFocus)
                Purchase.this.share.setChecked(false);
        }

        void onShareToggled(CompoundButton buttonView, boolean isChecked) {
            // Runs for both checking and unchecking. checkAndPublish reads the box state itself.
            Purchase.this.checkAndPublish();
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        }

        final void onDescriptionFocus(View v, boolean hasFocus) {
            // Focusing the tier description view turns sharing off the same way.
            if (hasFocus)
                Purchase.this.share.setChecked(false);
        }
    }

    @Override
    @Subscribe
    public void onExceptionEvent(Exception e) {
        // Exceptions posted on the EventBus are only logged.
        Log.e("iptv", "playerError:", e);
    }

    /**
     * Runs on the main thread, which the navigation and the snackbar require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransactionDetailsEvent(TransactionDetails event) {
        // Going back detaches this fragment, which clears listener.
        OnFragmentInteractionListener host = listener;
        host.getFragmentNavigator().goBack();
        Snackbar.make(host.getRootView(), R.string.purchasesuccess, Snackbar.LENGTH_LONG).show();
    }


    /**
     * Picasso transformation that crops the centre square of an image and paints it as a circle.
     */
    public class CircleTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // Crops to the shorter side, centred. A 200x100 source gives size 100, x 50, y 0,
            // which keeps the middle 100x100.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when the crop covers all of it. The source
            // is recycled only when a new bitmap was made, as Picasso expects when a different
            // bitmap is returned.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap,
                    BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // A circle of radius size/2 centred in the square shows only the pixels inside it.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The intermediate square is no longer needed once it has been drawn into the result.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, so it must stay distinct from other
            // transformations' keys.
            return "circle";
        }
    }

}
