/*
 * Shared base for the app's fragments. On attach it takes the host activity as its
 * OnFragmentInteractionListener and registers with the default EventBus. Posted Exception, String
 * and SizeExceeded events then become Snackbars on the listener's root view. A new tooltip is
 * shown only while tooltipShown is false; showTooltip sets the flag, and the tooltip's click
 * listener or delayed runnable clears it. Subclasses fill rootView and unbinder; onDestroy unbinds
 * them, and onDetach drops the listener and unregisters from the bus.
 */
package fragments;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Unbinder;

import com.iheartradio.m3u8.data.TrackData;

import java.util.ArrayList;
import java.util.List;

import org.zenrifen.streamin.Iptv;
import org.zenrifen.streamin.R;
import org.zenrifen.streamin.models.SizeExceeded;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {

    /**
     * Must be set by the subclass before hideKeyboard runs, since its window token is used there.
     */
    protected View rootView;
    protected Unbinder unbinder;
    /**
     * The host activity, set in onAttach and null after onDetach; the event handlers read its root
     * view.
     */
    protected OnFragmentInteractionListener listener;
    protected AppCompatActivity activity;

    private boolean tooltipShown = false;
    /**
     * The tooltip that set tooltipShown, so a late delayed dismissal can tell whether the flag is
     * still its own.
     */
    private com.c.a.a_2 shownTooltip;

    /**
     * Returns a copy of the list in which the item at toPosition is moved to index position.
     * On invalid indices an unchanged copy is returned.
     */
    public static List<TrackData> moveItem(List<TrackData> list, int position, int toPosition) {
        // The list must be non-null, because its size is read before the try.
        List<TrackData> newList = new ArrayList<>(list.size());
        try {
            // Example: [A,B,C,D] with position 2 and toPosition 0 gives [] + [B,C] + [A] + [D] =
            // [B,C,A,D], so A ends at index 2.
            if (position > toPosition) {
                newList.addAll(list.subList(0, toPosition));
                newList.addAll(list.subList(toPosition + 1, position+1));
                newList.add(list.get(toPosition));
                newList.addAll(list.subList(position + 1, list.size()));
            } else if (toPosition > position) {
                newList.addAll(list.subList(0, position));
                newList.add(list.get(toPosition));
                newList.addAll(list.subList(position, toPosition));
                newList.addAll(list.subList(toPosition + 1, list.size()));
            } else {
                newList = new ArrayList<>(list);
            }

        } catch (Exception e) {
            newList = new ArrayList<>(list);
        }
        return newList;
    }

    /**
     * Clears the flag without checking shownTooltip, unlike dismissTooltip.
     */
    void dismissTooltipFromView(com.c.a.a_2 tooltip, View view) {
        tooltip.b();
        tooltipShown = false;
    }

    /**
     * Called by the delayed runnable, which may fire after a click has already dismissed the same
     * tooltip; the flag is then left to the tooltip shown since.
     */
    void dismissTooltip(com.c.a.a_2 tooltip) {
        tooltip.b();
        if (tooltip == shownTooltip)
            tooltipShown = false;
    }

    void openPurchase(View view) {
        // Pushes a new Purchase fragment onto the back stack, so Back returns to the current
        // screen.
        listener.getFragmentNavigator().navigateTo(Purchase.newInstance());
    }

    protected TextInputLayout getInputLayout(View parent) {
        // TextInputLayout wraps its EditText in an inner FrameLayout.
        return (TextInputLayout)parent.getParent().getParent();
    }

    /**
     * Synchronized on the fragment so two callers can't both pass the flag check. The view and
     * tooltip are built even when the check then skips them. The delay is in milliseconds.
     */
    protected synchronized void showTooltip(View anchor, int layoutId, final long delay, final int position) {
        final View tooltipView = getActivity().getLayoutInflater().inflate(layoutId, null);
        final com.c.a.a_2 tooltip = new com.c.a.a_2(getContext());
        if (!tooltipShown) {
            tooltip.a(tooltipView)
                    .b(anchor)
                    .a(position)
                    .a(500, 0.3f, 1f)
                    .b(500, 1f, 0.0f)
                    .a(false)
                    .b(true);
            // The two-argument getColor with a theme exists only from API 23; older devices use
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tooltip.c(getContext().getResources().getColor(R.color.colorAccent, getContext().getTheme()));
            } else {
                tooltip.c(getContext().getResources().getColor(R.color.colorAccent));
            }
            // Both fields are set before display, so a dismissal from either the click or the
            // runnable can match against them.
            tooltipShown = true;
            shownTooltip = tooltip;
            tooltip.a();
            tooltipView.setOnClickListener(DismissTooltipClickListener.create(this, tooltip));
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread.
            new Handler().postDelayed(DismissTooltipRunnable.create(this, tooltip), delay);
        }

    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the interface fails here at attach time, not later on
        // first use.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
            // Pairs with unregister in onDetach, so bus events reach the fragment only while it is
            // attached.
            EventBus.getDefault().register(this);
            activity = (AppCompatActivity)getActivity();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the subclass never bound views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExceptionEvent(Exception e) {
        // Handles any Exception posted to the default bus, on the main thread.
        Snackbar.make(listener.getRootView(), e.getMessage(), Snackbar.LENGTH_LONG).show();
        Log.e("iptv","playerError:", e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringMessageEvent(String s) {
        Snackbar.make(listener.getRootView(), s, Snackbar.LENGTH_LONG).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSizeExceededEvent(SizeExceeded e) {
        // The warning string is filled with the track limit and the size carried by the event. The
        // Snackbar stays until it is dismissed or its action is used.
        Snackbar snackbar = Snackbar.make(listener.getRootView(), String.format(getContext().getString(R.string.purchasewarning), Iptv.getTrackLimit(), e.size), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Purchase", PurchaseClickListener.create(this));
        snackbar.show();
        Log.e("iptv","size:"+e);
    }
}
