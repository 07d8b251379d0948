/*
 * Fetches the app's remote configuration and copies it into static fields of Constant: the file
 * gateway, service phone, WeChat and Alipay payment settings, and the OSS entity. The presenter is
 * its own model listener, so getAppBasicInfo starts the request and getAppInfoSuccess parses the
 * result when it arrives. Code that reads those Constant fields sees the new values only after
 * this callback has run.
 */
package com.pelronia.driver.home.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelronia.driver.Constant;
import com.pelronia.driver.home.contract.GetAppInfoContract;
import com.pelronia.driver.home.dto.ConfigContentDto;
import com.pelronia.driver.home.dto.ConfigDetailDto;
import com.pelronia.driver.home.dto.OSSEntity;
import com.pelronia.driver.home.model.GetAppInfoModelImpl;
import com.pelronia.driver.utils.Base64;
import com.pelronia.driver.utils.DESUtil;
import com.pelronia.driver.utils.EmptyUtils;

public class GetAppInfoPresenterImpl implements GetAppInfoContract.Presenter, GetAppInfoContract.GetAppInfoListener {

    private GetAppInfoContract.View mView;
    private GetAppInfoContract.Model model;

    public GetAppInfoPresenterImpl() {
        this.model = new GetAppInfoModelImpl();
    }

    @Override
    public void getAppBasicInfo() {
        model.getAppBasicInfo("", Constant.CITY_CODE, this);
    }

    @Override
    public void getAppInfoSuccess(ConfigContentDto result) {
        String resultConfig = null;
        // When the result has no config secret (per EmptyUtils), the content is used as it is.
        // Otherwise it is Base64-decoded and then decrypted with DESUtil using that secret. If
        // decryption throws, the stack trace is printed and resultConfig stays null.
        if (!EmptyUtils.isNotEmpty(result.getAppConfigSecret())) {
            resultConfig = result.getConfigContent();
        } else {
            try {
                byte[] contentByte = DESUtil.decrypt(Base64.decode(result.getConfigContent()), result.getAppConfigSecret());
                resultConfig = new String(contentByte);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Gson gson = new Gson();
        JsonObject resultJson = gson.fromJson(resultConfig, JsonObject.class);


        JsonObject serverwayEntity = gson.fromJson(resultJson.get("serviceGateway"), JsonObject.class);

        // String.valueOf on a JsonElement gives its JSON text, so a string value abc arrives as
        // "abc" with quotes, and replace strips them to leave abc.
        Constant.Gateway.FileUrl = String.valueOf(serverwayEntity.get("staticGateway")).replace("\"", "").trim();
        Constant.SERVICE_PHONE = String.valueOf(resultJson.get("service400")).replace("\"", "");
        ConfigDetailDto.PaymentApiBean paymentApiBean = gson.fromJson(resultJson.get("paymentApi"), ConfigDetailDto.PaymentApiBean.class);
        Constant.WxCofig.APP_SECRE = paymentApiBean.getWx().getWxAppSecret();
        Constant.WxCofig.APP_ID = paymentApiBean.getWx().getWxAppId();
        Constant.WxCofig.MCH_ID = paymentApiBean.getWx().getWxMchId();
        Constant.WxCofig.API_KEY = paymentApiBean.getWx().getWxApiKey();
        Constant.AlipayConfig.seller = paymentApiBean.getAlipay().getAliSeller();
        Constant.AlipayConfig.rsaPublic = paymentApiBean.getAlipay().getAliRsaPublic();
        Constant.AlipayConfig.rsaPrivate = paymentApiBean.getAlipay().getAliRsaPrivate();
        Constant.AlipayConfig.partner = paymentApiBean.getAlipay().getAliPartner();
        Constant.Gateway.OSSEntity = new Gson().fromJson(String.valueOf(resultJson.get("oss")), OSSEntity.class);
    }
    @Override
    public void getAppInfoFailure(String result) {

    }
}
