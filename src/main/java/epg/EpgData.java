package epg;

import java.util.ArrayList;
import java.util.List;

/**
 * The programme guide of one channel, as read from a site's XMLTV listings.
 */
public class EpgData {

    public static class Schedule {
        public List<Program> programs = new ArrayList<>();
    }

    public static class Program {
        /** Start and end in epoch ms. */
        public long start;
        public long end;
        public String title;
        public String description;
    }
}
