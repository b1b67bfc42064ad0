/*
 * Pairs a cart total price with a list of GiftListBean gift promotions, each of which holds its
 * own GiftProductListBean items.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.List;

public class GiftInfoBean implements Serializable {

    /**
     * cartTotalPrice : 49.1
     * giftList : [{"condition":"0.00","endTime":"2017-06-08 00:00:31","giftId":"1280","giftName":"Gift Only Green（Check-Out2）(CNY)","giftProductList":[{"buyNum":"0","discount":"0","firstPictureUrl":"","giftId":"1280","giftPrice":28.92,"giftPriceRate":0,"isInCart":"4","limitNum":"0","maxStock":"99","oldlimitNum":"0","productId":"13352454","productName":"Cheap Lingerie Sexy Lace Beautiful Lingerie Attractive Romatic Bridal Wear","productPrice":45.6,"productPriceRate":0,"status":"0","superpositionNum":"99"}],"haveCategoryProducts":"0","isOverlie":"0","isView":"1","logisticsFree":null,"lowestNum":"0","promontionType":"1","radio":"0","rangeLumpSum":"range","rate":"3","superpositionNumTotal":"0","websiteId":"16"}]
     */

    private double cartTotalPrice;
    /**
     * Stays null when not set. Unlike CouponListBean.getCategoryList, getGiftList returns the
     * field as is, so callers must test for null.
     */
    private List<GiftListBean> giftList;

    /**
     * cartTotalPrice is a double and reads 0.0 when unset.
     */
    public double getCartTotalPrice() {
        return cartTotalPrice;
    }

    public void setCartTotalPrice(double cartTotalPrice) {
        this.cartTotalPrice = cartTotalPrice;
    }

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }

}
