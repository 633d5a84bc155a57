// Stand-in for Play services sign-in's account (not served): the user signed in on this device, an
// account with an id and a name and no photo.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String displayName;

    private GoogleSignInAccount(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    /** The account signed in on this device. */
    public static GoogleSignInAccount getSignedInAccount() {
        return new GoogleSignInAccount("local-user", "Local user");
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** No photo. */
    public Uri getPhotoUrl() {
        return null;
    }
}
