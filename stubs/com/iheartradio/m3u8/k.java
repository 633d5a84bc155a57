// Stand-in for the playlist format of open-m3u8 (served copy lacks this app's members): extended M3U only.
package com.iheartradio.m3u8;

public enum k {
    EXT_M3U
}
