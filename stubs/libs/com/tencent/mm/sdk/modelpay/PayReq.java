// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelpay.PayReq (billing, not served here):
// the payment request sent to the WeChat client for a prepay id.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
