// Stand-in for the app's server (the backend of api/ApiManagerService, which cannot be reached
// here): a small working replacement on a loopback port, built on the JDK's com.sun.net.httpserver
// and Gson. Its state lives in memory, seeded from one data file (system property appserver.seed,
// default stubs/server/seed.json), and every answer is computed from that state and the request.
// The app reaches it through the system property api.base.url.
package appserver;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppServer {

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * 历史订单筛选日期由应用拼成不补零的 "yyyy-M-d HH:mm:ss"。
     */
    private static final String QUERY_DATE_PATTERN = "yyyy-M-d HH:mm:ss";
    private static final int PAGE_SIZE = 10;
    private static final int HOME_PAGE_SIZE = 20;

    private static final int CODE_OK = 200;
    private static final int CODE_REFUSED = 400;
    private static final int CODE_TOKEN = 401;
    private static final int CODE_ERROR = 500;

    private static final List<String> SMS_BIZ_TYPES = Arrays.asList("REGISTER", "RESET_PASSWD", "BIND_BANKCARD");
    private static final List<String> ASSIGN_TYPES = Arrays.asList("DISPATCHER_GRAB", "SYS_AUTO_ASSIGN");
    private static final List<String> DISPATCHING = Arrays.asList("ASSIGNED_ORDER", "ARRIVED_START_SPOT", "PICKUP_CAR", "ARRIVED_END_SPOT");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    /**
     * 回答用的 Gson：带 @Internal 的字段只留在服务端，不出现在回答里。
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(Internal.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    // 内存中的状态
    private Seed seed;
    private final Map<String, Driver> drivers = new LinkedHashMap<>();//手机号 -> 调度员
    private final Map<String, String> tokens = new HashMap<>();//token -> 手机号
    private final Map<String, SmsCode> smsCodes = new HashMap<>();//手机号|业务类型 -> 验证码
    private final Map<Long, Spot> spots = new LinkedHashMap<>();
    private final Map<Long, Car> cars = new HashMap<>();
    private final List<PayOrder> payOrders = new ArrayList<>();
    private final List<Advice> advices = new ArrayList<>();
    private long nextId;

    private AppServer(int port, String seedFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        load(seedFile);
        route();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "appserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * 在 127.0.0.1 上启动一个带新鲜状态的替身；port 为 0 时取任一空闲端口。
     */
    public static AppServer start(int port) {
        try {
            return new AppServer(port, System.getProperty("appserver.seed", "stubs/server/seed.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AppServer appServer = start(port);
        System.out.println(appServer.baseUrl());
    }

    // ---------------------------------------------------------------- 路由

    private void route() {
        routes.put("dispatcher/common/login", this::login);
        routes.put("dispatcher/common/resetPasswd", this::resetPasswd);
        routes.put("dispatcher/common/signup", this::signup);
        routes.put("sysSetting/sendSmsCode", this::sendSmsCode);
        routes.put("user/common/logout", this::logout);
        routes.put("dispatcher/center/getUserInfo", this::getUserInfo);
        routes.put("dispatcher/center/updateUserInfo", this::updateUserInfo);
        routes.put("dispatch/spotSearch", this::spotSearch);
        routes.put("sysSetting/serveCities", this::serveCities);
        routes.put("dispatch/indexOrder", this::indexOrder);
        routes.put("dispatcher/center/getUserMessage", this::getUserMessage);
        routes.put("dispatcher/center/opsUserMessage", this::opsUserMessage);
        routes.put("dispatch/orderList", this::orderList);
        routes.put("dispatch/operateOrder", this::operateOrder);
        routes.put("sysSetting/adviceFeedback", this::adviceFeedback);
        routes.put("dispatcher/center/dispatcherWallet", this::dispatcherWallet);
        routes.put("dispatcher/center/walletRecords", this::walletRecords);
        routes.put("dispatch/statistics", this::statistics);
        routes.put("sysSetting/getAppConf", this::getAppConf);
        routes.put("dispatcher/center/getPledgeAmountOrder", this::getPledgeAmountOrder);
        routes.put("dispatcher/center/refundPledgeAmount", this::refundPledgeAmount);
        routes.put("user/center/rechargeOrder", this::rechargeOrder);
        routes.put("dispatcher/center/pledgeAmountInfo", this::pledgeAmountInfo);
        routes.put("dispatcher/center/cancelRefundPledgeAmount", this::cancelRefundPledgeAmount);
        routes.put("dispatcher/center/queryBankAccounts", this::queryBankAccounts);
        routes.put("dispatcher/center/withdrawBank", this::withdrawBank);
        routes.put("dispatcher/center/addBank", this::addBank);
        routes.put("dispatcher/center/queryWithdrawRecord", this::queryWithdrawRecord);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Route route = routes.get(path);
        JsonObject reply = new JsonObject();
        int status = 200;
        if (route == null) {
            status = 404;
            reply.addProperty("code", 404);
            reply.addProperty("msg", "接口不存在");
        } else {
            try {
                Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
                // 表单请求（登录、注册、重置密码）的参数在请求体里
                params.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                Call call = new Call(params);
                Object data;
                synchronized (this) {
                    String token = call.str("token");
                    call.driver = token == null ? null : drivers.get(tokens.get(token));
                    // center 与 dispatch 下的接口都要一个有效的 token
                    if (call.driver == null && (path.startsWith("dispatch/") || path.contains("/center/"))) {
                        throw new Refusal(CODE_TOKEN, "登录已失效，请重新登录");
                    }
                    data = route.handle(call);
                }
                reply.addProperty("code", CODE_OK);
                reply.addProperty("msg", "成功");
                reply.add("data", data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
            } catch (Refusal e) {
                reply.addProperty("code", e.code);
                reply.addProperty("msg", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply.addProperty("code", CODE_ERROR);
                reply.addProperty("msg", "服务器繁忙，请稍后再试");
            }
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    // ---------------------------------------------------------------- 登录、注册、验证码

    private Object login(Call c) throws Refusal {
        String loginName = c.need("loginName", "请输入手机号码");
        String passwd = c.need("passwd", "请输入密码");
        Driver driver = drivers.get(loginName);
        if (driver == null) {
            throw new Refusal("该手机号未注册");
        }
        if (!driver.passwd.equals(passwd)) {
            throw new Refusal("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, driver.mobile);
        return obj("token", token);
    }

    private Object signup(Call c) throws Refusal {
        String mobile = c.mobile("mobile", "请输入正确的手机号码!");
        String passwd = c.need("passwd", "请输入密码");
        if (drivers.containsKey(mobile)) {
            throw new Refusal("该手机号已注册");
        }
        checkSmsCode(mobile, "REGISTER", c.str("smscode"));
        Driver driver = new Driver();
        driver.id = nextId++;
        driver.mobile = mobile;
        driver.passwd = passwd;
        driver.openingHours = seed.newDriver.openingHours;
        driver.openingStatus = seed.newDriver.openingStatus;
        driver.ratingStars = seed.newDriver.ratingStars;
        driver.ratingStarName = seed.newDriver.ratingStarName;
        driver.pledgeAmountStatus = "PLEDGEAMOUNT_NONE";
        giveMessages(driver);
        drivers.put(mobile, driver);
        return null;
    }

    private Object resetPasswd(Call c) throws Refusal {
        String mobile = c.mobile("mobile", "请输入正确的手机号码!");
        String passwd = c.need("passwd", "请输入密码");
        Driver driver = drivers.get(mobile);
        if (driver == null) {
            throw new Refusal("该手机号未注册");
        }
        checkSmsCode(mobile, "RESET_PASSWD", c.str("smscode"));
        driver.passwd = passwd;
        return null;
    }

    private Object sendSmsCode(Call c) throws Refusal {
        String mobile = c.mobile("mobile", "请输入正确的手机号码!");
        String bizType = c.need("bizType", "业务类型不能为空");
        if (!SMS_BIZ_TYPES.contains(bizType)) {
            throw new Refusal("业务类型错误");
        }
        if ("REGISTER".equals(bizType) && drivers.containsKey(mobile)) {
            throw new Refusal("该手机号已注册");
        }
        if ("RESET_PASSWD".equals(bizType) && !drivers.containsKey(mobile)) {
            throw new Refusal("该手机号未注册");
        }
        int expiration = c.num("expiration", 60);
        if (expiration <= 0) {
            expiration = 60;
        }
        // 系统属性 appserver.smsCode 给了时发这个固定验证码（-Dsteps 事先要知道它），否则随机
        String code = System.getProperty("appserver.smsCode", String.format("%06d", random.nextInt(1000000)));
        smsCodes.put(mobile + "|" + bizType, new SmsCode(code, System.currentTimeMillis() + expiration * 1000L));
        // 替代短信网关：验证码打印在控制台上
        System.out.println("[短信] " + mobile + " " + bizType + " 验证码 " + code + "，" + expiration + "秒内有效");
        return obj("expiration", expiration);
    }

    private void checkSmsCode(String mobile, String bizType, String code) throws Refusal {
        if (code == null) {
            throw new Refusal("请输入验证码");
        }
        String key = mobile + "|" + bizType;
        SmsCode sent = smsCodes.get(key);
        if (sent == null) {
            throw new Refusal("请先获取验证码");
        }
        if (sent.expiresAt < System.currentTimeMillis()) {
            smsCodes.remove(key);
            throw new Refusal("验证码已过期，请重新获取");
        }
        if (!sent.code.equals(code)) {
            throw new Refusal("验证码错误");
        }
        smsCodes.remove(key);
    }

    private Object logout(Call c) {
        String token = c.str("token");
        if (token != null) {
            tokens.remove(token);
        }
        return null;
    }

    // ---------------------------------------------------------------- 个人资料、消息、反馈

    private Object getUserInfo(Call c) {
        return c.driver;
    }

    private Object updateUserInfo(Call c) throws Refusal {
        String avatar = c.str("avatar");
        String openingHours = c.str("openingHours");
        String openingStatus = c.str("openingStatus");
        if (openingHours != null && !openingHours.matches("\\d{1,2}:\\d{2},\\d{1,2}:\\d{2}")) {
            throw new Refusal("接单时间格式错误");
        }
        if (openingStatus != null && !"OPENING".equals(openingStatus) && !"SHUTTING".equals(openingStatus)) {
            throw new Refusal("接单状态错误");
        }
        if (avatar != null) {
            c.driver.avatar = avatar;
        }
        if (openingHours != null) {
            c.driver.openingHours = openingHours;
        }
        if (openingStatus != null) {
            c.driver.openingStatus = openingStatus;
        }
        return c.driver;
    }

    private Object getUserMessage(Call c) throws Refusal {
        List<Message> list = new ArrayList<>();
        for (Message message : c.driver.messages) {
            if (!"DELETED".equals(message.msgStatus)) {
                list.add(message);
            }
        }
        list.sort(Comparator.comparing((Message m) -> m.createDate).thenComparing(m -> Long.parseLong(m.id)).reversed());
        return obj("messageRecords", page(list, c.num("pageNo", 1), PAGE_SIZE));
    }

    private Object opsUserMessage(Call c) throws Refusal {
        String ids = c.need("ids", "请选择消息");
        String msgStatus = c.need("msgStatus", "操作类型不能为空");
        if (!"READ".equals(msgStatus) && !"DELETED".equals(msgStatus)) {
            throw new Refusal("操作类型错误");
        }
        List<Message> chosen = new ArrayList<>();
        for (String id : ids.split(",")) {
            Message found = null;
            for (Message message : c.driver.messages) {
                if (message.id.equals(id.trim()) && !"DELETED".equals(message.msgStatus)) {
                    found = message;
                }
            }
            if (found == null) {
                throw new Refusal("消息不存在");
            }
            chosen.add(found);
        }
        for (Message message : chosen) {
            message.msgStatus = msgStatus;
        }
        return null;
    }

    private Object adviceFeedback(Call c) throws Refusal {
        String content = c.need("content", "请输入您的意见");
        String mobile = c.mobile("mobile", "请输入正确的手机号");
        Advice advice = new Advice();
        advice.mobile = mobile;
        advice.content = content;
        advice.dispatcherMobile = c.driver == null ? null : c.driver.mobile;
        advice.createDate = now();
        advices.add(advice);
        return null;
    }

    // ---------------------------------------------------------------- 城市、网点、配置

    private Object serveCities(Call c) {
        String cityCode = c.str("cityCode");
        City defaultCity = null;
        for (City city : seed.cities) {
            if (city.cityCode.equals(cityCode != null ? cityCode : seed.defaultCityCode)) {
                defaultCity = city;
            }
        }
        return obj("defaultCity", defaultCity, "cities", seed.cities);
    }

    private Object spotSearch(Call c) throws Refusal {
        final double[] geo = c.geo("geo");
        String cityCode = c.str("cityCode");
        String keyWord = c.str("keyWord");
        List<Spot> found = new ArrayList<>();
        for (Spot spot : spots.values()) {
            if (cityCode != null && !cityCode.equals(spot.cityCode)) {
                continue;
            }
            if (keyWord != null && !spot.spotName.contains(keyWord) && !spot.address.contains(keyWord)) {
                continue;
            }
            found.add(spot);
        }
        found.sort(Comparator.comparingDouble(s -> distance(geo, parseGeo(s.geo))));
        List<JsonObject> list = new ArrayList<>();
        for (Spot spot : page(found, c.num("pageNo", 1), PAGE_SIZE)) {
            list.add(spotView(spot, geo));
        }
        return obj("sharingSpotList", list, "totalSpotCount", found.size());
    }

    private Object getAppConf(Call c) {
        String content = gson.toJson(seed.appConfig);
        String secret = seed.appConfigSecret == null ? "" : seed.appConfigSecret;
        if (!secret.isEmpty()) {
            try {
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
                cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES")
                        .generateSecret(new javax.crypto.spec.DESKeySpec(secret.getBytes(StandardCharsets.UTF_8))));
                content = java.util.Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return obj("configContent", content, "appConfigSecret", secret);
    }

    // ---------------------------------------------------------------- 调度订单

    private Object indexOrder(Call c) throws Refusal {
        final double[] geo = c.geo("geo");
        String assignType = c.need("assignType", "派单类型不能为空");
        if (!ASSIGN_TYPES.contains(assignType)) {
            throw new Refusal("派单类型错误");
        }
        int grab = 0;
        int sys = 0;
        List<Order> waiting = new ArrayList<>();
        for (Order order : seed.orders) {
            if (!"WAITING_ASSIGN".equals(order.dispatchStatus)) {
                continue;
            }
            if ("DISPATCHER_GRAB".equals(order.assignType)) {
                grab++;
            } else {
                sys++;
            }
            if (assignType.equals(order.assignType)) {
                waiting.add(order);
            }
        }
        waiting.sort(Comparator.comparingDouble(o -> distance(geo, parseGeo(spots.get(o.startSpotId).geo))));
        List<JsonObject> list = new ArrayList<>();
        for (Order order : page(waiting, c.num("pageNo", 1), HOME_PAGE_SIZE)) {
            list.add(orderView(order, geo));
        }
        // 应用把 thisNewOrders 显示在抢单大厅，otherNewOrders 显示在平台派单
        return obj("thisNewOrders", grab, "otherNewOrders", sys, "orderList", list);
    }

    private Object operateOrder(Call c) throws Refusal {
        long orderId = c.id("orderId", "订单编号不能为空");
        String operateType = c.need("operateType", "操作类型不能为空");
        Order order = null;
        for (Order o : seed.orders) {
            if (o.id == orderId) {
                order = o;
            }
        }
        if (order == null) {
            throw new Refusal("订单不存在");
        }
        Driver driver = c.driver;
        String now = now();
        if ("ASSIGN_ORDER".equals(operateType)) {
            if (!"WAITING_ASSIGN".equals(order.dispatchStatus)) {
                throw new Refusal("该订单已被接走");
            }
            order.dispatcherId = driver.id;
            order.dispatchStatus = "ASSIGNED_ORDER";
            order.assignDate = now;
            return obj("dispatchOrder", orderView(order, null));
        }
        if (order.dispatcherId != driver.id || "WAITING_ASSIGN".equals(order.dispatchStatus)) {
            throw new Refusal("该订单不是您的订单");
        }
        // 充电单：送到需求网点后 backtrace 置为 true，取车返回供应网点后才能完成
        boolean charging = "CAR_CHARGING".equals(order.dispatchOrderType);
        String status = order.dispatchStatus;
        boolean back = order.backtrace;
        switch (operateType) {
            case "CANCELED_ASSIGN":
                if (!"ASSIGNED_ORDER".equals(status)) {
                    throw new Refusal("当前订单状态不能取消");
                }
                order.dispatchStatus = "CANCELED_ASSIGN";
                order.canceledAssignDate = now;
                break;
            case "ARRIVED_START_SPOT":
                if (!("ASSIGNED_ORDER".equals(status) && !back) && !(charging && "PICKUP_CAR".equals(status) && back)) {
                    throw new Refusal("当前订单状态不能进行该操作");
                }
                order.dispatchStatus = "ARRIVED_START_SPOT";
                break;
            case "PICKUP_CAR":
                if (!("ARRIVED_START_SPOT".equals(status) && !back) && !(charging && "ARRIVED_END_SPOT".equals(status) && back)) {
                    throw new Refusal("当前订单状态不能进行该操作");
                }
                order.dispatchStatus = "PICKUP_CAR";
                if (order.startDate == null) {
                    order.startDate = now;
                }
                break;
            case "ARRIVED_END_SPOT":
                if (!("PICKUP_CAR".equals(status) && !back)) {
                    throw new Refusal("当前订单状态不能进行该操作");
                }
                order.dispatchStatus = "ARRIVED_END_SPOT";
                order.backtrace = charging;
                break;
            case "COMPLETED":
                if (!(!charging && "ARRIVED_END_SPOT".equals(status)) && !(charging && "ARRIVED_START_SPOT".equals(status) && back)) {
                    throw new Refusal("当前订单状态不能进行该操作");
                }
                order.dispatchStatus = "COMPLETED";
                order.completedDate = now;
                order.endDate = now;
                driver.balance += order.remunerate;
                driver.walletRecords.add(0, walletRecord("订单收入", "IN", order.remunerate, now,
                        (charging ? "车辆充电" : "车辆调度") + "订单" + order.orderNo));
                break;
            default:
                throw new Refusal("操作类型错误");
        }
        return obj("dispatchOrder", orderView(order, null));
    }

    private Object orderList(Call c) throws Refusal {
        String queryStatus = c.need("queryStatus", "查询状态不能为空");
        List<String> statuses = new ArrayList<>();
        if ("DISPATCHING".equals(queryStatus) || "HISTORY".equals(queryStatus)) {
            statuses.addAll(DISPATCHING);
        }
        if ("COMPLETED".equals(queryStatus) || "HISTORY".equals(queryStatus)) {
            statuses.add("COMPLETED");
        }
        if ("CANCELED".equals(queryStatus) || "HISTORY".equals(queryStatus)) {
            statuses.add("CANCELED_ASSIGN");
        }
        if (statuses.isEmpty()) {
            throw new Refusal("查询状态错误");
        }
        Date startDate = null;
        Date endDate = null;
        if ("HISTORY".equals(queryStatus)) {
            startDate = c.date("startDate");
            endDate = c.date("endDate");
        }
        List<Order> found = new ArrayList<>();
        for (Order order : seed.orders) {
            if (order.dispatcherId != c.driver.id || !statuses.contains(order.dispatchStatus)) {
                continue;
            }
            Date created = parseTime(order.createDate);
            if ((startDate != null && created.before(startDate)) || (endDate != null && created.after(endDate))) {
                continue;
            }
            found.add(order);
        }
        found.sort(Comparator.comparing((Order o) -> o.assignDate).thenComparingLong(o -> o.id).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (Order order : page(found, c.num("pageNo", 1), PAGE_SIZE)) {
            list.add(orderView(order, null));
        }
        return obj("orderList", list);
    }

    private Object statistics(Call c) {
        String today = now().substring(0, 10);
        int total = 0;
        int dispatching = 0;
        int completed = 0;
        int canceled = 0;
        // 今天的订单：今天接下的单
        for (Order order : seed.orders) {
            if (order.dispatcherId != c.driver.id || order.assignDate == null || !order.assignDate.startsWith(today)) {
                continue;
            }
            total++;
            if ("COMPLETED".equals(order.dispatchStatus)) {
                completed++;
            } else if ("CANCELED_ASSIGN".equals(order.dispatchStatus)) {
                canceled++;
            } else {
                dispatching++;
            }
        }
        return obj("totalOfToday", String.valueOf(total), "dispatchingOfToday", String.valueOf(dispatching),
                "completedOfToday", String.valueOf(completed), "canceledOfToday", String.valueOf(canceled));
    }

    // ---------------------------------------------------------------- 钱包、保障金、银行卡

    private Object dispatcherWallet(Call c) {
        Driver d = c.driver;
        return obj("walletInfo", obj("balance", d.balance, "giftBalance", d.giftBalance, "pledgeAmount", d.pledgeAmount,
                "pledgeAmountStatus", d.pledgeAmountStatus, "couponCount", 0, "couponList", new ArrayList<>(),
                "bankcardCount", d.banks.size()));
    }

    private Object walletRecords(Call c) throws Refusal {
        return obj("walletRecords", page(c.driver.walletRecords, c.num("pageNo", 1), PAGE_SIZE));
    }

    private Object pledgeAmountInfo(Call c) {
        return obj("pledgeAmount", seed.pledgeAmount, "giftCoupons", new ArrayList<>());
    }

    private Object getPledgeAmountOrder(Call c) throws Refusal {
        int pledgeAmount = c.num("pledgeAmount", 0);
        if (!"PLEDGEAMOUNT_NONE".equals(c.driver.pledgeAmountStatus)) {
            throw new Refusal("您已缴纳保障金");
        }
        if (pledgeAmount != seed.pledgeAmount) {
            throw new Refusal("保障金金额不正确");
        }
        return payOrder(c.driver, "PLEDGE", pledgeAmount, null, null);
    }

    private Object rechargeOrder(Call c) throws Refusal {
        int rechargeAmount = c.num("rechargeAmount", 0);
        if (rechargeAmount <= 0) {
            throw new Refusal("充值金额不正确");
        }
        return payOrder(c.driver, "RECHARGE", rechargeAmount, c.str("operatorUserId"), c.str("spotId"));
    }

    /**
     * 生成一笔待支付的支付单；这里没有任何东西去支付它。
     */
    private PayOrder payOrder(Driver driver, String purpose, int fee, String operatorUserId, String spotId) {
        PayOrder payOrder = new PayOrder();
        payOrder.orderNo = (purpose.equals("PLEDGE") ? "PL" : "RC") + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
        payOrder.realFee = fee;
        payOrder.mobile = driver.mobile;
        payOrder.purpose = purpose;
        payOrder.operatorUserId = operatorUserId;
        payOrder.spotId = spotId;
        payOrder.payStatus = "UNPAID";
        payOrder.createDate = now();
        payOrders.add(payOrder);
        return payOrder;
    }

    private Object refundPledgeAmount(Call c) throws Refusal {
        if (!"PLEDGEAMOUNT_NORMAL".equals(c.driver.pledgeAmountStatus)) {
            throw new Refusal("当前保障金状态不能退还");
        }
        c.driver.pledgeAmountStatus = "PLEDGEAMOUNT_REFUND";
        return null;
    }

    private Object cancelRefundPledgeAmount(Call c) throws Refusal {
        if (!"PLEDGEAMOUNT_REFUND".equals(c.driver.pledgeAmountStatus)) {
            throw new Refusal("当前没有退还中的保障金");
        }
        c.driver.pledgeAmountStatus = "PLEDGEAMOUNT_NORMAL";
        return null;
    }

    private Object queryBankAccounts(Call c) {
        return obj("banks", c.driver.banks);
    }

    private Object addBank(Call c) throws Refusal {
        String bankName = c.need("bankName", "请输入银行名称");
        String realName = c.need("realName", "请输入持卡人姓名");
        String idNumber = c.need("idNumber", "请输入证件号");
        String bankMobile = c.mobile("bankMobile", "请输入正确的银行预留手机号");
        String bankPlace = c.need("bankPlace", "请输入银行卡开户地");
        String bankNumber = c.need("bankNumber", "请输入银行卡号");
        if (!bankNumber.matches("\\d{12,19}")) {
            throw new Refusal("银行卡号不正确");
        }
        for (BankCard card : c.driver.banks) {
            if (card.bankNumber.equals(bankNumber)) {
                throw new Refusal("该银行卡已绑定");
            }
        }
        checkSmsCode(bankMobile, "BIND_BANKCARD", c.str("verificationCode"));
        BankCard card = new BankCard();
        card.id = nextId++;
        card.bankName = bankName;
        card.bankNumber = bankNumber;
        card.realName = realName;
        card.bankType = c.str("bankType");
        card.idNumber = idNumber;
        card.bankMobile = bankMobile;
        card.bankPlace = bankPlace;
        c.driver.banks.add(card);
        return null;
    }

    private Object withdrawBank(Call c) throws Refusal {
        long id = c.id("id", "请选择银行卡");
        int withdrawAmount = c.num("withdrawAmount", 0);
        BankCard card = null;
        for (BankCard b : c.driver.banks) {
            if (b.id == id) {
                card = b;
            }
        }
        if (card == null) {
            throw new Refusal("银行卡不存在");
        }
        if (withdrawAmount <= 0) {
            throw new Refusal("请输入正确的金额");
        }
        if (withdrawAmount > c.driver.balance) {
            throw new Refusal("提现金额超过可用余额");
        }
        String now = now();
        c.driver.balance -= withdrawAmount;
        WithdrawRecord record = new WithdrawRecord();
        record.bankName = card.bankName;
        record.bankNumber = card.bankNumber;
        record.withdrawAmount = withdrawAmount;
        record.withdrawStatus = "WITHDRAWAL";
        record.dealTime = now;
        c.driver.withdrawRecords.add(0, record);
        c.driver.walletRecords.add(0, walletRecord("提现", "OUT", withdrawAmount, now,
                "提现至" + card.bankName + "（尾号" + card.bankNumber.substring(card.bankNumber.length() - 4) + "）"));
        return null;
    }

    private Object queryWithdrawRecord(Call c) throws Refusal {
        return obj("withdrawRecord", page(c.driver.withdrawRecords, c.num("pageNo", 1), PAGE_SIZE));
    }

    private static WalletRecord walletRecord(String statusText, String inOrOut, double amount, String optDate, String remark) {
        WalletRecord record = new WalletRecord();
        record.statusText = statusText;
        record.inOrOut = inOrOut;
        record.amount = amount;
        record.optDate = optDate;
        record.remark = remark;
        return record;
    }

    // ---------------------------------------------------------------- 种子数据与视图

    private void load(String seedFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        seed = new Gson().fromJson(text, Seed.class);
        for (Spot spot : seed.spots) {
            if (spot.spotId == 0) {
                spot.spotId = spot.id;
            }
            spots.put(spot.id, spot);
            for (Car car : spot.cars) {
                cars.put(car.id, car);
            }
        }
        for (Order order : seed.orders) {
            if (order.driveKm == 0) {
                double meters = distance(parseGeo(spots.get(order.startSpotId).geo), parseGeo(spots.get(order.endSpotId).geo));
                order.driveKm = Math.round(meters / 10) / 100.0;
            }
        }
        for (Driver driver : seed.drivers) {
            nextId = Math.max(nextId, driver.id + 1);
        }
        for (Driver driver : seed.drivers) {
            giveMessages(driver);
            drivers.put(driver.mobile, driver);
        }
        JsonObject gateway = seed.appConfig.getAsJsonObject("serviceGateway");
        if (gateway == null) {
            gateway = new JsonObject();
            seed.appConfig.add("serviceGateway", gateway);
        }
        gateway.addProperty("staticGateway", baseUrl);
    }

    /**
     * 新调度员收到种子里的那组消息，每条一个新 id。
     */
    private void giveMessages(Driver driver) {
        for (Message template : seed.messages) {
            Message message = new Message();
            message.id = String.valueOf(nextId++);
            message.title = template.title;
            message.content = template.content;
            message.createDate = template.createDate;
            message.msgStatus = template.msgStatus != null ? template.msgStatus : "NEW";
            driver.messages.add(message);
        }
    }

    /**
     * 网点视图：可用车辆数取自网点上的车；给了 geo 时带上到 geo 的距离（公里）。
     */
    private JsonObject spotView(Spot spot, double[] geo) {
        JsonObject view = gson.toJsonTree(spot).getAsJsonObject();
        view.addProperty("usableCount", spot.cars.size());
        if (geo != null) {
            view.addProperty("distance", Math.round(distance(geo, parseGeo(spot.geo)) / 10) / 100.0);
        }
        return view;
    }

    private JsonObject orderView(Order order, double[] geo) {
        JsonObject view = gson.toJsonTree(order).getAsJsonObject();
        view.add("startSpot", spotView(spots.get(order.startSpotId), geo));
        view.add("endSpot", spotView(spots.get(order.endSpotId), geo));
        if (cars.containsKey(order.startSpotCarId)) {
            view.add("startSpotCar", gson.toJsonTree(cars.get(order.startSpotCarId)));
        }
        if (cars.containsKey(order.endSpotCarId)) {
            view.add("endSpotCar", gson.toJsonTree(cars.get(order.endSpotCarId)));
        }
        return view;
    }

    // ---------------------------------------------------------------- 工具

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static <T> List<T> page(List<T> all, int pageNo, int size) {
        int from = (Math.max(pageNo, 1) - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String now() {
        return new SimpleDateFormat(TIME_PATTERN).format(new Date());
    }

    private static Date parseTime(String text) {
        try {
            return new SimpleDateFormat(TIME_PATTERN).parse(text);
        } catch (ParseException e) {
            throw new IllegalStateException("bad date in state: " + text, e);
        }
    }

    /**
     * "lat,lng" -> {lat, lng}；格式不对时为 null。
     */
    private static double[] parseGeo(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 两点间的球面距离（米）。
     */
    private static double distance(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private interface Route {
        Object handle(Call call) throws Refusal;
    }

    /**
     * 拒绝：HTTP 200，code 不是 200，msg 给应用显示。
     */
    private static class Refusal extends Exception {
        final int code;

        Refusal(String msg) {
            this(CODE_REFUSED, msg);
        }

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * 一次请求：查询串里的参数和 token 对应的调度员。
     */
    private static class Call {
        final Map<String, String> params;
        Driver driver;

        Call(Map<String, String> params) {
            this.params = params;
        }

        String str(String name) {
            String value = params.get(name);
            return value == null || value.trim().isEmpty() ? null : value.trim();
        }

        String need(String name, String msg) throws Refusal {
            String value = str(name);
            if (value == null) {
                throw new Refusal(msg);
            }
            return value;
        }

        String mobile(String name, String msg) throws Refusal {
            String value = need(name, msg);
            if (!value.matches("\\d{11}")) {
                throw new Refusal(msg);
            }
            return value;
        }

        int num(String name, int def) throws Refusal {
            String value = str(name);
            if (value == null) {
                return def;
            }
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new Refusal("参数格式错误：" + name);
            }
        }

        long id(String name, String msg) throws Refusal {
            String value = need(name, msg);
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new Refusal("参数格式错误：" + name);
            }
        }

        double[] geo(String name) throws Refusal {
            double[] geo = parseGeo(need(name, "位置信息不能为空"));
            if (geo == null) {
                throw new Refusal("位置信息格式错误");
            }
            return geo;
        }

        Date date(String name) throws Refusal {
            String value = str(name);
            if (value == null) {
                return null;
            }
            SimpleDateFormat format = new SimpleDateFormat(QUERY_DATE_PATTERN);
            format.setLenient(false);
            try {
                return format.parse(value);
            } catch (ParseException e) {
                throw new Refusal("日期格式错误");
            }
        }
    }

    // ---------------------------------------------------------------- 状态里的数据

    /**
     * 只留在服务端、不写进回答的字段。
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    private @interface Internal {
    }

    private static class Seed {
        List<Driver> drivers = new ArrayList<>();
        Driver newDriver;//新注册调度员的默认资料
        List<Message> messages = new ArrayList<>();//新调度员收到的消息
        int pledgeAmount;//保障金（分）
        String defaultCityCode;
        List<City> cities = new ArrayList<>();
        List<Spot> spots = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        JsonObject appConfig = new JsonObject();
        String appConfigSecret;//给了时，配置内容以它 DES 加密（DES/ECB/PKCS5Padding，密钥取前 8 字节）后 Base64
    }

    /**
     * 回答里是 UserDto 的字段，其余只在服务端。
     */
    private static class Driver {
        @Internal long id;
        String mobile;
        String openingHours;//"H:MM,H:MM"
        String openingStatus;//OPENING / SHUTTING
        int ratingStars;
        String ratingStarName;
        String avatar;
        @Internal String passwd;//MD5 小写十六进制
        @Internal double balance;//余额（分）
        @Internal double giftBalance;
        @Internal double pledgeAmount;//已缴保障金（分）
        @Internal String pledgeAmountStatus;
        @Internal List<Message> messages = new ArrayList<>();
        @Internal List<BankCard> banks = new ArrayList<>();
        @Internal List<WalletRecord> walletRecords = new ArrayList<>();//新的在前
        @Internal List<WithdrawRecord> withdrawRecords = new ArrayList<>();//新的在前
    }

    private static class Message {
        String id;
        String title;
        String content;
        String createDate;
        String msgStatus;//NEW / READ / DELETED
    }

    private static class City {
        String cityCode;
        String name;
    }

    private static class Spot {
        long id;
        long spotId;
        long operatorId;
        String spotName;
        String address;
        String cityCode;
        String geo;
        String status;
        String phone;
        int ratingStars;
        int signBerthCount;
        String createDate;
        String modifyDate;
        @Internal List<Car> cars = new ArrayList<>();
    }

    private static class Car {
        long id;
        String license;
        String sharingCarName;
        String sharingCarColor;
        String sharingCarType;
        String img;
        int energyQuantity;
        int seats;
        int enduranceKm;
        int enduranceKmUpper;
    }

    private static class Order {
        long id;
        String orderNo;
        String dispatchOrderType;//CAR_DISPATCH / CAR_CHARGING
        String assignType;//DISPATCHER_GRAB / SYS_AUTO_ASSIGN
        String dispatchStatus;
        boolean backtrace;
        boolean urgent;
        int remunerate;//分
        double driveKm;
        long dispatcherId;
        long startSpotId;
        long endSpotId;
        long startSpotCarId;
        long endSpotCarId;
        String createDate;
        String startDate;
        String endDate;
        String completedDate;
        String canceledAssignDate;
        @Internal String assignDate;//接单时间
    }

    private static class BankCard {
        long id;
        String bankName;
        String bankLogo;
        String bankNumber;
        String bgcolor;
        @Internal String realName;
        @Internal String bankType;
        @Internal String idNumber;
        @Internal String bankMobile;
        @Internal String bankPlace;
    }

    private static class WalletRecord {
        String statusText;
        String inOrOut;//IN / OUT
        double amount;//分
        String optDate;
        String remark;
    }

    private static class WithdrawRecord {
        String bankName;
        String bankNumber;
        int withdrawAmount;//分
        String withdrawStatus;//WITHDRAWAL / WITHDRAWAL_SUCCESS / WITHDRAWAL_FAILED
        String dealTime;
    }

    private static class PayOrder {
        String orderNo;
        int realFee;//分
        @Internal String mobile;
        @Internal String purpose;//PLEDGE / RECHARGE
        @Internal String operatorUserId;
        @Internal String spotId;
        @Internal String payStatus;
        @Internal String createDate;
    }

    private static class Advice {
        String mobile;
        String content;
        String dispatcherMobile;
        String createDate;
    }

    private static class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }
}
