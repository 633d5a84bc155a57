/*
 * Failure callback that can only be built through the static factory, because the constructor is
 * private. It keeps the same FeaturedList for its whole life.
 */
package fragments;

/**
 * Passes task failures to the captured list's showLoadError.
 */
final class FeaturedErrorCallback implements com.google.android.gms.tasks.OnFailureListener {
  private final FeaturedList list;

  private FeaturedErrorCallback(FeaturedList list) {
    this.list = list;
  }

  public static com.google.android.gms.tasks.OnFailureListener create(FeaturedList list) {
    return new FeaturedErrorCallback(list);
  }

  /**
   * The exception goes on unchanged, with nothing done to it first.
   */
  @Override public void onFailure(Exception e) {
    list.showLoadError(e);
  }
}
