/*
 * Declares the server calls as Retrofit methods. Each returns an RxJava 1 Observable that sends
 * its request when it is subscribed to. Every form-encoded method sends joinType, userToken or
 * both alongside its own fields, while getCode posts with no body fields. Gson turns each response
 * into the entity named in the return type, but methods declared as Observable<String> receive the
 * body text as it is. A null argument to a @Field parameter is left out of the form rather than
 * sent empty.
 */
package com.valdebex.piecework.api;

import com.valdebex.piecework.entity.Codeentity;
import com.valdebex.piecework.entity.Contactentity;
import com.valdebex.piecework.entity.Loginentity;
import com.valdebex.piecework.entity.Productentity;
import com.valdebex.piecework.entity.UserInfoentity;
import com.valdebex.piecework.entity.Versionentity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 服务器接口，每个方法对应服务器上同名的路径
 */
public interface ApiService {

    //版本信息
    @FormUrlEncoded
    @POST("getversion")
    Observable<Versionentity> getversion(@Field("joinType") String joinType);

    //用户信息
    @FormUrlEncoded
    @POST("getUserInfo")
    Observable<UserInfoentity> getUserInfo(@Field("userToken") String userToken, @Field("joinType") String joinType);

    //一键登录
    @FormUrlEncoded
    @POST("quickLogin")
    Observable<Loginentity> quickLogin(@Field("token") String token, @Field("source") String source, @Field("device") String device,
                                       @Field("appStore") String appStore, @Field("appName") String appName, @Field("version") String version,
                                       @Field("brand") String brand, @Field("model") String model, @Field("deviceId") String deviceId,
                                       @Field("joinType") String joinType);

    //短信验证码
    @FormUrlEncoded
    @POST("getSmsCode")
    Observable<Codeentity> getSmsCode(@Field("phone") String phone, @Field("joinType") String joinType);

    //短信登录
    @FormUrlEncoded
    @POST("smsLogin")
    Observable<Loginentity> smsLogin(@Field("phone") String phone, @Field("smsCode") String smsCode, @Field("deviceId") String deviceId,
                                     @Field("joinType") String joinType);

    //微信登录
    @FormUrlEncoded
    @POST("wxLogin")
    Observable<Loginentity> wxLogin(@Field("userToken") String userToken, @Field("code") String code, @Field("deviceId") String deviceId, @Field("joinType") String joinType);

    //APP事件
    @FormUrlEncoded
    @POST("addOpenAPP")
    Observable<Codeentity> addOpenAPP(@Field("userToken") String userToken, @Field("event") String event, @Field("device") String device,
                                      @Field("version") String version, @Field("joinType") String joinType);

    //计件记录，原样返回
    @FormUrlEncoded
    @POST("getProductRecord")
    Observable<String> getProductRecord(@Field("userToken") String userToken);

    /**
     * Removes the record with the given id for the user identified by userToken. Success or
     * failure comes back only as the code and msg of a Codeentity, so the caller decides from code
     * whether to drop the row locally.
     */
    @FormUrlEncoded
    @POST("deleteRecord")
    Observable<Codeentity> deleteRecord(@Field("userToken") String userToken, @Field("id") String id);

    //注销账号
    @FormUrlEncoded
    @POST("Cancellation")
    Observable<Codeentity> Cancellation(@Field("userToken") String userToken);

    //新增产品
    @FormUrlEncoded
    @POST("doAddProduct")
    Observable<Codeentity> doAddProduct(@Field("userToken") String userToken, @Field("categoryName") String categoryName,
                                        @Field("unitPrice") String unitPrice);

    //记录计件
    @FormUrlEncoded
    @POST("addProduct")
    Observable<Codeentity> addProduct(@Field("userToken") String userToken, @Field("workingDate") String workingDate,
                                      @Field("productName") String productName, @Field("num") String num,
                                      @Field("price") String price, @Field("allTotal") String allTotal);

    //产品列表
    @FormUrlEncoded
    @POST("gainProductList")
    Observable<Productentity> gainProductList(@Field("userToken") String userToken);

    //加班记录，原样返回
    @FormUrlEncoded
    @POST("getOvertimeRecord")
    Observable<String> getOvertimeRecord(@Field("userToken") String userToken);

    //记录加班时长
    @FormUrlEncoded
    @POST("addOvertime")
    Observable<Codeentity> addOvertime(@Field("userToken") String userToken, @Field("workingDate") String workingDate,
                                       @Field("dayDuration") String dayDuration);

    //客服二维码和微信号
    @POST("getCode")
    Observable<Contactentity> getCode();

    //意见反馈
    @FormUrlEncoded
    @POST("addSuggestions")
    Observable<Codeentity> addSuggestions(@Field("userToken") String userToken, @Field("content") String content,
                                          @Field("imageUrl") String imageUrl);

    /**
     * Sends a GET to whatever address is passed. An absolute URL replaces the base URL, and a
     * relative one is resolved against it. The body comes back as plain text through the scalar
     * converter, because the return type is String.
     */
    @GET
    Observable<String> getping(@Url String url);
}
