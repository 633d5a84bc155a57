package org.zenrifen.streamin.models;

/**
 * One entry of featured.json: a playlist's name, description, icon URL and the file under
 * featured/ that holds its M3U.
 */
public class M3uListModel {
    private String name;
    private String description;
    private String iconurl;
    private String dataDir;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getDataDir() {
        return dataDir;
    }
}
