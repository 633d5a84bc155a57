package fragments;

/**
 * Runnable that calls autoHideStreamInfo on the captured player when run.
 */
final class ExoPlayHideTask implements Runnable {
  private final ExoPlay player;

  private ExoPlayHideTask(ExoPlay player) {
    this.player = player;
  }

  public static Runnable create(ExoPlay player) {
    return new ExoPlayHideTask(player);
  }

  @Override public void run() {
    player.autoHideStreamInfo();
  }
}
