package org.zenrifen.streamin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;

import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Base of the screen tests: each test starts Main as the manifest does, with the storage stand-in
 * in a fresh folder and a loopback HTTP server for playlists and streams.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    protected final MockWebServer server = new MockWebServer();
    protected ActivityController<Main> controller;
    protected Main main;

    @Before
    public void resetApp() throws Exception {
        System.setProperty("streamin.storage.dir", storage.getRoot().getPath());
        System.setProperty("streamin.epg.base", "http://127.0.0.1:" + server.getPort());
        Iptv.setPlaylist(null);
        Iptv.resetPurchase();
        FirebaseDatabase.getInstance().getReference().a();
        prefs().edit().putBoolean("FIRSTOPEN", false).commit();
    }

    @After
    public void stopApp() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        server.shutdown();
    }

    protected static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("IPTV", 0);
    }

    protected Main start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), Main.class));
    }

    protected Main start(Intent intent) {
        controller = Robolectric.buildActivity(Main.class, intent).setup();
        main = controller.get();
        idle();
        return main;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for work that background threads do. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    protected Fragment current() {
        return main.getFragmentNavigator().getCurrentFragment();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        View found = current() != null && current().getView() != null ? current().getView().findViewById(id) : null;
        return (T) (found != null ? found : main.findViewById(id));
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** The text of the snackbar on screen, or null. */
    protected String snackbarText() {
        List<TextView> texts = new ArrayList<>();
        collect(main.getWindow().getDecorView(), android.support.design.R.id.snackbar_text, texts);
        return texts.isEmpty() ? null : texts.get(texts.size() - 1).getText().toString();
    }

    /** Loads a list through the channel list's URL dialog, appending or overwriting. */
    protected void enterUrl(String url, boolean overwrite) {
        confirm(openUrlDialog(), url, overwrite);
    }

    /** Opens the floating menu and its URL button. */
    protected AlertDialog openUrlDialog() {
        openMenu();
        click(R.id.faburl);
        idleFor(1000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected void confirm(AlertDialog dialog, String url, boolean overwrite) {
        ((AutoCompleteTextView) dialog.findViewById(R.id.url)).setText(url);
        if (overwrite) dialog.findViewById(R.id.over).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks the menu's own button (the one child button that has no id). */
    protected void openMenu() {
        ViewGroup menu = view(R.id.fab);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton && child.getId() == View.NO_ID) child.performClick();
        }
        idleFor(1000);
    }

    /** Taps the action of the snackbar on screen and returns its label. */
    protected String clickSnackbarAction() {
        List<TextView> actions = new ArrayList<>();
        collect(main.getWindow().getDecorView(), android.support.design.R.id.snackbar_action, actions);
        TextView action = actions.get(actions.size() - 1);
        action.performClick();
        idle();
        return action.getText().toString();
    }

    /** The names shown by the rows of the current screen's list. */
    protected List<String> rowNames() {
        RecyclerView list = view(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        List<TextView> names = new ArrayList<>();
        collect(list, R.id.name, names);
        List<String> result = new ArrayList<>();
        for (TextView name : names) result.add(name.getText().toString());
        return result;
    }

    private static void collect(View view, int id, List<TextView> into) {
        if (view.getId() == id && view instanceof TextView && view.isShown()) into.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
    }

    /** One channel as Iptv.uploadPlaylist saves it in data.json (Gson), locked or not. */
    protected String track(String name, boolean locked) {
        return "{\"uri\":\"" + server.url("/live/" + name + ".ts") + "\",\"trackInfo\":{\"title\":\"" + name
                + "\",\"infoTags\":{\"group-title\":\"group " + name + "\"}},\"locked\":" + locked + "}";
    }

    /** Saves a playlist of these tracks under the signed-in user's uid, which Main shows on start. */
    protected File saveList(String... tracks) throws IOException {
        File file = new File(storage.getRoot(), "YOUR_PROJECT_ID.appspot.com/users/local-user/data.json");
        file.getParentFile().mkdirs();
        String json = "{\"mediaPlaylist\":{\"tracks\":[" + String.join(",", tracks) + "]}}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** An extended M3U text with one channel per name, its URI under the server and a group. */
    protected String m3u(String... names) {
        StringBuilder text = new StringBuilder("#EXTM3U\n");
        for (String name : names) {
            text.append("#EXTINF:-1 tvg-name=\"").append(name).append("\" group-title=\"group ").append(name)
                    .append("\",").append(name).append('\n')
                    .append(server.url("/live/" + name.replace(' ', '_') + ".ts")).append('\n');
        }
        return text.toString();
    }
}
