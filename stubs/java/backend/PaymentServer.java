/*
 * Replacement for the app's payment server (not available here): a small HTTP server on a
 * loopback port that answers every call in ApiEndpoints by the rules the app expects. Its state
 * lives in memory, seeded from stubs/backend-data.json: one store, its admin accounts, its tax, fee
 * and tip percents, and the latest app edition. Every answer carries ret_code: 000100 success,
 * 000200 when the token is missing or not one it issued, any other code with a ret_msg.
 * A payment above the store's passwordFreeLimit stays pending until the customer confirms it on
 * the wallet (confirmPayment) or the sale is reversed.
 * Start it with PaymentServer.start(), or run main to keep one running.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.Base64;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class PaymentServer {
    public static final String OK = "000100";
    public static final String LOGIN_AGAIN = "000200";
    public static final String REFUSED = "000300";
    private static final String WAITING = "Waiting for the customer to confirm the payment";
    private static final String LOGIN_SALT = "YOUR_SALT";
    private static final String PASSWORD_SALT = "SALT_PLACEHOLDER";
    private static final String REFUND_SALT = "PASSWORD_SALT_PLACEHOLDER";
    /** Alipay payment codes: 16 to 24 digits starting 25 to 30; WeChat Pay: 18 digits starting 10 to 15. */
    private static final Pattern ALIPAY_CODE = Pattern.compile("(2[5-9]|30)\\d{14,22}");
    private static final Pattern WECHAT_CODE = Pattern.compile("1[0-5]\\d{16}");
    /** The AES key the app encrypts salted secrets with. */
    private static final byte[] SHARED_KEY = "CheckoutKey-2018".getBytes(StandardCharsets.UTF_8);
    private static final TimeZone BEIJING = TimeZone.getTimeZone("Asia/Shanghai");

    private final Gson gson = new Gson();
    private final JsonObject store;
    private final List<Map<String, Object>> admins = new ArrayList<>();
    private final JsonObject edition;
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final Map<String, Map<String, Object>> pwdTokens = new HashMap<>();
    private final List<Txn> transactions = new ArrayList<>();
    private final List<Map<String, String>> signups = new ArrayList<>();
    private final List<Map<String, String>> bindings = new ArrayList<>();
    private HttpServer server;
    private long sequence;

    /** One sale or refund. */
    static class Txn {
        String transactionNo;
        String originalTransactionNo;
        boolean refund;
        double amount;
        double tip;
        double tax;
        double taxRemovedAmount;
        double convenientFee;
        double convenientFeeRemovedAmount;
        String status = "created";
        String vendor;
        String barcode;
        String payTime;
        String refNo;
        String cashierNo;
        String supplierTransId;
        String supplierUserLoginId;
        String message;
        double refunded;
    }

    @SuppressWarnings("unchecked")
    public PaymentServer(String dataFile) throws IOException {
        try (Reader reader = new FileReader(dataFile)) {
            JsonObject data = gson.fromJson(reader, JsonObject.class);
            store = data.getAsJsonObject("store");
            edition = data.getAsJsonObject("edition");
            data.getAsJsonArray("admins").forEach(a -> admins.add(gson.fromJson(a, LinkedHashMap.class)));
        }
    }

    /** Starts a server with the seed data on a free loopback port. */
    public static PaymentServer start() throws IOException {
        PaymentServer paymentServer = new PaymentServer(System.getProperty("backend.data", "stubs/backend-data.json"));
        paymentServer.listen(0);
        return paymentServer;
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The push bindings the app has sent, oldest first. */
    public synchronized List<Map<String, String>> bindings() {
        return new ArrayList<>(bindings);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PaymentServer paymentServer = new PaymentServer(args.length > 0 ? args[0] : "stubs/backend-data.json");
        paymentServer.listen(args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("payment server at " + paymentServer.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/qrcode.png")) {
                send(exchange, 200, "image/png", qrImage());
                return;
            }
            if (path.equals("/download/app-latest.apk")) {
                send(exchange, 200, "application/vnd.android.package-archive",
                        ("placeholder package of edition " + edition.get("versionName").getAsString()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            Map<String, Object> answer;
            synchronized (this) {
                answer = route(path.substring(1), params, exchange);
            }
            send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                    gson.toJson(answer == null ? fail("000404", "No such call") : answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", gson.toJson(fail("000500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> route(String path, Map<String, String> p, HttpExchange exchange) {
        if (path.startsWith("appTransaction/") && path.endsWith("/query-transaction")) {
            return query(path.split("/")[1], p);
        }
        switch (path) {
            case "appStore/check":
                return storeNo().equals(p.get("storeNo")) ? ok() : fail(REFUSED, "Store number not found");
            case "appLogin":
                return login(p);
            case "appLogin/isLoginCheck":
                return isLoginCheck(p);
            case "app-notify":
                return notifyApp(p);
            case "signupInfo/checkEmail":
                return checkEmail(p.get("email"));
            case "signupInfo/add":
                return addSignup(p);
            case "network/getIp":
                return with(ok(), "ip", exchange.getRemoteAddress().getAddress().getHostAddress());
            case "appEdition/getLatestEdition":
                return latestEdition();
            case "appStore/refresh":
                return auth(p) == null ? loginAgain() : storeFees(ok());
            case "appStoreAdmin/changePwd_step1":
                return changePasswordStep1(p);
            case "appStoreAdmin/changePwd_step2":
                return changePasswordStep2(p);
            case "appTransaction/add":
                return add(p);
            case "appTransaction/pay":
                return pay(p);
            case "appTransaction/reverse":
                return reverse(p);
            case "appTransaction/list":
                return list(p);
            case "appTransaction/detail":
                return detail(p);
            case "appTransaction/refund":
                return refund(p);
            case "appTransaction/refundList":
                return refundList(p);
            case "appTransaction/addRefNo":
                return addRefNo(p);
            case "appTransaction/stats":
                return stats(p);
            default:
                return null;
        }
    }

    // ---- accounts and store

    private Map<String, Object> login(Map<String, String> p) {
        Map<String, Object> admin = admin(p.get("username"));
        if (!passwordMatches(admin, p.get("password"), LOGIN_SALT)) {
            return fail(REFUSED, "Wrong account or password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, admin);
        Map<String, Object> answer = storeFees(ok());
        answer.put("token", token);
        answer.put("merchantId", store.get("merchantId").getAsInt());
        answer.put("storeId", store.get("storeId").getAsInt());
        answer.put("storeAdminId", ((Number) admin.get("storeAdminId")).intValue());
        answer.put("storeName", storeString("storeName"));
        answer.put("merchantName", storeString("merchantName"));
        answer.put("storeUserName", admin.get("storeUserName"));
        answer.put("accountNo", admin.get("accountNo"));
        answer.put("storeNo", storeNo());
        answer.put("timeout", store.get("timeout").getAsInt());
        answer.put("pollNum", store.get("pollNum").getAsInt());
        answer.put("payCancelTime", store.get("payCancelTime").getAsInt());
        answer.put("transactionCurrency", storeString("currency"));
        answer.put("tipPercent", storeString("tipPercent"));
        answer.put("qrcodeName", storeString("qrcodeName"));
        answer.put("qrcodeUrl", storeString("qrcodeUrl"));
        answer.put("qrcodeImageUrl", baseUrl() + "qrcode.png");
        answer.put("brisaliaQrcodeImageUrl", baseUrl() + "qrcode.png");
        answer.put("supportVendor", storeString("supportVendor"));
        return answer;
    }

    private Map<String, Object> storeFees(Map<String, Object> answer) {
        answer.put("nTaxPercent", storeString("taxPercent"));
        answer.put("nConvenientFeePercent", storeString("convenientFeePercent"));
        answer.put("storeCustomTax", gson.fromJson(store.get("customTaxes"), List.class));
        return answer;
    }

    private Map<String, Object> isLoginCheck(Map<String, String> p) {
        return auth(p) == null ? loginAgain() : with(ok(), "status", "login");
    }

    private Map<String, Object> notifyApp(Map<String, String> p) {
        if (!tokens.containsKey(p.get("token"))) {
            return loginAgain();
        }
        bindings.add(new HashMap<>(p));
        return ok();
    }

    private Map<String, Object> checkEmail(String email) {
        for (Map<String, String> signup : signups) {
            if (signup.get("email").equalsIgnoreCase(email)) {
                return fail(REFUSED, "This e-mail has already signed up");
            }
        }
        return ok();
    }

    private Map<String, Object> addSignup(Map<String, String> p) {
        Map<String, Object> emailCheck = checkEmail(p.get("email"));
        if (emailCheck.get("ret_code") != OK) {
            return emailCheck;
        }
        signups.add(new HashMap<>(p));
        return ok();
    }

    private Map<String, Object> latestEdition() {
        Map<String, Object> answer = ok();
        answer.put("versionCode", edition.get("versionCode").getAsInt());
        answer.put("versionName", edition.get("versionName").getAsString());
        answer.put("description", edition.get("description").getAsString());
        answer.put("downloadUrl", baseUrl() + "download/app-latest.apk");
        return answer;
    }

    private Map<String, Object> changePasswordStep1(Map<String, String> p) {
        Map<String, Object> admin = auth(p);
        if (admin == null) {
            return loginAgain();
        }
        if (!admin.get("accountNo").equals(p.get("accountNo")) || !passwordMatches(admin, p.get("password"), PASSWORD_SALT)) {
            return fail(REFUSED, "Wrong password");
        }
        String pwdToken = UUID.randomUUID().toString();
        pwdTokens.put(pwdToken, admin);
        return with(ok(), "pwdToken", pwdToken);
    }

    private Map<String, Object> changePasswordStep2(Map<String, String> p) {
        Map<String, Object> admin = auth(p);
        if (admin == null) {
            return loginAgain();
        }
        if (pwdTokens.remove(p.get("pwdToken")) != admin) {
            return fail(REFUSED, "The password change has expired, please start again");
        }
        String password = secret(String.valueOf(p.get("password")), PASSWORD_SALT);
        if (password == null || password.length() < 6 || password.length() > 20) {
            return fail(REFUSED, "The password must be 6 to 20 characters");
        }
        admin.put("password", password);
        return ok();
    }

    // ---- transactions

    private Map<String, Object> add(Map<String, String> p) {
        Map<String, Object> admin = auth(p);
        if (admin == null) {
            return loginAgain();
        }
        double amount = number(p, "amount");
        if (amount <= 0) {
            return fail(REFUSED, "The amount must be above 0");
        }
        Txn txn = new Txn();
        txn.transactionNo = nextNumber();
        txn.amount = amount;
        txn.tip = number(p, "tip");
        txn.tax = number(p, "tax");
        txn.taxRemovedAmount = number(p, "taxRemovedAmount");
        txn.convenientFee = number(p, "convenientFee");
        txn.convenientFeeRemovedAmount = number(p, "convenientFeeRemovedAmount");
        txn.cashierNo = String.valueOf(admin.get("accountNo"));
        transactions.add(txn);
        return with(ok(), "transaction", bean(txn));
    }

    private Map<String, Object> pay(Map<String, String> p) {
        if (auth(p) == null) {
            return loginAgain();
        }
        Txn txn = find(p.get("transactionNo"));
        if (txn == null || txn.refund) {
            return fail(REFUSED, "Transaction not found");
        }
        if (!"created".equals(txn.status)) {
            return fail(REFUSED, "The transaction is " + txn.status);
        }
        String barcode = String.valueOf(p.get("paymentBarcode"));
        String vendor = p.get("vendor");
        Pattern code = "wechatpay".equals(vendor) ? WECHAT_CODE : "alipay".equals(vendor) ? ALIPAY_CODE : null;
        if (code == null || !code.matcher(barcode).matches()) {
            txn.status = "failed";
            txn.message = "This is not a valid " + ("wechatpay".equals(vendor) ? "WeChat Pay" : "Alipay") + " payment code";
            Map<String, Object> answer = fail(REFUSED, txn.message);
            answer.put("transaction", bean(txn));
            return answer;
        }
        txn.vendor = vendor;
        txn.barcode = barcode;
        txn.supplierTransId = "SUP" + txn.transactionNo;
        txn.supplierUserLoginId = barcode.substring(0, 4) + "****" + barcode.substring(barcode.length() - 4);
        // Above the store's password-free limit the customer has to confirm on the wallet first.
        if (txn.amount > Double.parseDouble(storeString("passwordFreeLimit"))) {
            txn.status = "pending";
            return with(fail(OK, WAITING), "transaction", bean(txn));
        }
        markPaid(txn);
        return with(ok(), "transaction", bean(txn));
    }

    /** The customer confirms on the wallet the pending payment made with this payment code. */
    public synchronized boolean confirmPayment(String paymentBarcode) {
        for (Txn txn : transactions) {
            if ("pending".equals(txn.status) && txn.barcode.equals(paymentBarcode)) {
                markPaid(txn);
                return true;
            }
        }
        return false;
    }

    private static void markPaid(Txn txn) {
        txn.status = "paid";
        txn.payTime = beijing("yyyyMMddHHmmss").format(new Date());
    }

    private Map<String, Object> query(String transactionNo, Map<String, String> p) {
        if (auth(p) == null) {
            return loginAgain();
        }
        Txn txn = find(transactionNo);
        if (txn == null) {
            return fail(REFUSED, "Transaction not found");
        }
        Map<String, Object> bean = bean(txn);
        boolean waiting = "pending".equals(txn.status) || "created".equals(txn.status);
        bean.put("pollAction", "paid".equals(txn.status) ? "success" : waiting ? "pending" : txn.status);
        String message = "paid".equals(txn.status) ? "OK" : waiting ? WAITING
                : txn.message != null ? txn.message : "The transaction is " + txn.status;
        return with(fail(OK, message), "transaction", bean);
    }

    private Map<String, Object> reverse(Map<String, String> p) {
        if (auth(p) == null) {
            return loginAgain();
        }
        Txn txn = find(p.get("transactionNo"));
        if (txn == null || txn.refund) {
            return fail(REFUSED, "Transaction not found");
        }
        if (txn.refunded > 0) {
            return fail(REFUSED, "A refunded transaction can't be reversed");
        }
        txn.status = "reversed";
        return ok();
    }

    private Map<String, Object> list(Map<String, String> p) {
        if (auth(p) == null) {
            return loginAgain();
        }
        String no = p.get("transactionNo");
        String refundStatus = p.get("refundStatus");
        List<Txn> rows = new ArrayList<>();
        double income = 0;
        for (int i = transactions.size() - 1; i >= 0; i--) {
            Txn txn = transactions.get(i);
            if (txn.refund || !"paid".equals(txn.status)) {
                continue;
            }
            if (no != null && !no.isEmpty() && !txn.transactionNo.contains(no)) {
                continue;
            }
            if (refundStatus != null && !refundStatus.isEmpty() && Integer.parseInt(refundStatus) != refundStatus(txn)) {
                continue;
            }
            rows.add(txn);
            income += txn.amount - txn.refunded;
        }
        int size = Math.max(1, (int) number(p, "size", 15));
        int page = Math.max(1, (int) number(p, "page", 1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            Txn txn = rows.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("transactionNo", txn.transactionNo);
            row.put("supplierPayTime", txn.payTime);
            row.put("refundInfo", refundInfo(txn));
            row.put("vendor", txn.vendor);
            row.put("currency", storeString("currency"));
            row.put("amount", txn.amount);
            list.add(row);
        }
        Map<String, Object> answer = ok();
        answer.put("page", page);
        answer.put("size", size);
        answer.put("totalSize", rows.size());
        answer.put("totalPage", (rows.size() + size - 1) / size);
        answer.put("income", money(income));
        answer.put("list", list);
        return answer;
    }

    private Map<String, Object> detail(Map<String, String> p) {
        if (auth(p) == null) {
            return loginAgain();
        }
        Txn txn = find(p.get("transactionNo"));
        if (txn == null || !("paid".equals(txn.status) || txn.refund)) {
            return fail(REFUSED, "Transaction not found");
        }
        Map<String, Object> bean = bean(txn);
        bean.put("alipayUserLoginId", txn.supplierUserLoginId);
        bean.put("supplierTransactionNo", txn.supplierTransId);
        bean.put("transactionReferNo", txn.refNo);
        bean.put("refundAmount", txn.refund ? txn.amount : txn.refunded);
        bean.put("netReceivable", txn.refund ? 0 : money(txn.amount - txn.refunded));
        bean.put("hasRefund", txn.refunded > 0 ? 1 : 0);
        return with(ok(), "transaction", bean);
    }

    private Map<String, Object> refund(Map<String, String> p) {
        if (auth(p) == null) {
            return loginAgain();
        }
        Map<String, Object> refundAdmin = admin(p.get("refundAdmAccId"));
        if (!passwordMatches(refundAdmin, p.get("refundPassword"), REFUND_SALT)) {
            return fail(REFUSED, "Wrong admin account or password");
        }
        Txn sale = find(p.get("transactionNo"));
        if (sale == null || sale.refund || !"paid".equals(sale.status)) {
            return fail(REFUSED, "Transaction not found");
        }
        double amount = number(p, "refundAmount");
        double left = money(sale.amount - sale.refunded);
        if (amount <= 0 || amount > left) {
            return fail(REFUSED, "The refund amount must be above 0 and at most " + left);
        }
        Txn refund = new Txn();
        refund.transactionNo = nextNumber();
        refund.originalTransactionNo = sale.transactionNo;
        refund.refund = true;
        refund.status = "refunded";
        refund.amount = amount;
        refund.vendor = sale.vendor;
        refund.payTime = beijing("yyyyMMddHHmmss").format(new Date());
        refund.cashierNo = String.valueOf(refundAdmin.get("accountNo"));
        refund.supplierTransId = "SUP" + refund.transactionNo;
        refund.supplierUserLoginId = sale.supplierUserLoginId;
        transactions.add(refund);
        sale.refunded = money(sale.refunded + amount);
        Map<String, Object> bean = bean(refund);
        bean.put("originalTransactionNo", sale.transactionNo);
        bean.put("refundAmount", amount);
        bean.put("refundAdmAccId", refund.cashierNo);
        bean.put("partnerReferId", sale.refNo);
        return with(ok(), "refundTransaction", bean);
    }

    private Map<String, Object> refundList(Map<String, String> p) {
        if (auth(p) == null) {
            return loginAgain();
        }
        String original = p.get("originalTransactionNo");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Txn txn : transactions) {
            if (txn.refund && txn.originalTransactionNo.equals(original)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("transactionNo", txn.transactionNo);
                row.put("refundInfo", "Refund Success");
                row.put("refundTimeV2", txn.payTime);
                row.put("vendor", txn.vendor);
                row.put("currency", storeString("currency"));
                row.put("amount", txn.amount);
                list.add(row);
            }
        }
        Map<String, Object> answer = with(ok(), "list", list);
        answer.put("totalSize", list.size());
        return answer;
    }

    private Map<String, Object> addRefNo(Map<String, String> p) {
        if (auth(p) == null) {
            return loginAgain();
        }
        Txn txn = find(p.get("transactionNo"));
        String refNo = p.get("refNo");
        if (txn == null) {
            return fail(REFUSED, "Transaction not found");
        }
        if (refNo == null || refNo.trim().isEmpty()) {
            return fail(REFUSED, "The reference number is empty");
        }
        txn.refNo = refNo.trim();
        return ok();
    }

    /** The local day from startDate to endDate; local time is Beijing time less diff_hour. */
    private Map<String, Object> stats(Map<String, String> p) {
        if (auth(p) == null) {
            return loginAgain();
        }
        String from;
        String to;
        try {
            SimpleDateFormat day = beijing("yyyy-MM-dd");
            Calendar start = Calendar.getInstance(BEIJING);
            start.setTime(day.parse(p.get("startDate")));
            start.add(Calendar.HOUR_OF_DAY, (int) number(p, "diff_hour"));
            Calendar end = Calendar.getInstance(BEIJING);
            end.setTime(day.parse(p.get("endDate")));
            end.add(Calendar.DAY_OF_MONTH, 1);
            end.add(Calendar.HOUR_OF_DAY, (int) number(p, "diff_hour"));
            SimpleDateFormat stamp = beijing("yyyyMMddHHmmss");
            from = stamp.format(start.getTime());
            to = stamp.format(end.getTime());
        } catch (ParseException | NullPointerException e) {
            return fail(REFUSED, "Dates must be yyyy-MM-dd");
        }
        double sales = 0;
        double refunds = 0;
        int salesQty = 0;
        int refundQty = 0;
        for (Txn txn : transactions) {
            if (txn.payTime == null || txn.payTime.compareTo(from) < 0 || txn.payTime.compareTo(to) >= 0) {
                continue;
            }
            if (txn.refund) {
                refunds += txn.amount;
                refundQty++;
            } else if ("paid".equals(txn.status)) {
                sales += txn.amount;
                salesQty++;
            }
        }
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("sales", money(sales));
        stats.put("salesQty", salesQty);
        stats.put("refund", money(refunds));
        stats.put("refundQty", refundQty);
        stats.put("netSales", money(sales - refunds));
        return with(ok(), "stats", stats);
    }

    // ---- helpers

    private Map<String, Object> bean(Txn txn) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("transactionNo", txn.transactionNo);
        bean.put("amount", txn.amount);
        bean.put("tip", txn.tip);
        bean.put("tax", txn.tax);
        bean.put("taxRemovedAmount", txn.taxRemovedAmount);
        bean.put("convenientFee", txn.convenientFee);
        bean.put("convenientFeeRemovedAmount", txn.convenientFeeRemovedAmount);
        bean.put("currency", storeString("currency"));
        bean.put("exchangeRate", storeString("exchangeRate"));
        bean.put("cashierNo", txn.cashierNo);
        bean.put("merchantId", store.get("merchantId").getAsInt());
        bean.put("storeId", store.get("storeId").getAsInt());
        bean.put("responseCode", "paid".equals(txn.status) || txn.refund ? "100" : "200");
        bean.put("supplierPayTime", txn.payTime);
        bean.put("paymentChannelValue", "wechatpay".equals(txn.vendor) ? "WeChat Pay" : txn.vendor == null ? null : "Alipay");
        bean.put("supplierTransId", txn.supplierTransId);
        bean.put("supplierUserLoginId", txn.supplierUserLoginId);
        return bean;
    }

    /** 0 not refunded, 1 partly, 2 fully. */
    private static int refundStatus(Txn txn) {
        return txn.refunded <= 0 ? 0 : txn.refunded < txn.amount ? 1 : 2;
    }

    private static String refundInfo(Txn txn) {
        return new String[]{"Success", "Partial Refund", "Full Refund"}[refundStatus(txn)];
    }

    private Map<String, Object> auth(Map<String, String> p) {
        return tokens.get(p.get("token"));
    }

    private Map<String, Object> admin(String accountNo) {
        for (Map<String, Object> admin : admins) {
            if (admin.get("accountNo").equals(accountNo)) {
                return admin;
            }
        }
        return null;
    }

    private Txn find(String transactionNo) {
        for (Txn txn : transactions) {
            if (txn.transactionNo.equals(transactionNo)) {
                return txn;
            }
        }
        return null;
    }

    private String nextNumber() {
        return beijing("yyyyMMdd").format(new Date()) + String.format("%08d", ++sequence);
    }

    private String storeNo() {
        return storeString("storeNo");
    }

    private String storeString(String key) {
        return store.get(key).getAsString();
    }

    private static SimpleDateFormat beijing(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(BEIJING);
        return format;
    }

    private static double number(Map<String, String> p, String key) {
        return number(p, key, 0);
    }

    private static double number(Map<String, String> p, String key, double fallback) {
        String value = p.get(key);
        return value == null || value.isEmpty() ? fallback : Double.parseDouble(value);
    }

    private static double money(double amount) {
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** The secret the app sent after salt, or null when it was not encrypted with that salt. */
    static String secret(String encrypted, String salt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SHARED_KEY, "AES"));
            String text = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
            return text.startsWith(salt) ? text.substring(salt.length()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean passwordMatches(Map<String, Object> admin, String encrypted, String salt) {
        return admin != null && encrypted != null && admin.get("password").equals(secret(encrypted, salt));
    }

    private static Map<String, Object> ok() {
        return fail(OK, "OK");
    }

    private static Map<String, Object> loginAgain() {
        return fail(LOGIN_AGAIN, "Please log in again");
    }

    private static Map<String, Object> fail(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ret_code", code);
        answer.put("ret_msg", message);
        return answer;
    }

    private static Map<String, Object> with(Map<String, Object> answer, String key, Object value) {
        answer.put(key, value);
        return answer;
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The store's QR code picture: its qrcodeUrl drawn as a QR code. */
    private byte[] qrImage() throws IOException {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            BitMatrix matrix = new QRCodeWriter().encode(storeString("qrcodeUrl"), BarcodeFormat.QR_CODE, 240, 240, hints);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
