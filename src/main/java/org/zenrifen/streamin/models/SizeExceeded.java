package org.zenrifen.streamin.models;

/**
 * Posted when the playlist holds more shareable channels (size) than the account's limit.
 */
public class SizeExceeded {
    public final int size;

    public SizeExceeded(int size) {
        this.size = size;
    }
}
