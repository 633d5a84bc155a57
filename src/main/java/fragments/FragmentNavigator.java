/*
 * Wraps a FragmentManager and one container view. navigateTo and navigateWithHide push fragments
 * onto the back stack under a tag, and that tag is the fragment's simple class name.
 * getCurrentFragment finds the top fragment by reading that same name back from the top back-stack
 * entry. goBack pops and re-shows, and resetTo clears the stack and puts in a new base fragment.
 * getRootView gives the view used to anchor Snackbars.
 */
package fragments;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import org.zenrifen.streamin.R;

/**
 * Simple FragmentActivity Navigator
 */
public class FragmentNavigator {

    @NonNull
    protected final FragmentManager fragmentManager;

    @IdRes
    protected final int containerId;

    @NonNull
    private final View rootView;

    /**
     * The root view is stored as given; getRootView falls back to it.
     */
    public FragmentNavigator(@NonNull FragmentManager fragmentManager, @IdRes int containerId, View rootView) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.rootView = rootView;
    }



    /**
     * Replace the current fragment with the given fragment
     *
     * @param fragment
     */
    private void replaceFragment(Fragment fragment) {
        // Committing on a destroyed manager would throw, so the call is dropped.
        if (fragmentManager.isDestroyed()) {
            return;
        }
        fragmentManager
            .beginTransaction()
            .replace(containerId, fragment, tagFor(fragment))
            .commit();
    }

    /**
     * Remove (pop) all fragments from the back stack
     */
    private void popAllBackStack() {
        // popBackStackImmediate returns false once nothing was popped, which ends the loop.
        while (fragmentManager.popBackStackImmediate())
            ;
    }

    /**
     * Get the fragment that is currently visible
     *
     * @return fragment
     */
    public Fragment getCurrentFragment() {
        try {
            if (fragmentManager.getBackStackEntryCount() == 0) {
                // With no back-stack entries, the first fragment the manager holds counts as
                // current. An empty list throws, and the catch below turns that into null.
                return fragmentManager.getFragments().get(0);
            } else {
                // Works because the back-stack name and the fragment tag are both
                // tagFor(fragment).
                String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                return fragmentManager.findFragmentByTag(tag);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public void navigateTo(Fragment fragment) {
        fragmentManager
            .beginTransaction()
            .addToBackStack(tagFor(fragment))
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(containerId, fragment, tagFor(fragment))
            .commit();
    }

    /**
     * Unlike navigateTo, the current fragment is only hidden, so its view stays. Popping this
     * entry reverses the hide.
     */
    public void navigateWithHide(Fragment fragment, Fragment current) {
        fragmentManager
                .beginTransaction()
                .addToBackStack(tagFor(fragment))
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .hide(current)
                .add(containerId, fragment, tagFor(fragment))
                .commit();
    }

    public View getRootView() {
        // Falls back to rootView when there is no current fragment or no R.id.root view under
        // rootView.
        return (getCurrentFragment() == null) ? rootView : rootView.findViewById(R.id.root) == null ? rootView : rootView.findViewById(R.id.root);
    }

    /**
     * Get the tag for the given fragment
     *
     * @param fragment
     * @return fragment tag
     */
    protected String tagFor(Fragment fragment) {
        // Two fragments of the same class share a tag.
        return fragment.getClass().getSimpleName();
    }

    public void goBack() {
        fragmentManager.popBackStackImmediate();
        // Re-shows the new top fragment, which navigateWithHide may have hidden.
        fragmentManager.beginTransaction().show(getCurrentFragment()).commit();
    }

    public void resetTo(Fragment fragment) {
        // Pops every entry, then replaces without adding to the back stack, so the new fragment
        // becomes the base.
        if (getBackStackCount() > 0) {
            popAllBackStack();
        }

        replaceFragment(fragment);
    }

    public int getBackStackCount() {
        return fragmentManager.getBackStackEntryCount();
    }

    public void clearBackStack() {
        try {
            int backStackCount = fragmentManager.getBackStackEntryCount();
            // Runs goBack count + 1 times, so 2 entries give 3 calls. It stops at the first
            // exception, such as a state-loss error.
            for (int i = 0; i <= backStackCount; i++) {
                goBack();
            }
        } catch (Exception e) {
            Log.e("iptv", "preventing State loss crash");
        }

    }
}
