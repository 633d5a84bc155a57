// Stand-in for Firebase storage (not served): objects are files on this machine, one per
// gs://bucket/path, under the folder that the system property streamin.storage.dir names
// (default: streamin-storage in java.io.tmpdir). No address is contacted.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReferenceFromUrl(String url) {
        return new StorageReference(url.replaceFirst("^gs://", ""));
    }
}
