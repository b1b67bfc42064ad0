// Stand-in for the shop backend (tests and the local start command): registration, e-mail and third-party login (Facebook, Google, PayPal sign-in stand-in), member profile, password and its reset, e-mail verification, the address book.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public final class AccountHandler {
    private AccountHandler() {
    }

    public static void register(Routes r) {
        r.add("sp/member/memberRegister.htm", AccountHandler::register);
        r.add("sp/member/memberLogin.htm", AccountHandler::login);
        r.add("sp/member/getMemberInfo.htm", AccountHandler::memberInfo);
        r.add("member/member/modifyMemberInfo.htm", AccountHandler::modifyInfo);
        r.add("member/member/modifyMemberPW.htm", AccountHandler::modifyPassword);
        r.add("member/member/pwResetEmail.htm", AccountHandler::resetPassword);
        r.add("member/thirdMember/login.htm", AccountHandler::thirdLogin);
        r.add("member/thirdMember/emailIsBind.htm", AccountHandler::emailIsBind);
        r.add("payment/payPal/getRedirectUrl.htm", AccountHandler::paypalRedirect);
        r.add("payment/payPal/signIn.htm", AccountHandler::paypalSignIn);
        r.add("payment/payPal/authorize.htm", AccountHandler::paypalAuthorize);
        r.add("payment/payPal/getUserInfo.htm", AccountHandler::paypalUserInfo);
        r.add("point/pointTask/getEmailVerifyCode.htm", AccountHandler::sendEmailCode);
        r.add("point/pointTask/verifyEmailVerifyCode.htm", AccountHandler::verifyEmailCode);
        r.add("point/pointTask/hasVerfiyMail.htm", AccountHandler::verifiedEmail);
        r.add("point/pointTask/getPointForVerifyEmail.htm", AccountHandler::verifyEmailAward);
        r.add("sp/courier/getAddressByLoginUser.htm", AccountHandler::addresses);
        r.add("sp/courier/operateAddressByLoginUser.htm", AccountHandler::saveAddress);
        r.add("sp/courier/deleteMemberConsignee.htm", AccountHandler::deleteAddress);
        r.add("sp/courier/getBillingAddress.htm", AccountHandler::billingAddresses);
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The shortest password the app accepts (its forms refuse fewer than 5 characters). */
    static final int MIN_PASSWORD = 5;

    static Store.Member byEmail(Store store, String email) {
        for (Store.Member m : store.members.values()) if (m.email.equalsIgnoreCase(email.trim())) return m;
        return null;
    }

    static boolean validEmail(String e) {
        return e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /**
     * Creates a member from member.email / member.userPass: addFlag 0 and the new id, or addFlag 2 when the e-mail is
     * taken; an invalid e-mail or a password under 5 characters is refused. The member gets the new-member gifts
     * (registration points, welcome coupons), welcome messages, and is recorded as invited by the member whose code is
     * member.inviteCode (unknown codes are ignored).
     */
    static Object register(Request req) {
        String email = req.get("email").trim(), pass = req.str("userPass", "pw", "password");
        if (!validEmail(email)) throw Reply.refuse(1, "invalid e-mail address");
        if (pass.length() < MIN_PASSWORD) throw Reply.refuse(1, "password must have at least " + MIN_PASSWORD + " characters");
        if (byEmail(req.store, email) != null) return Reply.ok("addFlag", 2, "id", 0, "register_email_code", "");
        Store.Member m = create(req, email, pass);
        return Reply.ok("addFlag", 0, "id", m.id, "register_email_code", "");
    }

    /** A new member with the new-member gifts; shared by registration and a first third-party login. */
    static Store.Member create(Request req, String email, String pass) {
        Store.Member m = new Store.Member();
        m.id = req.store.next("member");
        m.email = email;
        m.password = pass;
        m.lang = req.lang();
        m.inviteCode = "INV" + m.id;
        String invite = req.get("inviteCode");
        if (!invite.isEmpty()) {
            for (Store.Member other : req.store.members.values()) if (other.inviteCode.equalsIgnoreCase(invite)) m.invitedBy = other.id;
        }
        req.store.members.put(m.id, m);
        JSONObject rules = req.catalog().object("pointRules");
        PointsHandler.award(req.store, m, "register", rules.getIntValue("register"));
        if (m.invitedBy != 0) PointsHandler.award(req.store, req.store.members.get(m.invitedBy), "invited", rules.getIntValue("invited"));
        PointsHandler.grantNewUserCoupons(req.store, m);
        MessageHandler.welcome(req.store, m);
        return m;
    }

    /**
     * The member of email / pw at top level (id, email, userState, consigneeName, type). A wrong e-mail or password
     * answers id 0 with userState -1 and a msg (the client shows "login failed"); an inactive member answers userState 0.
     */
    static Object login(Request req) {
        Store.Member m = byEmail(req.store, req.get("email"));
        if (m == null || !m.password.equals(req.str("pw", "password", "userPass"))) {
            return Reply.ok("msg", "wrong e-mail or password", "id", 0, "userState", -1);
        }
        String first = m.contact.contains("|") ? m.contact.substring(0, m.contact.indexOf('|')) : m.contact;
        return Reply.ok("id", m.id, "email", m.email, "userState", m.userState, "consigneeName", first, "type", m.type);
    }

    /** member{MemberId, MemberEmail, MemberUserState, MemberType, MemberContact, …} of id (or memberId); unknown ids are refused. */
    static Object memberInfo(Request req) {
        long id = req.num("id", "memberId");
        Store.Member m = req.store.members.get(id);
        if (m == null) throw Reply.refuse(1, "member not found: " + id);
        JSONObject o = new JSONObject(true);
        o.put("MemberId", m.id);
        o.put("MemberEmail", m.email);
        o.put("MemberUserState", m.userState);
        o.put("MemberType", m.type);
        o.put("MemberContact", m.contact);
        o.put("MemberContactJa", m.contactJa);
        o.put("MemberSex", String.valueOf(m.sex));
        o.put("MemberBirthday", m.birthday);
        o.put("inviteCode", m.inviteCode);
        o.put("grade_oid", m.level);
        o.put("points", m.points);
        return Reply.ok("member", o);
    }

    /** Changes the profile of member id: sex (0/1/2), birthDay (yyyy-MM-dd), contact ("first|last"). */
    static Object modifyInfo(Request req) {
        Store.Member m = req.store.members.get(req.num("id", "memberId"));
        if (m == null) throw Reply.refuse(1, "member not found: " + req.str("id", "memberId"));
        if (!req.get("sex").isEmpty()) {
            int sex = req.num(0, "sex");
            if (sex < 0 || sex > 2) throw Reply.refuse(2, "invalid sex " + sex);
            m.sex = sex;
        }
        String birthday = req.str("birthDay", "birthday");
        if (!birthday.isEmpty()) {
            if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) throw Reply.refuse(2, "birthday must be yyyy-MM-dd");
            m.birthday = birthday;
        }
        if (!req.get("contact").isEmpty()) m.contact = req.get("contact");
        if (!req.get("contactJa").isEmpty()) m.contactJa = req.get("contactJa");
        return Reply.ok();
    }

    /** flag 0 when oldPW is right and newPW (5+ characters) is set, 1 for a wrong old password. */
    static Object modifyPassword(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        if (!m.password.equals(req.get("oldPW"))) return Reply.ok("flag", 1);
        String pw = req.get("newPW");
        if (pw.length() < MIN_PASSWORD) throw Reply.refuse(2, "password must have at least " + MIN_PASSWORD + " characters");
        m.password = pw;
        return Reply.ok("flag", 0);
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /**
     * Sends the reset link of email (kept in the store as the mail's link under rootUrl): flag 0 when a member has the
     * address, flag 1 for an unknown or malformed one.
     */
    static Object resetPassword(Request req) {
        String email = req.get("email").trim();
        Store.Member m = validEmail(email) ? byEmail(req.store, email) : null;
        if (m == null) return Reply.ok("flag", 1);
        String root = req.get("rootUrl");
        // Nothing is mailed here: the link is only stored under the lower-cased address, and a
        // later request for the same address replaces the earlier link.
        req.store.passwordResets.put(m.email.toLowerCase(), root + "/member/resetPassword.html?token=" + token(16));
        return Reply.ok("flag", 0);
    }

    static Store.Member byOauth(Store store, int source, String oauthId) {
        for (Store.Member m : store.members.values()) if (m.source == source && m.oauthId.equals(oauthId)) return m;
        return null;
    }

    /**
     * Logs in with a provider account (m.source 1 PayPal, 2 Facebook, 6 Google; m.oauthId the provider's user id):
     * the member linked to it, else the member with m.email (linked now; a Facebook login whose e-mail belongs to an
     * ordinary account answers states 1 and id 0 instead), else a new member with the new-member gifts (isNew 1).
     */
    static Object thirdLogin(Request req) {
        int source = req.num(0, "source");
        String oauthId = req.get("oauthId"), email = req.get("email").trim(), name = req.get("contact");
        if (source <= 0 || oauthId.isEmpty()) throw Reply.refuse(1, "source and oauthId are required");
        Store.Member m = byOauth(req.store, source, oauthId);
        boolean isNew = false;
        if (m == null) {
            Store.Member same = email.isEmpty() ? null : byEmail(req.store, email);
            if (same != null && source == 2 && same.source != 2) {
                return Reply.ok("id", 0, "email", same.email, "userState", same.userState, "states", 1, "status", 1, "isNew", 0,
                        "source", source, "thirdPartUserId", oauthId);
            }
            if (same != null) {
                m = same;
            } else {
                if (!validEmail(email)) throw Reply.refuse(1, "invalid e-mail address");
                m = create(req, email, "");
                m.contact = name.isEmpty() ? "" : name.replace("|", " ") + "|";
                isNew = true;
            }
            m.source = source;
            m.oauthId = oauthId;
        }
        return Reply.ok("id", m.id, "email", m.email, "userState", m.userState, "states", 0, "status", 0, "isNew", isNew ? 1 : 0,
                "type", m.type, "source", source, "userName", name, "thirdPartUserId", oauthId);
    }

    /** isBind: whether a member is linked to the provider account source / oauthId, and that member's e-mail. */
    static Object emailIsBind(Request req) {
        Store.Member m = byOauth(req.store, req.num(0, "source"), req.get("oauthId"));
        return Reply.ok("isBind", m != null, "email", m == null ? "" : m.email);
    }

    /** Root of this server as the app reached it (the Host header), ending with "/". */
    static String base(Request req) {
        String host = req.headers.getOrDefault("host", "127.0.0.1");
        return "http://" + host + "/";
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** PayPal log-in: redirectUrl, the sign-in page of the PayPal stand-in, which hands a code back to returnUrl. */
    static Object paypalRedirect(Request req) {
        String ret = req.get("returnUrl");
        if (ret.isEmpty()) throw Reply.refuse(1, "returnUrl is required");
        // Real PayPal log-in sends the user to PayPal's own site; this URL leads back to this
        // server, built from the Host header, with returnUrl percent-encoded so its own query
        // survives inside ours.
        return Reply.ok("redirectUrl", base(req) + "payment/payPal/signIn.htm?returnUrl=" + enc(ret));
    }

    /** The PayPal stand-in's sign-in page: an e-mail field posted to authorize.htm with the returnUrl. */
    static Object paypalSignIn(Request req) {
        String ret = Reply.escape(req.get("returnUrl"));
        // Unlike PayPal's page, this form asks only for an e-mail and no password; returnUrl is
        // HTML-escaped before it goes into the value attribute.
        return new Reply.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>PayPal</title></head><body>"
                + "<h1>Log in with PayPal</h1><form method=\"get\" action=\"authorize.htm\">"
                + "<input type=\"hidden\" name=\"returnUrl\" value=\"" + ret + "\">"
                + "<input type=\"email\" name=\"email\"><button type=\"submit\">Log in</button></form></body></html>");
    }

    /** The PayPal stand-in's consent step: mints the auth code of the account email and links back to returnUrl?code=…. */
    static Object paypalAuthorize(Request req) {
        String email = req.get("email").trim(), ret = req.get("returnUrl");
        if (!validEmail(email)) throw Reply.refuse(1, "invalid e-mail address");
        if (ret.isEmpty()) throw Reply.refuse(1, "returnUrl is required");
        // 12 random bytes give a 24-character hex code, mapped to the lower-cased address; PayPal
        // issues a code only after the account holder logs in, while this one issues it for any
        // well-formed address.
        String code = token(12);
        req.store.paypalAuthCodes.put(code, email.toLowerCase());
        String link = ret + (ret.contains("?") ? "&" : "?") + "code=" + code;
        return new Reply.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>PayPal</title></head><body>"
                + "<a id=\"return\" href=\"" + Reply.escape(link) + "\">Return to the shop</a></body></html>");
    }

    /** userInfo{email, userId} of the PayPal account behind authCode; a code is good once, unknown codes are refused. */
    static Object paypalUserInfo(Request req) {
        String email = req.store.paypalAuthCodes.remove(req.get("authCode"));
        if (email == null) throw Reply.refuse(1, "invalid PayPal auth code");
        JSONObject info = new JSONObject(true);
        info.put("email", email);
        // PayPal gives each account its own id; here it is the upper-case hex of the address's
        // String hash, so the same address always yields the same userId.
        info.put("userId", "PP" + Integer.toHexString(email.hashCode()).toUpperCase());
        return Reply.ok("userInfo", info);
    }

    /** Sends a 4-digit code (the guest order lookup accepts only 4 characters) to email (kept in the store until used): result true and email[]. */
    static Object sendEmailCode(Request req) {
        String email = req.get("email").trim();
        if (!validEmail(email)) return Reply.ok("result", false, "email", new JSONArray());
        // Nothing is mailed here either: the code is only stored under the lower-cased address,
        // and a new request replaces a pending code, so only the latest one verifies. %04d keeps
        // leading zeros, e.g. a draw of 42 becomes 0042.
        String code = String.format("%04d", RANDOM.nextInt(10000));
        req.store.emailCodes.put(email.toLowerCase(), code);
        JSONArray list = new JSONArray();
        list.add(email);
        return Reply.ok("result", true, "email", list);
    }

    /**
     * Checks verifyCode against the code sent to email. Right: result true, the member's verified address is set and
     * the first verification earns the verify-e-mail points (awardType 1, object = the points). Wrong: result false.
     */
    static Object verifyEmailCode(Request req) {
        String email = req.get("email").trim().toLowerCase();
        String code = req.store.emailCodes.get(email);
        if (code == null || !code.equals(req.get("verifyCode"))) return Reply.ok("result", false, "awardType", 0, "object", "");
        req.store.emailCodes.remove(email);
        Store.Member m = req.member();
        if (m == null) return Reply.ok("result", true, "awardType", 0, "object", "");
        boolean first = !m.emailVerified;
        m.emailVerified = true;
        m.verifiedEmail = req.get("email").trim();
        int points = req.catalog().object("pointRules").getIntValue("verifyEmail");
        if (!first || points <= 0) return Reply.ok("result", true, "awardType", 0, "object", "");
        PointsHandler.award(req.store, m, "verifyEmail", points);
        return Reply.ok("result", true, "awardType", 1, "object", String.valueOf(points));
    }

    /** result: whether the member has verified an address; email[]: that address. */
    static Object verifiedEmail(Request req) {
        Store.Member m = req.member();
        JSONArray list = new JSONArray();
        if (m != null && m.emailVerified) list.add(m.verifiedEmail.isEmpty() ? m.email : m.verifiedEmail);
        return Reply.ok("result", m != null && m.emailVerified, "email", list);
    }

    /** The award for verifying an address: awardType 1 (points), object the points. */
    static Object verifyEmailAward(Request req) {
        int points = req.catalog().object("pointRules").getIntValue("verifyEmail");
        return Reply.ok("result", points > 0, "awardType", points > 0 ? 1 : 0, "object", String.valueOf(points));
    }

    /** A stored address in the app's ShippingAddressBean shape. */
    static JSONObject addressView(Request req, Store.Address a) {
        JSONObject c = req.catalog().country(a.countryId);
        JSONObject o = new JSONObject(true);
        o.put("id", a.id);
        o.put("consigneeName", a.name);
        o.put("consigneeNameJa", a.nameJa);
        o.put("consigneeGender", a.gender);
        o.put("consigneeStateId", a.countryId);
        o.put("countryName", c == null ? "" : Catalog.name(c, req.lang()));
        o.put("countryPhone", c == null ? "" : c.getString("phone"));
        o.put("memberUrbanAreas", a.state);
        o.put("consigneeCity", a.city);
        o.put("consigneeAddr", a.street);
        o.put("consigneePostalcode", a.postcode);
        o.put("consigneePhone", a.phone);
        o.put("consigneeEmail", a.email);
        o.put("defaultAddress", a.defaultAddress);
        return o;
    }

    /** The member's addresses, the default first and then the newest first. */
    static List<Store.Address> addressesOf(Store store, long memberId) {
        List<Store.Address> out = new ArrayList<>();
        for (Store.Address a : store.addresses.values()) if (a.memberId == memberId) out.add(0, a);
        out.sort((x, y) -> Integer.compare(y.defaultAddress, x.defaultAddress));
        return out;
    }

    /** address[] of memberId (empty for a guest or an unknown member). */
    static Object addresses(Request req) {
        JSONArray list = new JSONArray();
        Store.Member m = req.member();
        if (m != null) for (Store.Address a : addressesOf(req.store, m.id)) list.add(addressView(req, a));
        return Reply.ok("address", list);
    }

    /**
     * Creates (no mc.id) or changes (mc.id of one of the member's addresses) an address; only the fields sent are
     * changed, so mc.defaultAddress=2 alone makes an address the default. A new address needs name, phone, country,
     * street, city and postcode. A member always has exactly one default address: the first one, or the one last set
     * with defaultAddress 2. Answers addressResult, the address as stored.
     */
    static Object saveAddress(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        long id = req.num("id");
        Store.Address a;
        if (id > 0) {
            a = req.store.addresses.get(id);
            if (a == null || a.memberId != m.id) throw Reply.refuse(1, "address not found: " + id);
        } else {
            for (String k : new String[]{"consigneeName", "consigneePhone", "consigneeStateId", "consigneeAddr", "consigneeCity", "consigneePostalcode"}) {
                if (req.get(k).replace("|", "").trim().isEmpty()) throw Reply.refuse(2, k + " is required");
            }
            a = new Store.Address();
            a.memberId = m.id;
        }
        if (!req.get("consigneeStateId").isEmpty()) {
            if (req.catalog().country(req.num("consigneeStateId")) == null) throw Reply.refuse(2, "unknown country " + req.get("consigneeStateId"));
            a.countryId = req.num("consigneeStateId");
        }
        if (!req.get("consigneeName").isEmpty()) a.name = req.get("consigneeName");
        if (!req.get("consigneeNameJa").isEmpty()) a.nameJa = req.get("consigneeNameJa");
        if (!req.get("consigneeGender").isEmpty()) a.gender = req.num(0, "consigneeGender");
        if (!req.get("consigneePhone").isEmpty()) a.phone = req.get("consigneePhone");
        if (!req.get("consigneePostalcode").isEmpty()) a.postcode = req.get("consigneePostalcode");
        if (!req.get("consigneeAddr").isEmpty()) a.street = req.get("consigneeAddr");
        if (!req.get("consigneeCity").isEmpty()) a.city = req.get("consigneeCity");
        if (!req.get("memberUrbanAreas").isEmpty()) a.state = req.get("memberUrbanAreas");
        if (!req.get("consigneeEmail").isEmpty()) a.email = req.get("consigneeEmail");
        if (a.id == 0) {
            a.id = req.store.next("address");
            req.store.addresses.put(a.id, a);
        }
        boolean hasDefault = false;
        for (Store.Address other : addressesOf(req.store, m.id)) if (other != a && other.defaultAddress == 2) hasDefault = true;
        if (req.num(0, "defaultAddress") == 2 || !hasDefault) {
            for (Store.Address other : addressesOf(req.store, m.id)) other.defaultAddress = 0;
            a.defaultAddress = 2;
        }
        return Reply.ok("addressResult", addressView(req, a));
    }

    /** Deletes address id of memberId; when it was the default, the newest remaining address becomes the default. */
    static Object deleteAddress(Request req) {
        Store.Member m = req.member();
        long id = req.num("id");
        Store.Address a = req.store.addresses.get(id);
        if (m == null || a == null || a.memberId != m.id) throw Reply.refuse(1, "address not found: " + req.get("id"));
        req.store.addresses.remove(id);
        List<Store.Address> rest = addressesOf(req.store, m.id);
        if (a.defaultAddress == 2 && !rest.isEmpty()) rest.get(0).defaultAddress = 2;
        return Reply.ok();
    }

    /** billingAddress[]: the billing addresses of the member's orders (each its shipping address until changed), newest first. */
    static Object billingAddresses(Request req) {
        JSONArray list = new JSONArray();
        Store.Member m = req.member();
        if (m != null) {
            for (Store.Order o : req.store.orders.values()) {
                JSONObject b = o.memberId == m.id ? OrderHandler.billing(req, o) : null;
                if (b != null) list.add(0, b);
            }
        }
        return Reply.ok("billingAddress", list);
    }
}
