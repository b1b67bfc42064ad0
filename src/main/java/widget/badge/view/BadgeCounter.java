/*
 * Forwards counts and hide requests to the QBadgeView it is built with and keeps no state of its
 * own; hide's flag decides whether the badge animates away.
 */
package widget.badge.view;

import q.rorbin.badgeview.QBadgeView;

/**
 * Number badge kept in a view's tag: shows a count over the view, or nothing once hidden.
 */
public class BadgeCounter {

    private final QBadgeView badgeView;

    public BadgeCounter(QBadgeView badgeView) {
        this.badgeView = badgeView;
    }

    public void setCount(int count) {
        badgeView.setBadgeNumber(count);
    }

    public void hide(boolean animate) {
        badgeView.hide(animate);
    }
}
