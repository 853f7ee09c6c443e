// Stands in for the CCPay API server (http://api.example, http://android-api.example,
// https://api.gamepay.example and https://android-api.example): it answers POST
// /apicenter/<methods>/<signature> on 127.0.0.1 port 80 and port 443 (TLS, certificate for
// api.gamepay.example and android-api.example in stubs/api.jks), keeping
// accounts, orders, coupons and messages in memory. No payment is ever settled by itself:
// an order turns paid only through markPaid(..) (or a CC balance payment).
package com.garnorio.apicenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    public static final String KEYSTORE = "stubs/api.jks";
    public static final String STORE_PASSWORD = "changeit";
    /** Exchange codes known from start-up; each can be exchanged once. */
    public static final String[] EXCHANGE_CODES = {"CCPAY5", "CCPAY10", "CCPAY20"};

    private static final byte[] ICON = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private static ApiServer current;

    final ApiMethods methods = new ApiMethods();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    private ApiServer() {
    }

    /** Starts the server on 127.0.0.1:80 and :443, or returns the one already running. */
    public static synchronized ApiServer start() {
        if (current == null) {
            ApiServer server = new ApiServer();
            server.bind();
            current = server;
        }
        return current;
    }

    /** Stops the running server; the next start() begins with fresh data. */
    public static synchronized void stop() {
        if (current != null) {
            current.close();
            current = null;
        }
    }

    private static ApiMethods data() {
        return start().methods;
    }

    /** Marks an order paid (a recharge order then credits its CC coins); false if unknown. */
    public static boolean markPaid(String transactionNo) {
        return data().settle(transactionNo, "0000");
    }

    /** Marks an order's payment failed (checkOrderPaid answers "0002"); false if unknown. */
    public static boolean markFailed(String transactionNo) {
        return data().settle(transactionNo, "0002");
    }

    /** Adds CC coins to the balance of the account named by user name, phone or e-mail; returns the new balance. */
    public static String credit(String account, String amount) {
        return data().credit(account, amount);
    }

    /** The last verification code sent to a phone number or e-mail address, or null. */
    public static String issuedCode(String phoneOrEmail) {
        return data().issuedCode(phoneOrEmail);
    }

    /** The transaction number of the order created last, or null. */
    public static String lastTransactionNo() {
        return data().lastTransactionNo();
    }

    /** Payment status of an order: "0001" unpaid, "0000" paid, "0002" failed; null if unknown. */
    public static String orderStatus(String transactionNo) {
        return data().orderStatus(transactionNo);
    }

    /** The card last submitted for an order (transaction_no, issuer_code, card_money, card_sn, card_pwd), or null. */
    public static Map<String, String> cardSubmission(String transactionNo) {
        return data().cardSubmission(transactionNo);
    }

    /** Adds a product that payment.createOrder can sell without custom_amount. */
    public static void addProduct(String productId, String name, String price) {
        data().addProduct(productId, name, price);
    }

    /** Creates a new single-use exchange code for a coupon of the given value and minimum order; returns it. */
    public static String addExchangeCode(String value, int limitValues) {
        return data().addExchangeCode(value, limitValues);
    }

    /** Publishes a message (newest first in lists and floats); returns its id. */
    public static String addMessage(String title, String summary, boolean popup, boolean recharge) {
        return data().addMessage(title, summary, popup, recharge);
    }

    private void bind() {
        try {
            InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
            executor = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "apicenter");
                thread.setDaemon(true);
                return thread;
            });
            http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/apicenter/", this::api);
                server.createContext("/static/", this::icon);
                server.setExecutor(executor);
                server.start();
            }
        } catch (Exception e) {
            close();
            throw new IllegalStateException("CCPay API server cannot start: " + e, e);
        }
    }

    private void close() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    private static SSLContext sslContext() throws Exception {
        File file = new File(KEYSTORE);
        if (!file.exists()) {
            file = new File(System.getProperty("javax.net.ssl.trustStore", KEYSTORE));
        }
        char[] password = STORE_PASSWORD.toCharArray();
        KeyStore keyStore = KeyStore.getInstance(file, password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void api(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String[] path = exchange.getRequestURI().getPath().split("/");
            String json = methods.handle(path.length > 2 ? path[2] : "", path.length > 3 ? path[3] : "", form.get("data"));
            send(exchange, HttpURLConnection.HTTP_OK, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void icon(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        send(exchange, HttpURLConnection.HTTP_OK, "image/png", ICON);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
