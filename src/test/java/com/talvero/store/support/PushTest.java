/*
 * Feeds push messages to MyFirebaseMessagingService by building the service with Robolectric and
 * handing it the intent FCM would deliver, then checks what the app shows. Each test first writes
 * the banner preference, which decides whether a push becomes a system notification or a banner
 * added to the current activity's decor view. Action 3 with actionData 1001 is expected to lead to
 * ProductDetailActivity for product 1001. One test lets a banner time out before a second push.
 * The last test sends a new token and checks it is saved locally and reaches the backend for the
 * signed-in member.
 */
package com.talvero.store.support;

import static com.talvero.store.support.SupportTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.talvero.store.AppTestRunner;
import com.talvero.store.activity.MessageSettingActivity;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import app.util.PrefsManager;
import app.util.PrefsUtils;
import stubserver.Store;

/** J76: a push message shows as a notification or an in-app banner and opens the screen of its action; a new push token reaches the server. */
@RunWith(AppTestRunner.class)
public class PushTest {

    /** The intent FCM hands the app's messaging service: the notification part and the data pairs. */
    private static Intent push(String title, String body, String action, String actionData) {
        // Extras named gcm.notification.* form the notification part of an FCM message, and plain
        // extras become its data pairs. That is how the Firebase library reads a messaging intent.
        return new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", title)
                .putExtra("gcm.notification.body", body)
                .putExtra("action", action)
                .putExtra("actionData", actionData);
    }

    private static void deliver(Intent intent) {
        // A new service is created and started with the push each time. The short run afterwards
        // lets the app finish what the push set off.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        run(200);
    }

    @Test
    public void withTheBannerOffAPushIsANotificationOpeningItsProduct() {
        // The preference is written before delivery because the service checks it when the push
        // arrives.
        PrefsManager.getInstance().init(app()).put(AppConfig.bannerNotificationPrefKey, false);
        deliver(push("Back in stock", "Your dress is back", "3", "1001"));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, posted through the system NotificationManager,
        // which Robolectric records.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Back in stock", n.extras.getString(Notification.EXTRA_TITLE));
        // The notification's PendingIntent is unwrapped to the intent it would start; actionData
        // is expected as the ProductId extra.
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ProductDetailActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("1001", target.getStringExtra("ProductId"));
    }

    @Test
    public void withTheBannerOnAPushIsABannerOverTheScreen() {
        PrefsManager.getInstance().init(app()).put(AppConfig.bannerNotificationPrefKey, true);
        MessageSettingActivity screen = start(MessageSettingActivity.class, new Intent(app(), MessageSettingActivity.class));
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // The banner is detected as one extra child of the decor view, so the child count is taken
        // before delivery.
        int before = decor.getChildCount();
        deliver(push("Back in stock", "Your dress is back", "3", "1001"));
        assertEquals(before + 1, decor.getChildCount());
        assertTrue(!textViews(decor, "Your dress is back").isEmpty());
        // tapping the banner opens the product
        click(decor.getChildAt(decor.getChildCount() - 1));
        // The start is read from the application, not the activity, so the banner is expected to
        // start the product screen through the application context.
        Intent next = shadowOf((android.app.Application) app()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("ProductId"));
    }

    @Test
    public void aBannerGoneByItselfLetsTheNextPushShowOne() {
        PrefsManager.getInstance().init(app()).put(AppConfig.bannerNotificationPrefKey, true);
        MessageSettingActivity screen = start(MessageSettingActivity.class, new Intent(app(), MessageSettingActivity.class));
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // One service instance handles both pushes, so any banner state it keeps carries over from
        // the first push to the second.
        ServiceController<MyFirebaseMessagingService> service =
                Robolectric.buildService(MyFirebaseMessagingService.class, push("Sale", "First news", "3", "1001")).create();
        service.startCommand(0, 1);
        run(200);
        // Advancing the main looper six seconds is expected to let the first banner remove itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(textViews(decor, "First news").isEmpty());
        // withIntent swaps in the second push, and start id 2 marks a second start of the same
        // service.
        service.withIntent(push("Sale", "Second news", "3", "1001")).startCommand(0, 2);
        run(200);
        // The second banner showing is what proves that the first banner's own removal freed the
        // way.
        assertTrue(!textViews(decor, "Second news").isEmpty());
    }

    @Test
    public void aNewTokenIsSentToTheServer() {
        Store.Member m = signedInMember();
        // The main screen runs with the member already signed in when the token arrives.
        start(NewMainActivity.class, new Intent(app(), NewMainActivity.class));
        // An intent with the NEW_TOKEN action and a token extra is how the Firebase library hands
        // the service a new token.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-42")).create().startCommand(0, 1);
        // This is checked with no wait, so the token must be saved during startCommand itself.
        assertEquals("fcm-token-42", PrefsUtils.getPrefs(app()).getString("pushToken", ""));
        // Sending the token to the backend is asynchronous, and the backend keys it by member id.
        assertTrue(await(() -> store().pushTokens.containsKey(m.id)));
        assertEquals("fcm-token-42", store().pushTokens.get(m.id).fcmToken);
    }
}
