// Stands in for the CCPay API server: the apicenter methods behind ApiServer, working on
// in-memory accounts, verification codes, orders, coupons and messages.
package com.garnorio.apicenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

class ApiMethods {
    static final int PAGE_SIZE = 10;
    private static final String PAID = "0000";
    private static final String UNPAID = "0001";
    private static final String FAILED = "0002";
    private static final Map<String, String> SECRETS = Map.of("android_payment_sdk", "YOUR_API_SECRET");
    private static final String REBATE_RULE = "单笔充值满100CC币返5%，满500CC币返10%，返利在充值成功后到帐";
    private static final String CARD_NOTICE = "请选择与卡面一致的面值并正确填写卡号和密码，提交后将自动查询支付结果";
    private static final String[][] CHANNELS = {{"alipay", "支付宝"}, {"weixinpay", "微信支付"},
            {"unionpay", "银联支付"}, {"qqpay", "QQ钱包"}, {"ccplaypay", "CC币支付"},
            {"gamecard", "游戏点卡"}, {"rechargecard", "手机充值卡"}};
    private static final String[][] GAME_CARDS = {{"JUNNET", "骏网一卡通"}, {"SNDACARD", "盛大卡"},
            {"ZHENGTU", "征途卡"}, {"QQCARD", "Q币卡"}};
    private static final String[] GAME_CARD_VALUES = {"5", "10", "15", "30", "50", "100"};
    private static final String[][] RECHARGE_CARDS = {{"SZX", "移动充值卡"}, {"UNICOM", "联通充值卡"},
            {"TELECOM", "电信充值卡"}};
    private static final String[] RECHARGE_CARD_VALUES = {"10", "20", "30", "50", "100", "300", "500"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Call, Object>> table = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final Map<String, String[]> exchangeCodes = new HashMap<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();
    private final Map<String, String[]> products = new HashMap<>();
    private final Map<String, String> dataeyeAppIds = new HashMap<>();
    private String lastTransactionNo;
    private int nextId = 1;

    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    record Page(List<?> items, int count, int curPage, int totalPages) {
    }

    static class Account {
        int id;
        String username, password, nickName = "", phone = "", email = "";
        BigDecimal money = BigDecimal.ZERO;

        String displayName() {
            return nickName.isEmpty() ? username : nickName;
        }
    }

    static class Order {
        int id;
        String transactionNo, partnerTransactionNo = "", productId = "", productName, packageId, type;
        String status = UNPAID, channel = "";
        Account buyer, rechargeUser;
        BigDecimal price, payMoney, coins = BigDecimal.ZERO, rebate = BigDecimal.ZERO;
        long created = now();
        Map<String, String> card;
    }

    static class Coupon {
        int id, packageId, limitValues;
        Account owner;
        String code;
        BigDecimal values, balance;
        long expiry;
    }

    class Call {
        final Map<String, String> params;
        String msg = "操作成功";

        Call(Map<String, String> params) {
            this.params = params;
        }

        String opt(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        String req(String key, String what) {
            String value = opt(key);
            failIf(value.isEmpty(), "请填写" + what);
            return value;
        }

        Account user() {
            Account account = tokens.get(opt("authorization_token"));
            if (account == null) {
                throw new Fail("1010", "登录已失效，请重新登录");
            }
            return account;
        }

        Order order() {
            Account account = user();
            Order order = orders.get(opt("transaction_no"));
            failIf(order == null || order.buyer != account, "订单不存在");
            return order;
        }

        Order unpaidOrder() {
            Order order = order();
            failIf(!UNPAID.equals(order.status), PAID.equals(order.status) ? "订单已支付" : "订单已关闭");
            return order;
        }
    }

    ApiMethods() {
        table.put("user.sendPhoneCode", c -> sendCode(c, "phone", "手机号", "\\d{11}"));
        table.put("user.sendEmailCode", c -> sendCode(c, "email", "邮箱", ".+@.+"));
        table.put("user.login", this::login);
        table.put("user.quickRegister", this::quickRegister);
        table.put("user.register", this::register);
        table.put("user.checkPhone", c -> checkCode(c, "phone", "code", "手机号"));
        table.put("user.checkEmail", c -> checkCode(c, "email", "email_code", "邮箱"));
        table.put("user.resetPasswordByPhone", c -> resetPassword(c, "phone", "code", "手机号"));
        table.put("user.resetPasswordByEmail", c -> resetPassword(c, "email", "email_code", "邮箱"));
        table.put("user.updatePassword", this::updatePassword);
        table.put("user.updateProfile", this::updateProfile);
        table.put("user.getProfile", c -> userInfo(c.user(), c.opt("authorization_token")));
        table.put("user.getWealth", c -> userInfo(c.user(), c.opt("authorization_token")));
        table.put("user.logout", this::logout);
        table.put("user.orderList", this::orderList);
        table.put("payment.createOrder", this::createOrder);
        table.put("payment.recharge", this::recharge);
        table.put("payment.paymentChannels", this::paymentChannels);
        table.put("payment.serviceInfo", this::serviceInfo);
        table.put("payment.choosePaymentChannel", this::choosePaymentChannel);
        table.put("payment.gamecardPay", c -> cardPay(c, "gamecard", GAME_CARDS, GAME_CARD_VALUES));
        table.put("payment.rechargecardPay", c -> cardPay(c, "rechargecard", RECHARGE_CARDS, RECHARGE_CARD_VALUES));
        table.put("payment.checkOrderPaid", this::checkOrderPaid);
        table.put("payment.ccplayPayInfo", this::ccplayPayInfo);
        table.put("payment.ccplayMoneyPay", this::ccplayMoneyPay);
        table.put("payment.getDataeyeAppId", this::dataeyeAppId);
        table.put("payment.getRechargeRatio", c -> Map.of("desc", "1元=1CC币", "ratio", "1"));
        table.put("activity.getRebateRule", c -> REBATE_RULE);
        table.put("activity.getUserCoupons", c -> page(c, couponsOf(c.user(), false)));
        table.put("activity.couponExchange", this::couponExchange);
        table.put("sdkMessage.list", c -> page(c, messages));
        table.put("sdkMessage.popup", this::popup);
        table.put("sdkMessage.floatInCasher", this::latestMessage);
        table.put("sdkMessage.floatInUsercenter", this::latestMessage);

        addProduct("xwzz_yueka", "月卡", "30");
        addProduct("xwzz_zuanshi", "钻石", "6");
        addProduct("xwzz_yuanbao", "元宝", "1");
        exchangeCodes.put(ApiServer.EXCHANGE_CODES[0], new String[]{"5", "0"});
        exchangeCodes.put(ApiServer.EXCHANGE_CODES[1], new String[]{"10", "50"});
        exchangeCodes.put(ApiServer.EXCHANGE_CODES[2], new String[]{"20", "100"});
        addMessage("欢迎使用CC支付", "CC支付支持支付宝、微信、银联、QQ钱包、CC币和点卡支付", false, false);
        addMessage("充值返利", REBATE_RULE, false, true);
    }

    /**
     * Answers one request: data is {method: {param: value}}; the reply has an entry for each method. The URL's
     * signature is the one method's token, or the MD5 of all the tokens in the order sent.
     */
    synchronized String handle(String urlMethods, String urlSignature, String data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            LinkedHashMap<String, TreeMap<String, String>> request = gson.fromJson(data,
                    new TypeToken<LinkedHashMap<String, TreeMap<String, String>>>() {
                    }.getType());
            if (request != null) {
                StringBuilder tokens = new StringBuilder();
                for (TreeMap<String, String> params : request.values()) {
                    tokens.append(params == null || params.get("token") == null ? "" : params.get("token"));
                }
                boolean signed = urlSignature.equalsIgnoreCase(tokens.length() == 32 ? tokens.toString() : md5(tokens.toString()));
                for (Map.Entry<String, TreeMap<String, String>> entry : request.entrySet()) {
                    TreeMap<String, String> params = entry.getValue() == null ? new TreeMap<>() : entry.getValue();
                    reply.put(entry.getKey(), signed ? answer(entry.getKey(), params) : result(false, "1002", "签名错误", null, 0, 0, 0));
                }
            }
        } catch (JsonParseException e) {
            reply.clear();
        }
        for (String name : urlMethods.split(",")) {
            if (!name.isEmpty() && !reply.containsKey(name)) {
                reply.put(name, result(false, "1001", "请求数据有误", null, 0, 0, 0));
            }
        }
        return gson.toJson(reply);
    }

    private Map<String, Object> answer(String name, TreeMap<String, String> params) {
        try {
            checkSignature(name, params);
            Function<Call, Object> method = table.get(name);
            if (method == null) {
                throw new Fail("1004", "未知接口：" + name);
            }
            Call call = new Call(params);
            Object results = method.apply(call);
            if (results instanceof Page) {
                Page page = (Page) results;
                return result(true, "0", call.msg, page.items(), page.count(), page.curPage(), page.totalPages());
            }
            int count = results instanceof Collection ? ((Collection<?>) results).size() : results == null ? 0 : 1;
            return result(true, "0", call.msg, results, count, 1, 1);
        } catch (Fail e) {
            return result(false, e.code, e.getMessage(), null, 0, 0, 0);
        }
    }

    private static Map<String, Object> result(boolean ok, String code, String msg, Object results, int count,
                                              int curPage, int totalPages) {
        return map("isSuccess", ok, "code", code, "msg", msg, "results", results, "count", count,
                "curPage", curPage, "totalPages", totalPages);
    }

    /** token = MD5 of the non-empty params as k=v& in key order, then method&secret. */
    private static void checkSignature(String name, TreeMap<String, String> params) {
        String secret = SECRETS.get(params.get("apiKey"));
        if (secret == null) {
            throw new Fail("1002", "apiKey无效");
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> item : params.entrySet()) {
            if (!item.getKey().equals("token") && item.getValue() != null && !item.getValue().isEmpty()) {
                text.append(item.getKey()).append('=').append(item.getValue()).append('&');
            }
        }
        text.append(name).append('&').append(secret);
        if (!md5(text.toString()).equalsIgnoreCase(String.valueOf(params.get("token")))) {
            throw new Fail("1002", "签名错误");
        }
    }

    // ---- user.* ----

    private Object sendCode(Call c, String field, String what, String format) {
        String target = c.req(field, what);
        failIf(!target.matches(format), what + "格式不正确");
        codes.put(key(target), digits(6));
        c.msg = "验证码已发送";
        return null;
    }

    private Object login(Call c) {
        Account account = find(c.req("username", "用户名"));
        failIf(account == null || !account.password.equals(c.req("password", "密码")), "用户名或密码错误");
        c.msg = "登录成功";
        return userInfo(account, newToken(account));
    }

    private Object quickRegister(Call c) {
        String username;
        do {
            username = "cc" + digits(8);
        } while (find(username) != null);
        String password = digits(6);
        Account account = createAccount(username, password);
        Map<String, Object> info = userInfo(account, newToken(account));
        info.put("default_password", password);
        c.msg = "注册成功";
        return info;
    }

    private Object register(Call c) {
        String password = c.req("password", "密码");
        Account account;
        if ("phone".equals(c.opt("signup_type"))) {
            String phone = c.req("phone", "手机号");
            failIf(find(phone) != null, "该手机号已注册");
            useCode(phone, c.req("code", "验证码"));
            account = createAccount(phone, password);
            account.phone = phone;
        } else {
            String username = c.req("username", "用户名");
            failIf(find(username) != null, "该用户名已被注册");
            account = createAccount(username, password);
        }
        c.msg = "注册成功";
        return userInfo(account, newToken(account));
    }

    private Object checkCode(Call c, String field, String codeKey, String what) {
        String target = c.req(field, what);
        checkIssued(target, c.req(codeKey, "验证码"));
        failIf(find(target) == null, "该" + what + "未绑定任何帐号");
        c.msg = "验证成功";
        return null;
    }

    private Object resetPassword(Call c, String field, String codeKey, String what) {
        String target = c.req(field, what);
        String password = c.req("new_password", "新密码");
        Account account = find(target);
        failIf(account == null, "该" + what + "未绑定任何帐号");
        useCode(target, c.req(codeKey, "验证码"));
        account.password = password;
        c.msg = "密码重置成功";
        return null;
    }

    private Object updatePassword(Call c) {
        Account account = c.user();
        failIf(!account.password.equals(c.req("old_password", "原密码")), "原密码错误");
        account.password = c.req("new_password", "新密码");
        c.msg = "密码修改成功";
        return null;
    }

    private Object updateProfile(Call c) {
        Account account = c.user();
        boolean changed = false;
        if (c.params.containsKey("nick_name")) {
            account.nickName = c.req("nick_name", "昵称");
            changed = true;
        }
        for (String field : new String[]{"phone", "email"}) {
            if (c.params.containsKey(field)) {
                String what = field.equals("phone") ? "手机号" : "邮箱";
                String value = c.req(field, what);
                Account other = find(value);
                failIf(other != null && other != account, "该" + what + "已被其他帐号绑定");
                useCode(value, c.req("code", "验证码"));
                if (field.equals("phone")) {
                    account.phone = value;
                } else {
                    account.email = value;
                }
                changed = true;
            }
        }
        failIf(!changed, "没有要修改的资料");
        c.msg = "修改成功";
        return userInfo(account, c.opt("authorization_token"));
    }

    private Object logout(Call c) {
        c.user();
        tokens.remove(c.opt("authorization_token"));
        c.msg = "已退出登录";
        return null;
    }

    private Object orderList(Call c) {
        Account account = c.user();
        int days = toInt(c.opt("time_type"), 0);
        String type = c.opt("order_type");
        String search = c.opt("searchKeys").toLowerCase();
        long since = now() - days * 86400000L;
        List<Map<String, Object>> bills = new ArrayList<>();
        for (Order order : orders.values()) {
            boolean typeMatches = !type.equals("buy") && !type.equals("recharge") || type.equals(order.type);
            boolean searchMatches = search.isEmpty() || (order.transactionNo + " " + order.productName + " "
                    + order.partnerTransactionNo).toLowerCase().contains(search);
            if (order.buyer == account && (days == 0 || order.created >= since) && typeMatches && searchMatches) {
                bills.add(0, bill(order));
            }
        }
        return page(c, bills);
    }

    // ---- payment.* ----

    private Object createOrder(Call c) {
        Account account = c.user();
        String productId = c.opt("productId");
        String[] product = products.get(productId);
        BigDecimal price;
        if (!c.opt("custom_amount").isEmpty()) {
            price = amount(c.opt("custom_amount"));
        } else if (product != null) {
            price = amount(product[1]);
        } else {
            throw fail("商品不存在");
        }
        Order order = newOrder(c, account, "buy", price);
        order.productId = productId;
        order.productName = product != null ? product[0] : "商品" + productId;
        order.partnerTransactionNo = c.opt("partnerTransactionNo");
        c.msg = "订单创建成功";
        return orderInfo(order);
    }

    private Object recharge(Call c) {
        Account account = c.user();
        BigDecimal coins = amount(c.req("money", "充值金额"));
        Account target = find(c.req("userName", "充值帐号"));
        failIf(target == null, "充值帐号不存在");
        Order order = newOrder(c, account, "recharge", coins);
        order.productName = coins.stripTrailingZeros().toPlainString() + "CC币";
        order.rechargeUser = target;
        order.coins = coins;
        order.rebate = coins.multiply(new BigDecimal(coins.intValue() >= 500 ? "0.10" : coins.intValue() >= 100 ? "0.05" : "0"))
                .setScale(2, RoundingMode.HALF_UP);
        c.msg = "订单创建成功";
        return orderInfo(order);
    }

    private Object paymentChannels(Call c) {
        boolean recharge = "true".equals(c.opt("isRecharge"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] channel : CHANNELS) {
            if (!(recharge && channel[0].equals("ccplaypay"))) {
                list.add(map("id", String.valueOf(list.size() + 1), "code", channel[0], "name", channel[1],
                        "icon", "http://api.example/static/pay/" + channel[0] + ".png", "remark", "", "discountValues", ""));
            }
        }
        return list;
    }

    private Object serviceInfo(Call c) {
        return map("ccplay", map("title", "CC支付客服", "email", "service@ccplay.example", "mobile", "400-800-1234"),
                "game", map("title", appTitle(c.opt("packageId")) + "客服", "email", "service@game.example",
                        "mobile", "400-800-5678"));
    }

    private Object choosePaymentChannel(Call c) {
        Order order = c.unpaidOrder();
        String code = c.req("paymentChannelCode", "支付方式");
        String nonce = hex(16);
        long seconds = now() / 1000;
        Map<String, Object> info = map("transactionNo", order.transactionNo, "paymentChannelCode", code);
        switch (code) {
            case "alipay":
                String pay = "partner=\"2088000000000000\"&seller_id=\"pay@ccplay.example\"&out_trade_no=\""
                        + order.transactionNo + "\"&subject=\"" + order.productName + "\"&body=\"" + remark(order)
                        + "\"&total_fee=\"" + money(order.price) + "\"&notify_url=\"http://api.example/notify/alipay\""
                        + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
                info.put("orderInfo", pay + "&sign=\"" + md5(pay) + "\"&sign_type=\"MD5\"");
                break;
            case "weixinpay":
                String query = "appid=wxccpay000000001&noncestr=" + nonce + "&package=Sign%3DWXPay&partnerid=1230000001"
                        + "&prepayid=wx" + stamp() + digits(10) + "&timestamp=" + seconds;
                info.put("orderInfo", "weixin://wap/pay?" + query + "&sign=" + md5(query).toUpperCase());
                break;
            case "unionpay":
                info.put("orderInfo", stamp() + digits(7));
                break;
            case "qqpay":
                info.put("orderInfo", gson.toJson(map("appId", "1104000001", "tokenId", hex(32), "serialNumber",
                        order.transactionNo, "nonce", nonce, "timeStamp", String.valueOf(seconds), "bargainorId", "1230000002",
                        "sigType", "HMAC-SHA1", "sig", md5(order.transactionNo + nonce + seconds))));
                break;
            case "gamecard":
            case "rechargecard":
                boolean game = code.equals("gamecard");
                info.put("orderInfo", gson.toJson(cards(game ? GAME_CARDS : RECHARGE_CARDS,
                        game ? GAME_CARD_VALUES : RECHARGE_CARD_VALUES)));
                info.put("notice", CARD_NOTICE);
                break;
            default:
                throw fail("不支持的支付方式");
        }
        order.channel = code;
        return info;
    }

    private static List<Map<String, Object>> cards(String[][] issuers, String[] values) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (String[] issuer : issuers) {
            List<Map<String, Object>> numbers = new ArrayList<>();
            for (String value : values) {
                numbers.add(map("code", value, "name", value + "元"));
            }
            cards.add(map("code", issuer[0], "name", issuer[1], "notice", "请确认" + issuer[1] + "的面值与所选一致",
                    "numberList", numbers));
        }
        return cards;
    }

    /** Records a card submission; the order stays unpaid until markPaid/markFailed. */
    private Object cardPay(Call c, String channel, String[][] issuers, String[] values) {
        Order order = c.unpaidOrder();
        String issuer = c.req("issuer_code", "卡类型");
        String value = c.req("card_money", "面值");
        String sn = c.req("card_sn", "卡号");
        String password = c.opt("card_pwd");
        boolean known = Arrays.stream(issuers).anyMatch(item -> item[0].equals(issuer));
        failIf(!known || !List.of(values).contains(value), "不支持的卡类型或面值");
        failIf(password.isEmpty(), "请填写卡密码");
        order.channel = channel;
        order.card = Map.of("transaction_no", order.transactionNo, "issuer_code", issuer, "card_money", value,
                "card_sn", sn, "card_pwd", password);
        c.msg = "卡密已提交，正在查询支付结果";
        return map("transactionNo", order.transactionNo, "status", order.status);
    }

    private Object checkOrderPaid(Call c) {
        Order order = c.order();
        String message = PAID.equals(order.status) ? "支付成功" : FAILED.equals(order.status) ? "支付失败" : "订单尚未支付";
        return map("transactionNo", order.transactionNo, "status", order.status, "message", message);
    }

    private Object ccplayPayInfo(Call c) {
        Account account = c.user();
        Order order = ccplayOrder(c);
        List<Map<String, Object>> usable = new ArrayList<>();
        for (Coupon coupon : coupons) {
            if (applies(coupon, account, order)) {
                usable.add(0, couponVo(coupon));
            }
        }
        return map("ccplayMoney", money(account.money), "orderPrice", money(order.price), "discountCouponList", usable);
    }

    private Object ccplayMoneyPay(Call c) {
        Account account = c.user();
        Order order = ccplayOrder(c);
        BigDecimal due = order.price;
        Coupon used = null;
        String couponCode = c.opt("couponCode");
        if (!couponCode.isEmpty()) {
            for (Coupon coupon : coupons) {
                if (coupon.code.equals(couponCode) && applies(coupon, account, order)) {
                    used = coupon;
                }
            }
            failIf(used == null, "代金券不可用");
            due = due.subtract(used.balance).max(BigDecimal.ZERO);
        }
        failIf(account.money.compareTo(due) < 0, "CC币余额不足");
        account.money = account.money.subtract(due);
        if (used != null) {
            used.balance = used.balance.subtract(order.price).max(BigDecimal.ZERO);
        }
        order.channel = "ccplaypay";
        order.payMoney = due;
        order.status = PAID;
        c.msg = "支付成功";
        return map("transactionNo", order.transactionNo, "status", PAID, "payMoney", money(due),
                "ccplayMoney", money(account.money));
    }

    private Order ccplayOrder(Call c) {
        Order order = c.unpaidOrder();
        failIf(order.type.equals("recharge"), "充值订单不能使用CC币支付");
        return order;
    }

    private Object dataeyeAppId(Call c) {
        String packageId = c.opt("packageId");
        return map("dataeyeAppId", dataeyeAppIds.computeIfAbsent(packageId, id -> hex(32).toUpperCase()),
                "channelCode", c.opt("channelId").isEmpty() ? "ccplay" : c.opt("channelId"), "packageId", packageId);
    }

    // ---- activity.* and sdkMessage.* ----

    private Object couponExchange(Call c) {
        Account account = c.user();
        String[] template = exchangeCodes.remove(c.req("couponCode", "兑换码").toUpperCase());
        failIf(template == null, "兑换码无效或已被使用");
        Coupon coupon = new Coupon();
        coupon.id = nextId++;
        coupon.packageId = toInt(c.opt("packageId"), 0);
        coupon.owner = account;
        coupon.code = "CP" + digits(10);
        coupon.values = amount(template[0]);
        coupon.balance = coupon.values;
        coupon.limitValues = toInt(template[1], 0);
        coupon.expiry = now() + 30 * 86400000L;
        coupons.add(coupon);
        c.msg = "兑换成功";
        return couponVo(coupon);
    }

    private Object popup(Call c) {
        for (Map<String, Object> message : messages) {
            if (Integer.valueOf(1).equals(message.get("show_popup"))) {
                return map("show_popup", "1", "title", message.get("title"), "summary", message.get("summary"),
                        "detail_link", message.get("detail_link"), "show_recharge", String.valueOf(message.get("show_recharge")));
            }
        }
        return map("show_popup", "0");
    }

    private Object latestMessage(Call c) {
        failIf(messages.isEmpty(), "暂无消息");
        return messages.get(0);
    }

    // ---- hooks (see ApiServer) ----

    synchronized boolean settle(String transactionNo, String status) {
        Order order = orders.get(transactionNo);
        if (order == null) {
            return false;
        }
        if (!PAID.equals(order.status)) {
            order.status = status;
            if (PAID.equals(status)) {
                order.payMoney = order.price;
                if (order.rechargeUser != null) {
                    order.rechargeUser.money = order.rechargeUser.money.add(order.coins).add(order.rebate);
                }
            }
        }
        return true;
    }

    synchronized String credit(String name, String amount) {
        Account account = find(name);
        if (account == null) {
            throw new IllegalArgumentException("no account " + name);
        }
        account.money = account.money.add(amount(amount));
        return money(account.money);
    }

    synchronized String issuedCode(String target) {
        return codes.get(key(target));
    }

    synchronized String lastTransactionNo() {
        return lastTransactionNo;
    }

    synchronized String orderStatus(String transactionNo) {
        Order order = orders.get(transactionNo);
        return order == null ? null : order.status;
    }

    synchronized Map<String, String> cardSubmission(String transactionNo) {
        Order order = orders.get(transactionNo);
        return order == null ? null : order.card;
    }

    synchronized void addProduct(String productId, String name, String price) {
        products.put(productId, new String[]{name, price});
    }

    synchronized String addExchangeCode(String value, int limitValues) {
        String code = "CC" + digits(8);
        exchangeCodes.put(code, new String[]{value, String.valueOf(limitValues)});
        return code;
    }

    synchronized String addMessage(String title, String summary, boolean popup, boolean recharge) {
        String id = String.valueOf(nextId++);
        String now = time(now());
        messages.add(0, map("id", id, "title", title, "summary", summary, "content", summary,
                "detail_link", "http://android-api.example/help/message/" + id, "create_datetime", now,
                "start_datetime", now, "expire_datetime", time(now() + 365 * 86400000L),
                "package_id", "0", "show_popup", popup ? 1 : 0, "show_recharge", recharge ? 1 : 0));
        return id;
    }

    // ---- accounts, orders, coupons, pages and formats ----

    private Account find(String name) {
        String wanted = key(name);
        return wanted.isEmpty() ? null : accounts.stream().filter(account -> wanted.equals(key(account.username))
                || wanted.equals(key(account.phone)) || wanted.equals(key(account.email))).findFirst().orElse(null);
    }

    private Account createAccount(String username, String password) {
        Account account = new Account();
        account.id = 10000 + accounts.size() + 1;
        account.username = username;
        account.password = password;
        accounts.add(account);
        return account;
    }

    private String newToken(Account account) {
        String token = hex(32);
        tokens.put(token, account);
        return token;
    }

    private void checkIssued(String target, String code) {
        failIf(!code.equals(codes.get(key(target))), "验证码错误");
    }

    private void useCode(String target, String code) {
        checkIssued(target, code);
        codes.remove(key(target));
    }

    private Map<String, Object> userInfo(Account account, String token) {
        return map("id", account.id, "username", account.username, "nick_name", account.nickName,
                "display_name", account.displayName(), "phone", account.phone, "email", account.email,
                "ccplay_money", account.money, "ccplay_coin", account.money.intValue(), "token", token,
                "coupon_count", couponsOf(account, true).size(), "sdkMessage_count", String.valueOf(messages.size()));
    }

    private Order newOrder(Call c, Account buyer, String type, BigDecimal price) {
        Order order = new Order();
        order.id = nextId++;
        order.transactionNo = stamp() + String.format("%06d", order.id);
        order.packageId = c.opt("packageId");
        order.type = type;
        order.buyer = buyer;
        order.price = price;
        orders.put(order.transactionNo, order);
        lastTransactionNo = order.transactionNo;
        return order;
    }

    private Map<String, Object> orderInfo(Order order) {
        String price = money(order.price);
        return map("transactionNo", order.transactionNo, "partnerTransactionNo", order.partnerTransactionNo,
                "productName", order.productName, "quantity", "1", "sellPrice", price, "orderPrice", price,
                "payPrice", price, "displayUserName", order.buyer.displayName(), "userId", String.valueOf(order.buyer.id),
                "userPhone", order.buyer.phone, "packageName", appTitle(order.packageId), "globalNotification", "",
                "remark", remark(order), "status", order.status, "paySuccess", PAID.equals(order.status),
                "rebateCcplayMoney", order.rebate.signum() > 0 ? money(order.rebate) : "", "rebateCoupon", "");
    }

    private Map<String, Object> bill(Order order) {
        return map("create_datetime", time(order.created), "order_icon", "http://api.example/static/order/" + order.type + ".png",
                "transaction_no", order.transactionNo, "order_id", order.id,
                "order_status", PAID.equals(order.status) ? 1 : FAILED.equals(order.status) ? 2 : 0,
                "order_type", order.type, "package_id", toInt(order.packageId, 0), "package_title", appTitle(order.packageId),
                "order_price", money(order.price), "pay_money", order.payMoney == null ? "" : money(order.payMoney),
                "payment_channel_code", order.channel, "payment_channel_name", channelName(order.channel),
                "rebate_ccplay_money", money(order.rebate),
                "recharge_user_name", order.rechargeUser == null ? "" : order.rechargeUser.username,
                "user_name", order.buyer.username, "user_id", order.buyer.id, "remark", remark(order),
                "product_id", toInt(order.productId, 0),
                "detail_link", "http://android-api.example/help/payment/order/" + order.transactionNo);
    }

    private static String remark(Order order) {
        return order.rechargeUser == null ? order.productName
                : "为" + order.rechargeUser.username + "充值" + order.productName;
    }

    private List<Map<String, Object>> couponsOf(Account account, boolean usableOnly) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon coupon : coupons) {
            if (coupon.owner == account && (!usableOnly || usable(coupon))) {
                list.add(0, couponVo(coupon));
            }
        }
        return list;
    }

    private static boolean applies(Coupon coupon, Account account, Order order) {
        return coupon.owner == account && usable(coupon) && order.price.compareTo(BigDecimal.valueOf(coupon.limitValues)) >= 0;
    }

    private static boolean usable(Coupon coupon) {
        return coupon.balance.signum() > 0 && coupon.expiry > now();
    }

    private static Map<String, Object> couponVo(Coupon coupon) {
        return map("id", coupon.id, "packageId", coupon.packageId, "status", usable(coupon) ? "0" : "1",
                "couponType", "cash", "balance", coupon.balance, "values", coupon.values,
                "limitValues", coupon.limitValues, "couponCode", coupon.code,
                "name", coupon.values.stripTrailingZeros().toPlainString() + "元代金券",
                "expiryDatetime", time(coupon.expiry), "plateform", "android");
    }

    private static Page page(Call c, List<?> all) {
        int page = Math.max(1, toInt(c.opt("page"), 1));
        int count = all.size();
        int from = Math.min((page - 1) * PAGE_SIZE, count);
        List<?> items = new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, count)));
        return new Page(items, count, page, (count + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private static String channelName(String code) {
        return Arrays.stream(CHANNELS).filter(channel -> channel[0].equals(code)).map(channel -> channel[1]).findFirst().orElse("");
    }

    private static String appTitle(String packageId) {
        return packageId.isEmpty() || packageId.equals("0") ? "CC游戏" : "CC游戏" + packageId;
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal value = new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
            if (value.signum() > 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw fail("金额不正确");
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String key(String text) {
        return text == null ? "" : text.trim().toLowerCase();
    }

    private static String time(long millis) {
        return TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()));
    }

    /** Wall-clock time through Instant: Robolectric replaces System.currentTimeMillis() in the classes it loads. */
    private static long now() {
        return Instant.now().toEpochMilli();
    }

    private static String stamp() {
        return STAMP.format(LocalDateTime.now());
    }

    private String digits(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(random.nextInt(10));
        }
        return text.toString();
    }

    private String hex(int length) {
        byte[] bytes = new byte[length / 2];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    private static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void failIf(boolean failed, String msg) {
        if (failed) {
            throw fail(msg);
        }
    }

    private static Fail fail(String msg) {
        return new Fail("1001", msg);
    }
}
