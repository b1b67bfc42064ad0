// Stand-in for the shop backend (tests and the local start command): registration, e-mail login, member profile and password (§2.I).
package stubserver;

import com.alibaba.fastjson.JSONObject;

public final class AccountHandler {
    private AccountHandler() {
    }

    public static void register(Routes r) {
        r.add("sp/member/memberRegister.htm", AccountHandler::register);
        r.add("sp/member/memberLogin.htm", AccountHandler::login);
        r.add("sp/member/getMemberInfo.htm", AccountHandler::memberInfo);
        r.add("member/member/modifyMemberInfo.htm", AccountHandler::modifyInfo);
        r.add("member/member/modifyMemberPW.htm", AccountHandler::modifyPassword);
    }

    static Store.Member byEmail(Store store, String email) {
        for (Store.Member m : store.members.values()) if (m.email.equalsIgnoreCase(email.trim())) return m;
        return null;
    }

    static boolean validEmail(String e) {
        return e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /**
     * Creates a member from member.email / member.userPass: addFlag 0 and the new id, or addFlag 2 when the e-mail is
     * taken; an invalid e-mail or a password under 6 characters is refused. The member gets the registration points,
     * welcome messages, and is recorded as invited by the member whose code is member.inviteCode (unknown codes are ignored).
     */
    static Object register(Request req) {
        String email = req.get("email").trim(), pass = req.str("userPass", "pw", "password");
        if (!validEmail(email)) throw Reply.refuse(1, "invalid e-mail address");
        if (pass.length() < 6) throw Reply.refuse(1, "password must have at least 6 characters");
        if (byEmail(req.store, email) != null) return Reply.ok("addFlag", 2, "id", 0, "register_email_code", "");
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
        MessageHandler.welcome(req.store, m);
        return Reply.ok("addFlag", 0, "id", m.id, "register_email_code", "");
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
        o.put("MemberSex", m.sex == 1 ? "WOMEN" : m.sex == 2 ? "MEN" : "");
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

    /** flag 0 when oldPW is right and newPW (6+ characters) is set, 1 for a wrong old password. */
    static Object modifyPassword(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        if (!m.password.equals(req.get("oldPW"))) return Reply.ok("flag", 1);
        String pw = req.get("newPW");
        if (pw.length() < 6) throw Reply.refuse(2, "password must have at least 6 characters");
        m.password = pw;
        return Reply.ok("flag", 0);
    }
}
