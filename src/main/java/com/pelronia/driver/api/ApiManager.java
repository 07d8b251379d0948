/*
 * Builds the app's HTTP stack once, in static initializers, and exposes one static method per
 * backend call. Each method turns a request value object into a parameter map and hands it to a
 * Retrofit proxy of ApiManagerService. Two OkHttp clients feed the Retrofit instances: the main
 * backend decodes JSON into BaseDto wrappers with Gson, while the payment host takes a raw body
 * and returns its reply as a plain String. Every method returns an RxJava Observable, and nothing
 * goes on the wire until a caller subscribes. Static fields initialize in textual order, so each
 * builder must stay below the fields it reads.
 */
package com.pelronia.driver.api;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.pelronia.driver.CSApplication;
import com.pelronia.driver.Constant;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.base.BaseVo;
import com.pelronia.driver.home.dto.CityEntity;
import com.pelronia.driver.home.dto.ConfigContentDto;
import com.pelronia.driver.home.dto.DispatchOrderDto;
import com.pelronia.driver.home.dto.GetBankCardDto;
import com.pelronia.driver.home.dto.GetDispatchOrderDto;
import com.pelronia.driver.home.dto.MessageRecordsDto;
import com.pelronia.driver.home.dto.QueryWithdrawRecordDto;
import com.pelronia.driver.home.dto.ServiceStationListDto;
import com.pelronia.driver.home.dto.SpotSearchDto;
import com.pelronia.driver.home.vo.AddBankCardVo;
import com.pelronia.driver.home.vo.GetBankCardVo;
import com.pelronia.driver.home.vo.GetDispatchOrderVo;
import com.pelronia.driver.home.vo.GetServeCitiesVo;
import com.pelronia.driver.home.vo.MessageVo;
import com.pelronia.driver.home.vo.OperateOrderVo;
import com.pelronia.driver.home.vo.OpsMessageVo;
import com.pelronia.driver.home.vo.QueryWithdrawRecordVo;
import com.pelronia.driver.home.vo.SpotSearchVo;
import com.pelronia.driver.home.vo.WithDrawBankVo;
import com.pelronia.driver.login.dto.CodeDto;
import com.pelronia.driver.login.dto.LoginDto;
import com.pelronia.driver.login.vo.CodeVo;
import com.pelronia.driver.login.vo.ForgetVo;
import com.pelronia.driver.login.vo.LoginVo;
import com.pelronia.driver.login.vo.RegisterVo;
import com.pelronia.driver.my.dto.PayOrderDto;
import com.pelronia.driver.my.dto.PledgeAmountInfoDto;
import com.pelronia.driver.my.dto.StatisticsDto;
import com.pelronia.driver.my.dto.UserDto;
import com.pelronia.driver.my.dto.WalletBean;
import com.pelronia.driver.my.dto.WalletRecordBean;
import com.pelronia.driver.my.vo.AdviceVo;
import com.pelronia.driver.my.vo.UpdateUserInfoVo;
import com.pelronia.driver.order.dto.OrderListDto;
import com.pelronia.driver.order.vo.OrderVo;
import com.pelronia.driver.utils.HttpUtil;
import com.pelronia.driver.utils.StringUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds no instance state: all members are static and shared by every caller, so the clients and
 * proxies are built once per process, when the class is first touched.
 */
public class ApiManager {

    /**
     * 报文中有密码、token和银行卡信息：只有可调试的构建才把完整报文写进日志
     */
    private static final HttpLoggingInterceptor.Level LOG_LEVEL =
            (CSApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
    /**
     * Client for the main backend; CSApplication.getInstance() must already return the application
     * when this class loads. LOG_LEVEL must stay declared above this field or it would still be
     * null here. Logging is an application interceptor, so it sees each request once as the app
     * built it, with Stetho below it as a network interceptor. Only the connect phase is capped at
     * 6 seconds; read and write keep OkHttp's defaults.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    // Routes lines by content: a body such as {"code":0,"msg":"ok"} contains both
                    // substrings and is logged under tag RESULT. All other lines go under A, so
                    // replies can be filtered out on their own.
                    if (message.contains("code") && message.contains("msg")) {
                        Log.e("RESULT", message);
                    } else {
                        Log.e("A", message);
                    }
                }
            }).setLevel(LOG_LEVEL))
            .connectTimeout(6, TimeUnit.SECONDS)
            .addNetworkInterceptor(new StethoInterceptor())
            .build();
    /**
     * Relative paths from ApiManagerService resolve against Constant.Gateway.ShortUrl, which
     * Retrofit requires to end with a slash. Gson maps each JSON reply onto the BaseDto type
     * declared by the called method.
     */
    private final static Retrofit sRetrofit = new Retrofit.Builder()
            .baseUrl(Constant.Gateway.ShortUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    /**
     * Client used only by the payment Retrofit instance; it has the same logging setup but a
     * 10-second connect timeout.
     */
    private static OkHttpClient okHttpClient2 = new OkHttpClient.Builder()
            .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.e("A", message);
                }
            }).setLevel(LOG_LEVEL))
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    return chain.proceed(chain.request().newBuilder()
                            .build());
                }
            })
            .addNetworkInterceptor(new StethoInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Registers only the scalars converter, so the reply comes back as a raw String for the caller
     * to parse. A method returning BaseDto would fail through this instance because no Gson
     * converter is present.
     */
    private final static Retrofit sRetrofit2 = new Retrofit.Builder()
            .baseUrl("https://api.mch.weixin.qq.com/")
            .client(okHttpClient2)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    private final static Retrofit sRetrofitShortUrl = new Retrofit.Builder()
            .baseUrl(Constant.Gateway.ShortUrl)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    /**
     * The proxy a method is called through decides host and converter: every JSON endpoint below
     * goes through apiManager, and wxPay goes through wxPayManager.
     */
    private final static ApiManagerService apiManager = sRetrofit.create(ApiManagerService.class);
    private final static ApiManagerService wxPayManager = sRetrofit2.create(ApiManagerService.class);
    private final static ApiManagerService shortUrlManager = sRetrofitShortUrl.create(ApiManagerService.class);


    /**
     * Each wrapper follows one pattern: HttpUtil.convertVo2Params flattens the value object into
     * string pairs and the matching service method sends them. They go as form fields for login,
     * resetPasswd and register, and as URL query parameters for the rest.
     */
    public static Observable<BaseDto<LoginDto>> login(LoginVo baseVo) {
        return apiManager.login(HttpUtil.convertVo2Params(baseVo));
    }

    public static Observable<BaseDto> resetPasswd(ForgetVo baseVo) {
        return apiManager.resetPasswd(HttpUtil.convertVo2Params(baseVo));
    }

    public static Observable<BaseDto<CodeDto>> getCode(CodeVo baseVo) {
        return apiManager.getCode(HttpUtil.convertVo2Params(baseVo));
    }

    public static Observable<BaseDto> logout(BaseVo baseVo) {
        return apiManager.logout(HttpUtil.convertVo2Params(baseVo));
    }

    public static Observable<BaseDto<UserDto>> getUserInfo(BaseVo vo) {
        return apiManager.getUserInfo(HttpUtil.convertVo2Params(vo));
    }

    /**
     * Hits the same dispatch/spotSearch path as spotSearch, but Gson reads the reply as
     * ServiceStationListDto.
     */
    public static Observable<BaseDto<ServiceStationListDto>> getServiceStationInfo(BaseVo vo) {
        Map<String, String> map = HttpUtil.convertVo2Params(vo);
        return apiManager.getServiceStationInfo(map);
    }

    public static Observable<BaseDto<CityEntity>> getServiceCity(GetServeCitiesVo vo) {
        return apiManager.getServeCities(HttpUtil.convertVo2Params(vo));
    }

    public static Observable<BaseDto<GetDispatchOrderDto>> getDispatchOrder(GetDispatchOrderVo vo) {
        return apiManager.getDispatchOrder(HttpUtil.convertVo2Params(vo));
    }

    public static Observable<BaseDto<UserDto>> updateUserInfo(UpdateUserInfoVo vo) {
        return apiManager.updateUserInfo(HttpUtil.convertVo2Params(vo));
    }

    public static Observable<BaseDto<MessageRecordsDto>> getUserMessage(MessageVo vo) {
        return apiManager.getUserMessage(HttpUtil.convertVo2Params(vo));
    }

    public static Observable<BaseDto> opsMessage(OpsMessageVo vo) {
        return apiManager.opsUserMessage(HttpUtil.convertVo2Params(vo));
    }

    public static Observable<BaseDto<OrderListDto>> getOrderList(OrderVo orderVo) {
        return apiManager.getOrderList(HttpUtil.convertVo2Params(orderVo));
    }

    public static Observable<BaseDto<DispatchOrderDto>> operateOrder(OperateOrderVo orderVo) {
        return apiManager.operateOrder(HttpUtil.convertVo2Params(orderVo));
    }

    public static Observable<BaseDto> submitAdvice(AdviceVo vo) {
        return apiManager.submitAdvice(HttpUtil.convertVo2Params(vo));
    }

    public static Observable<BaseDto<WalletBean>> getWalletInfo(BaseVo baseVo) {
        return apiManager.getWalletInfo(HttpUtil.convertVo2Params(baseVo));
    }

    public static Observable<BaseDto<WalletRecordBean>> walletRecords(BaseVo baseVo) {
        return apiManager.walletRecords(HttpUtil.convertVo2Params(baseVo));
    }

    public static Observable<BaseDto<StatisticsDto>> statistics(BaseVo baseVo) {
        return apiManager.statistics(HttpUtil.convertVo2Params(baseVo));
    }

    /**
     * Adds geo and cityCode to the converted map, so convertVo2Params must return a map that
     * accepts put. Both values must be non-null, since Retrofit rejects a null value in a query
     * map when it builds the request.
     */
    public static Observable<BaseDto<ConfigContentDto>> getAppConf(BaseVo baseVo, String geo, String cityCode) {
        Map<String, String> map = HttpUtil.convertVo2Params(baseVo);
        map.put("geo", geo);
        map.put("cityCode", cityCode);
        return apiManager.getAppConf(map);
    }

    /**
     * Sends the caller-built payload unchanged as the request body; the String result is the
     * unparsed reply.
     */
    public static Observable<String> wxPay(RequestBody payXml) {
        return wxPayManager.wxPay(payXml);
    }

    /**
     * pledgeAmount goes out as one more query parameter beside the converted fields, under the
     * same non-null and mutability rules as getAppConf.
     */
    public static Observable<BaseDto<PayOrderDto>> getPledgeAmountOrder(BaseVo baseVo, String pledgeAmount) {
        Map<String, String> map = HttpUtil.convertVo2Params(baseVo);
        map.put("pledgeAmount", pledgeAmount);
        return apiManager.getPledgeAmountOrder(map);
    }

    public static Observable<BaseDto> refundPledgeAmount(BaseVo baseVo) {
        return apiManager.refundPledgeAmount(HttpUtil.convertVo2Params(baseVo));
    }

    /**
     * rechargeAmount is always added. operatorUserId and spotId are added only when
     * StringUtils.hasLength accepts them; when it rejects one, that key is left out of the query
     * entirely.
     */
    public static Observable<BaseDto<PayOrderDto>> rechargeOrder(BaseVo baseVo, String rechargeAmount, String operatorUserId, String spotId) {
        Map<String, String> map = HttpUtil.convertVo2Params(baseVo);
        map.put("rechargeAmount", rechargeAmount);
        if (StringUtils.hasLength(operatorUserId)) {
            map.put("operatorUserId", operatorUserId);
        }
        if (StringUtils.hasLength(spotId)) {
            map.put("spotId", spotId);
        }
        return apiManager.rechargeOrder(map);
    }

    public static Observable<BaseDto<PledgeAmountInfoDto>> pledgeAmountInfo(BaseVo baseVo) {
        return apiManager.pledgeAmountInfo(HttpUtil.convertVo2Params(baseVo));
    }

    public static Observable<BaseDto> cancelRefundPledgeAmount(BaseVo baseVo) {
        return apiManager.cancelRefundPledgeAmount(HttpUtil.convertVo2Params(baseVo));
    }

    public static Observable<BaseDto> register(RegisterVo baseVo) {
        return apiManager.register(HttpUtil.convertVo2Params(baseVo));
    }

    public static Observable<BaseDto<GetBankCardDto>> queryBankAccounts(GetBankCardVo getBankCardVo) {
        return apiManager.queryBankAccounts(HttpUtil.convertVo2Params(getBankCardVo));
    }

    public static Observable<BaseDto> withdrawBank(WithDrawBankVo withDrawBankVo) {
        return apiManager.withdrawBank(HttpUtil.convertVo2Params(withDrawBankVo));
    }

    public static Observable<BaseDto> addBank(AddBankCardVo addBankCardVo) {
        return apiManager.addBank(HttpUtil.convertVo2Params(addBankCardVo));
    }

    public static Observable<BaseDto<QueryWithdrawRecordDto>> queryWithdrawRecord(QueryWithdrawRecordVo withdrawRecordVo) {
        return apiManager.queryWithdrawRecord(HttpUtil.convertVo2Params(withdrawRecordVo));
    }

    /**
     * Shares its path with getServiceStationInfo; the two differ only in the value object
     * converted and the DTO type decoded.
     */
    public static Observable<BaseDto<SpotSearchDto>> spotSearch(SpotSearchVo spotSearchVo) {
        return apiManager.spotSearch(HttpUtil.convertVo2Params(spotSearchVo));
    }
}
