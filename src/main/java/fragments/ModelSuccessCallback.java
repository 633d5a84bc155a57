package fragments;

import org.zenrifen.streamin.models.M3uListModel;

/**
 * Keeps the model paired with its download, so parseModelPlaylist knows which model the bytes
 * belong to. The result must be a byte[].
 */
final class ModelSuccessCallback implements com.google.android.gms.tasks.OnSuccessListener {
  private final FeaturedList list;

  private final M3uListModel model;

  private ModelSuccessCallback(FeaturedList list, M3uListModel model) {
    this.list = list;
    this.model = model;
  }

  public static com.google.android.gms.tasks.OnSuccessListener create(FeaturedList list, M3uListModel model) {
    return new ModelSuccessCallback(list, model);
  }

  @Override public void onSuccess(Object item) {
    list.parseModelPlaylist(model, (byte[]) item);
  }
}
