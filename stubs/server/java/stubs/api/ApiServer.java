// Stand-in for the campus API server and its sign-in service: answers from api-data.json, state kept in memory.
package stubs.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class ApiServer {
    private static HttpServer server;
    private static String base;
    private static JSONObject d;

    /** Starts once (port 0: a free port) with fresh data; returns the base URL like "http://127.0.0.1:8360/". */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            try (InputStream in = ApiServer.class.getResourceAsStream("/api-data.json")) {
                d = JSON.parseObject(text(in));
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", ApiServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return base;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8360));
    }

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        params(ex.getRequestURI().getRawQuery(), q);
        params(text(ex.getRequestBody()), q);
        String path = ex.getRequestURI().getPath();
        int status = 200;
        Object body;
        try {
            body = answer(ex.getRequestMethod() + " " + path, q, ex);
        } catch (Fail f) {
            status = f.status;
            body = path.startsWith("/login") ? form(f.getMessage()) : json("code", status, "msg", f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            body = json("code", status, "msg", String.valueOf(e));
        }
        String type = path.endsWith(".pdf") ? "application/pdf" : body instanceof String ? "text/html" : "application/json";
        byte[] bytes = (body instanceof String ? (String) body : JSON.toJSONString(body)).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object answer(String route, Map<String, String> q, HttpExchange ex) {
        if (route.startsWith("GET /page/")) {
            return route.endsWith(".pdf") ? "%PDF-1.4\n%%EOF\n" : page(route.substring(10));
        }
        JSONObject u;
        JSONObject v;
        switch (route) {
            case "GET /login":
                return form("");
            case "POST /login":
                return json("cookie", signIn(q, ex));
            case "GET /user/visitor":
                return json("datas", json("user", d.get("visitor")));
            case "POST /user/platform":
                me(ex, true).put("platformType", q.get("platformType"));
                return json("code", 0);
            case "GET /user/info":
                u = me(ex, true);
                JSONObject user = (JSONObject) u.clone();
                user.remove("token");
                user.remove("zxxs0101");
                user.put("xxmc", d.getJSONObject("schools").get(u.getString("schId")));
                return json("datas", json("user", user, "zxxs0101", u.get("zxxs0101")));
            case "GET /chat/time":
                need(find("users", "userId", q.get("userId")), "用户");
                return json("datas", json("chatTime", d.getJSONObject("chatTimes").get(q.get("userId"))));
            case "POST /chat/time":
                u = me(ex, true);
                if (!"T".equals(u.getString("userType"))) {
                    throw new Fail(403, "仅老师可设置");
                }
                d.getJSONObject("chatTimes").put(u.getString("userId"),
                        json("startTime", q.get("startTime"), "endTime", q.get("endTime"), "workDays", q.get("workDays")));
                return json("code", 0);
            case "GET /class/associate":
                return json("data", need(d.getJSONObject("classes").get(q.get("teacherId")), "老师"));
            case "GET /tab/top":
                return json("data", need(d.getJSONObject("tabs").get(q.get("schId")), "学校"));
            case "GET /tab/data":
                JSONArray items = new JSONArray();
                for (Object id : need(d.getJSONObject("tabItems").getJSONArray(q.get("tabId")), "tab")) {
                    items.add(freshItem(find("news", "freshId", id)));
                }
                return items;
            case "GET /group/detail":
                return need(find("groups", "groupId", q.get("groupId")), "群");
            case "POST /fresh/read":
                v = need(find("news", "freshId", q.get("freshId")), "资讯");
                v.put("readCount", v.getIntValue("readCount") + 1);
                return json("code", 0);
            case "GET /fresh/detail":
                return json("data", need(find("news", "freshId", q.get("freshId")), "资讯"));
            case "GET /fresh/related":
                v = need(find("news", "freshId", q.get("freshId")), "资讯");
                JSONArray related = new JSONArray();
                for (Object o : d.getJSONArray("news")) {
                    JSONObject n = (JSONObject) o;
                    if (n != v && n.getString("videoAddress") != null) {
                        related.add(freshItem(n));
                    }
                }
                return related;
            case "GET /message/list":
            case "GET /message/unread":
                u = me(ex, true);
                JSONArray list = new JSONArray();
                int unread = 0;
                for (Object o : d.getJSONArray("messages")) {
                    JSONObject m = (JSONObject) o;
                    if (m.getString("userId").equals(u.getString("userId"))) {
                        list.add(m);
                        unread += m.getBooleanValue("read") ? 0 : 1;
                        if (route.endsWith("list")) {
                            m.put("read", true);
                        }
                    }
                }
                return route.endsWith("list") ? json("data", list) : unread;
            case "GET /zzxx/user":
                u = me(ex, true);
                return json("user", json("userId", u.get("userId"), "fullName", u.get("fullName"), "userType", u.get("userType"),
                        "gradeId", u.get("gradeId"), "isMember", member(u)));
            case "GET /zzxx/levels":
                return d.get("levels");
            case "GET /zzxx/pages":
                JSONArray pages = new JSONArray();
                for (Object o : need(d.getJSONObject("pages").getJSONArray(q.get("levelId")), "学段")) {
                    JSONObject p = (JSONObject) o;
                    pages.add(json("id", p.get("id"), "title", p.get("title"), "courseList", videos(p.getJSONArray("courses"))));
                }
                return pages;
            case "GET /zzxx/detail":
                v = need(find("videos", "id", q.get("id")), "课程");
                return json("title", v.get("title"), "detail", v, "aboutList", videos(v.getJSONArray("about")));
            case "GET /zzxx/playauth":
                v = need(find("videos", "videoId", q.get("videoId")), "视频");
                if (!v.getBooleanValue("free") && member(me(ex, false)) != 1) {
                    throw new Fail(403, "需要会员");
                }
                return json("playAuth", "auth-" + v.get("videoId"));
            case "POST /zzxx/learntime":
                u = me(ex, true);
                v = need(find("videos", "id", q.get("id")), "课程");
                boolean first = true;
                for (Object o : d.getJSONArray("learnRecords")) {
                    JSONObject r = (JSONObject) o;
                    first &= !(r.get("userId").equals(u.get("userId")) && r.get("id").equals(v.get("id")));
                }
                if (first) {
                    v.put("clickCount", v.getIntValue("clickCount") + 1);
                }
                d.getJSONArray("learnRecords").add(json("userId", u.get("userId"), "id", v.get("id"),
                        "position", Integer.parseInt(q.get("position")), "learnTime", Integer.parseInt(q.get("learnTime"))));
                return json("code", 0);
            case "GET /zzxx/comments":
                need(find("videos", "id", q.get("courseId")), "课程");
                JSONArray comments = d.getJSONObject("comments").getJSONArray(q.get("courseId"));
                return comments == null ? new JSONArray() : comments;
            default:
                throw new Fail(404, "no such api: " + route);
        }
    }

    /** The user of the token cookie; none when not required, else 401. */
    private static JSONObject me(HttpExchange ex, boolean required) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        JSONObject u = null;
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            if (part.trim().startsWith("token=")) {
                u = find("users", "token", part.trim().substring(6));
            }
        }
        if (u == null && required) {
            throw new Fail(401, "未登录或登录已失效");
        }
        return u;
    }

    private static String signIn(Map<String, String> q, HttpExchange ex) {
        JSONObject u = find("users", "loginName", q.get("loginName"));
        if (u == null || !u.getString("psw").equals(q.get("password"))) {
            throw new Fail(401, "用户名或密码错误");
        }
        ex.getResponseHeaders().add("Set-Cookie", "uid=" + u.get("userId") + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "token=" + u.get("token") + "; Path=/");
        return "uid=" + u.get("userId") + "; token=" + u.get("token");
    }

    /** Gives a user a membership ending on the date (yyyy-MM-dd; a past date: expired). Only tests call it. */
    public static synchronized void setMember(String userId, String expiry) {
        d.getJSONObject("members").put(userId, expiry);
    }

    /** 1 member, 2 expired, 0 none. */
    private static int member(JSONObject u) {
        String expiry = u == null ? null : d.getJSONObject("members").getString(u.getString("userId"));
        return expiry == null ? 0 : LocalDate.parse(expiry).isBefore(LocalDate.now()) ? 2 : 1;
    }

    private static JSONObject freshItem(JSONObject n) {
        Object url = n.containsKey("articleLcalUrl") ? n.get("articleLcalUrl") : "{base}page/" + n.get("freshId") + ".html";
        return json("freshId", n.get("freshId"), "title", n.get("title"), "readNum", n.get("readCount"),
                "reference", json("localUrl", url, "imgUrl", n.get("imgUrl")));
    }

    private static JSONArray videos(JSONArray ids) {
        JSONArray list = new JSONArray();
        for (Object id : ids) {
            list.add(find("videos", "id", id));
        }
        return list;
    }

    private static JSONObject find(String table, String key, Object value) {
        for (Object o : d.getJSONArray(table)) {
            if (String.valueOf(((JSONObject) o).get(key)).equals(String.valueOf(value))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static <T> T need(T value, String what) {
        if (value == null) {
            throw new Fail(404, what + "不存在");
        }
        return value;
    }

    private static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static String page(String title) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3></body></html>";
    }

    private static String form(String error) {
        return "<html><head><meta charset=\"utf-8\"><title>登录</title></head><body><p>" + error + "</p>"
                + "<form method=\"post\" action=\"{base}login\"><input name=\"loginName\" placeholder=\"账号\"><br>"
                + "<input name=\"password\" type=\"password\" placeholder=\"密码\"><br><button type=\"submit\">登录</button></form></body></html>";
    }

    private static void params(String s, Map<String, String> q) {
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String text(InputStream in) {
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
}
