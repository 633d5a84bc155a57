package models;

/**
 * A list a user published under /shared: its shareable channel count, description and name, and
 * the user's uid, which is also its key. Two items with the same uid are the same entry.
 */
public class ShareItem {
    private int count;
    private String description;
    private String name;
    private String uid;

    public ShareItem() {
    }

    public ShareItem(int count, String description, String name, String uid) {
        this.count = count;
        this.description = description;
        this.name = name;
        this.uid = uid;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ShareItem && uid != null && uid.equals(((ShareItem) o).uid);
    }

    @Override
    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }
}
