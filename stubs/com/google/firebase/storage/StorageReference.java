// Stand-in for a Firebase storage object (not served): the file <streamin.storage.dir>/bucket/path
// (see FirebaseStorage). Reads and writes finish at once; the task's listeners run on the main looper.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference((path + "/" + name).replaceAll("/+", "/"));
    }

    public Task<Void> putBytes(byte[] bytes) {
        try {
            File file = file();
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            return new Task<>(null, null);
        } catch (IOException e) {
            return new Task<>(null, e);
        }
    }

    /** Fails where there is no object or it is larger than maxSize bytes. */
    public Task<byte[]> getBytes(long maxSize) {
        try {
            File file = file();
            if (file.length() > maxSize)
                throw new IOException(path + " is larger than " + maxSize + " bytes");
            return new Task<>(Files.readAllBytes(file.toPath()), null);
        } catch (IOException e) {
            return new Task<>(null, e);
        }
    }

    private File file() {
        String dir = System.getProperty("streamin.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "streamin-storage").getPath());
        return new File(dir, path);
    }
}
