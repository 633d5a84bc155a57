package org.zenrifen.iptv;

import android.util.Log;

import com.google.android.exoplayer2.e.l;
import com.google.android.exoplayer2.g.e_2;
import com.google.android.exoplayer2.g.f;

/**
 * After each track change, overrides the selection for renderer type 2 with its widest format.
 */
class BestTrackSelector {

    private final com.google.android.exoplayer2.g.c_2 trackSelector;
    private final f.a_2 dataSourceFactory;
    private e_2.a_2 mappedTrackInfo;
    private com.google.android.exoplayer2.e_2 player;

    public BestTrackSelector(final com.google.android.exoplayer2.e_2 player, final com.google.android.exoplayer2.g.c_2 trackSelector, f.a_2 dataSourceFactory) {
        this.trackSelector = trackSelector;
        this.dataSourceFactory = dataSourceFactory;
        this.player = player;
    }

    public void selectBestTrack(e_2.a_2 mappedTrackInfo) {
        Log.d("exo.IptvPlayer", "setBestTrack");
        this.mappedTrackInfo = mappedTrackInfo;
        int bestWidth = 0;
        int tindex = 0;
        for (int rindex = 0; rindex < mappedTrackInfo.a; rindex++) {
            l trackGroups = mappedTrackInfo.a(rindex);

            if (trackGroups.b != 0) {
                int trendererType = player.a(rindex);
                switch (trendererType) {
                    case 2:
                        if (mappedTrackInfo.a(0, rindex, false) != 0) {
                            // scan formats until the group runs out, remembering the widest one
                            int i = 0;
                            while (true) {
                                int width;
                                // The loop ends at the first null format or at any exception, such
                                // as an index past the group's end.
                                try {
                                    if (trackGroups.a(rindex).a(i) == null) {
                                        break;
                                    }
                                    width = trackGroups.a(rindex).a(i).j;
                                } catch (Exception e) {
                                    break;
                                }
                                // Strictly greater, so ties keep the earlier index. Widths of 0 or
                                // less never win.
                                if (width > bestWidth) {
                                    try {
                                        bestWidth = trackGroups.a(rindex).a(i).j;
                                        tindex = i;
                                    } catch (Exception e) {
                                        tindex = i;
                                        break;
                                    }
                                }
                                i++;
                            }

                            // Index 0 never produces an override, so in that case the selector
                            // keeps its own choice.
                            if (tindex > 0) {
                                Log.d("exo.IptvPlayer", "overriding:" + tindex);
                                e_2.b_2 override = new e_2.b_2(
                                        new com.google.android.exoplayer2.g.d_2.a_2()
                                        , rindex, tindex);
                                trackSelector.a(rindex, trackGroups, override);
                            }
                        }
                        break;
                }
            }
        }
    }
}
