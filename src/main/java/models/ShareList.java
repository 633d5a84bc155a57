/*
 * Holds a list of ShareItem entries behind a public getter and setter pair.
 */
package models;

import com.google.firebase.database.h;

import java.util.List;

@h
public class ShareList {

    List<ShareItem> shareable;

    public List<ShareItem> getShareable() {
        return shareable;
    }

    public void setShareable(List<ShareItem> shareable) {
        this.shareable = shareable;
    }
}
