package holder;

/**
 * Marker for the listener type of list-item holders that report nothing back.
 */
public interface ItemHolder {
}
