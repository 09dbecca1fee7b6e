// Stands in for the app's backend: its REST server, in memory, on 127.0.0.1.
package im.weimo.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NimCloud;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

/**
 * The backend: users, SMS codes, login tokens, passwords, profile, wallet, Alipay binding, red
 * packets, collections, people lists, user search, reports and team mute. Every answer is HTTP 200 with
 * {code, msg, data}: 200 success, 1001 log in again, 400 any other failure (msg says why).
 * Amounts are kept in cents; times are epoch seconds.
 */
public final class WeiMoServer {

    private static final int OK = 200;
    private static final int FAIL = 400;
    private static final int LOGIN_AGAIN = 1001;
    private static final long DAY = 24 * 3600;
    private static final int PAGE = 10;
    /** The backend's service account: the 投诉与建议 chat's other end. */
    private static final String SERVICE_ACCOUNT = "5d6e353e5be7f2040a632b83";

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Sms> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Packet> packets = new LinkedHashMap<>();
    private final Map<String, Packet> orders = new HashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextSymbol = 10000001;
    private long clockOffset;
    private HttpServer http;

    public WeiMoServer() {
        open("user/login", this::login);
        open("user/register", this::register);
        open("user/getCode", this::getCode);
        open("user/checkCode", r -> verify(r.phone(), r.str("code"), false, 1, 2, 3, 4));
        auth("user/userInfo", r -> userJson(r.user));
        auth("user/userData", r -> userJson(r.user));
        auth("user/updateUser", this::updateUser);
        auth("user/updateUserData", this::updateUserData);
        auth("user/collectionList", this::collections);
        auth("user/delCollection", this::delCollection);
        auth("user/addCollection", this::addCollection);
        auth("user/blindDate", this::people);
        auth("user/report", this::report);
        auth("user/searchUser", this::searchUser);
        auth("user/cash", r -> r.user.cash / 100.0);
        auth("user/deposit", r -> r.user.deposit / 100.0);
        auth("user/withdrawCash", this::withdraw);
        auth("user/withdrawBank", this::withdrawBank);
        auth("user/backDeposit", this::backDeposit);
        // The order string has only a trade number, the amount and a subject, with no app id and
        // no signature; the Alipay SDK pays only an order string that carries the app id and is
        // signed by the app's server.
        auth("user/rechargeOrder", r -> "out_trade_no=" + newId() + "&total_amount=" + amount(r) / 100.0
                + "&subject=" + (r.integer("type", 1) == 2 ? "充值到保证金" : "充值到余额"));
        auth("user/cashRecord", this::cashRecords);
        auth("user/depositRecord", this::depositRecords);
        // The auth info string names a fixed app id and has no signature; the Alipay SDK's
        // authorization expects an info string that the app's server signs.
        auth("secure/aliInfoStr", r -> "app_id=weimo&auth_type=AUTHACCOUNT&scope=kuaijie&target_id=" + r.user.id);
        auth("secure/bindAli", this::bindAli);
        auth("secure/unbindAli", r -> {
            r.user.aliUid = "";
            r.user.aliNickname = "";
            return null;
        });
        auth("secure/authentication", this::authenticate);
        auth("secure/bannedGroup", this::muteTeam);
        auth("secure/checkPayPassword", r -> {
            checkPayPassword(r.user, r.str("paypassword"));
            return null;
        });
        auth("secure/changePayPassword", this::changePayPassword);
        auth("secure/findPayPassword", this::findPayPassword);
        auth("secure/checkPassword", r -> {
            require(r.str("password").equals(r.user.password), "密码错误");
            return null;
        });
        auth("secure/changePassword", this::changePassword);
        auth("secure/findPassword", this::findPassword);
        auth("secure/findLoginPassword", r -> {
            require(r.phone().equals(r.user.phone), "手机号与当前账号不一致");
            r.user.password = password(r.str("password"));
            return null;
        });
        auth("redpacket/sendGroupRedPacket", this::sendRedPacket);
        auth("redpacket/order", r -> map("redpacketId", found(orders.get(r.str("orderId")), "订单不存在").id));
        auth("redpacket/open", this::openRedPacket);
        auth("redpacket/record", this::redPacketRecords);
        auth("redpacket/total", this::redPacketTotal);
        User service = new User(SERVICE_ACCOUNT, "", "", newId());
        service.nickname = "微陌客服";
        addUser(service);
    }

    // ---- the server object: start, stop, and what tests read or do beside the app

    /** Starts listening on 127.0.0.1; port 0 takes a free port. */
    public WeiMoServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/file/", this::file);
        http.start();
        log("listening at " + baseUrl());
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app is to use, e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The SMS code last sent to the phone (the SMS gateway's part), or null. */
    public synchronized String smsCode(String phone) {
        return lastCodes.get(digits(phone));
    }

    /** Moves the server's clock forward (red packets expire after a day). */
    public synchronized void passTime(long seconds) {
        clockOffset += seconds;
    }

    /** The reports received: reporter, reportuserId, body, type. */
    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    // ---- HTTP

    private interface Action {
        Object run(Req r);
    }

    private static final class Route {
        final boolean auth;
        final Action action;

        Route(boolean auth, Action action) {
            this.auth = auth;
            this.action = action;
        }
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void open(String path, Action action) {
        routes.put(path, new Route(false, action));
    }

    private void auth(String path, Action action) {
        routes.put(path, new Route(true, action));
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            Req r = new Req(ex);
            synchronized (this) {
                Route route = routes.get(ex.getRequestURI().getPath().substring(1));
                if (route == null) {
                    throw new Fail(404, "接口不存在");
                }
                expireRedPackets();
                if (route.auth && (r.user = tokens.get(r.token)) == null) {
                    throw new Fail(LOGIN_AGAIN, "登录已过期，请重新登录");
                }
                answer.add("data", gson.toJsonTree(route.action.run(r)));
            }
            answer.addProperty("code", OK);
            answer.addProperty("msg", "成功");
        } catch (Fail f) {
            answer.addProperty("code", f.code);
            answer.addProperty("msg", f.getMessage());
        } catch (NumberFormatException e) {
            answer.addProperty("code", FAIL);
            answer.addProperty("msg", "参数格式不正确");
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.addProperty("code", 500);
            answer.addProperty("msg", "服务器错误");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A request: query, form and JSON body parameters merged, and the bearer token. */
    private final class Req {
        final Map<String, String> params = new HashMap<>();
        final String token;
        User user;

        Req(HttpExchange ex) throws IOException {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            auth = auth == null ? "" : auth.trim();
            token = auth.startsWith("Bearer") ? auth.substring(6).trim() : auth;
            form(ex.getRequestURI().getRawQuery());
            String body = read(ex.getRequestBody()).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) {
                        params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            } else {
                form(body);
            }
        }

        private void form(String s) throws UnsupportedEncodingException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int integer(String key, int otherwise) {
            String v = str(key);
            return v.isEmpty() ? otherwise : (int) Double.parseDouble(v);
        }

        double number(String key) {
            return Double.parseDouble(str(key));
        }

        String phone() {
            return digits(str("mobilephone"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---- accounts: SMS codes, registration, login

    private static final class Sms {
        final String code;
        final long sentAt;

        Sms(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** type 1 SMS login, 2 find the login password, 3 find the pay password, 4 register. */
    private Object getCode(Req r) {
        String phone = r.phone();
        int type = r.integer("type", 0);
        require(phone.matches("1\\d{10}"), "手机号码格式不正确");
        require(type >= 1 && type <= 4, "验证码类型不正确");
        if (type == 4) {
            require(byPhone(phone) == null, "该手机号已注册");
        } else {
            require(byPhone(phone) != null, "该手机号未注册");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone + ":" + type, new Sms(code, now()));
        lastCodes.put(phone, code);
        log("SMS to " + phone + ": 验证码 " + code);
        return null;
    }

    /** Checks a code sent to the phone with one of the types; used up when consume is set. */
    private Object verify(String phone, String code, boolean consume, int... types) {
        for (int type : types) {
            Sms sms = codes.get(phone + ":" + type);
            if (sms != null && sms.code.equals(code) && now() - sms.sentAt < 600) {
                if (consume) {
                    codes.remove(phone + ":" + type);
                }
                return null;
            }
        }
        throw new Fail(FAIL, "验证码错误");
    }

    private Object register(Req r) {
        String phone = r.phone();
        require(byPhone(phone) == null, "该手机号已注册");
        verify(phone, r.str("code"), true, 4);
        User u = new User(newId(), phone, String.valueOf(nextSymbol++), newId());
        addUser(u);
        return loginAnswer(u);
    }

    /** Keeps a new user and creates its IM account. */
    private void addUser(User u) {
        users.put(u.id, u);
        NimCloud.register(u.id, u.imToken, u.nickname, u.avatar);
        syncIm(u);
    }

    /** type 4: token "phone or symbol:password"; type 1: token "phone:SMS code". */
    private Object login(Req r) {
        String token = r.str("token");
        int colon = token.indexOf(':');
        String account = colon < 0 ? token : token.substring(0, colon);
        String secret = colon < 0 ? "" : token.substring(colon + 1);
        int type = r.integer("type", 0);
        User u;
        if (type == 4) {
            u = byPhone(digits(account));
            if (u == null) {
                u = users.values().stream().filter(x -> matches(x.symbol, account)).findFirst().orElse(null);
            }
            require(u != null, "账号不存在");
            require(u.password != null, "该账号未设置登录密码，请使用验证码登录");
            require(u.password.equals(secret), "账号或密码错误");
        } else if (type == 1) {
            u = found(byPhone(digits(account)), "该手机号未注册");
            verify(u.phone, secret, true, 1, 2);
        } else {
            throw new Fail(FAIL, "不支持的登录方式");
        }
        u.loginTime = now();
        return loginAnswer(u);
    }

    private Object loginAnswer(User u) {
        String token = newId() + newId();
        tokens.put(token, u);
        return map("user", userJson(u), "imToken", u.imToken, "loginToken", token, "remoteDataVersion", "1",
                "platforms", map("bindMobilephone", 1));
    }

    /** The user with this phone; none for an empty one (see matches). */
    private User byPhone(String phone) {
        return users.values().stream().filter(x -> matches(x.phone, phone)).findFirst().orElse(null);
    }

    /** Whether a user's phone or 微陌号 (symbol) is the key; never for an empty key, as the service account has neither. */
    private static boolean matches(String phoneOrSymbol, String key) {
        return !key.isEmpty() && phoneOrSymbol.equals(key);
    }

    // ---- profile

    private Object updateUser(Req r) {
        User u = r.user;
        if (r.params.containsKey("nickname")) {
            u.nickname = check(r.str("nickname"), x -> !x.isEmpty(), "昵称不能为空");
        }
        if (r.params.containsKey("sign")) {
            u.sign = r.str("sign");
        }
        if (r.params.containsKey("height")) {
            u.height = r.integer("height", 0);
        }
        if (r.params.containsKey("marital")) {
            u.marital = r.str("marital");
        }
        if (r.params.containsKey("avatar")) {
            u.avatar = r.str("avatar");
        }
        syncIm(u);
        return userJson(u);
    }

    /** The whole profile, entered once after registration. */
    private Object updateUserData(Req r) {
        User u = r.user;
        String nickname = check(r.str("nickname"), x -> !x.isEmpty(), "昵称不能为空");
        int gender = check(r.integer("gender", 0), x -> x == 1 || x == 2, "请选择性别");
        String birth = r.str("birthAt");
        u.birthAt = birth.matches("\\d+") ? Long.parseLong(birth)
                : LocalDate.parse(check(birth, x -> x.matches("\\d{4}-\\d{2}-\\d{2}"), "请选择出生日期")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        u.nickname = nickname;
        u.gender = gender;
        u.avatar = r.str("avatar");
        u.marital = r.str("marital");
        u.height = r.integer("height", 0);
        u.sign = r.str("sign");
        syncIm(u);
        return userJson(u);
    }

    private void syncIm(User u) {
        NimCloud.updateUser(u.id, u.nickname, u.avatar, u.sign,
                gson.toJson(map("symbol", u.symbol, "height", String.valueOf(u.height), "marital", u.marital,
                        "birthday", u.birthDate() == null ? null : u.birthDate().toString(), "gender", u.gender)));
    }

    private Map<String, Object> userJson(User u) {
        return map("_id", u.id, "nickname", u.nickname, "mobilephone", u.phone, "sign", u.sign, "avatar", u.avatar,
                "symbol", u.symbol, "location", u.location, "birthAt", u.birthAt == null ? "" : String.valueOf(u.birthAt),
                "marital", u.marital, "authenticationName", u.authName, "authenticationNo", u.authNo,
                "aliNickname", u.aliNickname, "aliUid", u.aliUid, "userblindstatus", 0, "loginTime", u.loginTime,
                "gender", u.gender, "age", u.birthDate() == null ? 0 : Period.between(u.birthDate(), today()).getYears(),
                "height", u.height, "authentication", u.authentication, "paypassword", u.payPassword == null ? 0 : 1,
                "password", u.password == null ? 0 : 1, "cash", u.cash / 100.0, "deposit", u.deposit / 100.0);
    }

    // ---- passwords and real name

    private static String password(String password) {
        return check(password, x -> !x.isEmpty(), "密码不能为空");
    }

    private static String payPassword(String password) {
        return check(password, x -> x.matches("\\d{6}"), "支付密码为6位数字");
    }

    /** Sets the first password (oldPassword "") or changes it. */
    private Object changePassword(Req r) {
        require(r.user.password == null || r.user.password.equals(r.str("oldPassword")), "原密码错误");
        r.user.password = password(r.str("newPassword"));
        return null;
    }

    private Object findPassword(Req r) {
        require(r.phone().equals(r.user.phone), "手机号与当前账号不一致");
        String password = password(r.str("password"));
        verify(r.user.phone, r.str("code"), true, 2);
        r.user.password = password;
        return null;
    }

    /** Fails unless the user has set a pay password and this is it. */
    private static void checkPayPassword(User u, String given) {
        require(u.payPassword != null, "请先设置支付密码");
        require(given.equals(u.payPassword), "支付密码错误");
    }

    /** Sets the first pay password (any old one) or changes it. */
    private Object changePayPassword(Req r) {
        require(r.user.payPassword == null || r.user.payPassword.equals(r.str("oldpayPassword")), "原支付密码错误");
        r.user.payPassword = payPassword(r.str("newpayPassword"));
        return null;
    }

    private Object findPayPassword(Req r) {
        User u = r.user;
        require(u.authentication == 2, "请先完成实名认证");
        require(u.authNo.equalsIgnoreCase(r.str("authenticationNo")), "身份证号码不正确");
        String password = payPassword(r.str("paypassword"));
        verify(u.phone, r.str("code"), true, 3);
        u.payPassword = password;
        return null;
    }

    private Object authenticate(Req r) {
        String name = check(r.str("authenticationName"), x -> !x.isEmpty(), "请输入真实姓名");
        String no = check(r.str("authenticationNo").toUpperCase(), x -> x.matches("\\d{17}[\\dX]"), "身份证号码格式不正确");
        r.user.authName = name;
        r.user.authNo = no;
        r.user.authentication = 2;
        return map("authenticationName", name, "authenticationNo", no);
    }

    // ---- Alipay and the wallet

    /** The auth code comes from the Alipay SDK; the Alipay account is derived from it. */
    private Object bindAli(Req r) {
        String code = check(r.str("authCode"), x -> !x.isEmpty(), "支付宝授权失败");
        // The Alipay user id is made here from the auth code's hash, "2088" and twelve digits,
        // with no call to Alipay; with Alipay, the server trades the auth code for the user id
        // through Alipay's OAuth token API.
        String uid = String.format("2088%012d", Math.abs((long) code.hashCode()) % 1000000000000L);
        r.user.aliUid = uid;
        r.user.aliNickname = "支付宝用户" + uid.substring(uid.length() - 4);
        return map("aliUid", uid, "aliNickname", r.user.aliNickname);
    }

    private Object withdraw(Req r) {
        User u = r.user;
        require(!u.aliUid.isEmpty(), "请先绑定支付宝");
        require(u.aliUid.equals(r.str("aliUid")), "支付宝账户不一致");
        long amount = cents(r.number("cash"));
        require(amount > 0, "请输入正确的提现金额");
        require(u.cash >= amount, "余额不足");
        u.cash(-amount, "提现到支付宝");
        return map("cash", u.cash / 100.0);
    }

    private long amount(Req r) {
        long amount = cents(r.number("cash"));
        require(amount > 0, "请输入正确的金额");
        return amount;
    }

    private void bankCard(Req r) {
        require(r.str("bankCard").matches("\\d{16,19}"), "请输入正确的银行卡号");
        require(!r.str("name").isEmpty(), "请输入持卡人姓名");
    }

    private Object withdrawBank(Req r) {
        User u = r.user;
        bankCard(r);
        long amount = amount(r);
        require(u.cash >= amount, "余额不足");
        u.cash(-amount, "提现到银行卡");
        return map("cash", u.cash / 100.0, "deposit", u.deposit / 100.0);
    }

    /** Refunds deposit to the bank card given, or to the wallet when there is none. */
    private Object backDeposit(Req r) {
        User u = r.user;
        boolean toCard = !r.str("bankCard").isEmpty();
        if (toCard) {
            bankCard(r);
        }
        long amount = amount(r);
        require(u.deposit >= amount, "保证金不足");
        u.deposit(-amount, toCard ? "退保到银行卡" : "退保到余额");
        if (!toCard) {
            u.cash(amount, "保证金退回");
        }
        return map("cash", u.cash / 100.0, "deposit", u.deposit / 100.0);
    }

    private static final class Rec {
        final String _id;
        final double cash;
        final double balance;
        final long createdAt;
        final String title;

        Rec(String id, long cents, long balanceCents, long createdAt, String title) {
            this._id = id;
            this.cash = cents / 100.0;
            this.balance = balanceCents / 100.0;
            this.createdAt = createdAt;
            this.title = title;
        }

        String month() {
            return Instant.ofEpochSecond(createdAt).atZone(ZoneId.systemDefault()).toLocalDate().toString().substring(0, 7);
        }
    }

    /** A page of wallet records older than the offset record: one month, {month: [records]}; [] when none is left. */
    private Object cashRecords(Req r) {
        List<Rec> all = r.user.cashRecords;
        int from = after(all, rec -> rec._id, r.str("offset"));
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        String month = all.get(from).month();
        List<Rec> page = new ArrayList<>();
        for (int i = from; i < all.size() && page.size() < 20 && all.get(i).month().equals(month); i++) {
            page.add(all.get(i));
        }
        return map(month, page);
    }

    /** Every deposit record, grouped by month. */
    private Object depositRecords(Req r) {
        Map<String, List<Rec>> groups = new LinkedHashMap<>();
        for (Rec rec : r.user.depositRecords) {
            groups.computeIfAbsent(rec.month(), k -> new ArrayList<>()).add(rec);
        }
        return groups;
    }

    /** The index after the item whose id is the cursor; 0 for an empty cursor. */
    private static <T> int after(List<T> list, Function<T, String> id, String cursor) {
        if (cursor.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (id.apply(list.get(i)).equals(cursor)) {
                return i + 1;
            }
        }
        return list.size();
    }

    // ---- red packets

    private static final class Packet {
        String id;
        String recordId;
        User sender;
        String groupId;
        boolean personal;
        int type;
        int num;
        long total;
        String title;
        List<String> auth = new ArrayList<>();
        long createdAt;
        boolean refunded;
        final List<Share> shares = new ArrayList<>();

        long left() {
            return total - shares.stream().mapToLong(s -> s.cents).sum();
        }

        boolean finished() {
            return shares.size() == num;
        }

        Share shareOf(User u) {
            return shares.stream().filter(s -> s.user == u).findFirst().orElse(null);
        }
    }

    private static final class Share {
        final String id;
        final User user;
        final long cents;
        final long time;

        Share(String id, User user, long cents, long time) {
            this.id = id;
            this.user = user;
            this.cents = cents;
            this.time = time;
        }
    }

    /** type 1: redpacketMoney is the total, split at random; type 2: each share is redpacketMoney. */
    private Object sendRedPacket(Req r) {
        User u = r.user;
        checkPayPassword(u, r.str("paypassword"));
        Packet p = new Packet();
        p.type = r.integer("type", 1);
        p.num = r.integer("redpacketNum", 0);
        long money = cents(r.number("redpacketMoney"));
        require(p.num >= 1, "红包个数至少为1个");
        require(money > 0, "请输入红包金额");
        p.total = p.type == 2 ? money * p.num : money;
        require(p.total >= p.num, "单个红包金额不能少于0.01元");
        require(u.cash >= p.total, "余额不足");
        p.id = newId();
        p.recordId = newId();
        p.sender = u;
        p.groupId = r.str("groupId");
        p.personal = r.integer("personal", 0) == 1;
        p.title = r.str("redpacketTitle").isEmpty() ? "恭喜发财 大吉大利" : r.str("redpacketTitle");
        for (String a : r.str("auth").split(",")) {
            if (!a.trim().isEmpty()) {
                p.auth.add(a.trim());
            }
        }
        p.createdAt = now();
        packets.put(p.id, p);
        String orderId = newId();
        orders.put(orderId, p);
        u.cash(-p.total, "发红包");
        return map("balance", u.cash / 100.0, "orderId", orderId);
    }

    /**
     * open 0 looks, open 1 grabs (at most one share each). A personal packet goes to the first
     * other user who opens it.
     */
    private Object openRedPacket(Req r) {
        Packet p = found(packets.get(r.str("redpacketId")), "红包不存在");
        User u = r.user;
        boolean open = r.integer("open", 0) == 1;
        if ((open || p.personal && u != p.sender) && p.shareOf(u) == null && !p.finished()) {
            boolean allowed = p.auth.isEmpty() || p.auth.contains(u.id);
            if (expired(p) || !allowed) {
                require(!open, expired(p) ? "该红包已过期" : "你不是该红包指定接收的用户");
                return packetJson(p, u);
            }
            int n = p.num - p.shares.size();
            long left = p.left();
            long share = p.type == 2 || n == 1 ? left / n : 1 + random.nextInt((int) Math.min(left - n + 1, 2 * left / n));
            p.shares.add(new Share(newId(), u, share, now()));
            u.cash(share, "领取红包");
        }
        return packetJson(p, u);
    }

    private Map<String, Object> packetJson(Packet p, User u) {
        Share best = p.finished() ? p.shares.stream().max(Comparator.comparingLong(s -> s.cents)).orElse(null) : null;
        List<Object> receivers = new ArrayList<>();
        for (Share s : p.shares) {
            receivers.add(map("user", map("_id", s.user.id, "nickname", s.user.nickname, "avatar", s.user.avatar),
                    "getTime", String.valueOf(s.time), "getMoney", s.cents / 100.0, "isBest", s == best));
        }
        return map("_id", p.id, "expired", expired(p), "isGot", p.shareOf(u) != null, "isFinish", p.finished(), "authArray", p.auth,
                "user", map("_id", p.sender.id, "nickname", p.sender.nickname, "avatar", p.sender.avatar),
                "title", p.title, "type", p.type, "num", p.num, "getNum", p.shares.size(), "money", p.total / 100.0,
                "finishTime", p.finished() ? p.shares.get(p.num - 1).time - p.createdAt : -1, "receiver", receivers);
    }

    private boolean expired(Packet p) {
        return !p.finished() && now() - p.createdAt >= DAY;
    }

    /** Gives the sender back what is left of each packet expired unfinished. */
    private void expireRedPackets() {
        for (Packet p : packets.values()) {
            if (!p.refunded && expired(p)) {
                p.refunded = true;
                p.sender.cash(p.left(), "红包退款");
            }
        }
    }

    /** type 1: packets sent; type 2: shares received; newest first, after the offset record. */
    private Object redPacketRecords(Req r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Packet p : packets.values()) {
            if (r.integer("type", 1) == 1 && p.sender == r.user) {
                all.add(0, recordJson(p, p.recordId, p.createdAt, p.total));
            }
            Share s = p.shareOf(r.user);
            if (r.integer("type", 1) == 2 && s != null) {
                all.add(0, recordJson(p, s.id, s.time, s.cents));
            }
        }
        all.sort(Comparator.comparingLong(m -> -(long) m.get("createdAt")));
        int from = after(all, m -> (String) m.get("_id"), r.str("offset"));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + r.integer("limit", 15))));
    }

    private Map<String, Object> recordJson(Packet p, String id, long time, long cents) {
        return map("_id", id, "createdAt", time, "cash", cents / 100.0, "redpackettype", p.type,
                "isRefund", p.refunded ? 1 : 0, "receiveNum", p.shares.size(), "num", p.num, "groupId", p.groupId,
                "data", p.id, "redpacketowner", p.sender.id);
    }

    private Object redPacketTotal(Req r) {
        long sum = 0;
        int count = 0;
        for (Packet p : packets.values()) {
            Share s = p.shareOf(r.user);
            if (r.integer("type", 1) == 1 ? p.sender == r.user : s != null) {
                sum += r.integer("type", 1) == 1 ? p.total : s.cents;
                count++;
            }
        }
        return map("totalamount", sum / 100.0, "number", count);
    }

    // ---- collections, people lists, reports, teams

    private Object collections(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : r.user.collections) {
            if (r.str("type").isEmpty() || r.str("type").equals(String.valueOf(c.get("type")))) {
                list.add(c);
            }
        }
        return list;
    }

    private Object delCollection(Req r) {
        require(r.user.collections.removeIf(c -> c.get("_id").equals(r.str("_id"))), "收藏不存在");
        return null;
    }

    /** type 1 text, 2 voice (netaddress, seconds in ms), 3 picture (picture: the file in Base64, kept and served under file/). */
    private Object addCollection(Req r) {
        int type = r.integer("type", 0);
        require(type >= 1 && type <= 3, "收藏类型不正确");
        require(!r.str("fromId").isEmpty(), "缺少消息来源");
        require(type != 1 || !r.str("text").isEmpty(), "收藏内容不能为空");
        String address = r.str("netaddress");
        if (type == 3) {
            byte[] picture = Base64.getDecoder().decode(r.str("picture"));
            require(picture.length > 0, "图片不能为空");
            address = "file/" + newId() + ".jpg";
            files.put(address, picture);
            address = baseUrl() + address;
        }
        r.user.collections.add(0, map("_id", newId(), "type", type, "fromId", r.str("fromId"), "createdAt", now(),
                "text", r.str("text"), "netaddress", address, "seconds", r.integer("seconds", 0)));
        return null;
    }

    /** A kept picture, GET file/<name>. */
    private void file(HttpExchange ex) throws IOException {
        byte[] body;
        synchronized (this) {
            body = files.get(ex.getRequestURI().getPath().substring(1));
        }
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** Users who entered their profile: type 1 everyone by last login, 2 home town (within 100 km) by last login, 3 nearby by distance. */
    private Object people(Req r) {
        User me = r.user;
        if (place(r.str("location")) != null) {
            me.location = r.str("location");
        }
        int type = r.integer("type", 1);
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            double d = distance(me, u);
            if (u != me && u.gender != 0 && (type == 1 || type == 2 && d >= 0 && d <= 100 || type == 3 && d >= 0)) {
                list.add(u);
            }
        }
        list.sort(type == 3 ? Comparator.comparingDouble(u -> distance(me, u)) : Comparator.comparingLong(u -> -u.loginTime));
        int from = Math.min(list.size(), r.integer("offset", 0));
        List<Object> page = new ArrayList<>();
        for (User u : list.subList(from, Math.min(list.size(), from + PAGE))) {
            LocalDate birth = u.birthDate();
            double d = distance(me, u);
            page.add(map("_id", u.id, "avatar", u.avatar, "nickname", u.nickname, "gender", u.gender,
                    "birthAt", birth == null ? "" : String.valueOf(birth.getYear()), "height", u.height, "sign", u.sign,
                    "distance", d < 0 ? "未知" : d < 1 ? Math.round(d * 1000) + "m" : String.format("%.1fkm", d),
                    "constellation", birth == null ? "" : constellation(birth), "loginTime", ago(u.loginTime),
                    "zodiac", birth == null ? "" : String.valueOf("鼠牛虎兔龙蛇马羊猴鸡狗猪".charAt(Math.floorMod(birth.getYear() - 4, 12)))));
        }
        return page;
    }

    private static double[] place(String location) {
        String[] parts = location.split(",");
        try {
            double[] p = {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
            return p[0] == 0 && p[1] == 0 ? null : p;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Kilometres between the two users' last locations, -1 when one is unknown. */
    private static double distance(User a, User b) {
        double[] p = place(a.location);
        double[] q = place(b.location);
        if (p == null || q == null) {
            return -1;
        }
        double dLat = Math.toRadians(q[0] - p[0]);
        double dLng = Math.toRadians(q[1] - p[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(p[0])) * Math.cos(Math.toRadians(q[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static String constellation(LocalDate d) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int m = d.getMonthValue();
        return d.getDayOfMonth() < starts[m - 1] ? names[m - 1] : names[m];
    }

    private String ago(long time) {
        long s = Math.max(0, now() - time);
        return s < 60 ? "刚刚" : s < 3600 ? s / 60 + "分钟前" : s < DAY ? s / 3600 + "小时前" : s / DAY + "天前";
    }

    private Object report(Req r) {
        Map<String, Object> report = map("reporter", r.user.id, "reportuserId", r.params.get("reportuserId"),
                "body", r.str("body"), "type", r.integer("type", 0));
        reports.add(report);
        return null;
    }

    /** Users whose phone or 微陌号 (symbol) is the keyword; none for an empty one. */
    private Object searchUser(Req r) {
        String key = r.str("keyword");
        List<Object> found = new ArrayList<>();
        for (User u : users.values()) {
            if (matches(u.phone, key) || matches(u.symbol, key)) {
                found.add(map("_id", u.id, "avatar", u.avatar, "nickname", u.nickname, "mobilephone", u.phone,
                        "symbol", u.symbol, "sign", u.sign));
            }
        }
        return found;
    }

    private Object muteTeam(Req r) {
        require(r.str("owner").equals(r.user.id), "只有群主才能设置全员禁言");
        NimCloud.muteAllMembers(r.str("groupId"), "true".equals(r.str("mute")));
        return null;
    }

    // ---- state and helpers

    final class User {
        final String id;
        final String phone;
        final String symbol;
        final String imToken;
        String password;
        String payPassword;
        String nickname = "";
        String avatar = "";
        String sign = "";
        String marital = "";
        String location = "";
        String authName = "";
        String authNo = "";
        String aliUid = "";
        String aliNickname = "";
        int gender;
        int height;
        int authentication;
        Long birthAt;
        long loginTime = now();
        long cash;
        long deposit;
        final List<Rec> cashRecords = new ArrayList<>();
        final List<Rec> depositRecords = new ArrayList<>();
        final List<Map<String, Object>> collections = new ArrayList<>();

        User(String id, String phone, String symbol, String imToken) {
            this.id = id;
            this.phone = phone;
            this.symbol = symbol;
            this.imToken = imToken;
        }

        LocalDate birthDate() {
            return birthAt == null ? null : Instant.ofEpochSecond(birthAt).atZone(ZoneId.systemDefault()).toLocalDate();
        }

        /** Adds the cents (negative: takes them) to the wallet, then records it first in the cash records. */
        void cash(long cents, String title) {
            cash += cents;
            cashRecords.add(0, new Rec(newId(), cents, cash, now(), title));
        }

        /** Adds the cents (negative: takes them) to the deposit, then records it first in the deposit records. */
        void deposit(long cents, String title) {
            deposit += cents;
            depositRecords.add(0, new Rec(newId(), cents, deposit, now(), title));
        }
    }

    private static <T> T check(T value, java.util.function.Predicate<T> ok, String msg) {
        if (!ok.test(value)) {
            throw new Fail(FAIL, msg);
        }
        return value;
    }

    private static void require(boolean ok, String msg) {
        if (!ok) {
            throw new Fail(FAIL, msg);
        }
    }

    private static <T> T found(T value, String msg) {
        return check(value, x -> x != null, msg);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static long cents(double amount) {
        return Math.round(amount * 100);
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    /** Starts with a letter, so the app never takes it for a team id. */
    private String newId() {
        StringBuilder b = new StringBuilder().append("abcdef".charAt(random.nextInt(6)));
        while (b.length() < 24) {
            b.append(Integer.toHexString(random.nextInt(16)));
        }
        return b.toString();
    }

    private long now() {
        return Instant.now().getEpochSecond() + clockOffset;
    }

    private LocalDate today() {
        return Instant.ofEpochSecond(now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static void log(String s) {
        System.out.println("[WeiMoServer] " + s);
    }
}
