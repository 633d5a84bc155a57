package epg;

/**
 * Receives a channel's schedule once it is loaded, on the main thread.
 */
public interface EpgListener {
    void onScheduleUpdated(EpgData.Schedule schedule);
}
