package fragments;

/**
 * Passes any failure of the task to the list's onModelLoadFailed.
 */
final class FeaturedFailureListener implements com.google.android.gms.tasks.OnFailureListener {
  private final FeaturedList list;

  private FeaturedFailureListener(FeaturedList list) {
    this.list = list;
  }

  public static com.google.android.gms.tasks.OnFailureListener create(FeaturedList list) {
    return new FeaturedFailureListener(list);
  }

  @Override public void onFailure(Exception e) {
    list.onModelLoadFailed(e);
  }
}
