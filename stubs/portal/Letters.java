// Stand-in for the city portal server: letters to departments (部门信箱 list, filters, detail), the write-letter
// form's configuration, saving a letter (with its docNum and randomCode) and a member's own letters.
// Seed letters come from data/interaction.json; saved ones are kept in memory while the server runs.
package portal;

import static portal.PortalServer.GOV;
import static portal.PortalServer.fail;
import static portal.PortalServer.find;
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

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import portal.PortalServer.Handler;
import portal.PortalServer.Req;

final class Letters {
    private final PortalServer server;
    private final JsonObject interaction;
    private final List<JsonObject> letters, units, classes, columns;
    private final SecureRandom random = new SecureRandom();

    Letters(PortalServer server) {
        this.server = server;
        interaction = PortalServer.data("interaction.json");
        letters = list(interaction, "letters");
        units = list(interaction, "letterUnits");
        classes = list(interaction, "letterClasses");
        columns = list(interaction, "letterColumns");
        for (JsonObject l : letters) complete(l);
    }

    void routes(Map<String, Handler> m) {
        m.put("/mobile/specialColumn/getMessBoardSearch", r -> obj("statusList", interaction.get("letterStatus"),
                "recList", units, "codeList", classes));
        m.put("/mobile/specialColumn/getMessageBoardPage", this::publicPage);
        m.put("/mobile/specialColumn/getMessageBoardInfo", this::info);
        m.put("/mobile/getMessageBoardConfig", this::config);
        m.put("/mobile/saveMessageBoard", this::save);
        m.put("/mobile/getMessageBoardPage", this::mine);
    }

    /** Fills what follows from the letter's own fields: names of its unit and class, its page. */
    private void complete(JsonObject l) {
        JsonObject u = find(units, "recUnitId", str(l, "receiveUnitId"));
        if (u != null) l.addProperty("receiveUnitName", str(u, "recUnitName"));
        JsonObject c = find(classes, "classCode", str(l, "classCode"));
        l.addProperty("className", c == null ? "其他" : str(c, "className"));
        l.addProperty("baseContentId", num(l, "id"));
        l.addProperty("addDate", str(l, "createDate"));
        l.addProperty("uri", GOV + "/hdjl/letter/" + num(l, "id") + ".html");
        server.index(l);
    }

    private static boolean replied(JsonObject l) {
        String s = str(l, "dealStatus");
        return s.equals("handled") || s.equals("replyed");
    }

    /** isReply: 1 replied, 2 not yet; anything else all. */
    private static List<JsonObject> byReply(List<JsonObject> in, Req r) {
        List<JsonObject> out = new ArrayList<>(in);
        if (r.param("isReply").equals("1")) out.removeIf(l -> !replied(l));
        if (r.param("isReply").equals("2")) out.removeIf(Letters::replied);
        return out;
    }

    private static JsonObject row(JsonObject l) {
        return pick(l, "id", "baseContentId", "title", "personName", "createDate", "addDate", "dealStatus", "isPublic",
                "isUnitPublic", "isPublish", "classCode", "className", "receiveUnitId", "receiveUnitName", "columnId",
                "siteId", "docNum", "hit");
    }

    private JsonElement publicPage(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : byReply(where(letters, r, "columnId", "isPublish", "receiveUnitId", "classCode"), r)) rows.add(row(x));
        return page(rows, r);
    }

    private JsonElement info(Req r) {
        JsonObject l = find(letters, "baseContentId", r.param("baseContentId"));
        if (l == null) throw fail("信件不存在");
        if (num(l, "isPublic") == 0) throw fail("该信件未公开，请登录PC端会员中心查看");
        l.addProperty("hit", num(l, "hit") + 1);
        JsonObject o = row(l);
        o.add("messageBoardContent", l.get("messageBoardContent"));
        JsonArray replies = new JsonArray();
        int i = 0;
        for (JsonObject x : list(l, "replies")) {
            JsonObject rep = pick(x, "receiveName", "createDate", "replyContent");
            rep.addProperty("id", num(l, "id") * 10 + ++i);
            rep.addProperty("messageBoardId", num(l, "id"));
            rep.addProperty("dealStatus", str(l, "dealStatus"));
            replies.add(rep);
            o.add("replyDate", x.get("createDate"));
        }
        o.add("replyVOList", replies);
        return o;
    }

    private JsonElement config(Req r) {
        JsonObject c = find(columns, "columnId", r.param("columnId"));
        if (c == null) throw fail("该栏目不接收信件");
        List<JsonObject> rec = new ArrayList<>();
        if (num(c, "recType") == 0) {
            for (JsonObject u : units) rec.add(obj("recType", 0, "recUnitId", u.get("recUnitId"), "recUnitName", u.get("recUnitName"),
                    "recUserId", "", "recUserName", ""));
        } else {
            for (JsonObject p : list(c, "persons")) rec.add(obj("recType", 1, "recUnitId", 0, "recUnitName", "",
                    "recUserId", p.get("recUserId"), "recUserName", p.get("recUserName")));
        }
        return obj("recType", num(c, "recType"), "recList", rec, "typeList", classes);
    }

    private JsonElement save(Req r) {
        if (r.param("title").isEmpty()) throw fail("标题不能为空");
        String content = r.param("messageBoardContent").isEmpty() ? r.param("guestBookContent") : r.param("messageBoardContent");
        if (content.isEmpty()) throw fail("内容不能为空");
        if (find(columns, "columnId", r.param("columnId")) == null) throw fail("该栏目不接收信件");
        long author = r.num("createUserId", r.num("uid", 0));
        if (author <= 0) throw fail("请先登录");
        long id = 0;
        for (JsonObject l : letters) id = Math.max(id, num(l, "id"));
        String date = PortalServer.now();
        String docNum = "LA" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", (id + 1) % 10000);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
        long unit = r.num("receiveUnitId", 0);
        String name = r.param("personName").isEmpty() ? server.memberName(author) : r.param("personName");
        JsonObject l = obj("id", id + 1, "title", r.param("title"), "messageBoardContent", content, "personName", name,
                "personPhone", r.param("personPhone"), "createUserId", author,
                "classCode", r.param("classCode"), "receiveUnitId", unit, "receiveUnitName", r.param("receiveUnitName"),
                "receiveUserName", r.param("receiveUserName"), "columnId", r.num("columnId", 0), "siteId", r.num("siteId", 6789941),
                "createDate", date, "dealStatus", "unhandled", "isPublic", r.num("isPublic", 0) == 1 ? 1 : 0,
                "isUnitPublic", 1, "isPublish", r.num("isPublic", 0) == 1 ? 1 : 0, "hit", 0,
                "docNum", docNum, "randomCode", code.toString(), "replies", new JsonArray());
        complete(l);
        letters.add(0, l);
        r.desc = "提交成功";
        return obj("id", id + 1, "docNum", docNum, "randomCode", code.toString());
    }

    private JsonElement mine(Req r) {
        String user = r.param("userId");
        if (user.isEmpty() || user.equals("0") || user.equals("null")) throw fail("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : byReply(where(letters, r, "userId>createUserId"), r)) {
            rows.add(pick(l, "id", "title", "className", "docNum", "addDate", "createDate", "dealStatus", "uri"));
        }
        return page(rows, r);
    }
}
