/*
 * Declares every server endpoint the app calls as a Retrofit method, covering login, news,
 * feedback, addresses, regions, car models, insurance plans, bank-card binding and payment, orders
 * and file upload. Retrofit turns each method into a request on the base URL set in
 * RetrofitClient. The RxJava2 adapter returns it as a cold Observable, so nothing is sent until
 * subscription and each new subscription sends the request again. The response passes through
 * GsonResponseBodyConverter into HttpResult, and the type argument written here becomes the type
 * of its result field. It is normally consumed through SchedulerTransformer and a
 * ResponseObserver.
 */
package com.lorvomex.insurance.http;

import io.reactivex.Observable;

import com.lorvomex.insurance.bean.AdvisoryBean;
import com.lorvomex.insurance.bean.BankCardListBean;
import com.lorvomex.insurance.bean.BankListBean;
import com.lorvomex.insurance.bean.BillOrderListBean;
import com.lorvomex.insurance.bean.BindCardBankBean;
import com.lorvomex.insurance.bean.BindCardEnsureBean;
import com.lorvomex.insurance.bean.BindCardVerifiBean;
import com.lorvomex.insurance.bean.CancelOrderBean;
import com.lorvomex.insurance.bean.CityAddressBean;
import com.lorvomex.insurance.bean.CustomizeInsuranceBean;
import com.lorvomex.insurance.bean.DataNullBean;
import com.lorvomex.insurance.bean.DataReviewBean;
import com.lorvomex.insurance.bean.GetUserInfoBean;
import com.lorvomex.insurance.bean.HomeDataBean;
import com.lorvomex.insurance.bean.InsurancePlanBean;
import com.lorvomex.insurance.bean.InsuranceRelatedBean;
import com.lorvomex.insurance.bean.LoginBean;
import com.lorvomex.insurance.bean.ModelOneGradeBean;
import com.lorvomex.insurance.bean.ModelThreeGradeBean;
import com.lorvomex.insurance.bean.ModelTwoGradeBean;
import com.lorvomex.insurance.bean.OrderInfoDataBean;
import com.lorvomex.insurance.bean.PayStagingBean;
import com.lorvomex.insurance.bean.PayVeriFirstBean;
import com.lorvomex.insurance.bean.PayVerifiAgainBean;
import com.lorvomex.insurance.bean.PayVerifiEnsureBean;
import com.lorvomex.insurance.bean.PerfectInfoBean;
import com.lorvomex.insurance.bean.PostAddressBean;
import com.lorvomex.insurance.bean.PostAddressListBean;
import com.lorvomex.insurance.bean.StagingPayOrderBean;
import com.lorvomex.insurance.bean.UpdateZiTypeBean;
import com.lorvomex.insurance.bean.VersionUpdateBean;
import com.lorvomex.insurance.bean.VertifiCodeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("index.php/api/public/login")
    Observable<HttpResult<LoginBean>> login(@Field("phone") String phone,
                                            @Field("code") String code);

    /**
     * 发送验证码接口
     */
    @FormUrlEncoded
    @POST("index.php/api/public/sendcode")
    Observable<HttpResult<VertifiCodeBean>> sendVerifyCode(@Field("phone") String phone);

    /**
     * 文章列表接口
     */
    @GET("index.php/api/public/newspage")
    Observable<HttpResult<AdvisoryBean>> getAdvisory();

    /**
     * 资讯详情
     */
    @GET("index.php/api/public/readnews")
    Observable<HttpResult<List<DataNullBean>>> getNewsDetail(
            @Query("newsid") String newsid);

    /**
     * 意见反馈接口
     */
    @FormUrlEncoded
    @POST("index.php/api/public/advice")
    Observable<HttpResult<List<DataNullBean>>> submitAdvice(
            @Field("user_id") String userid,
            @Field("describe") String describe,
            @Field("contact") String contact);

    /**
     * 版本更新接口
     */
    @FormUrlEncoded
    @POST("index.php/api/public/appversion")
    Observable<HttpResult<VersionUpdateBean>> getVersionUpdate(
            @Field("") String field);

    /**
     * 首页获取数据接口
     */
    @FormUrlEncoded
    @POST("index.php/api/public/mainpage")
    Observable<HttpResult<HomeDataBean>> getHomeData(
            @Field("") String field);

    /**
     * 地址管理-添加地址接口
     */
    @FormUrlEncoded
    @POST("index.php/api/address/add")
    Observable<HttpResult<ArrayList<DataNullBean>>> addAddress(@Field("user_id") String user_id,
                                                               @Field("username") String username,
                                                               @Field("phone") String phone,
                                                               @Field("addr") String addr,
                                                               @Field("email") String email);

    /**
     * 地址管理-修改地址接口
     */
    @FormUrlEncoded
    @POST("index.php/api/address/upd")
    Observable<HttpResult<ArrayList<DataNullBean>>> updateAddress(@Field("id") String id,
                                                                  @Field("user_id") String user_id,
                                                                  @Field("username") String username,
                                                                  @Field("phone") String phone,
                                                                  @Field("addr") String addr,
                                                                  @Field("email") String email);

    /**
     * 地址管理-地址列表
     */
    @FormUrlEncoded
    @POST("index.php/api/address/index")
    Observable<HttpResult<ArrayList<PostAddressListBean>>> getAddressList(@Field("user_id") String user_id);

    /**
     * 地址管理-删除地址
     */
    @FormUrlEncoded
    @POST("index.php/api/address/del")
    Observable<HttpResult<ArrayList<DataNullBean>>> deleteAddress(@Field("id") String id);

    /**
     * 获取地市列表
     */
    @FormUrlEncoded
    @POST("index.php/api/region/index")
    Observable<HttpResult<ArrayList<CityAddressBean>>> getCityList(@Field("get") String get, @Field("fid") String fid);

    /**
     * 套餐列表接口
     */
    @FormUrlEncoded
    @POST("index.php/api/public/package_list")
    Observable<HttpResult<ArrayList<InsurancePlanBean>>> getInsurancePlans(@Field("") String field);

    /**
     * 定制保险列表接口
     */
    @FormUrlEncoded
    @POST("index.php/api/public/insurance_list")
    Observable<HttpResult<ArrayList<CustomizeInsuranceBean>>> getCustomizeInsurance(@Field("name") String name);

    /**
     * 保险详情
     */
    @FormUrlEncoded
    @POST("index.php/api/listorder/detail")
    Observable<HttpResult<InsuranceRelatedBean>> getInsuranceDetail(@FieldMap Map<String, String> mapData);

    /**
     * 完善个人信息接口
     */
    @FormUrlEncoded
    @POST("index.php/api/usercar/add")
    Observable<HttpResult<PerfectInfoBean>> addUserCar(@FieldMap Map<String, String> mapData);

    /**
     * 获取品牌一级关联接口
     */
    @FormUrlEncoded
    @POST("index.php/api/public/brand")
    Observable<HttpResult<ArrayList<ModelOneGradeBean>>> getBrandOneGrade(@Field("") String field);

    /**
     * 获取品牌二级关联接口
     */
    @FormUrlEncoded
    @POST("index.php/api/public/brand_two")
    Observable<HttpResult<ArrayList<ModelTwoGradeBean>>> getBrandTwoGrade(@Field("pid") String pid);

    /**
     * 获取品牌三级关联接口
     */
    @FormUrlEncoded
    @POST("index.php/api/public/carmodels")
    Observable<HttpResult<ArrayList<ModelThreeGradeBean>>> getCarModels(@Field("pid") String pid);

    /**
     *  获取保险的列表
     */
    @FormUrlEncoded
    @POST("index.php/api/listorder/inslist")
    Observable<HttpResult<ArrayList<PayStagingBean>>> getInsuranceList(@Field("total_price") String total_price,
                                                               @Field("jq_p") String jq_p);


    /**
     * 查询绑定的银行卡列表
     */
    @FormUrlEncoded
    @POST("index.php/api/yeepay/sendBindList")
    Observable<HttpResult<BankCardListBean>> getBankCardList(@Field("user_id") String user_id);

    /**
     * 绑定银行卡接口
     */
    @FormUrlEncoded
    @POST("index.php/api/yeepay/sendBind")
    Observable<HttpResult<BindCardBankBean>> sendBindCard(@FieldMap Map<String, String> mapData);

    /**
     * 确认绑卡接口
     */
    @FormUrlEncoded
    @POST("index.php/api/yeepay/sendBindConfirm")
    Observable<HttpResult<BindCardEnsureBean>> confirmBindCard(@Field("validatecode") String validatecode,
                                                               @Field("user_id") String user_id,
                                                               @Field("cardno") String cardno);

    /**
     * 发送绑卡验证码接口
     */
    @FormUrlEncoded
    @POST("index.php/api/yeepay/sendBindSMS")
    Observable<HttpResult<BindCardVerifiBean>> sendBindSms(@Field("user_id") String user_id,
                                                           @Field("cardno") String cardno);

    /**
     * 解绑银行卡接口
     */
    @FormUrlEncoded
    @POST("index.php/api/yeepay/removeBind")
    Observable<HttpResult<List<DataNullBean>>> unbindCard(@Field("user_id") String user_id,
                                                          @Field("cardtop") String cardtop,
                                                          @Field("cardlast") String cardlast);

    /**
     * 根据用户id获取用户信息接口
     */
    @FormUrlEncoded
    @POST("index.php/api/user/index")
    Observable<HttpResult<GetUserInfoBean>> getUserInfo(@Field("user_id") String user_id);

    /**
     * 修改用户信息接口
     */
    @FormUrlEncoded
    @POST("index.php/api/user/chanick")
    Observable<HttpResult<DataNullBean>> changeNickname(@Field("id") String id,
                                                        @Field("nickname") String nickname,
                                                        @Field("username") String username,
                                                        @Field("idcardno") String idcardno,
                                                        @Field("referrerid") String referrerid);

    /**
     * 文件上传接口
     */
    @Multipart
    @POST("index.php/api/upload/upload")
    Observable<HttpResult<ArrayList<DataNullBean>>> uploadFile(@PartMap() Map<String, RequestBody> params,
                                                                @Part MultipartBody.Part file);

    /**
     * 申请签约接口
     */
    @FormUrlEncoded
    @POST("index.php/api/listorder/applysign")
    Observable<HttpResult<DataReviewBean>> applySign(@FieldMap Map<String, String> data);


    /**
     * 再次发送支付短信接口
     */
    @FormUrlEncoded
    @POST("index.php/api/yeepay/sendBindPaySMS")
    Observable<HttpResult<PayVerifiAgainBean>> sendBindPaySms(@Field("order_id") String order_id);

    /**
     * 发起支付接口
     */
    @FormUrlEncoded
    @POST("index.php/api/yeepay/sendBindPay")
    Observable<HttpResult<PayVeriFirstBean>> requestBindPay(@FieldMap Map<String, String> mapData);
    /**
     * 确认支付接口
     */
    @FormUrlEncoded
    @POST("index.php/api/yeepay/sendBindPayConfirm")
    Observable<HttpResult<PayVerifiEnsureBean>> confirmBindPay(@Field("user_id") String user_id,
                                                               @Field("validatecode") String validatecode);

    /**
     * 获取银行列表接口
     */
    @GET("index.php/api/public/banklists")
    Observable<HttpResult<ArrayList<BankListBean>>> getBankList();


    /**
     * 选择邮寄地址
     */
    @FormUrlEncoded
    @POST("index.php/api/address/choose")
    Observable<HttpResult<PostAddressBean>> chooseAddress(@Field("order_id") String order_id,
                                                          @Field("addr_id") String addr_id);


    /**
     * 签收接口
     */
    @FormUrlEncoded
    @POST("index.php/api/listorder/signing")
    Observable<HttpResult<PostAddressBean>> signOrder(@Field("order_id") String order_id,
                                                      @Field("div_price") String div_price);

    /**
     * 订单列表
     */
    @FormUrlEncoded
    @POST("index.php/api/listorder/orderinfo")
    Observable<HttpResult<ArrayList<OrderInfoDataBean>>> getOrderInfo(@Field("user_id") String user_id,
                                                              @Field("order_status") String order_status);


    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("index.php/api/listorder/cancelorder")
    Observable<HttpResult<CancelOrderBean>> cancelOrder(@Field("order_id") String order_id);

    /**
     * 生成分期付款订单
     */
    @FormUrlEncoded
    @POST("index.php/api/listorder/preparepay")
    Observable<HttpResult<StagingPayOrderBean>> prepareStagingPay(@FieldMap Map<String, String> mapData);


    /**
     * 重新上传
     */
    @FormUrlEncoded
    @POST("index.php/api/listorder/reupload")
    Observable<HttpResult<UpdateZiTypeBean>> reuploadOrder(@Field("order_id") String order_id);

    /**
     * 账单订单列表
     */
    @GET("index.php/api/listorder/yborderinfo")
    Observable<HttpResult<ArrayList<BillOrderListBean>>> getBillOrders(@Query("user_id") String user_id,
                                                                    @Query("keyword") String keyword);
}
