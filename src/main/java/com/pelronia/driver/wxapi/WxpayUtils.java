/*
 * Reads a WeChat Pay order reply into a map and builds the signed PayReq that the payment SDK
 * takes from a prepay id. The request's fields are signed with the same genSign as the order,
 * using the keys in Constant.WxCofig.
 */
package com.pelronia.driver.wxapi;

import android.util.Xml;

import com.pelronia.driver.Constant;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 微信支付：解析下单结果，生成调起支付的请求
 */
public class WxpayUtils {

    /**
     * 解析 <xml><key>value</key>...</xml>
     */
    public static Map<String, String> parseXml(String content) throws Exception {
        Map<String, String> map = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(content));
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            // Every start tag except the root becomes one entry: its key is the tag name and its
            // value the text inside. A repeated tag keeps its last value.
            if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
                map.put(parser.getName(), parser.nextText());
            }
            event = parser.next();
        }
        return map;
    }

    /**
     * 按预支付交易单生成签名后的支付请求
     */
    public static PayReq genPayReq(String prepayId) throws Exception {
        PayReq req = new PayReq();
        req.appId = Constant.WxCofig.APP_ID;
        req.partnerId = Constant.WxCofig.MCH_ID;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = WxCustomUtils.genNonceStr();
        // Seconds, not milliseconds, since the epoch.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signed names are all lowercase and differ from the PayReq field names: noncestr,
        // package, partnerid and prepayid.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("appid", req.appId);
        params.put("noncestr", req.nonceStr);
        params.put("package", req.packageValue);
        params.put("partnerid", req.partnerId);
        params.put("prepayid", req.prepayId);
        params.put("timestamp", req.timeStamp);
        req.sign = WxCustomUtils.genSign(params, Constant.WxCofig.API_KEY);
        return req;
    }
}
