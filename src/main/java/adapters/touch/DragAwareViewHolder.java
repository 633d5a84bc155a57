/*
 * Hooks a row holder gets when a gesture picks it up and drops it.
 */
package adapters.touch;

public interface DragAwareViewHolder {
    void onSelected();

    void onClear();
}
