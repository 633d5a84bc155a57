/*
 * Runnable, made through create, that calls stopPlayer on the captured ExoPlay each time it runs.
 */
package fragments;

final class ExoPlayStopTask implements Runnable {
  private final ExoPlay player;

  private ExoPlayStopTask(ExoPlay player) {
    this.player = player;
  }

  public static Runnable create(ExoPlay player) {
    return new ExoPlayStopTask(player);
  }

  @Override public void run() {
    player.stopPlayer();
  }
}
