/*
 * Callback by which a payment row asks for the introduction at a position.
 */
package listener;

/**
 * Taps on a payment row of the checkout that ask for the method's introduction.
 */
public interface CouponActionListener {

    void onShowIntroduction(int position);
}
