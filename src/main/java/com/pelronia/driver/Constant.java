/*
 * Static fields shared across the app: login state and last location restored at startup by
 * CSApplication, cross-screen hand-offs such as the order tab and payment type, and
 * server-supplied service and payment settings.
 */
package com.pelronia.driver;

import com.pelronia.driver.home.dto.OSSEntity;

/**
 * 全局常量与运行时状态
 */
public class Constant {

    /**
     * 是否已登录（启动时由CSApplication按本地token设置）
     */
    public static boolean isLogin = false;

    /**
     * 最近一次定位的经纬度 {lat,lng}，尚未定位时为null
     */
    public static double[] GEO;

    /**
     * 最近一次定位所在城市编码，尚未定位时为空字符串（会放入请求参数，不能为null）
     */
    public static String CITY_CODE = "";

    /**
     * 订单页要显示的tab：0进行中，1已完成，2已取消
     */
    public static int ORDER_PAGER = 0;

    /**
     * 客服电话（来自服务端配置）
     */
    public static String SERVICE_PHONE;

    /**
     * 微信支付回调界面类型
     */
    public static PayType payType;

    /**
     * 支付类型
     */
    public enum PayType {
        /**
         * 违章保障金
         */
        DEPOSIT
    }

    /**
     * 服务地址
     */
    public static class Gateway {
        /**
         * 静态资源（H5）地址，来自服务端配置
         */
        public static String FileUrl;
        /**
         * 应用服务器地址（系统属性api.base.url）
         */
        public static String ShortUrl = System.getProperty("api.base.url", "https://api.example/");
        /**
         * OSS配置，来自服务端配置
         */
        public static OSSEntity OSSEntity;
    }

    /**
     * 微信支付参数，来自服务端配置
     */
    public static class WxCofig {
        /**
         * These four stay null until the server configuration has been applied, so WeChat pay code
         * must not run before then.
         */
        public static String APP_ID;
        public static String API_KEY;
        public static String MCH_ID;
        public static String APP_SECRE;
    }

    /**
     * 支付宝支付参数，来自服务端配置
     */
    public static class AlipayConfig {
        /**
         * These stay null until set; AlipayTools takes partner, seller and a private key in its
         * constructor, which line up with the first three.
         */
        public static String partner;
        public static String seller;
        public static String rsaPrivate;
        public static String rsaPublic;
    }
}
