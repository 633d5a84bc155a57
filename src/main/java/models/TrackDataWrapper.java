/*
 * Holds one TrackData in a public mutable field, so the track can be passed around and reassigned
 * through a shared object.
 */
package models;

import com.iheartradio.m3u8.data.TrackData;

public class TrackDataWrapper {
    public TrackData track;
}
