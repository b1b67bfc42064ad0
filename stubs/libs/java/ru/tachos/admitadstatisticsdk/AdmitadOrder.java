/*
 * Stand-in for the Admitad statistics SDK (ru.tachos.admitadstatisticsdk, served by JitPack only),
 * written from its callers: an order to report: id, total, currency and user details.
 */
package ru.tachos.admitadstatisticsdk;

import java.util.HashMap;
import java.util.Map;

public class AdmitadOrder {

    final String id;
    final String totalPrice;
    final String currencyCode;
    final UserInfo userInfo;

    private AdmitadOrder(Builder builder) {
        id = builder.id;
        totalPrice = builder.totalPrice;
        currencyCode = builder.currencyCode;
        userInfo = builder.userInfo;
    }

    Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("oid", id);
        map.put("price", totalPrice);
        map.put("currency_code", currencyCode);
        if (userInfo != null) {
            map.putAll(userInfo.extras);
        }
        return map;
    }

    public static class Builder {
        private final String id;
        private final String totalPrice;
        private String currencyCode;
        private UserInfo userInfo;

        public Builder(String id, String totalPrice) {
            this.id = id;
            this.totalPrice = totalPrice;
        }

        public Builder setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
            return this;
        }

        public Builder setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public AdmitadOrder build() {
            return new AdmitadOrder(this);
        }
    }

    public static class UserInfo {
        final Map<String, String> extras = new HashMap<>();

        public UserInfo putExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }
    }
}
