// Stand-in for the parsing mode of open-m3u8 (served copy lacks this app's members): b is lenient,
// unknown tags and lines are skipped.
package com.iheartradio.m3u8;

public enum ac {
    b
}
