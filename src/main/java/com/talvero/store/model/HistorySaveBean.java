/*
 * Serializable record of a product's name, prices, picture, discount, identifiers, review count
 * and date, plus a showMore flag. Most fields are public and also have getter/setter pairs. Direct
 * field access and the accessors therefore read and write the same storage.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class HistorySaveBean implements Serializable {

      /**
       * The explicit serialVersionUID keeps previously serialized records readable as long as it
       * stays unchanged.
       */
      private static final long serialVersionUID = 3205885253620939808L;
      public String name;
      public double price;
      public double priceOld;
      public String picture;
      public int discount;
      public boolean isPromtion = false;
      public String productID;
      /**
       * Starts at 1, matching the websiteId default in FilterProductBean.
       */
      public int websiteId = 1;
      public int reviewsNum;
      public int fastDelivery;
      /**
       * Starts at -1, so -1 means setDate has not been called, or was called with -1; any value
       * passed to setDate replaces it.
       */
      public long date = -1;
      /**
       * Unlike the other fields this one is private, so only isShowMore and setShowMore reach it;
       * it starts false.
       */
      private boolean showMore;//是否展示更多

      @Override
      public String toString() {
            // Returns only the picture value, which is null when no picture was set. String
            // concatenation or logging of this object therefore shows the picture rather than the
            // other fields.
            return picture;
      }

      public long getDate() {
            return date;
      }

      public void setDate(long date) {
            this.date = date;
      }

      public int getDiscount() {
            return discount;
      }

      public void setDiscount(int discount) {
            this.discount = discount;
      }

      public int getFastDelivery() {
            return fastDelivery;
      }

      public void setFastDelivery(int fastDelivery) {
            this.fastDelivery = fastDelivery;
      }

      public String getName() {
            return name;
      }

      public void setName(String name) {
            this.name = name;
      }

      public String getPicture() {
            return picture;
      }

      public void setPicture(String picture) {
            this.picture = picture;
      }

      public double getPrice() {
            return price;
      }

      public void setPrice(double price) {
            this.price = price;
      }

      public double getPriceOld() {
            return priceOld;
      }

      public void setPriceOld(double priceOld) {
            this.priceOld = priceOld;
      }

      public String getProductID() {
            return productID;
      }

      public void setProductID(String productID) {
            this.productID = productID;
      }

      public int getReviewsNum() {
            return reviewsNum;
      }

      public void setReviewsNum(int reviewsNum) {
            this.reviewsNum = reviewsNum;
      }

      public boolean isPromtion() {
            return isPromtion;
      }

      public void setPromtion(boolean promtion) {
            isPromtion = promtion;
      }

      public int getWebsiteId() {
            return websiteId;
      }

      public void setWebsiteId(int websiteId) {
            this.websiteId = websiteId;
      }

      public boolean isShowMore() {
            return showMore;
      }

      public void setShowMore(boolean showMore) {
            this.showMore = showMore;
      }
}
