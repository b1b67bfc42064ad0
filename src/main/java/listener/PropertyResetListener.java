/*
 * Asks the host to clear one filter property, given by its position.
 */
package listener;

/**
 * Clears the selected values of one filter property.
 */
public interface PropertyResetListener {

    void onPropertyReset(int position);
}
