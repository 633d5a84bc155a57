/*
 * Contract the host activity must implement, which BaseFragment.onAttach checks. It gives
 * fragments the navigator, a root view for Snackbars, a busy state, keyboard hiding, billing and
 * the signed-in account.
 */
package fragments;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface OnFragmentInteractionListener {
    void setBusy(boolean block);
    FragmentNavigator getFragmentNavigator();
    View getRootView();

    void hideKeyboard();

    com.anjlab.android.iab.v3.c_2 getBillingProcessor();
    GoogleSignInAccount getSignInAccount();

}
