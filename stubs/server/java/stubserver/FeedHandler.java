// Stand-in for the shop backend (tests and the local start command): community feed, influencers, hashtags, lookbook.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * Feeds, influencers and hashtags come from the seed ("feeds", "influencers", "hashtags"); the likes, favourites
 * and follows of each member are the Store's sets ("memberId:id"). Counters are the seed's base count plus the
 * members' marks, so a like or a follow shows in every list that carries the item.
 */
public final class FeedHandler {
    private FeedHandler() {
    }

    public static void register(Routes r) {
        r.add("feed/feed/listForYou.htm", FeedHandler::forYou);
        r.add("feed/feed/listForFollowing.htm", FeedHandler::forFollowing);
        r.add("feed/feed/listForHashtag.htm", FeedHandler::forHashtag);
        r.add("feed/feed/listForInfluencer.htm", FeedHandler::forInfluencer);
        r.add("feed/feed/listForProduct.htm", FeedHandler::forProduct);
        r.add("feed/feed/listForVideo.htm", FeedHandler::forVideo);
        r.add("feed/feed/listForLike.htm", FeedHandler::liked);
        r.add("feed/feed/listForFavorite.htm", FeedHandler::favorites);
        r.add("feed/feed/detail.htm", FeedHandler::detail);
        r.add("feed/feed/like.htm", req -> mark(req, req.store.feedLikes, true));
        r.add("feed/feed/unLike.htm", req -> mark(req, req.store.feedLikes, false));
        r.add("feed/feed/favorite.htm", req -> mark(req, req.store.feedFavorites, true));
        r.add("feed/feed/unFavorite.htm", req -> mark(req, req.store.feedFavorites, false));
        r.add("feed/influencer/listForDiscover.htm", FeedHandler::influencersDiscover);
        r.add("feed/influencer/listForRecommend.htm", FeedHandler::influencersRecommend);
        r.add("feed/influencer/listForFollowing.htm", FeedHandler::influencersFollowing);
        r.add("feed/influencer/getById.htm", FeedHandler::influencer);
        r.add("feed/influencer/follow.htm", req -> followInfluencer(req, true));
        r.add("feed/influencer/unFollow.htm", req -> followInfluencer(req, false));
        r.add("feed/hashtag/listForDiscover.htm", FeedHandler::hashtagsDiscover);
        r.add("feed/hashtag/listForRecommend.htm", FeedHandler::hashtagsRecommend);
        r.add("feed/hashtag/listForFollowing.htm", FeedHandler::hashtagsFollowing);
        r.add("feed/hashtag/getById.htm", FeedHandler::hashtag);
        r.add("feed/hashtag/follow.htm", req -> followHashtag(req, true));
        r.add("feed/hashtag/unFollow.htm", req -> followHashtag(req, false));
        r.add("member/comment/reviewInfo.htm", FeedHandler::translate);
        r.add("products/lookbook/classList.htm", FeedHandler::lookbookClasses);
        r.add("products/lookbook/tagList.htm", FeedHandler::lookbookTags);
        r.add("products/lookbook/getLookbookDetail.htm", FeedHandler::lookbookDetail);
        r.add("products/lookbook/myLikeNum.htm", FeedHandler::lookbookLikes);
        r.add("products/lookbook/myLookbookList.htm", FeedHandler::lookbookMine);
        r.add("products/lookbook/lookbookList.htm", FeedHandler::lookbookAll);
    }

    // ---- seed lookups and counters

    static JSONObject seedFeed(Catalog cat, long feedId) {
        for (JSONObject f : cat.list("feeds")) if (f.getLongValue("feedId") == feedId) return f;
        return null;
    }

    static JSONObject seedInfluencer(Catalog cat, long id) {
        for (JSONObject i : cat.list("influencers")) if (i.getLongValue("id") == id) return i;
        return null;
    }

    static JSONObject seedHashtag(Catalog cat, long id) {
        for (JSONObject h : cat.list("hashtags")) if (h.getLongValue("id") == id) return h;
        return null;
    }

    /** How many members hold a mark on id in the set ("memberId:id"). */
    static int marks(Set<String> set, long id) {
        String suffix = ":" + id;
        int n = 0;
        synchronized (set) {
            for (String s : set) if (s.endsWith(suffix)) n++;
        }
        return n;
    }

    static boolean marked(Set<String> set, long memberId, long id) {
        synchronized (set) {
            return memberId > 0 && set.contains(memberId + ":" + id);
        }
    }

    static long created(Catalog cat, JSONObject feed) {
        return cat.startedAt - feed.getLongValue("daysAgo") * 86400L - feed.getLongValue("feedId") % 1000;
    }

    static int likeNum(Store store, JSONObject feed) {
        return feed.getIntValue("likes") + marks(store.feedLikes, feed.getLongValue("feedId"));
    }

    // ---- views

    /** FeedAccountBean. */
    static JSONObject accountView(Request req, JSONObject inf) {
        long id = inf.getLongValue("id");
        int likes = 0;
        for (JSONObject f : req.catalog().list("feeds")) if (f.getLongValue("influencerId") == id) likes += likeNum(req.store, f);
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("nickname", inf.getString("nickname"));
        o.put("introduce", inf.getString("introduce"));
        o.put("via", inf.getString("via"));
        o.put("followNum", inf.getIntValue("followers") + marks(req.store.influencerFollows, id));
        o.put("likeNum", likes);
        o.put("follow", marked(req.store.influencerFollows, req.memberId(), id) ? 1 : 0);
        return o;
    }

    /** FeedHashTagBean. */
    static JSONObject hashtagView(Request req, JSONObject tag) {
        long id = tag.getLongValue("id");
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("hashtagId", id);
        o.put("tagName", tag.getString("tagName"));
        o.put("introduce", tag.getString("introduce"));
        o.put("via", tag.getString("via"));
        o.put("viewNum", tag.getIntValue("views"));
        o.put("followNum", marks(req.store.hashtagFollows, id));
        o.put("follow", marked(req.store.hashtagFollows, req.memberId(), id) ? 1 : 0);
        return o;
    }

    /** FeedBean, with the member's liked/favorited flags, its influencer, hashtags and products in priceUnit. */
    static JSONObject feedView(Request req, JSONObject f) {
        Catalog cat = req.catalog();
        long id = f.getLongValue("feedId");
        long memberId = req.memberId();
        long created = created(cat, f);
        JSONObject o = new JSONObject(true);
        o.put("feedId", id);
        o.put("feedType", f.getIntValue("feedType"));
        o.put("content", f.getString("content"));
        o.put("contentLang", "");
        o.put("langId", f.getString("langId"));
        o.put("memberId", 0);
        o.put("gmtCreate", created);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        o.put("gmt_create", fmt.format(new Date(created * 1000)));
        JSONArray pictures = f.getJSONArray("pictures") == null ? new JSONArray() : f.getJSONArray("pictures");
        o.put("pictureUrl", pictures.isEmpty() ? "" : pictures.getString(0));
        o.put("multiPicture", pictures.size() > 1 ? 1 : 0);
        o.put("pictureUrls", pictures);
        JSONArray pictures2 = new JSONArray();
        for (int i = 0; i < pictures.size(); i++) {
            JSONObject p = new JSONObject(true);
            p.put("pictureUrl", pictures.getString(i));
            p.put("size", f.getString("size"));
            pictures2.add(p);
        }
        o.put("pictureUrls2", pictures2);
        o.put("size", f.getString("size") == null ? "" : f.getString("size"));
        o.put("videoUrl", f.getString("video") == null ? "" : f.getString("video"));
        o.put("videoPicture", f.getString("videoPicture") == null ? "" : f.getString("videoPicture"));
        o.put("liked", marked(req.store.feedLikes, memberId, id) ? 1 : 0);
        o.put("favorited", marked(req.store.feedFavorites, memberId, id) ? 1 : 0);
        o.put("likeNum", likeNum(req.store, f));
        JSONObject inf = seedInfluencer(cat, f.getLongValue("influencerId"));
        o.put("influencer", inf == null ? new JSONObject() : accountView(req, inf));
        JSONArray tags = new JSONArray();
        for (Integer tagId : ProductHandler.ints(f.getJSONArray("hashtags"))) {
            JSONObject tag = seedHashtag(cat, tagId);
            if (tag != null) tags.add(hashtagView(req, tag));
        }
        o.put("hashtags", tags);
        List<JSONObject> products = new ArrayList<>();
        for (Integer pid : ProductHandler.ints(f.getJSONArray("products"))) {
            JSONObject p = cat.products.get(pid);
            if (p != null) products.add(p);
        }
        o.put("products", ProductHandler.cards(req, products));
        return o;
    }

    /** The seed feeds that pass the filter, newest first. */
    static List<JSONObject> feeds(Request req, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : req.catalog().list("feeds")) if (filter.test(f)) out.add(f);
        out.sort(Comparator.comparingLong((JSONObject f) -> -created(req.catalog(), f)));
        return out;
    }

    /** list[FeedBean] of one page (pageSize default 10) and totalCount. */
    static JSONObject feedPage(Request req, List<JSONObject> all) {
        JSONArray list = new JSONArray();
        for (JSONObject f : req.page(all, 10)) list.add(feedView(req, f));
        return Reply.ok("list", list, "totalCount", all.size());
    }

    static boolean hasHashtag(JSONObject feed, long tagId) {
        return ProductHandler.ints(feed.getJSONArray("hashtags")).contains((int) tagId);
    }

    static boolean hasProductIn(Catalog cat, JSONObject feed, Set<Integer> categories) {
        for (Integer pid : ProductHandler.ints(feed.getJSONArray("products"))) {
            JSONObject p = cat.products.get(pid);
            if (p != null && categories.contains(p.getIntValue("categoryId"))) return true;
        }
        return false;
    }

    /** The words of the feed a keyword search looks at: text, influencer name, hashtag names, product names. */
    static String haystack(Request req, JSONObject feed) {
        Catalog cat = req.catalog();
        StringBuilder sb = new StringBuilder(feed.getString("content"));
        JSONObject inf = seedInfluencer(cat, feed.getLongValue("influencerId"));
        if (inf != null) sb.append(' ').append(inf.getString("nickname"));
        for (Integer tagId : ProductHandler.ints(feed.getJSONArray("hashtags"))) {
            JSONObject tag = seedHashtag(cat, tagId);
            if (tag != null) sb.append(' ').append(tag.getString("tagName"));
        }
        for (Integer pid : ProductHandler.ints(feed.getJSONArray("products"))) {
            JSONObject p = cat.products.get(pid);
            if (p != null) sb.append(' ').append(Catalog.name(p, req.lang()));
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    /** Sort of an influencer's or hashtag's feeds: p.sort 1 = newest (the first tab), 2 = most liked. */
    static List<JSONObject> sorted(Request req, List<JSONObject> list) {
        if (req.num(1, "sort") == 2) list.sort(Comparator.comparingInt((JSONObject f) -> -likeNum(req.store, f)));
        return list;
    }

    // ---- feed lists

    /** The For You page: categoryList (the catalogue's top categories, read once for the tabs) and the feeds of the tab and keyword. */
    static Object forYou(Request req) {
        Catalog cat = req.catalog();
        JSONArray categories = new JSONArray();
        for (JSONObject c : cat.list("categories")) {
            JSONObject o = new JSONObject(true);
            o.put("categoryId", c.getIntValue("id"));
            o.put("categoryName", Catalog.name(c, req.lang()));
            categories.add(o);
        }
        int categoryId = (int) req.num("categoryId");
        Set<Integer> subtree = categoryId > 0 ? cat.subtree(categoryId) : null;
        String keyword = req.get("keyword").toLowerCase(Locale.ROOT);
        List<JSONObject> all = feeds(req, f -> (subtree == null || hasProductIn(cat, f, subtree))
                && (keyword.isEmpty() || haystack(req, f).contains(keyword)));
        JSONObject out = feedPage(req, all);
        out.put("categoryList", categories);
        return out;
    }

    /** Feeds of the influencers and hashtags the member follows; nothing for a guest. */
    static Object forFollowing(Request req) {
        long m = req.memberId();
        return feedPage(req, feeds(req, f -> marked(req.store.influencerFollows, m, f.getLongValue("influencerId"))
                || ProductHandler.ints(f.getJSONArray("hashtags")).stream().anyMatch(t -> marked(req.store.hashtagFollows, m, t))));
    }

    static Object forHashtag(Request req) {
        long id = req.num("hashtagId");
        if (seedHashtag(req.catalog(), id) == null) throw Reply.refuse(1, "hashtag not found: " + req.get("hashtagId"));
        return feedPage(req, sorted(req, feeds(req, f -> hasHashtag(f, id))));
    }

    static Object forInfluencer(Request req) {
        long id = req.num("influencerId");
        if (seedInfluencer(req.catalog(), id) == null) throw Reply.refuse(1, "influencer not found: " + req.get("influencerId"));
        return feedPage(req, sorted(req, feeds(req, f -> f.getLongValue("influencerId") == id)));
    }

    static Object forProduct(Request req) {
        int pid = (int) req.num("productId");
        return feedPage(req, feeds(req, f -> ProductHandler.ints(f.getJSONArray("products")).contains(pid)));
    }

    /** The video feeds after the one being watched (feedId), for swiping on. */
    static Object forVideo(Request req) {
        long current = req.num("feedId");
        return feedPage(req, feeds(req, f -> f.getIntValue("feedType") == 2 && f.getLongValue("feedId") != current));
    }

    static Object liked(Request req) {
        long m = requireMember(req).id;
        return feedPage(req, feeds(req, f -> marked(req.store.feedLikes, m, f.getLongValue("feedId"))));
    }

    static Object favorites(Request req) {
        long m = requireMember(req).id;
        return feedPage(req, feeds(req, f -> marked(req.store.feedFavorites, m, f.getLongValue("feedId"))));
    }

    /** info{FeedBean}; an unknown feed is refused. */
    static Object detail(Request req) {
        JSONObject f = seedFeed(req.catalog(), req.num("feedId"));
        if (f == null) throw Reply.refuse(1, "feed not found: " + req.get("feedId"));
        return Reply.ok("info", feedView(req, f));
    }

    // ---- marks

    static Store.Member requireMember(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "please sign in");
        return m;
    }

    /** Like / favourite (on) and their undo (off) of feedId by the member; answers the feed's new state. */
    static Object mark(Request req, Set<String> set, boolean on) {
        Store.Member m = requireMember(req);
        JSONObject f = seedFeed(req.catalog(), req.num("feedId"));
        if (f == null) throw Reply.refuse(1, "feed not found: " + req.get("feedId"));
        String key = m.id + ":" + f.getLongValue("feedId");
        synchronized (set) {
            if (on) set.add(key);
            else set.remove(key);
        }
        JSONObject view = feedView(req, f);
        return Reply.ok("liked", view.get("liked"), "favorited", view.get("favorited"), "likeNum", view.get("likeNum"));
    }

    // ---- influencers

    /** list[FeedAccountBean] of one page (pageSize default 20) and totalCount. */
    static JSONObject accountPage(Request req, List<JSONObject> all) {
        JSONArray list = new JSONArray();
        for (JSONObject i : req.page(all, 20)) list.add(accountView(req, i));
        return Reply.ok("list", list, "totalCount", all.size());
    }

    static List<JSONObject> influencers(Request req, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject i : req.catalog().list("influencers")) if (filter.test(i)) out.add(i);
        out.sort(Comparator.comparingInt((JSONObject i) -> -(i.getIntValue("followers") + marks(req.store.influencerFollows, i.getLongValue("id")))));
        return out;
    }

    /** Every influencer, most followed first. */
    static Object influencersDiscover(Request req) {
        return accountPage(req, influencers(req, i -> true));
    }

    /** The influencers the member does not follow yet, most followed first. */
    static Object influencersRecommend(Request req) {
        long m = req.memberId();
        return accountPage(req, influencers(req, i -> !marked(req.store.influencerFollows, m, i.getLongValue("id"))));
    }

    static Object influencersFollowing(Request req) {
        long m = req.memberId();
        return accountPage(req, influencers(req, i -> marked(req.store.influencerFollows, m, i.getLongValue("id"))));
    }

    static Object influencer(Request req) {
        JSONObject i = seedInfluencer(req.catalog(), req.num("influencerId"));
        if (i == null) throw Reply.refuse(1, "influencer not found: " + req.get("influencerId"));
        return Reply.ok("info", accountView(req, i));
    }

    static Object followInfluencer(Request req, boolean on) {
        Store.Member m = requireMember(req);
        JSONObject i = seedInfluencer(req.catalog(), req.num("influencerId"));
        if (i == null) throw Reply.refuse(1, "influencer not found: " + req.get("influencerId"));
        String key = m.id + ":" + i.getLongValue("id");
        synchronized (req.store.influencerFollows) {
            if (on) req.store.influencerFollows.add(key);
            else req.store.influencerFollows.remove(key);
        }
        JSONObject view = accountView(req, i);
        return Reply.ok("follow", view.get("follow"), "followNum", view.get("followNum"));
    }

    // ---- hashtags

    static JSONObject hashtagPage(Request req, List<JSONObject> all) {
        JSONArray list = new JSONArray();
        for (JSONObject t : req.page(all, 20)) list.add(hashtagView(req, t));
        return Reply.ok("list", list, "totalCount", all.size());
    }

    static List<JSONObject> hashtags(Request req, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : req.catalog().list("hashtags")) if (filter.test(t)) out.add(t);
        out.sort(Comparator.comparingInt((JSONObject t) -> -(t.getIntValue("views") + 100 * marks(req.store.hashtagFollows, t.getLongValue("id")))));
        return out;
    }

    /** Every hashtag, most viewed first. */
    static Object hashtagsDiscover(Request req) {
        return hashtagPage(req, hashtags(req, t -> true));
    }

    /** The hashtags the member does not follow yet. */
    static Object hashtagsRecommend(Request req) {
        long m = req.memberId();
        return hashtagPage(req, hashtags(req, t -> !marked(req.store.hashtagFollows, m, t.getLongValue("id"))));
    }

    static Object hashtagsFollowing(Request req) {
        long m = req.memberId();
        return hashtagPage(req, hashtags(req, t -> marked(req.store.hashtagFollows, m, t.getLongValue("id"))));
    }

    static Object hashtag(Request req) {
        JSONObject t = seedHashtag(req.catalog(), req.num("hashtagId"));
        if (t == null) throw Reply.refuse(1, "hashtag not found: " + req.get("hashtagId"));
        return Reply.ok("info", hashtagView(req, t));
    }

    static Object followHashtag(Request req, boolean on) {
        Store.Member m = requireMember(req);
        JSONObject t = seedHashtag(req.catalog(), req.num("hashtagId"));
        if (t == null) throw Reply.refuse(1, "hashtag not found: " + req.get("hashtagId"));
        String key = m.id + ":" + t.getLongValue("id");
        synchronized (req.store.hashtagFollows) {
            if (on) req.store.hashtagFollows.add(key);
            else req.store.hashtagFollows.remove(key);
        }
        JSONObject view = hashtagView(req, t);
        return Reply.ok("follow", view.get("follow"), "followNum", view.get("followNum"));
    }

    // ---- translation (feeds and reviews share the endpoint: reviewId is a feed id or a review id)

    /**
     * review{content_t}: the text of reviewId in langCodeTo. A feed carries its translations in the seed; text
     * already in the target language (or without a translation into it) comes back as written.
     */
    static Object translate(Request req) {
        long id = req.num("reviewId");
        String to = req.str("langCodeTo");
        String text;
        JSONObject f = seedFeed(req.catalog(), id);
        if (f != null) {
            JSONObject translations = f.getJSONObject("translations");
            String t = translations == null || to.isEmpty() ? null : translations.getString(to);
            text = t == null || t.isEmpty() ? f.getString("content") : t;
        } else {
            Store.Review review = null;
            synchronized (req.store.reviews) {
                for (Store.Review r : ReviewHandler.reviews(req.store)) if (r.id == id) review = r;
            }
            if (review == null) throw Reply.refuse(1, "review not found: " + req.get("reviewId"));
            text = ReviewHandler.translation(req.catalog(), review, to);
        }
        JSONObject out = new JSONObject(true);
        out.put("reviewId", id);
        out.put("languageCode", to);
        out.put("content_t", text);
        return Reply.ok("review", out);
    }

    // ---- lookbook (old community: posts are reviews with isComment 2)

    static Object lookbookClasses(Request req) {
        JSONArray list = new JSONArray();
        for (JSONObject c : req.catalog().list("lookbookClasses")) {
            JSONObject o = new JSONObject(true);
            o.put("id", c.getIntValue("id"));
            o.put("name", Catalog.name(c, req.lang()));
            list.add(o);
        }
        return Reply.ok("list", list);
    }

    static Object lookbookTags(Request req) {
        JSONArray list = new JSONArray();
        for (JSONObject t : req.catalog().list("lookbookTags")) {
            JSONObject o = new JSONObject(true);
            o.put("id", String.valueOf(t.getIntValue("id")));
            o.put("name", Catalog.name(t, req.lang()));
            list.add(o);
        }
        return Reply.ok("list", list);
    }

    /** LookBookDetailBean at top level for commentId (a lookbook post); an unknown post is refused. */
    static Object lookbookDetail(Request req) {
        long id = req.num("commentId");
        Store.Review post = null;
        synchronized (req.store.reviews) {
            for (Store.Review r : req.store.reviews) if (r.id == id && r.isComment == 2) post = r;
        }
        if (post == null) throw Reply.refuse(1, "lookbook not found: " + req.get("commentId"));
        JSONObject p = req.catalog().products.get(post.productId);
        JSONObject out = Reply.ok();
        out.put("commentId", String.valueOf(post.id));
        out.put("size", post.sizeStr);
        out.put("usefulSum", post.helpful);
        out.put("loved", 0);
        out.put("productId", String.valueOf(post.productId));
        out.put("productInfo", p == null ? new JSONObject() : ProductHandler.card(req, p));
        out.put("commentContent", post.content);
        out.put("commentContentLang", "");
        out.put("memberName", post.memberName);
        out.put("languageId", "");
        out.put("gmtCreate", post.created);
        out.put("pictureUrls", new JSONArray(new ArrayList<>(post.pictures)));
        JSONArray pictures2 = new JSONArray();
        for (String pic : post.pictures) {
            JSONObject o = new JSONObject(true);
            o.put("pictureUrl", pic);
            o.put("size", "");
            pictures2.add(o);
        }
        out.put("pictureUrls2", pictures2);
        List<JSONObject> related = new ArrayList<>();
        if (p != null) for (JSONObject q : req.catalog().products.values())
            if (q != p && q.getIntValue("categoryId") == p.getIntValue("categoryId")) related.add(q);
        out.put("recommendProducts", ProductHandler.cards(req, related));
        out.put("relateProducts", p == null ? new JSONArray() : ProductHandler.cards(req, List.of(p)));
        return out;
    }

    /** sum: the helpful votes on the member's lookbook posts. */
    static Object lookbookLikes(Request req) {
        long m = req.memberId();
        int sum = 0;
        synchronized (req.store.reviews) {
            for (Store.Review r : req.store.reviews) if (r.memberId == m && m > 0 && r.isComment == 2) sum += r.helpful;
        }
        return Reply.ok("sum", sum);
    }
    /** list[LookBookMainBean]: the member's own lookbook posts, newest first (the my-lookbook photos tab). */
    static Object lookbookMine(Request req) {
        long m = req.memberId();
        List<Store.Review> posts = new ArrayList<>();
        synchronized (req.store.reviews) {
            for (Store.Review r : req.store.reviews) if (m > 0 && r.memberId == m && r.isComment == 2) posts.add(r);
        }
        posts.sort(Comparator.comparingLong((Store.Review r) -> -r.created));
        return lookbookPage(req, posts);
    }

    /**
     * list[LookBookMainBean]: everyone's lookbook posts; sort "0" most loved first, else newest first;
     * isFeatured 1 keeps the loved ones (at least one helpful vote).
     */
    static Object lookbookAll(Request req) {
        boolean featured = req.num("isFeatured") == 1;
        List<Store.Review> posts = new ArrayList<>();
        synchronized (req.store.reviews) {
            for (Store.Review r : req.store.reviews) if (r.isComment == 2 && (!featured || r.helpful > 0)) posts.add(r);
        }
        if (req.get("sort").equals("0")) posts.sort(Comparator.comparingInt((Store.Review r) -> -r.helpful));
        else posts.sort(Comparator.comparingLong((Store.Review r) -> -r.created));
        return lookbookPage(req, posts);
    }

    static JSONObject lookbookPage(Request req, List<Store.Review> posts) {
        JSONArray list = new JSONArray();
        for (Store.Review r : req.page(posts, 40)) {
            JSONObject o = new JSONObject(true);
            o.put("commentId", String.valueOf(r.id));
            o.put("gmtCreate", String.valueOf(r.created));
            o.put("size", r.sizeStr);
            o.put("usefulSum", r.helpful);
            o.put("commentContent", r.content);
            o.put("pictureUrl", r.pictures.isEmpty() ? "" : r.pictures.get(0));
            o.put("pictureUrls", new JSONArray(new ArrayList<>(r.pictures)));
            o.put("multiPicture", r.pictures.size() > 1 ? 1 : 0);
            list.add(o);
        }
        return Reply.ok("list", list, "totalCount", posts.size());
    }
}
