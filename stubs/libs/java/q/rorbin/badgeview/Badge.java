/*
 * Stand-in for BadgeView (q.rorbin:badgeview, served only by the closed JCenter), written from its
 * callers: a number badge bound to a target view.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** 0 hides the badge, a negative number shows a dot. */
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    Badge setBadgeGravity(int gravity);

    /** Offsets from the target's corner, in dp when isDpValue. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge bindTarget(View targetView);

    void hide(boolean animate);
}
