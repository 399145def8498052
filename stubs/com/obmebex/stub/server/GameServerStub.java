/*
 * Stand-in for the game's own servers, which no registry serves: the payment/account server
 * (Retrofit clients in com.obmebex.ws, order clients in com.obmebex.lib.payment), the file server
 * (OSS: house bundle zip, video template list, market data) and the licence server.
 * It listens on loopback only. Users, SMS codes, devices and orders live in memory and are computed
 * from the requests. Every product is unpaid unless a test's own call to markPaid says otherwise;
 * no HTTP request can mark anything paid. The licence check always refuses.
 * Start: java -cp <classpath> com.obmebex.stub.server.GameServerStub <port>, then run the game with
 * -Dmatown.server=http://127.0.0.1:<port>.
 */
package com.obmebex.stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServerStub {

    /** Devices one account may be logged in on at once (AuthConstant.MAX_DEVICE). */
    static final int MAX_DEVICE = 3;

    /** What is sold, per module: product id, name, price. Matown sells one bundle for houses 2-8. */
    static final Map<String, String[][]> CATALOGUE = new HashMap<String, String[][]>();

    static {
        CATALOGUE.put("matown", new String[][]{{"bundle", "数学小镇 2-8 号房子", "30.00"}});
    }

    static final String BUNDLE_PATH = "/matown/v1.0/package/bundle-1.4.8.11.zip";

    private static final Pattern SMS = Pattern.compile("/payment/v2\\.0/users/sms/([^/]+)");
    private static final Pattern LOGIN = Pattern.compile("/payment/v2\\.0/users/login/([^/]+)/([^/]+)");
    private static final Pattern LOGOUT = Pattern.compile("/payment/v2\\.0/users/logout/([^/]+)/([^/]+)");
    private static final Pattern PRODUCTS = Pattern.compile("/payment/v2\\.0/users/([^/]+)/products");
    private static final Pattern ACCOUNT = Pattern.compile("/payment/v2\\.0/users/([^/]+)/account");
    private static final Pattern ORDER = Pattern.compile("/payment/v2\\.0/(ali|wechat)/([^/]+)/orders(/qr_code)?");

    private final HttpServer server;
    /** Prints each request and its status; main turns it on. */
    private boolean logRequests;
    private final Gson gson = new Gson();
    private final Random random = new Random();

    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, User> accounts = new HashMap<String, User>();
    private final Map<Integer, User> users = new HashMap<Integer, User>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private int nextUserId = 1001;
    private int nextOrderId = 1;

    static class User {
        int userId;
        String accountType;
        String accountId;
        String name;
        Set<String> devices = new HashSet<String>();
        Set<String> paid = new HashSet<String>();
    }

    static class Order {
        String orderId;
        int userId;
        String moduleId;
        String productId;
        String channel;
    }

    /**
     * @param port the loopback port, 0 for any free one
     */
    public GameServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    dispatch(exchange);
                } catch (RuntimeException e) {
                    reply(exchange, 500, "text/plain", e.toString());
                } finally {
                    exchange.close();
                    if (logRequests) {
                        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> "
                                + exchange.getResponseCode());
                    }
                }
            }
        });
    }

    public static void main(String[] args) throws IOException {
        GameServerStub stub = new GameServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        stub.logRequests = true;
        stub.start();
        System.out.println("game server stand-in on " + stub.getUrl() + " (run the game with -Dmatown.server="
                + stub.getUrl() + ")");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for the matown.server system property. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /**
     * The only way to make a product paid: a test's own call, never an HTTP request.
     */
    public synchronized void markPaid(int userId, String moduleId, String productId) {
        users.get(userId).paid.add(moduleId + "-" + productId);
    }

    /**
     * The code in the last text message sent to this phone, as its owner would read it; null when
     * none was sent.
     */
    public synchronized String smsSentTo(String phone) {
        return smsCodes.get(phone);
    }

    private synchronized void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, List<String>> query = parse(exchange.getRequestURI().getRawQuery());
        Map<String, List<String>> form = "POST".equals(method) ? parse(readBody(exchange)) : query;
        Matcher m;

        if ((m = SMS.matcher(path)).matches()) {
            String phone = m.group(1);
            if (!phone.matches("1\\d{10}")) {
                reply(exchange, 200, "text/plain", "手机号码格式不正确");
                return;
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            reply(exchange, 200, "text/plain", code);
        } else if ((m = LOGIN.matcher(path)).matches() && "POST".equals(method)) {
            login(exchange, m.group(1), first(form, "account_type"), m.group(2), first(form, "extras"));
        } else if ((m = LOGOUT.matcher(path)).matches() && "POST".equals(method)) {
            User user = findUser(m.group(1));
            if (user == null) {
                reply(exchange, 200, "text/plain", "user_not_exist");
            } else {
                reply(exchange, 200, "text/plain", user.devices.remove(m.group(2)) ? "success" : "failure");
            }
        } else if ((m = PRODUCTS.matcher(path)).matches()) {
            products(exchange, findUser(m.group(1)), query.get("modules"));
        } else if ((m = ACCOUNT.matcher(path)).matches()) {
            User user = findUser(m.group(1));
            if (user == null) {
                reply(exchange, 404, "text/plain", "user_not_exist");
            } else {
                replyJson(exchange, userInfo(user));
            }
        } else if ((m = ORDER.matcher(path)).matches() && "POST".equals(method)) {
            order(exchange, m.group(1), m.group(3) != null, findUser(m.group(2)), form);
        } else if (path.equals("/payment/v2.0/gdx/verify") || path.equals("/payment/gdx/v1/verify")) {
            reply(exchange, 200, "text/plain", verify(first(form, "transaction")) ? "success" : "failure");
        } else if (path.equals("/payment/version")) {
            reply(exchange, 200, "text/plain", "2.0");
        } else if (path.equals("/payment/server")) {
            Map<String, String> info = new HashMap<String, String>();
            info.put("serverType", "STAND_IN");
            replyJson(exchange, info);
        } else if (path.startsWith("/licensing/")) {
            reply(exchange, 200, "text/plain", "false");
        } else if (path.equals("/video/v2.1/data/youku-1.1.txt")) {
            reply(exchange, 200, "text/plain", "http://" + exchange.getRequestHeaders().getFirst("Host")
                    + "/video/v2.1/stream?vid=$VID&client_ip=$CLIENT_IP&client_ts=$CLIENT_TS");
        } else if (path.equals("/video/v2.1/stream")) {
            video(exchange, first(query, "vid"));
        } else if (path.equals("/market/v1.0/data/market.json")) {
            // the stand-in knows no other apps to recommend
            replyJson(exchange, new ArrayList<Object>());
        } else if (path.equals(BUNDLE_PATH) && "GET".equals(method)) {
            byte[] zip = BundleZip.build(BundleZip.assetRoot());
            reply(exchange, 200, "application/zip", zip);
        } else {
            reply(exchange, 404, "text/plain", "not found");
        }
    }

    private void login(HttpExchange exchange, String accountId, String accountType, String device, String extras)
            throws IOException {
        if (accountType == null) {
            reply(exchange, 400, "text/plain", "account_type missing");
            return;
        }
        User user = accounts.get(accountType + ":" + accountId);
        if (user == null) {
            user = new User();
            user.userId = nextUserId++;
            user.accountType = accountType;
            user.accountId = accountId;
            accounts.put(accountType + ":" + accountId, user);
            users.put(user.userId, user);
        }
        user.name = extras != null && !extras.isEmpty() ? extras : accountId;
        if (!user.devices.contains(device) && user.devices.size() >= MAX_DEVICE) {
            // device limit reached: a success status with no body, read by the client as null
            exchange.sendResponseHeaders(204, -1);
            return;
        }
        user.devices.add(device);
        replyJson(exchange, userInfo(user));
    }

    private void products(HttpExchange exchange, User user, List<String> modules) throws IOException {
        List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
        if (modules != null) {
            for (String moduleId : modules) {
                String[][] items = CATALOGUE.get(moduleId);
                if (items == null) {
                    continue;
                }
                for (String[] item : items) {
                    Map<String, Object> product = new LinkedHashMap<String, Object>();
                    product.put("productId", item[0]);
                    product.put("moduleId", moduleId);
                    product.put("name", item[1]);
                    product.put("description", item[1]);
                    product.put("extras", "");
                    product.put("maxCoinLimit", "0");
                    product.put("userCoinLimit", "0");
                    product.put("isPurchased", user != null && user.paid.contains(moduleId + "-" + item[0]));
                    product.put("localOriginalPrice", item[2]);
                    product.put("localActualPrice", item[2]);
                    product.put("localDiscountPrice", item[2]);
                    products.add(product);
                }
            }
        }
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("products", products);
        replyJson(exchange, info);
    }

    private void order(HttpExchange exchange, String channel, boolean qrCode, User user,
                       Map<String, List<String>> form) throws IOException {
        String moduleId = first(form, "module_id");
        String productId = first(form, "product_id");
        String[] item = findProduct(moduleId, productId);
        if (user == null) {
            reply(exchange, 404, "text/plain", "user_not_exist");
            return;
        }
        if (item == null) {
            reply(exchange, 400, "text/plain", "product_not_exist");
            return;
        }
        Order order = new Order();
        order.orderId = String.format("%s%08d", channel.toUpperCase(), nextOrderId++);
        order.userId = user.userId;
        order.moduleId = moduleId;
        order.productId = productId;
        order.channel = first(form, "channel");
        orders.put(order.orderId, order);

        if (channel.equals("ali")) {
            // sign holds a fixed word where a real Alipay order string carries an RSA signature
            // over its fields, which the Alipay app checks. PayTask's pay here only echoes the
            // string.
            reply(exchange, 200, "text/plain", "app_id=\"" + first(form, "app_id") + "\"&out_trade_no=\""
                    + order.orderId + "\"&subject=\"" + item[1] + "\"&total_fee=\"" + item[2]
                    + "\"&sign_type=\"RSA\"&sign=\"stand-in\"");
        } else if (qrCode) {
            reply(exchange, 200, "text/plain", "weixin://wxpay/bizpayurl?pr=" + order.orderId);
        } else {
            // partnerid and sign are fixed words, where WeChat's app payment needs the merchant's
            // id and a signature over the other fields.
            Map<String, String> wechat = new LinkedHashMap<String, String>();
            wechat.put("appid", first(form, "app_id"));
            wechat.put("partnerid", "stand-in");
            wechat.put("prepayid", order.orderId);
            wechat.put("packageValue", "Sign=WXPay");
            wechat.put("noncestr", Integer.toHexString(random.nextInt()));
            wechat.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wechat.put("sign", "stand-in");
            replyJson(exchange, wechat);
        }
    }

    /**
     * A transaction is good only when it names an order whose product the user has been marked as
     * having paid for.
     */
    private boolean verify(String transaction) {
        if (transaction == null) {
            return false;
        }
        for (Order order : orders.values()) {
            if (transaction.contains(order.orderId)) {
                return users.get(order.userId).paid.contains(order.moduleId + "-" + order.productId);
            }
        }
        return false;
    }

    private void video(HttpExchange exchange, String vid) throws IOException {
        Map<String, Object> seg = new HashMap<String, Object>();
        seg.put("cdn_url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/video/v2.1/" + vid + ".mp4");
        List<Object> segs = new ArrayList<Object>();
        segs.add(seg);
        Map<String, Object> stream = new HashMap<String, Object>();
        stream.put("segs", segs);
        List<Object> streams = new ArrayList<Object>();
        streams.add(stream);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("stream", streams);
        Map<String, Object> root = new HashMap<String, Object>();
        root.put("data", data);
        replyJson(exchange, root);
    }

    private Map<String, Object> userInfo(User user) {
        Map<String, Object> account = new HashMap<String, Object>();
        account.put("accountType", user.accountType);
        account.put("accountId", user.accountId);
        Map<String, Object> accountMap = new HashMap<String, Object>();
        accountMap.put(user.accountType, account);
        Map<String, Object> profile = new HashMap<String, Object>();
        profile.put("name", user.name);
        Map<String, Object> state = new HashMap<String, Object>();
        state.put("code", "1");
        Map<String, Object> details = new HashMap<String, Object>();
        details.put("devices", String.valueOf(user.devices.size()));

        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("userId", user.userId);
        info.put("displayName", user.name);
        info.put("coin", 0);
        info.put("accountMap", accountMap);
        info.put("profile", profile);
        info.put("state", state);
        info.put("details", details);
        return info;
    }

    private User findUser(String userId) {
        try {
            return users.get(Integer.parseInt(userId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String[] findProduct(String moduleId, String productId) {
        String[][] items = moduleId != null ? CATALOGUE.get(moduleId) : null;
        if (items != null) {
            for (String[] item : items) {
                if (item[0].equals(productId)) {
                    return item;
                }
            }
        }
        return null;
    }

    private static String first(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values != null && !values.isEmpty() ? values.get(0) : null;
    }

    private static Map<String, List<String>> parse(String encoded) throws IOException {
        Map<String, List<String>> params = new HashMap<String, List<String>>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!params.containsKey(name)) {
                params.put(name, new ArrayList<String>());
            }
            params.get(name).add(value);
        }
        return params;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void replyJson(HttpExchange exchange, Object body) throws IOException {
        reply(exchange, 200, "application/json; charset=utf-8", gson.toJson(body));
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        reply(exchange, status, type + (type.contains("charset") ? "" : "; charset=utf-8"),
                body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.flush();
    }
}
