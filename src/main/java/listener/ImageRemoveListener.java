/*
 * Reports which picture, in which upload grid, the user removed.
 */
package listener;

/**
 * Removal of a picture from an upload grid; type tells which grid (0 when there is one).
 */
public interface ImageRemoveListener {

    void onImageRemoved(int type, int position);
}
