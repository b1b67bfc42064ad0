/*
 * Sends a tapped advert to the screen its link type selects: a filtered product list, a thematic
 * event page, a keyword search, a product detail page, an in-app web page, a tab of the main
 * activity, or the full-screen game web page. The one static method reads the advert's fields,
 * builds the matching Intent or call and starts it from the given context. Unknown link types do
 * nothing. For types 7 and 9 the hosting NewMainActivity is either the context itself or the
 * parent of the context activity.
 */
package com.talvero.store.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvero.store.R;
import com.talvero.store.activity.DiyThematicActivity;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.product.FilterProductListActivity;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.AdvertBean;
import com.talvero.store.model.NewCategoryBean;

import app.util.AppUtils;
import app.util.TextFormatter;

import java.net.URLEncoder;

public class AdvertClickHandler {

    /**
     * The application context must be a MyApplication for every link type. For types 7 and 9 a
     * context that is not a NewMainActivity must be an Activity, or the cast throws
     * ClassCastException.
     */
    public static void handleAdvertClick(Context context, AdvertBean advert) {
        MyApplication application = (MyApplication) context.getApplicationContext();
        switch (advert.getLinkType()) {
            // Types 1 and 2 differ only in the cmsType stored in the NewCategoryBean. Both pass
            // the link id as a string and the advert title as the display name.
            case 1:
                Intent bList1 = new Intent(context, FilterProductListActivity.class);
                NewCategoryBean categoryBean1 = new NewCategoryBean();
                categoryBean1.setCmsType(1);
                categoryBean1.setCmsTypeId(String.valueOf(advert.getLinkTypeId()));
                categoryBean1.setDisplayName(advert.getTitle());
                bList1.putExtra("categoryBean", categoryBean1);
                context.startActivity(bList1);
                break;
            case 2:
                Intent bList2 = new Intent(context, FilterProductListActivity.class);
                NewCategoryBean categoryBean2 = new NewCategoryBean();
                categoryBean2.setCmsType(2);
                categoryBean2.setCmsTypeId(String.valueOf(advert.getLinkTypeId()));
                categoryBean2.setDisplayName(advert.getTitle());
                bList2.putExtra("categoryBean", categoryBean2);
                context.startActivity(bList2);
                break;
            case 3:
                // Only ids containing "eventd/" open the thematic page. The id passed on is
                // everything after the first occurrence of the companion's event prefix, and any
                // other type-3 id is ignored.
                if (advert.getLinkTypeId().contains("eventd/")) {
                    String etid = advert.getLinkTypeId();
                    DiyThematicActivity.Companion companion = DiyThematicActivity.Companion;
                    companion.start(context,
                            etid.substring(etid.indexOf(companion.getEventPrefix()) + companion.getEventPrefix().length()),
                            null);
                }
                break;
            case 4:
                Intent bList3 = new Intent(context, FilterProductListActivity.class);
                // The single-argument URLEncoder.encode uses the platform default charset, so a
                // search for "red shoes" arrives as "red+shoes".
                bList3.putExtra("searchContent", URLEncoder.encode(advert.getLinkTypeId()));
                context.startActivity(bList3);
                break;
            case 5:
                String pid = AppUtils.extractProductId(advert.getUrl());
                // An empty extracted product id skips navigation without any feedback.
                if (pid.length() > 0) {
                    Intent proDetails = new Intent(context, ProductDetailActivity.class);
                    proDetails.putExtra("ProductId", pid);
                    context.startActivity(proDetails);
                }
                break;
            case 6:
                Intent web = new Intent(context, WebViewActivity.class);
                web.putExtra("title", advert.getTitle());
                web.putExtra("home", true);
                web.putExtra("way", true);
                // The advert URL is trimmed before TextFormatter.buildUrl, and the result becomes
                // the page the web activity loads.
                web.putExtra("content", TextFormatter.buildUrl(advert.getUrl().trim(), context));
                context.startActivity(web);
                break;
            case 7:
                NewMainActivity mainActivity;
                // An embedded child activity reaches the tab host through getParent(). If that
                // parent is null, the tab switch is skipped.
                if (context instanceof NewMainActivity) {
                    mainActivity = (NewMainActivity) context;
                } else {
                    mainActivity = (NewMainActivity) ((Activity) context).getParent();
                }
                if (mainActivity != null) {
                    mainActivity.selectTab(R.id.mMeCheck);
                }
                break;
            case 9:
                NewMainActivity parent;
                if (context instanceof NewMainActivity) {
                    parent = (NewMainActivity) context;
                } else {
                    parent = (NewMainActivity) ((Activity) context).getParent();
                }
                if (parent != null) {
                    // The transition type is set only when a host was found; the game page still
                    // opens without one.
                    parent.exitTransitionType = 2;
                }
                Intent openGameCenter = new Intent(context, GameplayCenter.class);
                // The parameters begin with "&", so they extend the advert URL's existing query
                // string. For example, "g?id=5" becomes
                // "g?id=5&type=app&cookieId=…&lang_cookie=…".
                String param = "&type=app"
                        + "&cookieId=" + AppUtils.getCookieId(context)
                        + "&lang_cookie=" + application.getLanguage2().getLang();
                // The raw URL, without the appended parameters, is what GameplayCenter attaches to
                // shared text. "content" is the URL it actually loads.
                openGameCenter.putExtra("gameCenterl", advert.getUrl());
                openGameCenter.putExtra("content", advert.getUrl() + param);
                context.startActivity(openGameCenter);
                break;
            default:
                break;
        }
    }
}
