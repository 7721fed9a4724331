// Stand-in for the city portal server: what the app reads (news channels and articles, leaders, the forum,
// opinion collection, surveys, interviews, government information disclosure, service halls, the
// WeChat/Weibo matrix, services) and the app's releases from data/news.json, interaction.json, info.json, halls.json and app.json,
// filtered by the parameters the app sends and paged by pageSize/pageIndex.
package portal;

import static portal.PortalServer.CITY;
import static portal.PortalServer.GOV;
import static portal.PortalServer.between;
import static portal.PortalServer.containing;
import static portal.PortalServer.day;
import static portal.PortalServer.drop;
import static portal.PortalServer.esc;
import static portal.PortalServer.fail;
import static portal.PortalServer.find;
import static portal.PortalServer.html;
import static portal.PortalServer.list;
import static portal.PortalServer.num;
import static portal.PortalServer.obj;
import static portal.PortalServer.page;
import static portal.PortalServer.pick;
import static portal.PortalServer.str;
import static portal.PortalServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import portal.PortalServer.Handler;
import portal.PortalServer.Req;

final class Content {
    private final PortalServer server;
    private final JsonObject news, interaction, info, halls;
    private final List<JsonObject> articles, posts, versions;

    Content(PortalServer server) {
        this.server = server;
        news = PortalServer.data("news.json");
        interaction = PortalServer.data("interaction.json");
        info = PortalServer.data("info.json");
        halls = PortalServer.data("halls.json");
        articles = list(news, "articles");
        posts = list(interaction, "posts");
        versions = list(PortalServer.data("app.json"), "versions");
        for (JsonObject o : new JsonObject[]{news, interaction, info, halls}) server.index(o);
    }

    private static List<JsonObject> map(List<JsonObject> in, Function<JsonObject, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : in) out.add(f.apply(o));
        return out;
    }

    private static JsonElement arr(List<JsonObject> l) {
        return PortalServer.tree(l);
    }

    static String columnUrl(long columnId) {
        return CITY + "/mobile/getArticlePage?columnId=" + columnId;
    }

    void routes(Map<String, Handler> m) {
        // the newest release for the site and app type, and each release's file (its size in bytes)
        m.put("/mobile/getAppVersion", r -> {
            JsonObject newest = null;
            for (JsonObject v : where(versions, r, "siteId", "appType")) if (newest == null || num(v, "versionCode") > num(newest, "versionCode")) newest = v;
            if (newest == null) throw fail("暂无版本信息");
            return pick(newest, "versionCode", "versionName", "desc", "apkPath");
        });
        for (JsonObject v : versions) m.put(str(v, "apkPath").replace(PortalServer.PORTAL, "www.portal.example"),
                r -> new PortalServer.Reply("application/vnd.android.package-archive", new byte[(int) num(v, "size")]));
        // news
        m.put("/mobile/getConfigList", this::configList);
        m.put("/mobile/getArticlePage", r -> page(map(where(articles, r, "columnId"), Content::article), r));
        m.put("/mobile/getSpecialList", r -> arr(map(where(list(news, "specials"), r, "parentId"), s -> obj("id", s.get("id"), "columnId", s.get("parentId"),
                "name", s.get("name"), "url", columnUrl(num(s, "id")), "img", s.get("img"), "date", s.get("date"),
                "type", "CMS_Section"))));
        m.put("/mobile/leaderInfo/getLeaderTypes", r -> arr(map(list(news, "leaderTypes"), t -> obj("title", t.get("title"),
                "leaderInfos", map(list(t, "leaders"), Content::leader)))));
        m.put("/mobile/getLeaderInfo", this::leaderInfo);
        m.put("/mobile/getNews", r -> page(searchNews(r, keyword(r.param("keywords"))), r));
        // forum
        m.put("/mobile/bbs/getplateInBbs", r -> obj("pageCount", 1, "indicatorList", interaction.get("plates"),
                "organList", interaction.get("bbsOrgans")));
        m.put("/mobile/bbs/getBbsPage", r -> page(map(where(posts, r, "plateId", "organId"),
                p -> drop(p, "content", "replies", "memberImg")), r));
        m.put("/mobile/bbs/getBbsDetail", this::bbsDetail);
        m.put("/mobile/bbs/savePost", this::savePost);
        // opinion collection, surveys, interviews
        m.put("/mobile/specialColumn/getCollectInfoPage", r -> page(map(where(list(interaction, "collects"), r, "columnId"), c -> {
            JsonObject o = drop(c);
            o.addProperty("state", LocalDate.now().isAfter(day(str(c, "endTime"))) ? "1" : "0");
            return o;
        }), r));
        m.put("/mobile/getSurveyThemePagination", r -> page(map(where(list(interaction, "surveys"), r,
                r.param("columnIds").isEmpty() ? "columnId" : "columnIds>columnId"), Content::survey), r));
        m.put("/mobile/getSurveyTheme", this::surveyPage);
        m.put("/mobile/specialColumn/getInterviewPage", r -> page(map(where(list(interaction, "interviews"), r, "columnId"),
                i -> drop(i, "pics", "questions")), r));
        m.put("/mobile/specialColumn/getInterviewInfo", r -> pick(interview(r), "title", "pics"));
        m.put("/mobile/specialColumn/getQuestionPage", r -> page(list(interview(r), "questions"), r));
        m.put("/mobile/getInteractionConfigList", r -> interaction.get("msgCategories"));
        // information disclosure
        m.put("/mobile/getPublicClassify", r -> info.get("classify"));
        m.put("/mobile/getPublicCatalog", this::catalog);
        m.put("/mobile/getPublicTopCatalog", r -> arr(map(where(list(info, "organCats"), r, "organId>parentOrganId"),
                c -> obj("id", c.get("id"), "name", c.get("name"), "organId", c.get("parentOrganId")))));
        m.put("/mobile/getOrganListByCatId", r -> arr(map(where(list(info, "organs"), r, "catId"), o -> pick(o, "organId", "name"))));
        m.put("/mobile/getOrgans", r -> arr(map(where(list(info, "organs"), r, "parentId"), o -> obj("organId", o.get("organId"),
                "name", o.get("name"),
                "publidGuideLink", GOV + "/mobile/getPublicGuide?siteId=6789941&organId=" + num(o, "organId"),
                "publidCatalogLink", GOV + "/mobile/getCatalogList?organId=" + num(o, "organId"),
                "publidAnualReportLink", GOV + "/mobile/getAnnualReportList?organId=" + num(o, "organId")))));
        m.put("/mobile/getPublicAnnualReport", r -> page(where(list(info, "annualReports"), r, "organId"), r));
        m.put("/mobile/getRetrievalPublicContent", r -> page(between(containing(containing(where(list(info, "information"), subClasses(r),
                "organId", "organName", "catId", "classIds>classId"), r.param("keyWord"), "title"), r.param("fileNum"), "fileNum"),
                r.param("startDate"), r.param("endDate"), "publishDate"), r));
        m.put("/mobile/getCountryPublicInfo", r -> page(where(list(info, "countyInfo"), r, "columnId"), r));
        m.put("/mobile/getCatalogList", r -> page(map(catalogs(r), c -> obj("name", c.get("name"),
                "uri", GOV + "/mobile/getCatalogInfoList?organId=" + num(c, "organId") + "&catId=" + num(c, "id"))), r));
        m.put("/mobile/getCatalogInfoList", r -> page(map(where(list(info, "information"), r, "organId", "catId"),
                i -> obj("title", i.get("title"), "link", i.get("redirectLink"))), r));
        m.put("/mobile/getAnnualReportList", r -> page(map(where(list(info, "annualReports"), r, "organId"), a -> obj("title",
                a.get("title"), "link", GOV + "/mobile/getPublicInstitutionInfo?id=" + num(a, "id"))), r));
        m.put("/mobile/getPublicInstitution", r -> page(list(info, "institutions"), r));
        m.put("/mobile/getPublicInstitutionInfo", r -> {
            JsonObject a = find(list(info, "annualReports"), "id", r.param("id"));
            if (a == null) a = find(list(info, "institutions"), "id", r.param("id"));
            return a == null ? html("未找到该信息", "") : html(str(a, "title"), "<p>发布日期：" + str(a, "publishDate") + "</p>");
        });
        m.put("/mobile/getPublicGuide", r -> {
            JsonObject o = find(list(info, "organs"), "organId", r.param("organId"));
            String name = o == null ? "六安市人民政府" : str(o, "name");
            return html(name + "政府信息公开指南", "<p>" + esc(name) + "依据《中华人民共和国政府信息公开条例》编制本指南，"
                    + "公民、法人和其他组织可通过网站、信函等方式申请获取政府信息。</p>");
        });
        // halls, matrix, going to the suburbs, services
        m.put("/mobile/baseContent/getDocList", r -> arr(where(list(halls, "countyHalls"), r, "columnIds>columnId")));
        m.put("/mobile/specialColumn/getFwsxBmdwList", r -> arr(where(list(halls, "deptHalls"), r, "zoneCode")));
        m.put("/mobile/specialColumn/getFwsxSsqdPage", r -> page(where(list(halls, "ssqd"), r,
                "ssqdZoneCode>zoneCode", "ssqdDeptCode>deptCode"), r));
        m.put("/mobile/baseContent/getPage", r -> page(where(list(halls, "matrix"), r, "columnIds>columnId"), r));
        m.put("www.tljq.gov.cn/mobile/getMobileInfoList", r -> arr(where(list(halls, "goJiaoqu"), r, "columnId")));
        m.put("/mobile/getMobileInfoList", r -> arr(where(list(halls, "goJiaoqu"), r, "columnId")));
        m.put("www.district-portal.example/mobile/getMobileInfoList", r -> {
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonObject g : where(list(halls, "goJiaoqu"), r, "columnId")) {
                b.append("<li><a href=\"").append(esc(str(g, "url"))).append("\">").append(esc(str(g, "name"))).append("</a></li>");
            }
            return html("走近郊区", b.append("</ul>").toString());
        });
        m.put("/mobile/getOnlineWorkConfigList", r -> halls.get("services"));
        m.put("/mobile/getServCatList", r -> page(where(list(halls, "servCats"), r, "parentId"), r));
        // the app's own web pages: write a letter, post to the forum (they use the JS bridge)
        // (their choices are the units, classes and plates that the mailbox's and the forum's spinners get)
        m.put("/hdjl/bmxx/index.html", r -> form("我要写信", "mobile/saveMessageBoard",
                choice("受理单位", "u", list(interaction, "letterUnits"), "recUnitId", "recUnitName")
                        + choice("信件类别", "k", list(interaction, "letterClasses"), "classCode", "className"),
                "{columnId:'6792821',isPublic:'1',receiveUnitId:v('u'),classCode:v('k'),createUserId:String(Android.getUidFromAndroid()),"
                        + "title:v('t'),messageBoardContent:v('c')}"));
        m.put("bbs.cityportal.example/", r -> form("百姓畅言", "mobile/bbs/savePost",
                choice("版块", "p", list(interaction, "plates"), "plateId", "searchName"),
                "{plateId:v('p'),memberId:String(Android.getUidFromAndroid()),title:v('t'),content:v('c')}"));
    }

    /** A page's form: its choices, a title and a content box; v(id) is a field's value. */
    private static PortalServer.Reply form(String title, String path, String choices, String fields) {
        return html(title, choices + "<p>标题<br><input id=\"t\"></p><p>内容<br><textarea id=\"c\"></textarea></p>"
                + "<button onclick=\"var v=function(i){return document.getElementById(i).value};"
                + "Android.getJSONFromServiceUrls(JSON.stringify(" + fields + "),'" + path + "')\">提交</button>");
    }

    /** A drop-down of the items, each valued by one field and named by another; 0 (the spinners' 全部) is left out. */
    private static String choice(String label, String id, List<JsonObject> items, String value, String name) {
        StringBuilder b = new StringBuilder("<p>" + label + "<br><select id=\"" + id + "\">");
        for (JsonObject o : items) {
            if (!str(o, value).equals("0")) b.append("<option value=\"").append(esc(str(o, value))).append("\">").append(esc(str(o, name))).append("</option>");
        }
        return b.append("</select></p>").toString();
    }

    // ---------------------------------------------------------------- news

    static JsonObject article(JsonObject a) {
        return pick(a, "id", "name", "url", "img", "date", "type", "columnId");
    }

    private JsonElement configList(Req r) {
        if (r.param("nav").equals("1")) {
            List<JsonObject> nav = new ArrayList<>(list(news, "channels"));
            if (!r.param("hasVideo").equals("1")) nav.removeIf(c -> str(c, "type").equals("video"));
            return obj("navigation", map(nav, c -> pick(c, "id", "name", "url", "type", "checked")));
        }
        if (!r.param("nav").equals("2")) throw fail("nav参数错误");
        List<JsonObject> focus = new ArrayList<>();
        for (JsonObject a : articles) if (a.has("focus")) focus.add(article(a));
        JsonObject home = news.getAsJsonObject("home");
        return obj("focus", focus, "articleNews", groups(list(home, "articleNews")), "special", groups(list(home, "special")));
    }

    /** The home page's groups: each column's newest articles. */
    private List<JsonObject> groups(List<JsonObject> spec) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : spec) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject a : articles) {
                if (num(a, "columnId") == num(g, "columnId") && items.size() < num(g, "size")) items.add(article(a));
            }
            if (!items.isEmpty()) out.add(obj("name", g.get("name"), "url", columnUrl(num(g, "columnId")), "data", items));
        }
        return out;
    }

    static JsonObject leader(JsonObject l) {
        return pick(l, "leaderInfoId", "name", "positions", "picUrl", "jobResume");
    }

    private JsonElement leaderInfo(Req r) {
        JsonObject leader = null;
        for (JsonObject t : list(news, "leaderTypes")) {
            JsonObject x = find(list(t, "leaders"), "leaderInfoId", r.param("leaderId"));
            if (x != null) leader = x;
        }
        if (leader == null) throw fail("领导信息不存在");
        Req q = new Req();
        q.params.put("columnIds", str(leader, "columnIds"));
        return obj("leaderInfo", pick(leader, "leaderInfoId", "name", "positions", "picUrl", "jobResume", "work"),
                "columnIds", str(leader, "columnIds"), "listInfo", page(searchNews(q, str(leader, "name")), r));
    }

    private List<JsonObject> searchNews(Req r, String keyword) {
        return map(containing(where(articles, r, "columnIds>columnId"), keyword, "name"),
                a -> obj("title", a.get("name"), "url", a.get("url"), "img", a.get("img"), "date", a.get("date")));
    }

    /** getNews' keywords are the Base64 of the UTF-8 text, wrapped with newlines; plain text is taken as is. */
    static String keyword(String k) {
        String b = k.replaceAll("\\s", "");
        if (b.matches("[A-Za-z0-9+/]+={0,2}") && b.length() % 4 == 0) {
            try {
                String t = new String(Base64.getDecoder().decode(b), StandardCharsets.UTF_8);
                if (!t.contains("\uFFFD")) return t;
            } catch (IllegalArgumentException e) {
                // not Base64 after all
            }
        }
        return k;
    }

    // ---------------------------------------------------------------- forum

    private JsonElement bbsDetail(Req r) {
        JsonObject p = find(posts, "postId", r.param("postId"));
        if (p == null) throw fail("帖子不存在或已删除");
        p.addProperty("viewCount", num(p, "viewCount") + 1);
        List<JsonObject> replies = map(list(p, "replies"), x -> {
            JsonObject o = pick(x, "content", "createDate", "handleUnitName");
            o.addProperty("img", PortalServer.PORTAL + "/uploads/organ/" + num(x, "organId") + ".png");
            return o;
        });
        return obj("postMember", obj("name", p.get("memberName"), "img", p.get("memberImg")),
                "post", pick(p, "postId", "title", "memberName", "createDate", "viewCount", "content", "plateName", "organName"),
                "replyPage", page(replies, new Req()));
    }

    private JsonElement savePost(Req r) {
        JsonObject plate = find(list(interaction, "plates"), "plateId", r.param("plateId"));
        if (plate == null || r.param("plateId").equals("0")) throw fail("请选择版块");
        if (r.param("title").isEmpty() || r.param("content").isEmpty()) throw fail("标题和内容不能为空");
        long id = 0;
        for (JsonObject p : posts) id = Math.max(id, num(p, "postId"));
        String name = r.param("memberName").isEmpty() ? server.memberName(r.num("memberId", 0)) : r.param("memberName");
        posts.add(0, obj("postId", id + 1, "title", r.param("title"), "memberName", name.isEmpty() ? "网民" : name,
                "createDate", PortalServer.now(), "viewCount", 0, "plateId", plate.get("plateId"),
                "plateName", plate.get("searchName"), "organId", 0, "organName", "", "replyCount", 0,
                "content", esc(r.param("content")), "replies", new JsonArray()));
        r.desc = "发帖成功";
        return obj("postId", id + 1);
    }

    // ---------------------------------------------------------------- surveys, interviews

    static JsonObject survey(JsonObject s) {
        JsonObject o = drop(s);
        LocalDate now = LocalDate.now();
        o.addProperty("isTimeOut", now.isBefore(day(str(s, "startTime"))) ? "1" : now.isAfter(day(str(s, "endTime"))) ? "3" : "2");
        return o;
    }

    private PortalServer.Reply surveyPage(Req r) {
        JsonObject s = find(list(interaction, "surveys"), "themeId", r.param("themeId"));
        if (s == null) return html("调查不存在", "");
        StringBuilder b = new StringBuilder("<p>" + esc(str(s, "startTime")) + " 至 " + esc(str(s, "endTime")) + "</p><p>您对此项工作的满意程度：</p>");
        for (String opt : new String[]{"非常满意", "满意", "一般", "不满意"}) {
            b.append("<label><input type=\"radio\" name=\"o\">").append(opt).append("</label><br>");
        }
        return html(str(s, "title"), b.toString());
    }

    private JsonObject interview(Req r) {
        JsonObject i = find(list(interaction, "interviews"), "interviewId", r.param("interviewId"));
        if (i == null) throw fail("访谈不存在");
        return i;
    }

    // ---------------------------------------------------------------- information disclosure

    /** classIds with their sub-classes' ids: a class asked for also finds the documents filed under its children. */
    private Req subClasses(Req r) {
        String ids = r.param("classIds");
        if (ids.matches("|0|-1|null")) return r;
        Set<String> all = new LinkedHashSet<>(Arrays.asList(ids.split("\\s*,\\s*")));
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject c : list(info, "classify")) if (all.contains(str(c, "parentId"))) grew |= all.add(str(c, "id"));
        }
        r.params.put("classIds", String.join(",", all));
        return r;
    }

    private List<JsonObject> catalogs(Req r) {
        List<JsonObject> c = where(list(info, "catalogs"), r, "organId");
        c.removeIf(x -> num(x, "parentId") == 0);
        return c;
    }

    /** The organ's catalog; desc carries the id of its root entry (the app parses it). */
    private JsonElement catalog(Req r) {
        String organ = r.param("organId").isEmpty() ? "2681503" : r.param("organId");
        List<JsonObject> c = new ArrayList<>();
        for (JsonObject x : list(info, "catalogs")) if (str(x, "organId").equals(organ)) c.add(x);
        JsonObject root = find(c, "parentId", "0");
        if (root == null) throw fail("该单位暂无公开目录");
        r.desc = str(root, "id");
        return arr(map(c, x -> pick(x, "id", "name", "parentId")));
    }
}
