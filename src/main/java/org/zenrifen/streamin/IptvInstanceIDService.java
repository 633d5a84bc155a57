/*
 * When Firebase signals a token refresh, reads a value from the FirebaseInstanceId singleton and
 * writes it to the debug log under the "iptv" tag; nothing else keeps or sends it.
 */
package org.zenrifen.streamin;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class IptvInstanceIDService extends FirebaseInstanceIdService {

    public IptvInstanceIDService() {
    }

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().d();
        Log.d("iptv", "Refreshed token: " + refreshedToken);
    }

}
