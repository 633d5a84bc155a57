package fragments;

import com.iheartradio.m3u8.data.Playlist;

/**
 * Carries a playlist to FeaturedList.applyPlaylist. The thread it runs on is whichever one the
 * runnable is posted to.
 */
final class PlaylistRunnable implements Runnable {
  private final FeaturedList list;

  private final Playlist playlist;

  private PlaylistRunnable(FeaturedList list, Playlist playlist) {
    this.list = list;
    this.playlist = playlist;
  }

  public static Runnable create(FeaturedList list, Playlist playlist) {
    return new PlaylistRunnable(list, playlist);
  }

  @Override public void run() {
    list.applyPlaylist(playlist);
  }
}
