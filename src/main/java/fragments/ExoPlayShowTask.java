package fragments;

/**
 * Runnable that calls stopPlayer on the captured player when run.
 */
final class ExoPlayShowTask implements Runnable {
  private final ExoPlay player;

  private ExoPlayShowTask(ExoPlay player) {
    this.player = player;
  }

  public static Runnable create(ExoPlay player) {
    return new ExoPlayShowTask(player);
  }

  @Override public void run() {
    player.stopPlayer();
  }
}
