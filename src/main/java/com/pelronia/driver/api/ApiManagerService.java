/*
 * Declares the backend endpoints as Retrofit method signatures, which ApiManager's proxies turn
 * into HTTP calls. Every method is a POST: three send their map as a form-encoded body, one sends
 * a raw body, and the rest put their map in the URL query string with an empty body. Retrofit
 * checks these annotations when a method is first called, not at create(), so a bad combination
 * fails only at that first call.
 */
package com.pelronia.driver.api;

import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.home.dto.CityEntity;
import com.pelronia.driver.home.dto.ConfigContentDto;
import com.pelronia.driver.home.dto.DispatchOrderDto;
import com.pelronia.driver.home.dto.GetBankCardDto;
import com.pelronia.driver.home.dto.GetDispatchOrderDto;
import com.pelronia.driver.home.dto.MessageRecordsDto;
import com.pelronia.driver.home.dto.QueryWithdrawRecordDto;
import com.pelronia.driver.home.dto.ServiceStationListDto;
import com.pelronia.driver.home.dto.SpotSearchDto;
import com.pelronia.driver.login.dto.CodeDto;
import com.pelronia.driver.login.dto.LoginDto;
import com.pelronia.driver.my.dto.PayOrderDto;
import com.pelronia.driver.my.dto.PledgeAmountInfoDto;
import com.pelronia.driver.my.dto.StatisticsDto;
import com.pelronia.driver.my.dto.UserDto;
import com.pelronia.driver.my.dto.WalletBean;
import com.pelronia.driver.my.dto.WalletRecordBean;
import com.pelronia.driver.order.dto.OrderListDto;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiManagerService {

    @FormUrlEncoded
    @POST("dispatcher/common/login")
    Observable<BaseDto<LoginDto>> login(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("dispatcher/common/resetPasswd")
    Observable<BaseDto> resetPasswd(@FieldMap Map<String, String> map);


    @POST("sysSetting/sendSmsCode")
    Observable<BaseDto<CodeDto>> getCode(@QueryMap Map<String, String> map);


    @POST("user/common/logout")
    Observable<BaseDto> logout(@QueryMap Map<String, String> map);


    @POST("dispatcher/center/getUserInfo")
    Observable<BaseDto<UserDto>> getUserInfo(@QueryMap Map<String, String> map);


    /**
     * Same path as spotSearch; Gson decodes the reply as ServiceStationListDto here and as
     * SpotSearchDto there.
     */
    @POST("dispatch/spotSearch")
    Observable<BaseDto<ServiceStationListDto>> getServiceStationInfo(@QueryMap Map<String, String> map);


    @POST("sysSetting/serveCities")
    Observable<BaseDto<CityEntity>> getServeCities(@QueryMap Map<String, String> map);


    @POST("dispatch/indexOrder")
    Observable<BaseDto<GetDispatchOrderDto>> getDispatchOrder(@QueryMap Map<String, String> map);


    @POST("dispatcher/center/updateUserInfo")
    Observable<BaseDto<UserDto>> updateUserInfo(@QueryMap Map<String, String> map);


    @POST("dispatcher/center/getUserMessage")
    Observable<BaseDto<MessageRecordsDto>> getUserMessage(@QueryMap Map<String, String> map);


    @POST("dispatcher/center/opsUserMessage")
    Observable<BaseDto> opsUserMessage(@QueryMap Map<String, String> map);


    @POST("dispatch/orderList")
    Observable<BaseDto<OrderListDto>> getOrderList(@QueryMap Map<String, String> map);


    @POST("dispatch/operateOrder")
    Observable<BaseDto<DispatchOrderDto>> operateOrder(@QueryMap Map<String, String> map);


    @POST("sysSetting/adviceFeedback")
    Observable<BaseDto> submitAdvice(@QueryMap Map<String, String> map);


    @POST("dispatcher/center/dispatcherWallet")
    Observable<BaseDto<WalletBean>> getWalletInfo(@QueryMap Map<String, String> map);


    @POST("dispatcher/center/walletRecords")
    Observable<BaseDto<WalletRecordBean>> walletRecords(@QueryMap Map<String, String> map);


    @POST("dispatch/statistics")
    Observable<BaseDto<StatisticsDto>> statistics(@QueryMap Map<String, String> map);


    /**
     * Takes a prebuilt RequestBody, so no converter touches the request. Only wxPayManager calls
     * it, and its scalars converter returns the reply as a String.
     */
    @POST("pay/unifiedorder")
    Observable<String> wxPay(@Body RequestBody pay_xml);


    @POST("sysSetting/getAppConf")
    Observable<BaseDto<ConfigContentDto>> getAppConf(@QueryMap Map<String, String> map);

    @POST("dispatcher/center/getPledgeAmountOrder")
    Observable<BaseDto<PayOrderDto>> getPledgeAmountOrder(@QueryMap Map<String, String> map);

    @POST("dispatcher/center/refundPledgeAmount")
    Observable<BaseDto> refundPledgeAmount(@QueryMap Map<String, String> map);

    /**
     * Sits under user/center, unlike the other pledge and wallet calls under dispatcher/center.
     * ApiManager adds rechargeAmount, plus operatorUserId and spotId when present, to its map.
     */
    @POST("user/center/rechargeOrder")
    Observable<BaseDto<PayOrderDto>> rechargeOrder(@QueryMap Map<String, String> map);

    @POST("dispatcher/center/pledgeAmountInfo")
    Observable<BaseDto<PledgeAmountInfoDto>> pledgeAmountInfo(@QueryMap Map<String, String> map);

    @POST("dispatcher/center/cancelRefundPledgeAmount")
    Observable<BaseDto> cancelRefundPledgeAmount(@QueryMap Map<String, String> map);

    /**
     * Form-encoded like login and resetPasswd, so the sign-up fields travel in the body.
     */
    @FormUrlEncoded
    @POST("dispatcher/common/signup")
    Observable<BaseDto> register(@FieldMap Map<String, String> map);

    @POST("dispatcher/center/queryBankAccounts")
    Observable<BaseDto<GetBankCardDto>> queryBankAccounts(@QueryMap Map<String, String> map);

    @POST("dispatcher/center/withdrawBank")
    Observable<BaseDto> withdrawBank(@QueryMap Map<String, String> map);

    @POST("dispatcher/center/addBank")
    Observable<BaseDto> addBank(@QueryMap Map<String, String> map);

    @POST("dispatcher/center/queryWithdrawRecord")
    Observable<BaseDto<QueryWithdrawRecordDto>> queryWithdrawRecord(@QueryMap Map<String, String> map);

    /**
     * Paths carry no leading slash, so they resolve under the base URL's path rather than at the
     * host root.
     */
    @POST("dispatch/spotSearch")
    Observable<BaseDto<SpotSearchDto>> spotSearch(@QueryMap Map<String, String> map);


}
