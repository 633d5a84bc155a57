/*
 * Lets the user create or edit one playlist channel. The form is filled from a TrackData that is
 * taken from the shared playlist by position, passed in whole, or freshly made, and on save the
 * inputs are checked and written back into its info tags. EPG data arrives in two steps through
 * EventBus: the site list requested in onCreateView is reposted and handled on the main thread to
 * fill the EPG file spinner, and choosing a site loads its listings, whose channel ids then feed
 * the EPG id autocomplete and the save check. Saving or deleting uploads the playlist, navigates
 * back and posts the playlist so subscribers refresh.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsavan.horizontalnumberpicker.HorizontalNumberPicker;
import com.iheartradio.m3u8.data.TrackData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import models.IntWrapper;

import models.Preset;

import org.zenrifen.streamin.Iptv;
import org.zenrifen.streamin.R;
import org.zenrifen.streamin.models.EpgSite;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditChannel extends BaseFragment implements Epg.EpgSitesListener {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.logo)
    EditText logo;
    @BindView(R.id.epgid)
    AutoCompleteTextView    epgid;
    @BindView(R.id.privatechannel)
    CheckBox privatechannel;
    @BindView(R.id.url)
    EditText url;
    @BindView(R.id.language)
    AutoCompleteTextView language;
    @BindView(R.id.delete)
    View delete;
    @BindView(R.id.save)
    View save;
    @BindView(R.id.description)
    EditText description;
    @BindView(R.id.country)
    AutoCompleteTextView country;
    @BindView(R.id.genre)
    Spinner genre;
    @BindView(R.id.epgfile)
    Spinner epgfile;
    @BindView(R.id.privatebox)
    View privatebox;
    @BindView(R.id.preset)
    AutoCompleteTextView preset;
    @BindView(R.id.applypreset)
    View applypreset;
    @BindView(R.id.offset)
    HorizontalNumberPicker offset;
    /**
     * The track being edited; for a playlist position it is the playlist's own object, so saving
     * writes straight into the playlist entry.
     */
    TrackData                track;

    /**
     * Index into the playlist tracks, where a negative value asks for a new blank channel; when
     * the fragment is made from a track, getInt finds no POS and yields 0.
     */
    private int position;
    /**
     * True for a blank track or one passed in as an argument; it hides the delete button and makes
     * save append the track to the playlist instead of editing in place.
     */
    private boolean         isNew;
    /**
     * Channel ids from the last listings loaded for the chosen EPG site; it stays null until one
     * arrives, and while null save skips the id-in-list check.
     */
    private ArrayList<String> epgIds;

    /**
     * Example: a negative pos opens an empty form for a new channel, while 3 edits the fourth
     * track of the playlist.
     */
    public static EditChannel newInstanceForPosition( int pos){
        EditChannel frag = new EditChannel();
        Bundle args = new Bundle();
        args.putInt("POS",pos);
        frag.setArguments(args);
        return frag;
    }
    /**
     * The track travels in the arguments as a Serializable and comes back in onCreate through
     * getSerializable.
     */
    public static EditChannel newInstanceForTrack( TrackData trackData){
        EditChannel frag = new EditChannel();
        Bundle args = new Bundle();
        args.putSerializable("TRACK",trackData);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("POS");
        // Only one factory's key is set, so the other reads as 0 or null, and onCreateView uses
        // that to choose where the track comes from.
        track = (TrackData) getArguments().getSerializable("TRACK");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.edit, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        toolbar.setTitle(R.string.editchannel);

        // Without a passed track, a negative position builds a new track seeded with an empty
        // tvg-name tag; any other position edits the live playlist entry.
        if (track==null){
            if (position < 0) {
                track = new TrackData();

                track.getTrackInfo().infoTags.put("tvg-name", "");

                isNew=true;

            } else {
                track = Iptv.getPlaylist().getMediaPlaylist().getTracks().get(position);
            }
        }else{
            isNew=true;
        }
        name.setText(track.getTrackInfo().getTitle());

        // Presets are a serialized map in the app's private data directory; when the file exists,
        // a preset named like this channel's title is preselected.
        File file = new File(getActivity().getDir("data", Context.MODE_PRIVATE),"presets");
        if (file.exists()){
            loadPresets(file, track.getTrackInfo().getTitle());
        }

        genre.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, genreList));
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item,Iptv.countries );
        country.setAdapter(countryAdapter);

        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item,Iptv.languages );
        language.setAdapter(languageAdapter);
        // Site loading reports back through onEpgSitesLoaded; if it cannot start, the EPG file
        // spinner gets no adapter and no message is shown.
        try {
            Epg.EpgSiteLoader.loadEpgSites(this);
        } catch (IOException e) {
            //ignore
        }
        // The private checkbox is only shown for a shareable playlist.
        if (!Iptv.getPlaylist().isShareable()){
        privatebox.setVisibility(View.GONE);
    }
        // Country and language suggestions appear after one typed character.
        language.setThreshold(1);
        country.setThreshold(1);

        // If tvg-language is missing, toLowerCase throws, the catch logs it, and country keeps the
        // text already set.
        if (!track.getTrackInfo().infoTags.isEmpty()) {
            try {
                country.setText(track.getTrackInfo().infoTags.get("tvg-country"));

                language.setText(track.getTrackInfo().infoTags.get("tvg-language").toLowerCase());
            } catch (Exception e) {
                Log.e("iptv", "playerError:", e);
            }
        }

        logo.setText(track.getTrackInfo().infoTags.get("tvg-logo"));

        epgid.setText(track.getTrackInfo().infoTags.get("epg-id"));

        privatechannel.setChecked(track.isPrivatechanel());

        url.setText(track.getUri());
        description.setText(track.getTrackInfo().infoTags.get("group-title"));
        // Genre selection is deferred to a later pass of the main thread by posting to the root
        // view.
        rootView.post(this::selectCurrentGenre);
        save.setOnClickListener(this::onSaveClick);
        delete.setOnClickListener(this::onDeleteClick);

        // The offset picker spans -12 to 12 and starts from the track's stored user time zone.
        offset.setMinValue(-12);
        offset.setMaxValue(12);
        offset.setValue(track.getUserTimeZone());
        if (isNew){
            delete.setVisibility(View.GONE);
        }
        return rootView;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpgSiteEvent(List<EpgSite> sites){
        if (getActivity()!=null){
            if (sites != null) {
                epgSites = sites;
                ArrayAdapter<EpgSite> adapter = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, epgSites );
                epgfile.setAdapter(adapter);
                epgfile.setOnItemSelectedListener(new EpgSiteSelectionListener());
                rootView.post(() -> selectEpgFile(sites));
            }
        }
    }
    @Override
    public void onEpgSitesLoaded(List<EpgSite> sites) {
        if (sites != null) {
            EventBus.getDefault().post(sites);
        }
    }
    @Override
    @Subscribe
    public void onExceptionEvent(Exception e){
        Log.e("iptv", "playerError:", e);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTvListingEvent(Epg.Listings.TvListingEvent event){
        listener.setBusy(false);
        epgIds = new ArrayList<String>(event.channels.size());
        for (Epg.Listings.TvChannel channel : event.channels){
            epgIds.add(channel.id);
        }
        epgid.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.support_simple_spinner_dropdown_item, epgIds));

        epgid.setOnItemClickListener(this::clearEpgIdError);
    }
    /**
     * Loads the listings of each EPG site picked in the spinner and relays the result through
     * EventBus to onTvListingEvent.
     */
    private class EpgSiteSelectionListener implements AdapterView.OnItemSelectedListener, Epg.ListingsListener{

        @Override
        public void onEpgLoadResult(Epg.Listings.TvListingEvent event) {
            // Errors raised while posting are dropped.
            try{
                EventBus.getDefault().post(event);
            } catch(Exception e){};
        }

        EpgSite site;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            site = epgSites.get(position);
            // Sites without a url load nothing and leave the busy state as it was.
            if (site.url!=null){
                listener.setBusy(true);
                try {
                    // The busy indicator stays on until onTvListingEvent runs, or is turned off
                    // here when the load cannot start.
                    Epg.EpgSiteLoader.loadListings(site,null, this);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.setBusy(false);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            listener.setBusy(false);
        }

    }
    /**
     * A genre not in the list, or a missing tag, gives index -1 and leaves the spinner selection
     * unchanged.
     */
    final void selectCurrentGenre() {
        String genrestr =track.getTrackInfo().infoTags.get("group-genre");
        int index = genreList.indexOf(genrestr);
        if (index>=0){
            genre.setSelection(index);
        }
    }
    void clearEpgIdError(AdapterView<?> parent, View view, int position, long id){
        getInputLayout(epgid).setErrorEnabled(false);
    }
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private List<EpgSite> epgSites = new ArrayList<>();
    /**
     * The first entry is empty, so a track without a genre can be shown and saved with a blank
     * group-genre.
     */
    final static String[] genres = {"","ANIMAL_WILDLIFE","ARTS","COMEDY","DRAMA","EDUCATION","ENTERTAINMENT","FAMILY_KIDS","GAMING","LIFE_STYLE","MOVIES","MUSIC","NEWS","PREMIER","SHOPPING","SPORTS","TECH_SCIENCE","TRAVEL"};
    /**
     * Fixed-size list view over genres, used both as the spinner's data and for indexOf lookups by
     * tag value.
     */
    final static List<String> genreList = Arrays.asList(genres);



    /**
     * Reads a HashMap of presets keyed by name; any read or cast failure is only logged, which
     * leaves the preset field without suggestions and the apply button without a listener.
     */
    private void loadPresets(File presetsFile, String name) {
        try (ObjectInputStream oin = new ObjectInputStream(new FileInputStream(presetsFile))) {
            HashMap<String,Preset> presets = (HashMap<String, Preset>) oin.readObject();
            if (presets.containsKey(name)){
                preset.setText(name);
            }
            List<String> names = new ArrayList<>();
            names.addAll(presets.keySet());
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, names );
            preset.setAdapter(adapter);
            // The loaded map is captured by the click handler, so later changes to the file are
            // not seen until the view is rebuilt.
            applypreset.setOnClickListener(v -> applyPreset(presets, v));
        } catch (Exception e) {
            Log.e("iptv", "error loading presets");
        }
    }

    /**
     * Looks up the preset named in the preset field, and an unknown name changes nothing; name,
     * URL, genre and the private flag are never touched. The EPG file is matched through indexOf
     * with a new EpgSite built from the stored name, so it depends on EpgSite equality, and with
     * no match the spinner keeps its selection.
     */
    void applyPreset(HashMap<String,Preset> presets, View v){
        Preset pr = presets.get(preset.getText().toString());
        if (pr!=null){
            description.setText(pr.descrption);
            logo.setText(pr.logo);
            epgid.setText(pr.epgid);
            language.setText(pr.language);
            country.setText(pr.country);
            int indx = epgSites.indexOf(new EpgSite(pr.epgfile));
            if (indx>=0){
                epgfile.setSelection(indx);
            }
        }
    }
    void onDeleteClick(View v){
        deleteChannel(track);
    }
    /**
     * Only acts for an existing index. It uploads the playlist, goes back to the channel list, and
     * posts the playlist so subscribers redraw.
     */
    private void deleteChannel(TrackData modifyingTrack){
        if (position>=0){
            hideKeyboard();
            // Removing by index shifts every later track down by one.
            Iptv.getPlaylist().getMediaPlaylist().getTracks().remove(position);
            Iptv.uploadPlaylist();
            listener.getFragmentNavigator().goBack();
            EventBus.getDefault().post(Iptv.getPlaylist());
        }
    }

    void selectEpgFile(List<EpgSite> epgSites){
        // Matches the track's epg-file tag against the loaded sites the same way applyPreset does,
        // through EpgSite equality.
        int indx = epgSites.indexOf(new EpgSite(track.getTrackInfo().infoTags.get("epg-file")));
        if (indx>=0){
            epgfile.setSelection(indx);
        }
    }
    void onSaveClick(View v) {
        saveChannel(track);
    }
    private void saveChannel(TrackData modifyingTrack){
        String epgidinit = epgid.getText().toString();
        EpgSite epgsite = (EpgSite) epgfile.getSelectedItem();
        // Checks run in order and only the first failing one marks its field; the tags, time zone
        // and private flag change only once all pass.
        if (modifyingTrack!=null){
            try {
                // A new track takes the URI at once, since the already-present check compares by URI;
                // the playlist's own track takes it only once every check has passed.
                if (isNew) modifyingTrack.setUri(url.getText().toString());
                if (name.getText().toString().isEmpty()) {
                    getInputLayout(name).setErrorEnabled(true);
                    getInputLayout(name).setError(getContext().getString(R.string.inserchannelname));
                } else if (url.getText().toString().isEmpty() || !URLUtil.isValidUrl(url.getText().toString())) {
                    getInputLayout(url).setErrorEnabled(true);
                    getInputLayout(url).setError(getContext().getString(R.string.inserturl));
                }else if (isNew && Iptv.getPlaylist().getMediaPlaylist().getTracks().contains(modifyingTrack))  {
                    getInputLayout(url).setErrorEnabled(true);
                    getInputLayout(url).setError(getContext().getString(R.string.alreadypresent));
                } else if (epgsite!= null && epgsite.epg !=null && !epgsite.epg.isEmpty() && epgidinit.isEmpty()) {
                    getInputLayout(epgid).setErrorEnabled(true);
                    getInputLayout(epgid).setError(getContext().getString(R.string.selectchid));
                } else if (epgsite!= null && epgsite.epg !=null && epgsite.epg.isEmpty() && !epgidinit.isEmpty()) {
                    getInputLayout(epgid).setErrorEnabled(true);
                    getInputLayout(epgid).setError(getContext().getString(R.string.mustselect));
                } else if (!epgidinit.isEmpty() && epgIds != null && !(epgIds.contains(epgidinit)) ) {
                    getInputLayout(epgid).setErrorEnabled(true);
                    getInputLayout(epgid).setError(getContext().getString(R.string.selectavailableid));
                } else {
                    hideKeyboard();
                    modifyingTrack.setUri(url.getText().toString());

                    modifyingTrack.getTrackInfo().infoTags.put("tvg-name", name.getText().toString());

                    modifyingTrack.getTrackInfo().infoTags.put("tvg-language",  language.getText().toString());
                    modifyingTrack.getTrackInfo().infoTags.put("tvg-country",   country.getText().toString());
                    modifyingTrack.getTrackInfo().infoTags.put("tvg-logo",      logo.getText().toString());
                    modifyingTrack.getTrackInfo().infoTags.put("group-title",   description.getText().toString());
                    modifyingTrack.getTrackInfo().infoTags.put("group-genre",   genre.getSelectedItem().toString());
                    // epg-file and epg-id are written only when a site with a non-null epg is
                    // selected; otherwise the old tags stay.
                    if (epgsite != null&& epgsite.epg!=null) {
                        modifyingTrack.getTrackInfo().infoTags.put("epg-file", epgsite.epg);
                        modifyingTrack.getTrackInfo().infoTags.put("epg-id",    epgidinit);
                    }
                    modifyingTrack.setUserTimeZone(offset.getValue());
                    modifyingTrack.setPrivatechanel(privatechannel.isChecked());
                    // Name, description or genre containing xxx in any letter case forces the
                    // channel private, overriding the checkbox; for example a name "Late XXX"
                    // lowercases to "late xxx" and matches.
                    if (name.getText().toString().toLowerCase().contains("xxx") || description.getText().toString().toLowerCase().contains("xxx") || genre.getSelectedItem().toString().toLowerCase().contains("xxx")){
                        modifyingTrack.setPrivatechanel(true);
                    }
                    // Only new tracks are appended; an edited one already is the playlist's
                    // object.
                    if (isNew){
                        Iptv.getPlaylist().getMediaPlaylist().getTracks().add(modifyingTrack);
                    }

                    Iptv.uploadPlaylist();
                    listener.getFragmentNavigator().goBack();
                    EventBus.getDefault().post(Iptv.getPlaylist());
                    // Posts the saved track's playlist index wrapped in IntWrapper; for a new
                    // track, which the duplicate check kept unequal to every other, this is the
                    // last index.
                    EventBus.getDefault().post(new IntWrapper(Iptv.getPlaylist().getMediaPlaylist().getTracks().indexOf(modifyingTrack)));

                }
            } catch (Exception e) {
                Toast.makeText(getContext(), R.string.errosaving, Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Wired to the toolbar's navigation button: it goes back to the channel list and reposts the
     * playlist.
     */
    final void onBackClick(View v){

        listener.getFragmentNavigator().goBack();
        EventBus.getDefault().post(Iptv.getPlaylist());
    }
}
