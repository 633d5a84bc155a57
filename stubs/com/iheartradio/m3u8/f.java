// Stand-in for the text encoding of open-m3u8 (served copy lacks this app's members).
package com.iheartradio.m3u8;

public enum f {
    UTF_8
}
