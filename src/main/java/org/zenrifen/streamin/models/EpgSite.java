package org.zenrifen.streamin.models;

/**
 * One EPG site of res/raw/epgsites.json: its name (`epg`, stored as a track's "epg-file") and the
 * URL of its XMLTV listings. An empty name with no URL is the "no EPG" choice.
 */
public class EpgSite {
    public String epg;
    public String url;

    public EpgSite(String epg) {
        this.epg = epg;
    }

    /** Sites are the same site when their names are. */
    @Override
    public boolean equals(Object o) {
        return o instanceof EpgSite && java.util.Objects.equals(epg, ((EpgSite) o).epg);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(epg);
    }

    /** The spinner shows the site's name. */
    @Override
    public String toString() {
        return epg;
    }
}
