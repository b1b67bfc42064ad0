// Stand-in for the shop backend (tests and the local start command): the server's state in memory, a plain data holder the handlers use.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {
    public final Catalog catalog;

    public final Map<Long, Member> members = new LinkedHashMap<>();
    /** Guest data (cart, wishlist) by cookieId, moved into the member when the guest logs in. */
    public final Map<String, Guest> guests = new HashMap<>();
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    public final Map<Long, Address> addresses = new LinkedHashMap<>();
    public final List<Review> reviews = new ArrayList<>();
    public final List<PointRecord> pointRecords = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    /** Push token by member id. */
    public final Map<Long, PushToken> pushTokens = new LinkedHashMap<>();
    public final Map<Long, SupportCase> cases = new LinkedHashMap<>();
    /** App feedback with star ratings (crm/case/addSurvey.htm) and plain feedback (crm/case/feedback.htm), oldest first. */
    public final List<Survey> surveys = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final Map<Long, Rma> returns = new LinkedHashMap<>();
    /** Feed likes, favourites and follows, each entry "memberId:feedId" / "memberId:influencerId" / "memberId:hashtagId". */
    public final Set<String> feedLikes = new HashSet<>();
    public final Set<String> feedFavorites = new HashSet<>();
    public final Set<String> influencerFollows = new HashSet<>();
    public final Set<String> hashtagFollows = new HashSet<>();
    /** Last preorder selection (country, express type, coupons, flags) by owner key ("m<id>" or "c<cookieId>"). */
    public final Map<String, JSONObject> checkouts = new HashMap<>();
    /** Units taken from a SKU's seed stock by orders, by SKU id. */
    public final Map<Long, Integer> stockTaken = new HashMap<>();
    /** E-mail verification codes by e-mail. */
    public final Map<String, String> emailCodes = new HashMap<>();
    /** Password-reset tokens by e-mail (the link the reset mail carries), written by pwResetEmail. */
    public final Map<String, String> passwordResets = new HashMap<>();
    /** PayPal sign-in stand-in: auth code handed to the app's return URL → the PayPal account's e-mail. */
    public final Map<String, String> paypalAuthCodes = new HashMap<>();
    /** Last tailor-made measurements and custom options by owner key ("m<id>" / "c<cookieId>"), offered again by the app. */
    public final Map<String, JSONObject> customInfo = new HashMap<>();
    /** Size finder answers by owner key and category ("m<id>:<categoryId>" / "c<cookieId>:<categoryId>"): the values sent
     *  ("propertyId" → [value, unit]) and the recommended configurationId/configurationName. */
    public final Map<String, JSONObject> memberSizes = new HashMap<>();
    /** Back-in-stock e-mail requests: e-mail → product ids. */
    public final Map<String, Set<Integer>> arrivalNotices = new LinkedHashMap<>();

    private final Map<String, Long> sequences = new HashMap<>();

    public Store(Catalog catalog) {
        this.catalog = catalog;
        sequences.put("member", 10000L);
        sequences.put("order", 700000L);
        sequences.put("address", 3000L);
    }

    /** Next id of a kind ("member", "order", "cart", "message", …); each kind counts on its own. */
    public synchronized long next(String kind) {
        long id = sequences.getOrDefault(kind, 0L) + 1;
        sequences.put(kind, id);
        return id;
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Someone who has a cart and a wishlist: a member or a guest. */
    public abstract static class Owner {
        public final List<CartLine> cart = new ArrayList<>();
        /** Product ids, oldest first. */
        public final LinkedHashSet<Integer> wishlist = new LinkedHashSet<>();
        public final Map<Integer, Long> wishlistAdded = new HashMap<>();

        /** "m<id>" for a member, "c<cookieId>" for a guest. */
        public abstract String key();
    }

    public static final class Guest extends Owner {
        public final String cookieId;

        public Guest(String cookieId) {
            this.cookieId = cookieId;
        }

        public String key() {
            return "c" + cookieId;
        }
    }

    public static final class Member extends Owner {
        public long id;
        public String email = "";
        public String password = "";
        /** "first|last". */
        public String contact = "";
        public String contactJa = "";
        /** 0 unknown, 1 female, 2 male. */
        public int sex;
        /** "yyyy-MM-dd" or "". */
        public String birthday = "";
        public String lang = "en-uk";
        public String type = "0";
        /** 1 active, 0 inactive. */
        public int userState = 1;
        public String inviteCode = "";
        public long invitedBy;
        public boolean emailVerified;
        /** The address verified with a code (the account's own or another one). */
        public String verifiedEmail = "";
        /** Third-party login: source (1 PayPal, 2 Facebook, 6 Google) and provider user id. */
        public int source;
        public String oauthId = "";
        public int points;
        public int level = 1;
        public int levelScore;
        public long created = now();
        public final Set<Integer> mutedMessageTypes = new HashSet<>();

        public String key() {
            return "m" + id;
        }
    }

    public static final class CartLine {
        public long cartId;
        public int productId;
        public long skuId;
        public int buyNum;
        /** JSON text as sent by the client ("" when none). */
        public String customArgs = "";
        public String customPropertyIds = "";
        public int giftId;
        public long added = now();
    }

    public static final class Address {
        public long id;
        public long memberId;
        /** "first|last". */
        public String name = "";
        public String nameJa = "";
        public int gender;
        public long countryId;
        public String state = "";
        public String city = "";
        public String street = "";
        public String postcode = "";
        public String phone = "";
        public String email = "";
        /** 2 default, 0 not. */
        public int defaultAddress;
    }

    public static final class OrderLine {
        public long id;
        public int productId;
        public long skuId;
        public String productName = "";
        public String picture = "";
        /** Unit price paid and list price, in the order's currency. */
        public double price;
        public double sourcePrice;
        public int buyNum;
        public String customArgs = "";
        public String customPropertyIds = "";
        /** 1 once reviewed. */
        public int isComment;
    }

    public static final class Order {
        public long id;
        /** Display number. */
        public String cid = "";
        public long memberId;
        public String cookieId = "";
        /** waitPay, payConfirm, waitDelivery, deliveryConfirm, completeOrder, disputesOrder, cancelled. */
        public String frontState = "waitPay";
        /** 1 paid, 0 unpaid. */
        public int ordersPay;
        public String payClass = "";
        public String cardType = "";
        public String ordersPayDetails = "";
        public String payRemark = "";
        /** The page the app asked the gateway to send the customer back to (its pendingURL). */
        public String returnUrl = "";
        public String currency = "USD";
        public String lang = "en-uk";
        public final List<OrderLine> lines = new ArrayList<>();
        public Address shipTo;
        public JSONObject billing;
        public String expressType = "";
        /** Amounts in the order's currency, by the client's key names (orderPriceTotal, logisticsCosts, …). */
        public final Map<String, Double> amounts = new LinkedHashMap<>();
        public final List<Coupon> couponsUsed = new ArrayList<>();
        public int usedPoint;
        public int toPoint;
        public long addTime = now();
        public long payTime;
        public long shipTime;
        /** Seconds the customer has to pay, from addTime. */
        public long payDeadline = 3 * 24 * 3600;
        public String remarks = "";
        public String eventDate = "";
        public String taxId = "";
        public int cancelReasonId;
        public final List<JSONObject> trackingInfos = new ArrayList<>();
        /** When the customer confirmed receipt, and when the order was cancelled (from which state). */
        public long receiptTime;
        public long cancelTime;
        public String stateBeforeCancel = "";
    }

    public static final class Review {
        public long id;
        public int productId;
        public long orderLineId;
        public long memberId;
        public String memberName = "";
        public String memberEmail = "";
        public int score = 5;
        public String content = "";
        public String lang = "en-uk";
        public String sizeStr = "";
        public String colorStr = "";
        /** 0 fits, 1 small, 2 large. */
        public int sizeFit;
        public final List<String> pictures = new ArrayList<>();
        public int helpful;
        public int notHelpful;
        public final List<String> replies = new ArrayList<>();
        /** 0 product review, 2 lookbook post. */
        public int isComment;
        public long created = now();
    }

    public static final class PointRecord {
        public long id;
        public long memberId;
        public String businessType = "";
        /** Positive earned, negative spent. */
        public int point;
        public long created = now();
        public long expire;
    }

    public static final class Coupon {
        public long id;
        public long memberId;
        public long ruleId;
        public String name = "";
        /** The code the customer types. */
        public String libkey = "";
        /** 1 unused, 2 used, 3 expired. */
        public int status = 1;
        /** 1 amount off, 2 percent off, 3 free shipping. */
        public int discountWay = 1;
        public double discountData;
        /** Minimum order amount in USD. */
        public double minAmount;
        public String currency = "USD";
        public long start = now();
        public long end;
        public long usedAt;
    }

    public static final class Message {
        public long id;
        public long memberId;
        public int messageTypeId;
        public String title = "";
        public String content = "";
        public String icon = "";
        public String pictureUrl = "";
        public int urgent;
        public int targetTypeId;
        public String targetBizParam = "";
        public boolean read;
        public long created = now();
    }

    public static final class PushToken {
        public long memberId;
        public String token = "";
        public String fcmToken = "";
        public String lang = "";
        public String currency = "";
        public int tokenType;
        public long updated = now();
    }

    public static final class CaseReply {
        public long id;
        public String content = "";
        public String images = "";
        /** 2 customer, 1 service. */
        public int replyType = 2;
        public boolean read;
        public long created = now();
    }

    public static final class SupportCase {
        public long id;
        public long memberId;
        /** 1 general consultation, 2 order question. */
        public int caseType = 1;
        public long classId;
        public long orderId;
        public String title = "";
        public String content = "";
        public String images = "";
        public String memberName = "";
        public String memberEmail = "";
        public int state;
        public int isOpen = 1;
        public int isComplain;
        public long created = now();
        public final List<CaseReply> replies = new ArrayList<>();
        /** The member's rating of the closed case (1-5, 0 = not rated) and its comment. */
        public int quality;
        public String feedback = "";
    }

    public static final class Survey {
        public long id;
        public long memberId;
        public String email = "";
        public int productSatisfaction;
        public int processingTime;
        public int shippingTime;
        public int productPrice;
        public String content = "";
        public String replyContent = "";
        public long replyTime;
        public long created = now();
    }

    public static final class Feedback {
        public long id;
        public long memberId;
        public String nickName = "";
        public String email = "";
        public String content = "";
        public long created = now();
    }

    public static final class RmaLine {
        public long id;
        public long orderLineId;
        public int productId;
        public int productNum;
        public long reasonId;
        public String reason = "";
        /** Solution asked for. */
        public int rmaType;
        /** 2 approved. */
        public int rmaResult;
        public String customerContent = "";
        public String attachments = "";
        public int status;
    }

    public static final class Rma {
        public long id;
        public String rmaNo = "";
        public long memberId;
        public long orderId;
        /** 3 processed. */
        public int status;
        public String logistics = "";
        public String logisticsCode = "";
        public String pictureUrls = "";
        public long created = now();
        public final List<RmaLine> lines = new ArrayList<>();
        /** The support case that carries the conversation about the return; the return address once approved. */
        public long caseId;
        public String address = "";
        public long reviewedAt;
    }
}
