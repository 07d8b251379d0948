/*
 * Holds payment settings as a tree: paymentApi holds a wx bean and an alipay bean, each with four
 * string fields. Every setter in the two leaf beans also copies its value into a static field of
 * Constant.WxCofig or Constant.AlipayConfig. Calling a setter therefore changes process-wide
 * settings that other code reads without holding this object. Getters return only the bean's own
 * field.
 */
package com.pelronia.driver.home.dto;

import com.pelronia.driver.Constant;

import java.io.Serializable;

public class ConfigDetailDto implements Serializable {

    /**
     * This field is null until setPaymentApi runs, so callers of getPaymentApi get null when the
     * subtree is absent.
     */
    private PaymentApiBean paymentApi;

    public PaymentApiBean getPaymentApi() {
        return paymentApi;
    }

    public void setPaymentApi(PaymentApiBean paymentApi) {
        this.paymentApi = paymentApi;
    }

    /**
     * The nested beans are static classes, so each can be created without an enclosing instance.
     */
    public static class PaymentApiBean {

        private WxBean wx;
        private AlipayBean alipay;

        public WxBean getWx() {
            return wx;
        }

        public void setWx(WxBean wx) {
            this.wx = wx;
        }

        public AlipayBean getAlipay() {
            return alipay;
        }

        public void setAlipay(AlipayBean alipay) {
            this.alipay = alipay;
        }

        public static class WxBean {

            private String wxAppSecret;
            private String wxAppId;
            private String wxMchId;
            private String wxApiKey;

            public String getWxAppSecret() {
                return wxAppSecret;
            }

            /**
             * The static copy happens only through this setter, so a field filled any other way
             * leaves Constant.WxCofig unchanged. Passing null also sets the static value to null.
             */
            public void setWxAppSecret(String wxAppSecret) {
                this.wxAppSecret = wxAppSecret;
                Constant.WxCofig.APP_SECRE = wxAppSecret;
            }

            public String getWxAppId() {
                return wxAppId;
            }

            public void setWxAppId(String wxAppId) {
                this.wxAppId = wxAppId;
                Constant.WxCofig.APP_ID = wxAppId;
            }

            public String getWxMchId() {
                return wxMchId;
            }

            public void setWxMchId(String wxMchId) {
                this.wxMchId = wxMchId;
                Constant.WxCofig.MCH_ID = wxMchId;
            }

            public String getWxApiKey() {
                return wxApiKey;
            }

            public void setWxApiKey(String wxApiKey) {
                this.wxApiKey = wxApiKey;
                Constant.WxCofig.API_KEY = wxApiKey;
            }
        }

        public static class AlipayBean {

            private String aliSeller;
            private String aliRsaPublic;
            private String aliRsaPrivate;
            private String aliPartner;

            public String getAliSeller() {
                return aliSeller;
            }

            /**
             * The alipay setters follow the same pattern. The latest call across all instances
             * wins, so when two beans are set one after another, Constant.AlipayConfig keeps the
             * second bean's value.
             */
            public void setAliSeller(String aliSeller) {
                this.aliSeller = aliSeller;
                Constant.AlipayConfig.seller=aliSeller;
            }

            public String getAliRsaPublic() {
                return aliRsaPublic;
            }

            public void setAliRsaPublic(String aliRsaPublic) {
                this.aliRsaPublic = aliRsaPublic;
                Constant.AlipayConfig.rsaPublic=aliRsaPublic;
            }

            public String getAliRsaPrivate() {
                return aliRsaPrivate;
            }

            public void setAliRsaPrivate(String aliRsaPrivate) {
                this.aliRsaPrivate = aliRsaPrivate;
                Constant.AlipayConfig.rsaPrivate=aliRsaPrivate;
            }

            public String getAliPartner() {
                return aliPartner;
            }

            public void setAliPartner(String aliPartner) {
                this.aliPartner = aliPartner;
                Constant.AlipayConfig.partner=aliPartner;
            }
        }
    }
}
