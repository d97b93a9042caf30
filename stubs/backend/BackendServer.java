/*
 * Stand-in for the app's HTTP backend (the server behind Constant.HTTP_URL, which cannot be had):
 * a small in-memory server on the JDK's com.sun.net.httpserver, on 127.0.0.1 at a free port.
 * It answers every path that the app posts to through com.ws.wuse.http.HttpApi (form fields, urlencoded or
 * multipart with file parts, at both "path" and "/path"), with the envelope the app's listeners
 * read: {"stat":0,"message":..,"content":..}. What the app writes is kept and read back (users,
 * SMS codes, tokens, follows, blacks, dynamics and their files, comments, likes, red bags and
 * cash, channels, managers, silences, link locks, reports, feedback, bindings). What only a server
 * holds (gift catalogue, banners, recharge rules, new-user ad, sensitive words, audio list, levels)
 * comes from data.json beside this file. Recharge answers an unpaid charge; only the payment
 * service's notice, which only tests send, credits it. Uploaded files live in a temp dir
 * and are served back by GET from the same server.
 * Tests and the start run it in process: System.setProperty("wuse.http.url", start().baseUrl())
 * before com.ws.wuse.app.Constant loads.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer implements HttpHandler {

    // stat codes. 0, 10, 20, 236, 294, 809 and 811 are the ones the app's code tests; for the
    // others the app shows the message.
    static final int OK = 0;
    static final int BAD_PARAM = 1;
    static final int BAD_NAME = 10;          // 直播名称不能有特殊字符 (CreateLiveActivity)
    static final int RELOGIN = 20;           // 登录身份过期 (Base*Listener -> ReLoginEvent)
    static final int WRONG_PASSWORD = 101;
    static final int NO_USER = 102;
    static final int USER_EXISTS = 103;
    static final int BAD_CODE = 104;
    static final int CODE_EXPIRED = 105;
    static final int MOBILE_BOUND = 106;
    static final int NOT_FOUND = 107;
    static final int NOT_ALLOWED = 108;
    static final int ALREADY = 109;
    static final int LOW_BALANCE = 201;
    static final int MANAGER_LIMIT = 202;
    static final int BANNED = 236;           // 帐号被举报封号 (Base*Listener -> ForbiddenEvent)
    static final int WECHAT_BOUND = 294;     // IncomeActivity: 已绑定，请关注官方微信进行提现
    static final int LIVE_OVER = 809;        // LivePushFragment: getOnlineNum ends the live
    static final int CHANNEL_LIMIT = 811;    // ChannelLimitRequestListener shows the message

    private static final int PAGE = 20;
    private static BackendServer instance;

    private final HttpServer server;
    private final String base;
    private final File fileDir;
    private final JSONObject data;
    private final Random random = new Random();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Sms> smsCodes = new HashMap<>();
    private final Map<Integer, Dyn> dyns = new LinkedHashMap<>();
    private final Map<String, Channel> channels = new LinkedHashMap<>();
    private final List<Cash> cashes = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    final Map<String, Charge> charges = new LinkedHashMap<>();
    final List<JSONObject> reports = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private JSONObject newAd;
    private JSONArray banners;
    private int nextUserId = 10001, nextDynId = 1, nextChannelId = 1, nextRoomId = 100001;
    private int nextFileId = 1, nextCommentId = 1, nextChargeId = 1;

    static final class User {
        int id, sex, regType = 1, exp, balance, incomeRemain, incomeTotal, sent, payFlag, userType, status, regChannel;
        String mobile = "", password = "", nick = "", head = "", cover = "", sign = "", area = "";
        String token = "", sig = "", bindMobile = "", imei = "";
        long regTime;
        final Set<Integer> follows = new LinkedHashSet<>(), blacks = new LinkedHashSet<>(), managers = new LinkedHashSet<>();
        final Set<Integer> reporters = new HashSet<>();
        final Map<Integer, String> logins = new HashMap<>(), binds = new HashMap<>();
    }

    static final class Sms {
        String code, type;
        long time;
        boolean used;
    }

    static final class Dyn {
        int id, type, redFlag, redAmount, looks;
        User owner;
        String desc = "";
        long time;
        boolean deleted;
        final List<String> urls = new ArrayList<>();
        final Map<Integer, Long> likers = new LinkedHashMap<>();
        final Set<Integer> payers = new HashSet<>();
    }

    static final class Channel {
        String id, name = "", area = "", txChannelId, rtmpUrl, hlsUrl;
        int roomId, share, cash, maxLook;
        User owner;
        long start, end;
        boolean open;
        JSONObject link;
        final Set<Integer> online = new LinkedHashSet<>(), viewers = new HashSet<>(), lit = new HashSet<>();
        final Set<Integer> silenced = new HashSet<>(), locked = new HashSet<>();
    }

    static final class Cash {
        User from, to;
        String objId;
        int category, amount, presentId, num;
        long time;
    }

    static final class Comment {
        int id, category, duid;
        String objId, content;
        User from;
        long time;
    }

    static final class Charge {
        String id, channel;
        User user;
        int amount, red;
        boolean paid;
        long time;
    }

    static final class Fail extends Exception {
        final int stat;

        Fail(int stat, String message) {
            super(message);
            this.stat = stat;
        }
    }

    /** One request: its path without leading slashes, its form fields and the checked user. */
    final class Req {
        final String path;
        final Map<String, String> p;
        User user;

        Req(String path, Map<String, String> p) {
            this.path = path;
            this.p = p;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        User me() throws Fail {
            if (user == null) throw new Fail(RELOGIN, "请先登录");
            return user;
        }
    }

    // ------------------------------------------------------------------ start / test API

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        fileDir = Files.createTempDirectory("backend-files").toFile();
        InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json");
        if (in == null) throw new IOException("/backend/data.json not on the class path");
        data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base));
        newAd = data.getJSONObject("newAd");
        banners = data.getJSONArray("banners");
        for (Object o : data.getJSONArray("officialAccounts")) {
            JSONObject a = (JSONObject) o;
            User u = new User();
            u.id = a.getIntValue("userId");
            u.nick = a.getString("userNickName");
            u.payFlag = 3;
            u.regTime = System.currentTimeMillis();
            users.put(u.id, u);
        }
        server.createContext("/", this);
        server.start();
    }

    /** Starts the server once in this process and returns it. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        synchronized (BackendServer.class) {
            server.stop(0);
            if (instance == this) instance = null;
        }
    }

    /** The last SMS code made for this mobile, or null. */
    public static String lastSmsCode(String mobile) {
        BackendServer s = start();
        synchronized (s) {
            Sms sms = s.smsCodes.get(mobile);
            return sms == null ? null : sms.code;
        }
    }

    /** Sets the new-user ad (NewAdvModel fields: category, adUrl, delay, jumpUrl); null removes it. */
    public static void setNewAd(String adJson) {
        BackendServer s = start();
        synchronized (s) {
            s.newAd = adJson == null ? null : JSON.parseObject(adJson);
        }
    }

    /** The peak-hour rule (data.json channelLimit): with maxChannels others live, only minLevel and up may open one. */
    public static void setChannelLimit(int maxChannels, int minLevel) {
        BackendServer s = start();
        synchronized (s) {
            s.data.getJSONObject("channelLimit").put("maxChannels", maxChannels);
            s.data.getJSONObject("channelLimit").put("minLevel", minLevel);
        }
    }

    /** The feedback texts (contactUs) this user sent, oldest first. */
    public static List<String> feedbackOf(int userId) {
        BackendServer s = start();
        synchronized (s) {
            List<String> out = new ArrayList<>();
            for (JSONObject f : s.feedbacks) if (f.getIntValue("userId") == userId) out.add(f.getString("reportReason"));
            return out;
        }
    }

    /** Sets the banners (BannerModel entries: bannerName, bannerBgpic, bannerUrl); null puts back those of data.json. */
    public static void setBanners(String bannersJson) {
        BackendServer s = start();
        synchronized (s) {
            s.banners = bannersJson == null ? s.data.getJSONArray("banners") : JSON.parseArray(bannersJson);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start().baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            // HttpApi joins "http://host/" and "/path", so "//user/..." arrives parsed as an
            // authority "user" plus the rest of the path.
            String path = (uri.getRawAuthority() != null && uri.getScheme() == null ? uri.getRawAuthority() : "") + uri.getRawPath();
            while (path.startsWith("/")) path = path.substring(1);
            path = URLDecoder.decode(path, "UTF-8");
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            Map<String, String> p = new HashMap<>();
            if (uri.getRawQuery() != null) parseForm(uri.getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) parseMultipart(body, m.group(1), p);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            JSONObject reply = new JSONObject();
            synchronized (this) {
                Req r = new Req(path, p);
                try {
                    if (!path.startsWith("login/") && !path.equals("server/v2.0/smsCode")) checkUser(r);
                    Object content = route(r);
                    if (content == NO_ROUTE) {
                        send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    reply.put("stat", OK);
                    reply.put("message", "成功");
                    if (content != null) reply.put("content", content);
                } catch (Fail f) {
                    reply.put("stat", f.stat);
                    reply.put("message", f.getMessage());
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** A sent userId/userToken must match the user's current token (20) and the user not be banned (236). */
    private void checkUser(Req r) throws Fail {
        if (!r.has("userId") && !r.has("userToken")) return;
        User u = users.get(r.i("userId"));
        if (u == null || u.token.isEmpty() || !u.token.equals(r.s("userToken"))) {
            throw new Fail(RELOGIN, "登录身份过期，请重新登录");
        }
        if (u.status == 1) throw new Fail(BANNED, "您的帐号已被举报封号");
        r.user = u;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    /** GET: uploaded files (files/), the images and sounds data.json names (res/), its pages (h5/). */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.indexOf('/') + 1);
        if (path.startsWith("files/") && !name.contains("/") && !name.contains("..")) {
            File f = new File(fileDir, name);
            if (f.isFile()) {
                String type = Files.probeContentType(f.toPath());
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
                return;
            }
        } else if (path.startsWith("res/") && data.toJSONString().contains(base + path)) {
            if (name.endsWith(".png")) {
                BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(new Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
                g.fillRect(0, 0, 160, 160);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                send(ex, 200, "image/png", out.toByteArray());
                return;
            }
            if (name.endsWith(".wav")) {
                send(ex, 200, "audio/wav", silentWav(8000));
                return;
            }
        } else if (path.startsWith("h5/") && data.getJSONObject("pages").containsKey(name)) {
            send(ex, 200, "text/html;charset=UTF-8", data.getJSONObject("pages").getString(name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 404, "text/plain", new byte[0]);
    }

    /** One second of 8 kHz 8-bit mono silence. */
    private static byte[] silentWav(int samples) {
        byte[] b = new byte[44 + samples];
        String head = "RIFF....WAVEfmt ";
        for (int i = 0; i < head.length(); i++) b[i] = (byte) head.charAt(i);
        le(b, 4, 36 + samples);
        le(b, 16, 16);
        b[20] = 1;
        b[22] = 1;
        le(b, 24, 8000);
        le(b, 28, 8000);
        b[32] = 1;
        b[34] = 8;
        String d = "data";
        for (int i = 0; i < 4; i++) b[36 + i] = (byte) d.charAt(i);
        le(b, 40, samples);
        Arrays.fill(b, 44, b.length, (byte) 128);
        return b;
    }

    private static void le(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >> (8 * i));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts become fields; file parts are stored and become their URL. */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> p) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                p.put(name.group(1), file.find() ? store(file.group(1), value) : new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private synchronized String store(String filename, byte[] bytes) throws IOException {
        String clean = new File(filename).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (nextFileId++) + "_" + (clean.isEmpty() ? "file" : clean);
        Files.write(new File(fileDir, name).toPath(), bytes);
        return base + "files/" + name;
    }

    // ------------------------------------------------------------------ routes

    private static final Object NO_ROUTE = new Object();

    /** Every path HttpApi names, without its leading slash. */
    private Object route(Req r) throws Fail {
        switch (r.path) {
            // login, register, codes
            case "login/v2.4/mobileLoginTx":
                return login(r);
            case "login/v2.4/mobileRegTx":
                return register(r);
            case "login/v2.4/thirdLogin":
                return thirdLogin(r);
            case "server/v2.0/smsCode":
                return smsCode(r);
            // profile
            case "user/v2.4/updateUserInfo":
                return updateUserInfo(r);
            case "user/v2.0/uploadFile":
                r.me();
                if (!r.has("userFile")) throw new Fail(BAD_PARAM, "请选择文件");
                return obj("fileUrl", r.s("userFile"));
            case "user/v2.0/updateCover":
                r.me().cover = r.s("userCoverUrl");
                return null;
            case "user/v2.5/userInfo":
                return obj("userInfo", userJson(user(r.s("getUserId")), r.user));
            case "user/v2.0/userLikeNum":
                return obj("likeNum", likeNum(user(r.s("getUserId"))));
            case "user/v2.0/resetPassword":
                return resetPassword(r);
            case "user/v2.5/payUpdate":
                return payUpdate(r);
            case "user/v2.4/updateUserBindMobile":
                return bindMobile(r);
            case "user/v2.4/verifyUserBindMobile":
                if (!r.s("oldUserBindMobile").equals(r.me().bindMobile)) throw new Fail(NOT_ALLOWED, "原绑定手机号不正确");
                return obj("resultFlag", 0);
            case "user/v2.4/modifyUserBindMobile":
                return modifyBindMobile(r);
            case "user/v2.5/ifBind":
                return obj("bindStatus", r.me().binds.containsKey(r.i("thirdType")) ? 1 : 0);
            case "user/v2.5/bind":
                return bindThird(r);
            case "user/v2.0/contactUs":
                return feedback(r);
            case "user/v2.0/report":
                return report(r);
            // relations
            case "user/v1.1/getRelation":
                return obj("resultFlag", relation(r.me(), user(r.s("getUserId"))));
            case "user/v1.1/follow":
                return follow(r);
            case "user/v2.2/black":
                return black(r);
            case "user/v2.2/blackList":
                return page(usersJson(ids(r.me().blacks), r.user), r.i("begin"), "users");
            case "user/v2.0/followList":
                return page(usersJson(ids(userOrMe(r).follows), r.user), r.i("begin"), "followList");
            case "user/v2.0/fansList":
                return page(usersJson(fans(userOrMe(r)), r.user), r.i("begin"), "fansList");
            case "user/v1.1/searchUser":
                return searchUser(r);
            case "recommend/v2.0/recommendUserList":
            case "recommend/v2.5/recommendUserList":
                return page(usersJson(recommend(r.me()), r.user), r.i("begin"), "recommendUserList");
            // dynamics, comments, likes
            case "user/v2.0/addDynamic":
                return addDynamic(r);
            case "user/v2.0/dynList":
                return dynList(r);
            case "user/v2.0/dynInfo":
                return dynInfo(r);
            case "user/v2.0/delDynamic":
                return delDynamic(r);
            case "like/v2.0/addLike":
                return addLike(r);
            case "user/v2.0/likeList":
                return likeList(r);
            case "user/v2.0/myLikeList":
                return myLikeList(r);
            case "discuss/v2.0/add":
                return addComment(r);
            case "discuss/v2.0/list":
                return commentList(r);
            case "discuss/v2.0/dislist":
                return myCommentList(r);
            // money
            case "user/v2.2/cash":
            case "user/v3.0/cash":
                return cash(r);
            case "user/v2.0/myBalance":
                return balance(r.me());
            case "user/v2.0/userSwitch":
                return userSwitch(r.me());
            case "user/v2.0/rechargeReq":
                return rechargeReq(r);
            case "userRechargeRules/v2.0/rulesList":
                return page(list(data.getJSONArray("rechargeRules")), 0, "rechargeRulesList");
            case "user/v2.2/rechargeRecord":
                return rechargeRecord(r);
            case "user/v2.2/fetchRecord":
                return fetchRecord(r);
            case "user/v2.0/myExpInfo":
                return grade(r.me());
            case "user/v2.0/redList":
                return redList(r);
            case "user/v2.0/redRecord":
                return redRecord(r);
            case "user/v2.0/redRankList":
                return redRankList(r);
            case "user/v2.6/incomeFirstRank":
                return incomeFirstRank(r);
            case "channel/v2.6/getUserCashNum":
                return userCashNum(r);
            // channels
            case "channel/v2.6/channelLimit":
                channelLimit(r.me());
                return obj("resultFlag", 0);
            case "channel/v2.6/openChannel":
                return openChannel(r);
            case "channel/v2.6/openChannelRes":
                return openChannelRes(r);
            case "channel/v2.6/closeChannel":
                return closeChannel(r);
            case "channel/v2.6/channelInfo":
                return obj("channelInfo", channelJson(channel(r.s("channelId")), r.user));
            case "channel/v2.6/channelTimeDescList":
                return channelList(r, openChannels(r.user, false), "channelList");
            case "channel/v2.6/recommendChannelList":
                return channelList(r, openChannels(r.user, true), "channelList");
            case "channel/v2.6/followChannelList":
                return followChannelList(r);
            case "channel/v2.0/myChannel":
                return myChannel(r);
            case "channel/v2.6/randomChannel":
                return randomChannel(r);
            case "channel/v3.0/getUserOnliveChannelByUserId":
                return userLiveChannel(r);
            case "channel/v2.0/channelOps":
                return channelOps(r);
            case "channel/v2.0/updateLookNum":
                return updateLookNum(r);
            case "channel/v2.0/getOnlineNum":
                return onlineNum(r);
            case "channel/v2.0/onlineUsers":
                return onlineUsers(r);
            case "channel/v2.6/getOnliveUserInfo":
                return onliveUserInfo(r);
            case "channel/v2.0/isSilent":
                return obj("resultFlag", channel(r.s("channelId")).silenced.contains(user(r.s("getUserId")).id));
            case "channel/v2.0/silent":
                return silent(r);
            case "channelManager/v3.0/managerList":
                return page(managerIds(user(r.s("userObjId"))), 0, "managerList");
            case "channelManager/v3.0/addManager":
                return addManager(r);
            case "channelManager/v3.0/delManager":
                r.me().managers.remove(user(r.s("userObjId")).id);
                return obj("resultFlag", 0);
            case "channel/v3.0/bdcastTogetherCheck":
                return linkCheck(r);
            case "channel/v3.0/bdcastTogetherOn":
                return linkOn(r);
            case "channel/v3.0/bdcastTogetherOff":
                return linkOff(r);
            case "channel/v3.0/bdcastHeartBeat":
                return linkBeat(r);
            case "channel/v3.0/addLock":
            case "channel/v3.0/unLock":
                return lock(r);
            // what only the server holds
            case "present/v2.7/getPresentsInfo":
                return obj("presentsInfo", data.getJSONObject("presents"));
            case "present/v2.7/checkPresentVersion":
                return obj("checkPresentVersion", data.getJSONObject("presents").getString("version"));
            case "banner/v2.2/bannerList":
                return page(list(banners), 0, "bannerList");
            case "server/v2.0/audioList":
                return page(list(data.getJSONArray("audioList")), r.i("begin"), "audioList");
            case "sensitiveWord/v2.5/sensitiveWordList":
                return sensitiveWords(r);
            case "ad/v3.0/getNewAd":
                return newAd;
            case "system/v2.2/systemMsg":
                return systemMsg(r);
            default:
                return NO_ROUTE;
        }
    }

    // ------------------------------------------------------------------ users and login

    private JSONObject login(Req r) throws Fail {
        User u = byMobile(r.s("mobile"));
        if (u == null) throw new Fail(NO_USER, "该手机号未注册");
        if (!u.password.equalsIgnoreCase(r.s("password"))) throw new Fail(WRONG_PASSWORD, "手机号或密码错误");
        if (u.status == 1) throw new Fail(BANNED, "您的帐号已被举报封号");
        return loginInfo(newToken(u, r), 1);
    }

    /** operationType "1" (or "0") registers, "2" resets the password; both need the mobile's SMS code. */
    private JSONObject register(Req r) throws Fail {
        String mobile = r.s("mobile");
        String type = r.s("operationType");
        if (r.s("password").isEmpty()) throw new Fail(BAD_PARAM, "请输入密码");
        User u = byMobile(mobile);
        if ("2".equals(type)) {
            if (u == null) throw new Fail(NO_USER, "该手机号未注册");
            useCode(mobile, r.s("authcode"));
            u.password = r.s("password");
            return loginInfo(newToken(u, r), 1);
        }
        if (u != null) throw new Fail(USER_EXISTS, "该手机号已注册");
        useCode(mobile, r.s("authcode"));
        u = newUser(1);
        u.mobile = mobile;
        u.bindMobile = mobile;
        u.password = r.s("password");
        u.regChannel = r.i("regChannel");
        return loginInfo(newToken(u, r), 1);
    }

    /** loginType 2 Weibo, 3 QQ, 4 WeChat: finds the account of that open id or makes one. */
    private JSONObject thirdLogin(Req r) throws Fail {
        int type = r.i("loginType");
        String openId = r.s("thirdOpenId");
        if (type < 2 || type > 4 || openId.isEmpty()) throw new Fail(BAD_PARAM, "授权信息不完整");
        User u = null;
        for (User x : users.values()) if (openId.equals(x.logins.get(type))) u = x;
        if (u == null) {
            u = newUser(type);
            u.logins.put(type, openId);
            u.head = r.s("userHeadUrl");
        }
        if (u.status == 1) throw new Fail(BANNED, "您的帐号已被举报封号");
        return loginInfo(newToken(u, r), type);
    }

    /** operationType 1 register, 2 reset password, 3 bind phone. */
    private JSONObject smsCode(Req r) throws Fail {
        String mobile = r.s("mobile");
        String type = r.s("operationType");
        if (!mobile.matches("1\\d{10}")) throw new Fail(BAD_PARAM, "手机号格式不正确");
        User owner = byMobile(mobile);
        if (("1".equals(type) || "0".equals(type)) && owner != null) throw new Fail(USER_EXISTS, "该手机号已注册");
        if ("2".equals(type) && owner == null) throw new Fail(NO_USER, "该手机号未注册");
        if ("3".equals(type)) {
            for (User x : users.values()) {
                if (mobile.equals(x.bindMobile)) throw new Fail(MOBILE_BOUND, "该手机号已被绑定");
            }
        }
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1000000));
        s.type = type;
        s.time = System.currentTimeMillis();
        smsCodes.put(mobile, s);
        JSONObject o = obj("stat", 0);
        o.put("message", "验证码已发送");
        o.put("mobile", mobile);
        return o;
    }

    private void useCode(String mobile, String code) throws Fail {
        Sms s = smsCodes.get(mobile);
        if (s == null || s.used || code.isEmpty() || !s.code.equals(code)) throw new Fail(BAD_CODE, "验证码错误");
        if (System.currentTimeMillis() - s.time > data.getIntValue("smsValidMinutes") * 60000L) {
            throw new Fail(CODE_EXPIRED, "验证码已过期，请重新获取");
        }
        s.used = true;
    }

    private User newUser(int regType) {
        User u = new User();
        u.id = nextUserId++;
        u.regType = regType;
        u.regTime = System.currentTimeMillis();
        u.userType = data.getIntValue("incomeRate");
        users.put(u.id, u);
        return u;
    }

    /** A login makes a new token, so an older login of the same user gets stat 20 next time. */
    private User newToken(User u, Req r) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.sig = "sig_" + u.id + "_" + Long.toHexString(random.nextLong());
        u.imei = r.s("imei");
        return u;
    }

    private User byMobile(String mobile) {
        if (mobile.isEmpty()) return null;
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    private User user(String id) throws Fail {
        User u = null;
        try {
            u = users.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            // falls through to the not-found answer
        }
        if (u == null) throw new Fail(NOT_FOUND, "用户不存在");
        return u;
    }

    private User userOrMe(Req r) throws Fail {
        return r.has("getUserId") ? user(r.s("getUserId")) : r.me();
    }

    private JSONObject updateUserInfo(Req r) throws Fail {
        User u = r.me();
        if (r.p.containsKey("userNickName")) u.nick = r.s("userNickName");
        if (r.p.containsKey("userHeadUrl")) u.head = r.s("userHeadUrl");
        if (r.p.containsKey("userDesc")) u.sign = r.s("userDesc");
        if (r.p.containsKey("userArea")) u.area = r.s("userArea");
        if (r.p.containsKey("userSex")) {
            String sex = r.s("userSex");
            u.sex = "男".equals(sex) ? 1 : "女".equals(sex) ? 2 : r.i("userSex");
        }
        return loginInfo(u, u.regType);
    }

    private JSONObject resetPassword(Req r) throws Fail {
        User u = r.me();
        if (!u.password.equalsIgnoreCase(r.s("oldPassword"))) throw new Fail(WRONG_PASSWORD, "原密码错误");
        if (r.s("newPassword").isEmpty()) throw new Fail(BAD_PARAM, "请输入新密码");
        u.password = r.s("newPassword");
        return obj("resultFlag", 0);
    }

    /** Paid rename: costs renameCost red dots from the balance. */
    private JSONObject payUpdate(Req r) throws Fail {
        User u = r.me();
        int cost = data.getIntValue("renameCost");
        if (r.s("userNickName").isEmpty()) throw new Fail(BAD_PARAM, "昵称不能为空");
        if (u.balance < cost) throw new Fail(LOW_BALANCE, "红包不足，请充值后修改");
        u.balance -= cost;
        u.nick = r.s("userNickName");
        JSONObject o = obj("resultFlag", 0);
        o.put("balance", u.balance);
        return o;
    }

    private JSONObject bindMobile(Req r) throws Fail {
        User u = r.me();
        String mobile = r.s("userBindMobile");
        for (User x : users.values()) {
            if (x != u && (mobile.equals(x.bindMobile) || mobile.equals(x.mobile))) throw new Fail(MOBILE_BOUND, "该手机号已被绑定");
        }
        useCode(mobile, r.s("authcode"));
        u.bindMobile = mobile;
        JSONObject o = obj("stat", 0);
        o.put("message", "绑定成功");
        return o;
    }

    private JSONObject modifyBindMobile(Req r) throws Fail {
        User u = r.me();
        String mobile = r.s("userBindMobile");
        if (!r.s("oldUserBindMobile").equals(u.bindMobile)) throw new Fail(NOT_ALLOWED, "原绑定手机号不正确");
        if (mobile.equals(u.bindMobile)) throw new Fail(ALREADY, "新手机号和原绑定手机号一致");
        for (User x : users.values()) {
            if (x != u && (mobile.equals(x.bindMobile) || mobile.equals(x.mobile))) throw new Fail(MOBILE_BOUND, "该手机号已被绑定");
        }
        useCode(mobile, r.s("authcode"));
        // the bound number is the login number: after a replacement the old one no longer logs in
        if (u.mobile.equals(u.bindMobile)) u.mobile = mobile;
        u.bindMobile = mobile;
        return obj("resultFlag", 0);
    }

    /** Withdrawal binding (thirdType 1 WeChat): 294 when this user or this open id is bound already. */
    private JSONObject bindThird(Req r) throws Fail {
        User u = r.me();
        int type = r.i("thirdType");
        String openId = r.s("thirdOpenId");
        if (openId.isEmpty()) throw new Fail(BAD_PARAM, "授权信息不完整");
        boolean taken = u.binds.containsKey(type);
        for (User x : users.values()) if (openId.equals(x.binds.get(type))) taken = true;
        if (taken) throw new Fail(WECHAT_BOUND, "当前用户已绑定，请关注官方微信进行提现");
        u.binds.put(type, openId);
        return obj("resultFlag", 0);
    }

    private JSONObject feedback(Req r) throws Fail {
        if (r.s("reportReason").isEmpty()) throw new Fail(BAD_PARAM, "请输入反馈内容");
        JSONObject o = obj("userId", r.me().id);
        o.put("reportReason", r.s("reportReason"));
        o.put("time", System.currentTimeMillis());
        feedbacks.add(o);
        return obj("resultFlag", 0);
    }

    /** reportCategory 4 user, 12 dynamic, 14 live. banReports different reporters ban a user (236). */
    private JSONObject report(Req r) throws Fail {
        User me = r.me();
        JSONObject o = new JSONObject(new LinkedHashMap<String, Object>(r.p));
        o.put("reporter", me.id);
        o.put("time", System.currentTimeMillis());
        reports.add(o);
        User target = null;
        if ("4".equals(r.s("reportCategory"))) target = user(r.s("reportObjId"));
        if ("12".equals(r.s("reportCategory"))) target = dyn(r.s("reportObjId")).owner;
        if ("14".equals(r.s("reportCategory"))) target = channelByRoom(r.s("reportObjId")).owner;
        if (target != null && target != me && target.payFlag != 3) {
            target.reporters.add(me.id);
            if (target.reporters.size() >= data.getIntValue("banReports")) target.status = 1;
        }
        return obj("resultFlag", 0);
    }

    private JSONObject loginInfo(User u, int loginType) {
        JSONObject o = new JSONObject();
        o.put("loginType", loginType);
        o.put("userId", u.id);
        o.put("userRegType", u.regType);
        o.put("userToken", u.token);
        o.put("userSig", u.sig);
        o.put("isInfoFull", u.nick.isEmpty() || u.head.isEmpty() || u.sex == 0 || u.area.isEmpty() ? 0 : 1);
        o.put("balance", u.balance);
        o.put("timestamp", System.currentTimeMillis());
        o.put("mobile", u.mobile);
        o.put("userHeadUrl", u.head);
        if (!u.bindMobile.isEmpty()) o.put("userBindMobile", u.bindMobile);
        o.put("userInfo", userJson(u, u));
        return o;
    }

    /** A user as the app's user models read it (UserInfoModel / UserBeseModel keys), seen by viewer v. */
    private JSONObject userJson(User u, User v) {
        JSONObject o = new JSONObject();
        boolean self = v != null && v.id == u.id;
        o.put("userId", u.id);
        o.put("userNickName", u.nick);
        o.put("userHeadUrl", u.head);
        o.put("userHeadMiniUrl", u.head);
        o.put("userCoverUrl", u.cover);
        o.put("userBgUrl", u.cover);
        o.put("userDescript", u.sign);
        o.put("userArea", u.area);
        o.put("userSex", u.sex);
        o.put("userAge", 0);
        o.put("userClass", level(u.exp));
        o.put("userType", u.userType);
        o.put("userRegType", u.regType);
        o.put("userRegTime", u.regTime);
        o.put("userStatus", u.status);
        o.put("userPayFlag", u.payFlag);
        o.put("userXfFlag", 0);
        o.put("userUidentity", u.payFlag == 3 ? 1 : 0);
        o.put("userFollowNum", u.follows.size());
        o.put("userFansNum", fans(u).size());
        o.put("userRedNum", u.sent);
        o.put("userCashNum", u.incomeTotal);
        o.put("likeNum", likeNum(u));
        o.put("userRelationType", relation(v, u));
        Channel c = liveChannel(u);
        o.put("channelState", c == null ? 0 : 1);
        if (c != null) {
            o.put("channelId", c.id);
            o.put("roomId", c.roomId);
            o.put("channelName", c.name);
        }
        if (self) {
            o.put("userMobile", u.mobile);
            if (!u.bindMobile.isEmpty()) o.put("userBindMobile", u.bindMobile);
            o.put("userIncomeRemain", u.incomeRemain);
            o.put("balance", u.balance);
            o.put("userToken", u.token);
            o.put("userSig", u.sig);
        }
        return o;
    }

    private List<Object> usersJson(List<User> list, User viewer) {
        List<Object> out = new ArrayList<>();
        for (User u : list) out.add(userJson(u, viewer));
        return out;
    }

    private List<User> ids(Set<Integer> ids) {
        List<User> out = new ArrayList<>();
        for (Integer id : ids) if (users.containsKey(id)) out.add(users.get(id));
        return out;
    }

    private List<User> fans(User u) {
        List<User> out = new ArrayList<>();
        for (User x : users.values()) if (x.follows.contains(u.id)) out.add(x);
        return out;
    }

    /** 0 none, 1 v follows u, 2 u follows v, 3 both, 4 v blocked u, 5 u blocked v. */
    private int relation(User v, User u) {
        if (v == null || u == null || v == u) return 0;
        if (v.blacks.contains(u.id)) return 4;
        if (u.blacks.contains(v.id)) return 5;
        boolean a = v.follows.contains(u.id), b = u.follows.contains(v.id);
        return a && b ? 3 : a ? 1 : b ? 2 : 0;
    }

    /** Likes on the user's dynamics plus lights in the user's live rooms. */
    private int likeNum(User u) {
        int n = 0;
        for (Dyn d : dyns.values()) if (d.owner == u && !d.deleted) n += d.likers.size();
        for (Channel c : channels.values()) if (c.owner == u) n += c.lit.size();
        return n;
    }

    private int level(int exp) {
        JSONArray lv = data.getJSONArray("levels");
        int level = 1;
        for (int i = 1; i < lv.size(); i++) if (exp >= lv.getIntValue(i)) level = i + 1;
        return level;
    }

    private JSONObject grade(User u) {
        JSONArray lv = data.getJSONArray("levels");
        int level = level(u.exp);
        JSONObject o = obj("myLevel", level);
        o.put("myExp", u.exp);
        // As MeClassDelegate reads them: the span of the current level and what is still needed
        // to reach the next one (the top level counts as its last span, full).
        int top = lv.size() - 1;
        int from = lv.getIntValue(Math.min(level - 1, top - 1)), to = lv.getIntValue(Math.min(level, top));
        o.put("nowLevelTotalExp", to - from);
        o.put("nextExp", Math.max(0, to - u.exp));
        return o;
    }

    private JSONObject follow(Req r) throws Fail {
        User me = r.me();
        User u = user(r.s("followUserId"));
        if (u == me) throw new Fail(NOT_ALLOWED, "不能关注自己");
        if (r.i("followType") == 1) {
            if (me.blacks.contains(u.id)) throw new Fail(NOT_ALLOWED, "您已经拉黑对方,无法关注");
            if (u.blacks.contains(me.id)) throw new Fail(NOT_ALLOWED, "您已被对方拉黑");
            me.follows.add(u.id);
        } else {
            me.follows.remove(u.id);
        }
        return obj("resultFlag", 0);
    }

    /** type 1 blocks (and drops my follow of them), 2 unblocks. */
    private JSONObject black(Req r) throws Fail {
        User me = r.me();
        User u = user(r.s("getUserId"));
        if (u == me) throw new Fail(NOT_ALLOWED, "不能拉黑自己");
        if (r.i("type") == 1) {
            me.blacks.add(u.id);
            me.follows.remove(u.id);
        } else {
            me.blacks.remove(u.id);
        }
        return obj("resultFlag", 0);
    }

    private JSONObject searchUser(Req r) throws Fail {
        User me = r.me();
        String key = r.s("nickName");
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (u == me || u.nick.isEmpty()) continue;
            if (!key.isEmpty() && (u.nick.contains(key) || String.valueOf(u.id).equals(key))) found.add(u);
        }
        return page(usersJson(found, me), r.i("begin"), "searchList");
    }

    /** Users with a profile whom I neither follow nor block, most fans first. */
    private List<User> recommend(User me) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u != me && u.payFlag != 3 && !u.nick.isEmpty() && !me.follows.contains(u.id) && relation(me, u) < 4) out.add(u);
        }
        Collections.sort(out, new Comparator<User>() {
            public int compare(User a, User b) {
                return fans(b).size() - fans(a).size();
            }
        });
        return out;
    }

    // ------------------------------------------------------------------ dynamics

    /** fileType 6 is a video (userFile_1 the video, the others its frames); any other is photos. */
    private JSONObject addDynamic(Req r) throws Fail {
        User me = r.me();
        Dyn d = new Dyn();
        for (int i = 1; r.has("userFile_" + i); i++) d.urls.add(r.s("userFile_" + i));
        if (d.urls.isEmpty()) throw new Fail(BAD_PARAM, "请选择上传的文件");
        if (r.s("dynDesc").isEmpty()) throw new Fail(BAD_PARAM, "动态详情不能为空");
        d.id = nextDynId++;
        d.owner = me;
        d.type = "6".equals(r.s("fileType")) ? 1 : 0;
        d.desc = r.s("dynDesc");
        d.redFlag = r.i("redFlag") == 1 ? 1 : 0;
        d.redAmount = d.redFlag == 1 ? Math.max(0, r.i("redAmount")) : 0;
        d.time = System.currentTimeMillis();
        dyns.put(d.id, d);
        return obj("dynInfo", dynJson(d, me));
    }

    private Dyn dyn(String id) throws Fail {
        Dyn d = null;
        try {
            d = dyns.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            // falls through to the not-found answer
        }
        if (d == null || d.deleted) throw new Fail(NOT_FOUND, "该动态已被删除");
        return d;
    }

    private JSONObject dynList(Req r) throws Fail {
        User owner = r.has("getUserId") ? user(r.s("getUserId")) : null;
        String type = r.s("dynType");
        List<Object> out = new ArrayList<>();
        List<Dyn> all = new ArrayList<>(dyns.values());
        Collections.reverse(all);
        for (Dyn d : all) {
            if (d.deleted || (owner != null && d.owner != owner)) continue;
            if (!type.isEmpty() && !type.equals(String.valueOf(d.type))) continue;
            if (r.user != null && relation(r.user, d.owner) >= 4) continue;
            out.add(dynJson(d, r.user));
        }
        return page(out, r.i("begin"), "dynList");
    }

    private JSONObject dynInfo(Req r) throws Fail {
        Dyn d = dyn(r.s("dynId"));
        d.looks++;
        JSONObject list = obj("dynInfo", dynJson(d, r.user));
        JSONObject o = obj("begin", 0);
        o.put("isFinish", 1);
        o.put("list", list);
        return o;
    }

    private JSONObject delDynamic(Req r) throws Fail {
        Dyn d = dyn(r.s("dynId"));
        if (d.owner != r.me()) throw new Fail(NOT_ALLOWED, "只能删除自己的动态");
        d.deleted = true;
        return obj("resultFlag", 0);
    }

    /** A dynamic as DynamicModel reads it, seen by viewer v (like/payment are v's). */
    private JSONObject dynJson(Dyn d, User v) {
        User u = d.owner;
        JSONObject o = new JSONObject();
        o.put("id", d.id);
        o.put("userId", u.id);
        o.put("userNickName", u.nick);
        o.put("userHeadUrl", u.head);
        o.put("userHeadMiniUrl", u.head);
        o.put("userDescript", u.sign);
        o.put("userArea", u.area);
        o.put("dynArea", u.area);
        o.put("userSex", u.sex);
        o.put("userAge", 0);
        o.put("userClass", level(u.exp));
        o.put("userPayFlag", u.payFlag);
        o.put("userXfFlag", 0);
        o.put("userUidentity", u.payFlag == 3 ? 1 : 0);
        o.put("userRelationType", relation(v, u));
        o.put("dynDesc", d.desc);
        o.put("dynType", d.type);
        o.put("createTime", d.time);
        o.put("redFlag", d.redFlag);
        o.put("redAmount", d.redAmount);
        o.put("like", v != null && d.likers.containsKey(v.id));
        o.put("payment", v != null && d.payers.contains(v.id));
        o.put("likeNum", d.likers.size());
        o.put("talkNum", commentsOf(String.valueOf(d.id), 12).size());
        o.put("lookNum", d.looks);
        long red = 0;
        for (Cash c : cashes) if (c.category == 12 && c.objId.equals(String.valueOf(d.id))) red += c.amount;
        o.put("redNum", red);
        o.put("dynIds", String.valueOf(d.id));
        o.put("dynSign", "");
        o.put("dynMokaId", 0);
        if (d.type == 1) {
            o.put("videoId", d.id);
            o.put("videoUrl", d.urls.get(0));
            List<String> frames = d.urls.subList(1, d.urls.size());
            o.put("videoMiniUrl", frames.isEmpty() ? "" : frames.get(0));
            o.put("dynUrls", join(frames));
            o.put("photoSize", frames.size());
        } else {
            o.put("photoMiniUrl", d.urls.get(0));
            o.put("dynUrls", join(d.urls));
            o.put("photoSize", d.urls.size());
        }
        return o;
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) sb.append(sb.length() == 0 ? "" : ",").append(s);
        return sb.toString();
    }

    /** category 12 likes a dynamic (once), 14 lights a live room (objId the room id). */
    private JSONObject addLike(Req r) throws Fail {
        User me = r.me();
        if (r.i("category") == 14) {
            Channel c = channelByRoom(r.s("objId"));
            c.lit.add(me.id);
            return obj("likeNum", c.lit.size());
        }
        Dyn d = dyn(r.s("objId"));
        if (d.likers.containsKey(me.id)) throw new Fail(ALREADY, "已经喜欢过");
        d.likers.put(me.id, System.currentTimeMillis());
        return obj("likeNum", d.likers.size());
    }

    private JSONObject likeList(Req r) throws Fail {
        Dyn d = dyn(r.s("objId"));
        List<Object> out = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(d.likers.keySet());
        Collections.reverse(ids);
        for (Integer id : ids) {
            User u = users.get(id);
            JSONObject o = obj("userId", u.id);
            o.put("userHeadUrl", u.head);
            o.put("userNickName", u.nick);
            o.put("createTime", d.likers.get(id));
            out.add(o);
        }
        return page(out, r.i("begin"), "userLikeList");
    }

    /** Likes others gave my dynamics, newest first (NotifyModel). */
    private JSONObject myLikeList(Req r) throws Fail {
        User me = r.me();
        List<JSONObject> out = new ArrayList<>();
        for (Dyn d : dyns.values()) {
            if (d.owner != me || d.deleted) continue;
            for (Map.Entry<Integer, Long> e : d.likers.entrySet()) {
                if (e.getKey() == me.id) continue;
                JSONObject o = notice(users.get(e.getKey()), d, e.getValue());
                out.add(o);
            }
        }
        return page(newestFirst(out), r.i("begin"), "userLikeList");
    }

    private JSONObject notice(User from, Dyn d, long time) {
        JSONObject o = obj("userId", from.id);
        o.put("userNickName", from.nick);
        o.put("userHeadUrl", from.head);
        o.put("userPayFlag", from.payFlag);
        o.put("userClass", level(from.exp));
        o.put("category", 12);
        o.put("objId", d.id);
        o.put("objType", d.type);
        o.put("createTime", time);
        return o;
    }

    private static List<Object> newestFirst(List<JSONObject> list) {
        Collections.sort(list, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime"));
            }
        });
        return new ArrayList<Object>(list);
    }

    private List<Comment> commentsOf(String objId, int category) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) if (c.category == category && c.objId.equals(objId)) out.add(c);
        return out;
    }

    /** duid is the user replied to (empty or 0 for none). */
    private JSONObject addComment(Req r) throws Fail {
        User me = r.me();
        String text = r.s("content");
        if (text.isEmpty()) throw new Fail(BAD_PARAM, "评论内容不能为空");
        if (text.length() > 100) throw new Fail(BAD_PARAM, "评论信息不能超过100字");
        int category = r.has("category") ? r.i("category") : 12;
        if (category == 12) dyn(r.s("objId"));
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.from = me;
        c.objId = r.s("objId");
        c.category = category;
        c.duid = r.has("duid") && users.containsKey(r.i("duid")) ? r.i("duid") : 0;
        c.content = text;
        c.time = System.currentTimeMillis();
        comments.add(c);
        return obj("talkNum", commentsOf(c.objId, category).size());
    }

    /** DiscussListModel: talkNum and userDiscussList[] with the comment in userDiscuss. */
    private JSONObject commentList(Req r) throws Fail {
        int category = r.has("category") ? r.i("category") : 12;
        String objId = r.s("objId");
        String pic = null;
        if (category == 12) {
            Dyn d = dyn(objId);
            pic = d.type == 1 ? (d.urls.size() > 1 ? d.urls.get(1) : null) : d.urls.get(0);
        }
        List<Comment> all = commentsOf(objId, category);
        List<Object> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Comment c = all.get(i);
            JSONObject item = obj("userNickName", c.from.nick);
            item.put("userHeadUrl", c.from.head);
            item.put("userClass", level(c.from.exp));
            item.put("objPicUrl", pic);
            item.put("objPicStatus", 0);
            if (c.duid != 0) item.put("disUserNickName", users.get(c.duid).nick);
            JSONObject dc = obj("id", c.id);
            dc.put("createTime", c.time);
            dc.put("objId", Integer.parseInt(objId.matches("\\d+") ? objId : "0"));
            dc.put("category", c.category);
            dc.put("state", 0);
            dc.put("content", c.content);
            dc.put("uid", c.from.id);
            dc.put("duid", c.duid);
            dc.put("dflag", c.duid == 0 ? 0 : 1);
            item.put("userDiscuss", dc);
            out.add(item);
        }
        JSONObject o = page(out, r.i("begin"), "userDiscussList");
        o.getJSONObject("list").put("talkNum", all.size());
        return o;
    }

    /** Comments on my dynamics and replies to me (NotifyTalkListModel: userDiscussList.discuss[]). */
    private JSONObject myCommentList(Req r) throws Fail {
        User me = r.me();
        List<JSONObject> out = new ArrayList<>();
        for (Comment c : comments) {
            if (c.from == me || c.category != 12) continue;
            Dyn d = dyns.get(Integer.parseInt(c.objId));
            if (d == null || d.deleted || (d.owner != me && c.duid != me.id)) continue;
            JSONObject o = notice(c.from, d, c.time);
            o.put("discussContent", c.content);
            o.put("parentState", 0);
            out.add(o);
        }
        JSONObject o = page(newestFirst(out), r.i("begin"), "discuss");
        JSONObject list = o.getJSONObject("list");
        o.put("list", obj("userDiscussList", list));
        return o;
    }

    // ------------------------------------------------------------------ money

    /**
     * Red bags and gifts: the sender's balance goes down, the receiver's income up. With presentId
     * the price comes from the catalogue (price x presentNum). category 12 is a dynamic (paying its
     * redAmount unlocks it), 14 a live room (objId the room id). A short balance answers
     * resultFlag 1 with the balance, as PayRedBagModel and the live panels read it.
     */
    private JSONObject cash(Req r) throws Fail {
        User me = r.me();
        User to = user(r.s("getUserId"));
        if (to == me) throw new Fail(NOT_ALLOWED, "不能给自己发红包");
        int amount = r.i("amount");
        int num = Math.max(1, r.i("presentNum"));
        int presentId = r.i("presentId");
        if (r.has("presentId")) {
            JSONObject present = present(presentId);
            if (present == null) throw new Fail(NOT_FOUND, "礼物不存在");
            amount = present.getIntValue("price") * num;
        }
        if (amount <= 0) throw new Fail(BAD_PARAM, "金额不正确");
        int category = r.i("category");
        Dyn d = category == 12 ? dyn(r.s("objId")) : null;
        Channel ch = category == 14 ? channelByRoom(r.s("objId")) : null;
        JSONObject o = new JSONObject();
        if (me.balance < amount) {
            o.put("resultFlag", 1);
            o.put("balance", me.balance);
            return o;
        }
        me.balance -= amount;
        me.sent += amount;
        me.exp += amount;
        to.incomeRemain += amount;
        to.incomeTotal += amount;
        Cash c = new Cash();
        c.from = me;
        c.to = to;
        c.objId = r.s("objId");
        c.category = category;
        c.amount = amount;
        c.presentId = presentId;
        c.num = num;
        c.time = System.currentTimeMillis();
        cashes.add(c);
        if (d != null && d.redFlag == 1 && amount >= d.redAmount) d.payers.add(me.id);
        if (ch != null && ch.owner == to) ch.cash += amount;
        o.put("resultFlag", 0);
        o.put("balance", me.balance);
        return o;
    }

    private JSONObject present(int id) {
        for (Object cat : data.getJSONObject("presents").getJSONArray("categoryList")) {
            for (Object p : ((JSONObject) cat).getJSONArray("presentList")) {
                if (((JSONObject) p).getIntValue("id") == id) return (JSONObject) p;
            }
        }
        return null;
    }

    private JSONObject balance(User u) {
        JSONObject o = obj("balance", u.balance);
        o.put("userIncomeRemain", u.incomeRemain);
        o.put("bindFlag", u.binds.containsKey(1) ? 1 : 0);
        return o;
    }

    /** WithdrawModel: userType is the income rate (income x userType / 1000 yuan). */
    private JSONObject userSwitch(User u) {
        JSONObject o = obj("rechargeFlag", "1");
        o.put("userType", u.userType);
        return o;
    }

    /** Must match a recharge rule; answers an unpaid Ping++-style charge kept as pending. */
    private JSONObject rechargeReq(Req r) throws Fail {
        User me = r.me();
        JSONObject rule = null;
        for (Object o : data.getJSONArray("rechargeRules")) {
            JSONObject x = (JSONObject) o;
            if (x.getIntValue("redAmount") == r.i("redAmount") && x.getIntValue("rechargeAmount") == r.i("rechargeAmount")) rule = x;
        }
        if (rule == null) throw new Fail(BAD_PARAM, "充值金额不正确");
        Charge c = new Charge();
        c.id = "ch_" + String.format("%06d", nextChargeId++) + Long.toHexString(random.nextLong() & 0xffffffL);
        c.user = me;
        c.amount = rule.getIntValue("rechargeAmount");
        c.red = rule.getIntValue("redAmount");
        c.channel = r.s("channel");
        c.time = System.currentTimeMillis();
        charges.put(c.id, c);
        JSONObject ch = new JSONObject();
        ch.put("id", c.id);
        ch.put("object", "charge");
        ch.put("created", c.time / 1000);
        ch.put("livemode", false);
        ch.put("paid", false);
        ch.put("channel", c.channel);
        ch.put("order_no", c.id.substring(3));
        ch.put("amount", c.amount);
        ch.put("currency", "cny");
        ch.put("subject", rule.getString("display"));
        ch.put("body", rule.getString("display"));
        return obj("charge", ch);
    }

    /** RecordModel entity: status 3 paid, 1 waiting for payment. */
    private JSONObject rechargeRecord(Req r) throws Fail {
        User me = r.me();
        List<JSONObject> out = new ArrayList<>();
        for (Charge c : charges.values()) {
            if (c.user != me) continue;
            JSONObject o = obj("chargeId", c.id);
            o.put("rechargeAmount", c.amount);
            o.put("redAmount", c.red);
            o.put("status", c.paid ? 3 : 1);
            o.put("createTime", c.time);
            out.add(o);
        }
        return page(newestFirst(out), r.i("begin"), "rechargeList");
    }

    private JSONObject fetchRecord(Req r) throws Fail {
        // Withdrawals are paid out outside the app: the stand-in holds none
        r.me();
        return page(new ArrayList<>(), r.i("begin"), "fetchList");
    }

    private JSONObject cashItem(User u, int amount, long time, int category) {
        JSONObject o = obj("userId", u.id);
        o.put("userNickName", u.nick);
        o.put("userHeadUrl", u.head);
        o.put("userClass", level(u.exp));
        o.put("userPayFlag", u.payFlag);
        o.put("userXfFlag", 0);
        o.put("cashAmount", amount);
        o.put("cashTime", time);
        o.put("createTime", time);
        o.put("category", category);
        return o;
    }

    /** Red bags others sent to my dynamics (NotifyRedListModel). */
    private JSONObject redList(Req r) throws Fail {
        User me = r.me();
        List<JSONObject> out = new ArrayList<>();
        for (Cash c : cashes) {
            if (c.to != me || c.category != 12) continue;
            Dyn d = dyns.get(Integer.parseInt(c.objId));
            JSONObject o = notice(c.from, d, c.time);
            o.put("cashAmount", c.amount);
            out.add(o);
        }
        return page(newestFirst(out), r.i("begin"), "redList");
    }

    /** Red bags sent to one object (dynamic id for 12, room id for 14): RedLiveListMode. */
    private JSONObject redRecord(Req r) throws Fail {
        int category = r.i("category");
        String objId = r.s("objId");
        List<JSONObject> out = new ArrayList<>();
        int sum = 0;
        for (Cash c : cashes) {
            if (c.category != category || !c.objId.equals(objId)) continue;
            if (category == 14 && c.to != channelByRoom(objId).owner) continue;
            sum += c.amount;
            out.add(cashItem(c.from, c.amount, c.time, c.category));
        }
        JSONObject o = page(newestFirst(out), r.i("begin"), "redRecord");
        o.getJSONObject("list").put("cashSum", sum);
        return o;
    }

    /** Who sent the most to this user (RedRankListModel.redRankList with amountSum). */
    private JSONObject redRankList(Req r) throws Fail {
        User to = userOrMe(r);
        Map<User, Integer> sums = new LinkedHashMap<>();
        int total = 0;
        for (Cash c : cashes) {
            if (c.to != to) continue;
            Integer s = sums.get(c.from);
            sums.put(c.from, (s == null ? 0 : s) + c.amount);
            total += c.amount;
        }
        JSONObject o = page(ranked(sums), r.i("begin"), "redRankList");
        o.getJSONObject("list").put("cashSum", total);
        return o;
    }

    private List<Object> ranked(final Map<User, Integer> sums) {
        List<User> order = new ArrayList<>(sums.keySet());
        Collections.sort(order, new Comparator<User>() {
            public int compare(User a, User b) {
                return sums.get(b) - sums.get(a);
            }
        });
        List<Object> out = new ArrayList<>();
        for (User u : order) {
            JSONObject o = userJson(u, null);
            o.put("amountSum", sums.get(u));
            out.add(o);
        }
        return out;
    }

    private JSONObject incomeFirstRank(Req r) throws Fail {
        JSONObject rank = redRankList(r);
        List<?> all = rank.getJSONObject("list").getJSONArray("redRankList");
        return obj("incomeFirstRank", all.isEmpty() ? all : all.subList(0, 1));
    }

    private JSONObject userCashNum(Req r) throws Fail {
        User u = userOrMe(r);
        JSONObject o = obj("cashNum", u.incomeTotal);
        o.put("redNum", u.sent);
        return o;
    }

    // ------------------------------------------------------------------ channels

    private Channel channel(String id) throws Fail {
        Channel c = channels.get(id.trim());
        if (c == null) throw new Fail(NOT_FOUND, "直播间不存在");
        return c;
    }

    private Channel channelByRoom(String roomId) throws Fail {
        for (Channel c : channels.values()) if (String.valueOf(c.roomId).equals(roomId.trim())) return c;
        throw new Fail(NOT_FOUND, "直播间不存在");
    }

    private Channel liveChannel(User u) {
        for (Channel c : channels.values()) if (c.open && c.owner == u) return c;
        return null;
    }

    /** A channel as ChannelModel reads it, seen by viewer v (like/attentionFlag: v follows the host). */
    private JSONObject channelJson(Channel c, User v) {
        User u = c.owner;
        JSONObject o = new JSONObject();
        o.put("channelId", c.id);
        o.put("roomId", c.roomId);
        o.put("userId", u.id);
        o.put("channelName", c.name);
        o.put("userNickName", u.nick);
        o.put("userHeadUrl", u.head);
        o.put("userBigHeadUrl", u.cover.isEmpty() ? u.head : u.cover);
        o.put("userClass", level(u.exp));
        o.put("userDescript", u.sign);
        o.put("userArea", c.area);
        o.put("userPayFlag", u.payFlag);
        o.put("userRelationType", relation(v, u));
        boolean follows = v != null && v.follows.contains(u.id);
        o.put("attentionFlag", follows ? 1 : 0);
        o.put("like", follows);
        o.put("gag", v != null && c.silenced.contains(v.id));
        o.put("cashNum", c.cash);
        o.put("redNum", c.cash);
        o.put("onlineNum", c.online.size());
        int look = Math.max(c.maxLook, c.viewers.size());
        o.put("lookNum", look);
        o.put("flag", c.share);
        o.put("state", c.open ? 1 : 0);
        o.put("liveStatus", c.open ? 1 : 2);
        o.put("startTime", c.start);
        o.put("endTime", c.open ? System.currentTimeMillis() : c.end);
        o.put("txChannelId", c.txChannelId);
        o.put("rtmpPullUrl", c.rtmpUrl);
        o.put("hlsPullUrl", c.hlsUrl);
        if (c.link != null) o.put("bdcastTogether", c.link);
        return o;
    }

    /** Opening more than maxChannels at once is only for users of minLevel and up (811). */
    private void channelLimit(User me) throws Fail {
        JSONObject limit = data.getJSONObject("channelLimit");
        int open = 0;
        for (Channel c : channels.values()) if (c.open && c.owner != me) open++;
        if (open >= limit.getIntValue("maxChannels") && level(me.exp) < limit.getIntValue("minLevel")) {
            throw new Fail(CHANNEL_LIMIT, limit.getIntValue("minLevel") + "级以上用户才能在高峰时段直播");
        }
    }

    private JSONObject openChannel(Req r) throws Fail {
        User me = r.me();
        String name = r.s("channelName");
        if (name.isEmpty()) throw new Fail(BAD_PARAM, "请输入直播名称");
        if (!name.matches("[\\p{L}\\p{N} ,.!?，。！？、~·_-]+")) throw new Fail(BAD_NAME, "直播名称不能有特殊字符");
        channelLimit(me);
        Channel old = liveChannel(me);
        if (old != null) close(old);
        Channel c = new Channel();
        c.id = String.valueOf(nextChannelId++);
        c.roomId = nextRoomId++;
        c.owner = me;
        c.name = name;
        c.area = r.has("userArea") ? r.s("userArea") : me.area;
        c.share = r.i("share");
        c.start = System.currentTimeMillis();
        c.open = true;
        channels.put(c.id, c);
        return obj("channel", channelJson(c, me));
    }

    private JSONObject openChannelRes(Req r) throws Fail {
        Channel c = ownChannel(r);
        if (r.has("txChannelId")) c.txChannelId = r.s("txChannelId");
        if (r.has("rtmpPullUrl")) c.rtmpUrl = r.s("rtmpPullUrl");
        if (r.has("hlsPullUrl")) c.hlsUrl = r.s("hlsPullUrl");
        return obj("resultFlag", 0);
    }

    private Channel ownChannel(Req r) throws Fail {
        Channel c = channel(r.s("channelId"));
        if (c.owner != r.me()) throw new Fail(NOT_ALLOWED, "不是您的直播间");
        return c;
    }

    private JSONObject closeChannel(Req r) throws Fail {
        Channel c = ownChannel(r);
        if (c.open) close(c);
        return obj("channel", channelJson(c, c.owner));
    }

    private void close(Channel c) {
        c.open = false;
        c.end = System.currentTimeMillis();
        c.maxLook = Math.max(c.maxLook, c.viewers.size());
        c.online.clear();
        c.link = null;
    }

    /** Open channels; hot ones (byHeat) by people online then lookers, else newest first. */
    private List<Channel> openChannels(User viewer, boolean byHeat) {
        List<Channel> out = new ArrayList<>();
        for (Channel c : channels.values()) if (c.open && (viewer == null || relation(viewer, c.owner) < 4)) out.add(c);
        Collections.reverse(out);
        if (byHeat) {
            Collections.sort(out, new Comparator<Channel>() {
                public int compare(Channel a, Channel b) {
                    int d = b.online.size() - a.online.size();
                    return d != 0 ? d : b.viewers.size() - a.viewers.size();
                }
            });
        }
        return out;
    }

    private JSONObject channelList(Req r, List<Channel> list, String key) {
        List<Object> out = new ArrayList<>();
        for (Channel c : list) out.add(channelJson(c, r.user));
        return page(out, r.i("begin"), key);
    }

    private JSONObject followChannelList(Req r) throws Fail {
        User me = r.me();
        List<Channel> out = new ArrayList<>();
        for (Channel c : openChannels(me, false)) if (me.follows.contains(c.owner.id)) out.add(c);
        return channelList(r, out, "channelList");
    }

    /** My ended lives, newest first (read as UserInfoModel: channelName, times, onlineNum, redNum, roomId). */
    private JSONObject myChannel(Req r) throws Fail {
        User me = r.me();
        List<Channel> out = new ArrayList<>();
        for (Channel c : channels.values()) if (c.owner == me && !c.open) out.add(c);
        Collections.reverse(out);
        JSONObject o = channelList(r, out, "channelList");
        for (Object x : o.getJSONObject("list").getJSONArray("channelList")) {
            JSONObject j = (JSONObject) x;
            j.put("onlineNum", j.get("lookNum"));
        }
        return o;
    }

    private JSONObject randomChannel(Req r) throws Fail {
        List<Channel> open = new ArrayList<>();
        for (Channel c : openChannels(r.user, false)) if (c.owner != r.user) open.add(c);
        if (open.isEmpty()) throw new Fail(NOT_FOUND, "暂无其他直播");
        return channelJson(open.get(random.nextInt(open.size())), r.user);
    }

    private JSONObject userLiveChannel(Req r) throws Fail {
        Channel c = liveChannel(user(r.s("getUserId")));
        if (c == null) throw new Fail(NOT_FOUND, "该用户暂未直播");
        return channelJson(c, r.user);
    }

    /** A viewer enters (flag 0, or status 1) or leaves (flag 1, or status 0) a live room. */
    private JSONObject channelOps(Req r) throws Fail {
        User me = r.me();
        Channel c = channel(r.s("channelId"));
        boolean in = r.i("flag") == 0;
        if (in) {
            if (!c.open) throw new Fail(LIVE_OVER, "直播已结束");
            if (c.owner != me) {
                c.online.add(me.id);
                c.viewers.add(me.id);
            }
        } else {
            c.online.remove(me.id);
        }
        return obj("resultFlag", 0);
    }

    private JSONObject updateLookNum(Req r) throws Fail {
        Channel c = ownChannel(r);
        c.maxLook = Math.max(c.maxLook, r.i("lookNum"));
        return obj("resultFlag", 0);
    }

    /** The online count as content; 809 once the live has ended. */
    private Object onlineNum(Req r) throws Fail {
        Channel c = channel(r.s("channelId"));
        if (!c.open) throw new Fail(LIVE_OVER, "直播已结束");
        return c.online.size();
    }

    private JSONObject onlineUsers(Req r) throws Fail {
        Channel c = channel(r.s("channelId"));
        JSONObject o = page(usersJson(ids(c.online), r.user), r.i("begin"), "onlineList");
        o.getJSONObject("list").put("onlineNum", c.online.size());
        return o;
    }

    private JSONObject onliveUserInfo(Req r) throws Fail {
        User u = user(r.s("getUserId"));
        JSONObject o = obj("followTotal", u.follows.size());
        o.put("fansTotal", fans(u).size());
        o.put("cashNum", u.incomeTotal);
        o.put("likeTotal", likeNum(u));
        o.put("userInfo", userJson(u, r.user));
        return o;
    }

    /** The host or a manager of the host mutes (flag 1) or unmutes (0) a viewer. */
    private JSONObject silent(Req r) throws Fail {
        User me = r.me();
        Channel c = channel(r.s("channelId"));
        User u = user(r.s("getUserId"));
        if (me != c.owner && !c.owner.managers.contains(me.id)) throw new Fail(NOT_ALLOWED, "您没有禁言权限");
        if (r.i("flag") == 1) {
            if (u.payFlag == 3) throw new Fail(NOT_ALLOWED, "官方成员不能被禁言");
            if (u == c.owner || c.owner.managers.contains(u.id)) throw new Fail(NOT_ALLOWED, "房管不能被禁言");
            c.silenced.add(u.id);
        } else {
            c.silenced.remove(u.id);
        }
        return obj("resultFlag", 0);
    }

    private List<Object> managerIds(User owner) {
        List<Object> out = new ArrayList<>();
        for (Integer id : owner.managers) out.add(String.valueOf(id));
        return out;
    }

    private JSONObject addManager(Req r) throws Fail {
        User me = r.me();
        User u = user(r.s("userObjId"));
        if (u == me) throw new Fail(NOT_ALLOWED, "不能设置自己为房管");
        Channel c = liveChannel(me);
        if (c != null && c.silenced.contains(u.id)) throw new Fail(NOT_ALLOWED, "此用户在禁言中,无法设置房管");
        if (!me.managers.contains(u.id) && me.managers.size() >= data.getIntValue("maxManagers")) {
            throw new Fail(MANAGER_LIMIT, "您的房管人数已达上限");
        }
        me.managers.add(u.id);
        return obj("resultFlag", 0);
    }

    /** Co-host (link) requests: resultCode 1 when the caller may ask the host to link. */
    private JSONObject linkCheck(Req r) throws Fail {
        User me = r.me();
        Channel c = channel(r.s("channelId"));
        if (!c.open) throw new Fail(LIVE_OVER, "直播已结束");
        JSONObject check = obj("resultCode", 1);
        check.put("resultWords", "可以申请连麦");
        if (c.locked.contains(me.id)) {
            check.put("resultCode", 0);
            check.put("resultWords", "主播已锁定您的连麦申请");
        } else if (c.link != null && c.link.getIntValue("playerUserId") != me.id) {
            check.put("resultCode", 0);
            check.put("resultWords", "主播正在连麦中,请稍后再试");
        }
        return obj("bdcastTogetherCheck", check);
    }

    /** isRefuse 1 is a refusal and changes nothing; any other (the player's -1 on the host's yes) starts the link. */
    private JSONObject linkOn(Req r) throws Fail {
        Channel c = channel(r.s("channelId"));
        User player = user(r.s("playerUserId"));
        if (!c.open) throw new Fail(LIVE_OVER, "直播已结束");
        if (r.i("isRefuse") != 1) {
            if (c.locked.contains(player.id)) throw new Fail(NOT_ALLOWED, "主播已锁定您的连麦申请");
            if (c.link != null && c.link.getIntValue("playerUserId") != player.id) throw new Fail(ALREADY, "主播正在连麦中");
            JSONObject link = obj("bdCastUserId", c.owner.id);
            link.put("bdCastUserStatus", 1);
            link.put("channelId", c.id);
            link.put("roomId", String.valueOf(c.roomId));
            link.put("howLongStart", 0);
            link.put("playerNickName", player.nick);
            link.put("playerUserId", player.id);
            link.put("startTime", System.currentTimeMillis());
            c.link = link;
        }
        return obj("resultFlag", 0);
    }

    private JSONObject linkOff(Req r) throws Fail {
        Channel c = channel(r.s("channelId"));
        if (c.link != null && (!r.has("playerUserId") || c.link.getIntValue("playerUserId") == r.i("playerUserId"))) c.link = null;
        return obj("resultFlag", 0);
    }

    private JSONObject linkBeat(Req r) throws Fail {
        Channel c = channel(r.s("channelId"));
        if (!c.open) throw new Fail(LIVE_OVER, "直播已结束");
        if (c.link == null) return obj("resultFlag", 1);
        c.link.put("howLongStart", System.currentTimeMillis() - c.link.getLongValue("startTime"));
        return obj("resultFlag", 0);
    }

    /** addLock keeps a player from asking to link again; unLock lets them. */
    private JSONObject lock(Req r) throws Fail {
        Channel c = ownChannel(r);
        User player = user(r.s("playerUserId"));
        if (r.path.endsWith("addLock")) c.locked.add(player.id);
        else c.locked.remove(player.id);
        return obj("resultFlag", 0);
    }

    // ------------------------------------------------------------------ server data

    /** Words changed after operTime (all of them for 0). */
    private JSONObject sensitiveWords(Req r) {
        long after = 0;
        try {
            after = Long.parseLong(r.s("operTime"));
        } catch (NumberFormatException e) {
            // none sent: all words
        }
        List<Object> out = new ArrayList<>();
        for (Object o : data.getJSONArray("sensitiveWords")) {
            if (((JSONObject) o).getLongValue("operTime") > after) out.add(o);
        }
        return page(out, 0, "modifySensitiveWordList");
    }

    /** The newest system message of this type from data.json (none by default). */
    private JSONObject systemMsg(Req r) throws Fail {
        r.me();
        JSONObject last = null;
        for (Object o : data.getJSONArray("systemMsgs")) {
            if (((JSONObject) o).getIntValue("type") == r.i("type")) last = (JSONObject) o;
        }
        JSONObject o = new JSONObject();
        if (last != null) o.put("systemMsg", last);
        return o;
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject();
        o.put(key, value);
        return o;
    }

    private static List<Object> list(JSONArray a) {
        return new ArrayList<Object>(a);
    }

    /** The list listeners' shape: {begin: next offset, isFinish, list: {key: [...]}} of PAGE items. */
    private static JSONObject page(List<?> all, int begin, String key) {
        int from = Math.min(Math.max(0, begin), all.size());
        int to = Math.min(all.size(), from + PAGE);
        JSONObject o = obj("begin", to);
        o.put("isFinish", to >= all.size() ? 1 : 0);
        o.put("list", obj(key, new ArrayList<Object>(all.subList(from, to))));
        return o;
    }
}
