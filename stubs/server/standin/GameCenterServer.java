/*
 * Stand-in for the game-center server. The real service cannot be reached from this machine, so
 * this small plain-HTTP server on loopback answers the SDK's actions from the data file
 * /standin/data.json and keeps what clients change in memory. It is started in-process by the
 * tests and the start command, and points the system property littlegame.server at itself.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameCenterServer {
    public static final String PROPERTY = "littlegame.server";
    /** The files of the game zip, kept beside this class; index.html is the game's start page. */
    private static final String[] GAME_FILES = {"index.html", "levels.js"};
    /** The h5game.ashx actions that need a known gid. */
    private static final List<String> GAME_ACTIONS = Arrays.asList("getGameDetail", "getRanking", "getGameConfig",
            "getGameData", "setGameData", "submitRanking", "getHighScore", "submitUserAction", "submitLog",
            "queryH5GameConfig", "getUserStage", "uploadUserStage");

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final JSONObject data;
    private final Map<String, JSONObject> games = new LinkedHashMap<>();
    private final Map<String, JSONObject> classes = new LinkedHashMap<>();

    private final List<String> played = new ArrayList<>();
    private final Map<String, Long> playCounts = new HashMap<>();
    private final Map<String, String> bestScores = new HashMap<>();
    private final Map<String, Map<String, String>> gameData = new HashMap<>();
    private final Map<String, String> stages = new HashMap<>();
    private final List<Map<String, String>> adReports = new ArrayList<>();
    private final List<String> actions = new ArrayList<>();
    private int zipDownloads;

    private GameCenterServer() throws IOException {
        try {
            data = new JSONObject(new String(resource("data.json"), "UTF-8"));
            JSONArray list = data.getJSONArray("games");
            for (int i = 0; i < list.length(); i++) {
                games.put(list.getJSONObject(i).getString("gid"), list.getJSONObject(i));
            }
            list = data.getJSONArray("classes");
            for (int i = 0; i < list.length(); i++) {
                classes.put(list.getJSONObject(i).getString("classid"), list.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IOException("bad data.json", e);
        }
        JSONArray seed = data.optJSONArray("played");
        for (int i = 0; seed != null && i < seed.length(); i++) {
            played.add(seed.optString(i));
        }
        for (JSONObject game : games.values()) {
            playCounts.put(game.optString("gid"), Long.parseLong(game.optString("playcnt", "0")));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts on a free loopback port and sets littlegame.server to this server. */
    public static GameCenterServer start() throws IOException {
        GameCenterServer server = new GameCenterServer();
        server.http.start();
        System.setProperty(PROPERTY, server.baseUrl);
        return server;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (baseUrl.equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
    }

    public synchronized List<String> played() {
        return new ArrayList<>(played);
    }

    public synchronized Map<String, String> gameData(String gid) {
        Map<String, String> map = gameData.get(gid);
        return map == null ? new HashMap<String, String>() : new HashMap<>(map);
    }

    public synchronized List<Map<String, String>> adReports() {
        return new ArrayList<>(adReports);
    }

    public synchronized String stage(String gid) {
        return stages.get(gid);
    }

    public synchronized List<String> actions() {
        return new ArrayList<>(actions);
    }

    public synchronized int zipDownloads() {
        return zipDownloads;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The string form, since a "//api/..." request line parses as a URI with authority "api".
            String target = exchange.getRequestURI().toString();
            int q = target.indexOf('?');
            String path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), "UTF-8").replaceAll("/+", "/");
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl : "http://" + host;
            Map<String, String> fields = new HashMap<>();
            parseForm(q < 0 ? null : target.substring(q + 1), fields);
            parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"), fields);
            if (path.startsWith("/api/") && path.endsWith(".ashx")) {
                String file = path.substring(5);
                JSONObject answer;
                synchronized (this) {
                    actions.add(file + ":" + fields.get("action"));
                    answer = api(file, fields, base);
                }
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
                return;
            }
            synchronized (this) {
                actions.add(exchange.getRequestMethod() + " " + path);
            }
            if (path.startsWith("/zip/") && path.endsWith(".zip")
                    && games.containsKey(path.substring(5, path.length() - 4))) {
                synchronized (this) {
                    zipDownloads++;
                }
                send(exchange, 200, "application/zip", gameZip("g" + path.substring(5, path.length() - 4)));
            } else if (path.matches("/game/\\d+/[\\w.]+") || path.equals("/game/api.js")) {
                byte[] file = resource("game/" + path.substring(path.lastIndexOf('/') + 1));
                if (file == null) {
                    notFound(exchange);
                } else {
                    send(exchange, 200, path.endsWith(".js") ? "application/javascript; charset=utf-8" : "text/html; charset=utf-8", file);
                }
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                int w = Math.min(1024, Math.max(1, parseInt(fields.get("w"), 96)));
                int h = Math.min(1024, Math.max(1, parseInt(fields.get("h"), 96)));
                send(exchange, 200, "image/png", png(w, h, 0x404040 | path.hashCode() & 0xbfbfbf));
            } else if (path.startsWith("/page/")) {
                String html = page(path.substring(6), fields, base);
                if (html == null) {
                    notFound(exchange);
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
                }
            } else {
                notFound(exchange);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes("UTF-8"));
    }

    private static void parseForm(String form, Map<String, String> fields) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---------------------------------------------------------------- actions

    private JSONObject api(String file, Map<String, String> f, String base) throws Exception {
        String action = f.get("action");
        String gid = f.get("gid");
        if ("h5gameList.ashx".equals(file)) {
            if ("getListPlayed".equals(action)) {
                List<JSONObject> list = new ArrayList<>();
                for (String id : played) {
                    list.add(gameItem(games.get(id), base));
                }
                return ok().put("items", page(list, f.get("pageno"), f.get("pagesize"), 20));
            } else if ("getAllGames".equals(action)) {
                JSONArray items = new JSONArray();
                for (JSONObject game : games.values()) {
                    items.put(gameItem(game, base));
                }
                return ok().put("items", items);
            } else if ("getAllClassGames".equals(action)) {
                JSONArray items = new JSONArray();
                for (JSONObject cls : classes.values()) {
                    List<JSONObject> list = classGames(cls.getString("classid"), base);
                    items.put(new JSONObject()
                            .put("classid", cls.getString("classid"))
                            .put("classname", enc(cls.getString("classname")))
                            .put("btntext", enc(cls.optString("btntext")))
                            .put("des", enc(cls.optString("des")))
                            .put("btnclick", classDetailClick(cls.getString("classid")))
                            .put("data", new JSONArray(list.subList(0, Math.min(9, list.size())))));
                }
                return ok().put("items", items);
            } else if ("getGamesByClass".equals(action)) {
                String classid = f.get("classid");
                if (isEmpty(classid)) {
                    return error("missing classid");
                }
                return ok().put("items", page(classGames(classid, base), f.get("pageno"), f.get("pagesize"), 6));
            } else if ("getIndexList".equals(action)) {
                List<JSONObject> cells = new ArrayList<>();
                JSONArray index = data.getJSONArray("index");
                for (int i = 0; i < index.length(); i++) {
                    cells.add(indexCell(index.getJSONObject(i), base));
                }
                return ok().put("items", page(cells, f.get("pageno"), f.get("pagesize"), 4));
            } else if ("getBannerList".equals(action)) {
                return ok().put("data", banners(base));
            } else if ("delPlayed".equals(action)) {
                if (isEmpty(gid)) {
                    return error("missing gid");
                }
                played.remove(gid);
                return ok().put("msg", enc("已删除"));
            }
        } else if ("h5game.ashx".equals(file)) {
            if ("getAppConfig".equals(action)) {
                return ok().put("indexurl", enc(base + "/page/index.aspx"));
            }
            if (GAME_ACTIONS.contains(action)) {
                if (isEmpty(gid)) {
                    return error("missing gid");
                }
                if (!games.containsKey(gid)) {
                    return error("unknown gid " + gid);
                }
            }
            if ("getGameDetail".equals(action)) {
                return ok().put("pageurl", enc(base + "/page/game.aspx?gid=" + gid + "&stoprefresh=1"));
            } else if ("getRanking".equals(action)) {
                JSONArray items = new JSONArray();
                List<String[]> rows = ranking(gid);
                for (int i = 0; i < rows.size() && i < 50; i++) {
                    items.put(new JSONObject()
                            .put("NICKNAME", enc(rows.get(i)[0]))
                            .put("SCORE", enc(rows.get(i)[1]))
                            .put("HEADURL", enc(base + "/img/head_" + rows.get(i)[0].hashCode() + ".png")));
                }
                return ok().put("items", items);
            } else if ("getGameConfig".equals(action)) {
                played.remove(gid);
                played.add(0, gid);
                playCounts.put(gid, playCounts.get(gid) + 1);
                return gameConfig(games.get(gid), base);
            } else if ("getGameData".equals(action)) {
                JSONArray items = new JSONArray();
                if (gameData.containsKey(gid)) {
                    items.put(new JSONObject().put("KEY", "gamedata")
                            .put("DATA", enc(new JSONObject(gameData.get(gid)).toString())));
                }
                return ok().put("items", items);
            } else if ("setGameData".equals(action)) {
                String json = f.get("data");
                if (isEmpty(json)) {
                    return error("missing data");
                }
                JSONObject map = new JSONObject(json.trim().startsWith("{") ? json : URLDecoder.decode(json, "UTF-8"));
                Map<String, String> stored = new HashMap<>();
                for (Iterator<String> keys = map.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    stored.put(key, String.valueOf(map.get(key)));
                }
                gameData.put(gid, stored);
                return ok();
            } else if ("submitRanking".equals(action)) {
                String score = f.get("score");
                if (isEmpty(score)) {
                    return error("missing score");
                }
                String best = bestScores.get(gid);
                if (best == null || number(score) > number(best)) {
                    bestScores.put(gid, score);
                }
                return ok().put("msg", enc("成绩已提交"));
            } else if ("getHighScore".equals(action)) {
                JSONObject answer = ok();
                if (bestScores.containsKey(gid)) {
                    answer.put("userscore", bestScores.get(gid)).put("userrank", String.valueOf(rankOf(gid)));
                }
                return answer;
            } else if ("submitUserAction".equals(action) || "submitLog".equals(action)) {
                return ok();
            } else if ("queryH5GameConfig".equals(action)) {
                String key = f.get("key");
                if (isEmpty(key)) {
                    return error("missing key");
                }
                return ok().put("key", key).put("value", gameConfig(games.get(gid), base).optString(key, ""));
            } else if ("getUserStage".equals(action)) {
                String stage = stages.get(gid);
                JSONObject answer = ok();
                if (stage != null) {
                    answer.put("stage", stage).put("userscore", stage).put("userrank", String.valueOf(stageRank(stage)));
                }
                return answer;
            } else if ("uploadUserStage".equals(action)) {
                String stage = f.get("stage");
                if (isEmpty(stage)) {
                    return error("missing stage");
                }
                stages.put(gid, stage);
                return ok().put("msg", enc("进度已保存"));
            } else if ("adReport".equals(action)) {
                Map<String, String> report = new HashMap<>();
                for (String key : new String[]{"gid", "plat", "adid", "adtype", "event"}) {
                    if (f.containsKey(key)) {
                        report.put(key, f.get(key));
                    }
                }
                adReports.add(report);
                return ok();
            }
        }
        return error("unknown action " + file + ":" + action);
    }

    private JSONObject gameConfig(JSONObject game, String base) throws JSONException {
        String gid = game.getString("gid");
        JSONObject answer = ok();
        JSONObject defaults = data.getJSONObject("gameconfig");
        for (Iterator<String> keys = defaults.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = defaults.get(key);
            // Ad configs are URL-encoded JSON arrays; the tips are URL-encoded text.
            answer.put(key, value instanceof JSONArray || key.equals("exit_tips") ? enc(value.toString()) : value.toString());
        }
        return answer.put("gname", enc(game.getString("name")))
                .put("direction", game.optString("direction", "vertical"))
                .put("zipfolder", "g" + gid)
                .put("zipurl", base + "/zip/" + gid + ".zip")
                .put("gurl", enc(base + "/game/" + gid + "/index.html"))
                .put("apijsurl", base + "/game/api.js");
    }

    // ---------------------------------------------------------------- data

    private JSONObject gameItem(JSONObject game, String base) throws JSONException {
        String gid = game.getString("gid");
        return new JSONObject()
                .put("GID", gid)
                .put("GNAME", enc(game.getString("name")))
                .put("ICON", enc(base + "/img/icon_" + gid + ".png"))
                .put("BIGICON", enc(base + "/img/big_" + gid + ".png?w=360&h=200"))
                .put("PLAYCNT", enc(String.valueOf(playCounts.get(gid))))
                .put("INTRO", enc(game.optString("intro")))
                .put("CLICK", enc(base + "/page/game.aspx?gid=" + gid));
    }

    private List<JSONObject> classGames(String classid, String base) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject game : games.values()) {
            JSONArray in = game.optJSONArray("classes");
            for (int i = 0; in != null && i < in.length(); i++) {
                if (classid.equals(in.getString(i))) {
                    list.add(gameItem(game, base));
                }
            }
        }
        return list;
    }

    private JSONObject classDetailClick(String classid) throws JSONException {
        JSONObject cls = classes.get(classid);
        return new JSONObject().put("method", "OpenClassDetail").put("classid", classid)
                .put("classname", enc(cls == null ? "" : cls.getString("classname")));
    }

    private JSONObject indexCell(JSONObject cell, String base) throws JSONException {
        int type = cell.getInt("celltype");
        JSONObject out = new JSONObject().put("celltype", type);
        if (type == 1) {
            JSONObject click = cell.optJSONObject("btnclick");
            if (click != null && "OpenClassDetail".equals(click.optString("method"))) {
                click = classDetailClick(click.getString("classid"));
            }
            out.put("title", enc(cell.optString("title"))).put("btntext", enc(cell.optString("btntext")))
                    .put("btnclick", click == null ? new JSONObject() : click);
        } else if (type == 2) {
            JSONArray items = new JSONArray();
            JSONArray ids = cell.getJSONArray("games");
            for (int i = 0; i < ids.length(); i++) {
                items.put(gameItem(games.get(ids.getString(i)), base));
            }
            out.put("data", items);
        } else {
            out.put("data", banners(base));
        }
        return out;
    }

    private JSONArray banners(String base) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray list = data.getJSONArray("banners");
        for (int i = 0; i < list.length(); i++) {
            JSONObject b = list.getJSONObject(i);
            String w = b.getString("w");
            String h = b.getString("h");
            out.put(new JSONObject()
                    .put("IMG", enc(base + "/img/" + b.getString("img") + ".png?w=" + w + "&h=" + h))
                    .put("IMGW", w).put("IMGH", h)
                    .put("CLICK", enc(base + "/" + b.getString("click")))
                    .put("CLICK2", enc(base + "/" + b.getString("click2"))));
        }
        return out;
    }

    /** The seed players plus this user's best score for the game, highest first. */
    private List<String[]> ranking(String gid) throws JSONException {
        List<String[]> rows = new ArrayList<>();
        JSONArray seed = data.getJSONArray("ranking");
        for (int i = 0; i < seed.length(); i++) {
            rows.add(new String[]{seed.getJSONObject(i).getString("nickname"), seed.getJSONObject(i).getString("score")});
        }
        if (bestScores.containsKey(gid)) {
            rows.add(new String[]{data.getJSONObject("user").getString("nickname"), bestScores.get(gid)});
        }
        Collections.sort(rows, (a, b) -> Double.compare(number(b[1]), number(a[1])));
        return rows;
    }

    private int rankOf(String gid) throws JSONException {
        List<String[]> rows = ranking(gid);
        String me = data.getJSONObject("user").getString("nickname");
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i)[0].equals(me)) {
                return i + 1;
            }
        }
        return rows.size() + 1;
    }

    /** Rank by stage among this user's games: 1 + the number of games with a higher stage. */
    private int stageRank(String stage) {
        int rank = 1;
        for (String other : stages.values()) {
            if (number(other) > number(stage)) {
                rank++;
            }
        }
        return rank;
    }

    private static JSONArray page(List<JSONObject> list, String pageno, String pagesize, int defaultSize) {
        int no = Math.max(1, parseInt(pageno, 1));
        int size = Math.max(1, parseInt(pagesize, defaultSize));
        long from = (long) (no - 1) * size;
        JSONArray out = new JSONArray();
        for (long i = from; i < list.size() && i < from + size; i++) {
            out.put(list.get((int) i));
        }
        return out;
    }

    // ---------------------------------------------------------------- pages and files

    private synchronized String page(String name, Map<String, String> f, String base) throws JSONException {
        StringBuilder body = new StringBuilder();
        String title;
        if (name.equals("index.aspx")) {
            title = "游戏中心";
            for (JSONObject cls : classes.values()) {
                body.append("<h3>").append(esc(cls.getString("classname"))).append("</h3>");
                links(body, cls.getString("classid"));
            }
        } else if (name.equals("game.aspx") && games.containsKey(f.get("gid"))) {
            JSONObject game = games.get(f.get("gid"));
            title = game.getString("name");
            body.append("<img src=\"").append(base).append("/img/big_").append(game.getString("gid"))
                    .append(".png?w=360&h=200\"><p>").append(esc(game.optString("intro")))
                    .append("</p><p>打开过 ").append(playCounts.get(game.getString("gid"))).append(" 次</p>")
                    .append("<a href=\"").append(base).append("/game/").append(game.getString("gid"))
                    .append("/index.html\">开始游戏</a>");
        } else if (name.equals("class.aspx") && classes.containsKey(f.get("classid"))) {
            title = classes.get(f.get("classid")).getString("classname");
            links(body, f.get("classid"));
        } else if (name.equals("game_error.aspx")) {
            title = "游戏暂时无法打开";
            body.append("<p>游戏暂时无法打开，请稍后再试。</p>");
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    private void links(StringBuilder body, String classid) throws JSONException {
        body.append("<ul>");
        for (JSONObject game : games.values()) {
            JSONArray in = game.getJSONArray("classes");
            for (int i = 0; i < in.length(); i++) {
                if (classid.equals(in.getString(i))) {
                    body.append("<li><a href=\"game.aspx?gid=").append(game.getString("gid")).append("\">")
                            .append(esc(game.getString("name"))).append("</a></li>");
                }
            }
        }
        body.append("</ul>");
    }

    /** The game's files, each under folder/, as the zip that getGameConfig's zipurl names. */
    private static byte[] gameZip(String folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (String name : GAME_FILES) {
            zip.putNextEntry(new ZipEntry(folder + "/" + name));
            zip.write(resource("game/" + name));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    /** A one-colour RGB PNG of w x h. */
    private static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflate = new DeflaterOutputStream(pixels);
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        for (int y = 0; y < h; y++) {
            deflate.write(row);
        }
        deflate.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        int n = body.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(body);
        out.write(type.getBytes("US-ASCII"));
        out.write(body);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ---------------------------------------------------------------- helpers

    private static byte[] resource(String name) throws IOException {
        InputStream in = GameCenterServer.class.getResourceAsStream("/standin/" + name);
        return in == null ? null : readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", 0).put("msg", "");
    }

    private static JSONObject error(String msg) throws JSONException {
        return new JSONObject().put("status", 1).put("msg", enc(msg));
    }

    /** URL-encodes in UTF-8 as the client's URLDecoder.decode reads it (spaces as %20). */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
