/*
 * Task success callback, made through create, that casts each result to byte[] and passes it to
 * the captured FeaturedList's parseModels.
 */
package fragments;

final class ByteArrayCallback implements com.google.android.gms.tasks.OnSuccessListener {
  private final FeaturedList list;

  private ByteArrayCallback(FeaturedList list) {
    this.list = list;
  }

  public static com.google.android.gms.tasks.OnSuccessListener create(FeaturedList list) {
    return new ByteArrayCallback(list);
  }

  @Override public void onSuccess(Object item) {
    // A result of any other type throws ClassCastException here.
    list.parseModels((byte[]) item);
  }
}
