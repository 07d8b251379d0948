/*
 * Builds the signed XML body of a WeChat Pay unified-order request from the app id, API key and
 * merchant id given at construction. genProductArgs puts the fields into a TreeMap so they sit in
 * key order, signs them with genSign and writes each pair as an element. WxpayUtils also uses
 * genSign and genNonceStr.
 */
package com.pelronia.driver.wxapi;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 微信统一下单参数构建
 */
public class WxCustomUtils {

    private String appId;
    private String apiKey;
    private String mchId;

    public WxCustomUtils(String appId, String apiKey, String mchId) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.mchId = mchId;
    }

    /**
     * 生成签名后的统一下单XML
     *
     * @param outTradeNo 商户订单号
     * @param notifyUrl  异步通知地址
     * @param body       商品描述
     * @param totalFee   金额，单位分
     */
    public String genProductArgs(String outTradeNo, String notifyUrl, String body, String totalFee) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // The TreeMap keeps keys in ascending order, which both the sign string and the XML rely
        // on. The sign entry is put only after signing, so it is not part of its own input.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("appid", appId);
        params.put("body", body);
        params.put("mch_id", mchId);
        params.put("nonce_str", genNonceStr());
        params.put("notify_url", notifyUrl);
        params.put("out_trade_no", outTradeNo);
        params.put("spbill_create_ip", "127.0.0.1");
        params.put("total_fee", totalFee);
        params.put("trade_type", "APP");
        params.put("sign", genSign(params, apiKey));
        // The sign, added last, is still written in key order among the other elements, between
        // out_trade_no and spbill_create_ip.
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append("<").append(entry.getKey()).append(">").append(entry.getValue())
                    .append("</").append(entry.getKey()).append(">");
        }
        return sb.append("</xml>").toString();
    }

    /**
     * 签名：按key排序拼接 key=value&...&key=apiKey，取MD5大写
     */
    static String genSign(SortedMap<String, String> params, String apiKey) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // Every entry is joined as key=value followed by &, and the key pair closes the string,
        // for example a=1&b=2&key=K.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        sb.append("key=").append(apiKey);
        byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Each byte becomes two uppercase hex digits, so the result has 32 characters; masking
            // turns a negative byte such as -1 into 255, which prints as FF.
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * A random UUID with its dashes removed: 32 hex characters.
     */
    static String genNonceStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
