// Stand-in for an ExoPlayer load error that IptvPlayer recovers from by restarting (not served).
package com.google.android.exoplayer2.e;

import java.io.IOException;

public class b_2 extends IOException {
}
