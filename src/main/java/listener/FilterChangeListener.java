/*
 * A single call with no arguments, made after the filter selection changes.
 */
package listener;

/**
 * Told when the filter drawer changed the selection, so the list reloads its first page.
 */
public interface FilterChangeListener {

    void onFilterChanged();
}
