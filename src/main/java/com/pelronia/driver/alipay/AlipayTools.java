/*
 * Builds the parameter map for an Alipay app-pay order and produces the two parts of the order
 * string from it. buildOrderParam gives the URL-encoded query, and getSign signs the same map
 * unencoded. Both go through join, which sorts keys so the signed text and the sent text list
 * parameters in the same order.
 */
package com.pelronia.driver.alipay;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝订单参数构建与签名
 */
public class AlipayTools {

    private String partner;
    private String seller;
    private String rsaPrivate;

    public AlipayTools(String partner, String seller, String rsaPrivate) {
        this.partner = partner;
        this.seller = seller;
        this.rsaPrivate = rsaPrivate;
    }

    /**
     * 构造支付订单参数列表
     *
     * @param appId       支付宝分配的应用ID
     * @param outTradeNo  商户订单号
     * @param subject     订单标题
     * @param totalAmount 订单金额，单位元
     * @param body        订单描述
     * @param notifyUrl   异步通知地址
     * @param rsa2        true 为RSA2签名，false 为RSA签名
     */
    public Map<String, String> buildOrderParamMap(String appId, String outTradeNo, String subject, String totalAmount, String body, String notifyUrl, boolean rsa2) {
        // biz_content goes into the outer map as one JSON string, so join sorts and encodes it as
        // a single value.
        JSONObject bizContent = new JSONObject();
        try {
            bizContent.put("timeout_express", "30m");
            bizContent.put("product_code", "QUICK_MSECURITY_PAY");
            bizContent.put("total_amount", totalAmount);
            bizContent.put("subject", subject);
            bizContent.put("body", body);
            bizContent.put("out_trade_no", outTradeNo);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("biz_content", bizContent.toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        // Must match the rsa2 flag later passed to getSign: RSA2 pairs with SHA256withRSA, and RSA
        // pairs with SHA1withRSA.
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        // Every value must be non-null, because join URL-encodes each one and encoding null
        // throws.
        params.put("notify_url", notifyUrl);
        return params;
    }

    /**
     * 订单参数按key排序后拼接成 key=value&key=value，value 经过 URL 编码
     */
    public String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /**
     * 对未编码的排序参数签名，返回 sign=签名(URL编码)
     */
    public String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        String sign = "";
        try {
            // rsaKey is a Base64 PKCS#8 private key; a malformed key throws inside the try, and
            // the result ends up as sign= with nothing after it.
            PrivateKey privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(privateKey);
            // The signed bytes are the UTF-8 of the sorted raw text, e.g. app_id=1&charset=utf-8,
            // not its URL-encoded form.
            signature.update(join(map, false).getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on one line, and URL-encoding stops its + / = characters
            // from being misread in a query string.
            sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "sign=" + sign;
    }

    /**
     * Sorts keys in String order and joins them, e.g. {b=x y, a=1} gives a=1&b=x+y when encoding
     * and a=1&b=x y when not.
     */
    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            String value = map.get(key);
            if (encode) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            sb.append(key).append("=").append(value);
        }
        return sb.toString();
    }
}
