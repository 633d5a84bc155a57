/*
 * Forces a track choice on some renderers. For each renderer that has track groups, whose type
 * from the player is 2 and for which mappedTrackInfo.a(0, rendererIndex, false) is nonzero, it
 * scans the entries' j values. If the largest one sits past index 0, it hands the track selector
 * an override naming that index. EventLogger calls this on every track change, before it forwards
 * the same info to its sink.
 */
package org.zenrifen.iptv;

import android.util.Log;

import com.google.android.exoplayer2.e.l;
import com.google.android.exoplayer2.g.e_2;
import com.google.android.exoplayer2.g.f;

class BestTrackSelector {

    private final com.google.android.exoplayer2.g.c_2 trackSelector;
    private final f.a_2 trackSelectionFactory;
    private e_2.a_2 mappedTrackInfo;
    private com.google.android.exoplayer2.e_2 player;

    public BestTrackSelector(final com.google.android.exoplayer2.e_2 player, final com.google.android.exoplayer2.g.c_2 trackSelector, f.a_2 trackSelectionFactory) {
        this.trackSelector = trackSelector;
        this.trackSelectionFactory = trackSelectionFactory;
        this.player = player;
    }

    public void selectBestTrack(e_2.a_2 mappedTrackInfo) {
        Log.d("exo.IptvPlayer", "setBestTrack");
        this.mappedTrackInfo = mappedTrackInfo;
        int bestWidth = 0;
        int bestTrackIndex = 0;
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.a; rendererIndex++) {
            l trackGroups = mappedTrackInfo.a(rendererIndex);

            if (trackGroups.b != 0) {
                int rendererType = player.a(rendererIndex);
                switch (rendererType) {
                    case 2:
                        if (mappedTrackInfo.a(0, rendererIndex, false) != 0) {
                            // scan formats until the group runs out, remembering the widest one
                            int i = 0;
                            // The loop ends at the first null entry or at the first exception from
                            // the lookup, so the group's size is never read directly.
                            while (true) {
                                int width;
                                try {
                                    if (trackGroups.a(rendererIndex).a(i) == null) {
                                        break;
                                    }
                                    width = trackGroups.a(rendererIndex).a(i).j;
                                } catch (Exception e) {
                                    break;
                                }
                                // The strict comparison keeps the first of equal values: j values
                                // 640, 1280, 1280, 960 end with bestWidth 1280 and bestTrackIndex
                                // 1.
                                if (width > bestWidth) {
                                    try {
                                        bestWidth = trackGroups.a(rendererIndex).a(i).j;
                                        bestTrackIndex = i;
                                    } catch (Exception e) {
                                        bestTrackIndex = i;
                                        break;
                                    }
                                }
                                i++;
                            }

                            // Index 0 never yields an override, so when the first entry is already
                            // the largest, or every j is 0 or less, the selector's own choice
                            // stands.
                            if (bestTrackIndex > 0) {
                                Log.d("exo.IptvPlayer", "overriding:" + bestTrackIndex);
                                e_2.b_2 override = new e_2.b_2(
                                        new com.google.android.exoplayer2.g.d_2.a_2()
                                        , rendererIndex, bestTrackIndex);
                                trackSelector.a(rendererIndex, trackGroups, override);
                            }
                        }
                        break;
                }
            }
        }
    }
}
