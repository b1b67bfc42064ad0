/*
 * Turns the intent that started a BaseActivity2 into navigation. handleLaunchAdvert forwards an
 * advert carried in the extras to AdvertClickHandler. handleDeepLink parses shopco and http URIs
 * into a category id or a product id and opens the product list or the product detail screen. Each
 * handler returns true once it has acted on the intent and false when the intent is not one it
 * handles.
 */
package com.talvero.store.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talvero.store.activity.home.AdvertClickHandler;
import com.talvero.store.activity.product.FilterProductListActivity;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.model.AdvertBean;
import com.talvero.store.model.NewCategoryBean;

import app.util.AppUtils;

public class IntentRouter {

    BaseActivity2 activity;

    public IntentRouter(BaseActivity2 activity) {
        this.activity = activity;
    }

    /**
     * A null or empty id opens nothing.
     */
    private void openProductDetail(String productId) {
        if (!TextUtils.isEmpty(productId)) {
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            intent.putExtra("ProductId", productId);
            activity.startActivity(intent);
        }
    }

    private void openCategoryList(String catId) {
        if (!TextUtils.isEmpty(catId)) {
            Intent intent = new Intent(activity, FilterProductListActivity.class);
            // The product list receives its category as a NewCategoryBean carrying cms type 1, the
            // id as text and an empty display name.
            NewCategoryBean newCategoryBean = new NewCategoryBean();
            newCategoryBean.setCmsType(1);
            newCategoryBean.setCmsTypeId(String.valueOf(catId));
            newCategoryBean.setDisplayName("");
            intent.putExtra("categoryBean", newCategoryBean);
            activity.startActivity(intent);
        }
    }

    public boolean handleLaunchAdvert() {
        // Both the FromHomeLaunch flag and a non-null AdvertBean extra are needed; otherwise the
        // method returns false.
        boolean fromHomeLaunch = activity.getIntent().getBooleanExtra("FromHomeLaunch", false);
        // if activity is started by advertisement - 只处理广告点击事件
        if (fromHomeLaunch) {
            AdvertBean advertBean = (AdvertBean) activity.getIntent().getSerializableExtra("AdvertBean");
            if (advertBean != null) {
                AdvertClickHandler.handleAdvertClick(activity, advertBean);
                return true;
            }
        }
        return false;
    }

    public boolean handleDeepLink() {
        // 是否处理deep-link
        Intent intent = activity.getIntent();
        // Only the exact schemes shopco and http are handled; any other scheme, or none, returns
        // false.
        if (intent.getScheme() != null) {
            try {
                if (intent.getScheme().equals("shopco")) {
                    Uri uri = intent.getData();
                    if (uri.getHost().equals("Category")) {
                        openCategoryList(uri.getPath().replaceAll("/", ""));
                        return true;
                    } else if (uri.getHost().equals("product")) {
                        openProductDetail(uri.getPath().replaceAll("/", ""));
                        return true;
                    } else if (uri.getHost().equals("m.sc.example")) {
                        // For this host the WhereTogo query value picks the screen and the params
                        // value carries the id; an unknown WhereTogo value falls through to false.
                        String whereToGo = uri.getQueryParameter("WhereTogo");
                        if (!TextUtils.isEmpty(whereToGo)) {
                            if (whereToGo.equals("ProductDetailActivity")) {
                                openProductDetail(uri.getQueryParameter("params"));
                                return true;
                            } else if (whereToGo.equals("ProductListActivity")) {
                                openCategoryList(uri.getQueryParameter("params"));
                                return true;
                            }
                        }
                    }
                } else if (intent.getScheme().equals("http")) {
                    String url = intent.getDataString();
                    // The category id is tried before the product id, so a URL that yields both
                    // opens the category list.
                    if (!TextUtils.isEmpty(url) && (url.contains("www.shopco.example") || url.contains("m.shopco.example"))) {
                        String catId = AppUtils.getIdFromUrl('c', url);
                        if (!TextUtils.isEmpty(catId)) {
                            openCategoryList(catId);
                            return true;
                        }

                        String productId = AppUtils.getIdFromUrl('p', url);
                        if (!TextUtils.isEmpty(productId)) {
                            openProductDetail(productId);
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
