package com.alleria.yiliaochaoren.net;

import com.alleria.yiliaochaoren.bean.AboutUsBean;
import com.alleria.yiliaochaoren.bean.AddManageBean;
import com.alleria.yiliaochaoren.bean.AddressDelete;
import com.alleria.yiliaochaoren.bean.BalanceBean;
import com.alleria.yiliaochaoren.bean.BankCardInfoBean;
import com.alleria.yiliaochaoren.bean.BindWchat;
import com.alleria.yiliaochaoren.bean.BloodListBean;
import com.alleria.yiliaochaoren.bean.FeedBackBean;
import com.alleria.yiliaochaoren.bean.FotPrintBean;
import com.alleria.yiliaochaoren.bean.FriendBean;
import com.alleria.yiliaochaoren.bean.GoldExchangeBean;
import com.alleria.yiliaochaoren.bean.GoldIntroDuce;
import com.alleria.yiliaochaoren.bean.GoldListBean;
import com.alleria.yiliaochaoren.bean.GoodsDetailsBean;
import com.alleria.yiliaochaoren.bean.GoodsExchangebean;
import com.alleria.yiliaochaoren.bean.GoodsInfoBean;
import com.alleria.yiliaochaoren.bean.GoodsListBean;
import com.alleria.yiliaochaoren.bean.InitialBean;
import com.alleria.yiliaochaoren.bean.LoginBean;
import com.alleria.yiliaochaoren.bean.MyAddressBean;
import com.alleria.yiliaochaoren.bean.OrderDeleteBean;
import com.alleria.yiliaochaoren.bean.OrderInfoBeans;
import com.alleria.yiliaochaoren.bean.OrderListGoodsDetailBean;
import com.alleria.yiliaochaoren.bean.PayTargetBean;
import com.alleria.yiliaochaoren.bean.PayWechatBean;
import com.alleria.yiliaochaoren.bean.ProVinsBean;
import com.alleria.yiliaochaoren.bean.QueryWuLiuBean;
import com.alleria.yiliaochaoren.bean.RePortManageBean;
import com.alleria.yiliaochaoren.bean.RegisterBean;
import com.alleria.yiliaochaoren.bean.ReportUnscrambleBean;
import com.alleria.yiliaochaoren.bean.ReprotDetaileBean;
import com.alleria.yiliaochaoren.bean.ResetPasswordBean;
import com.alleria.yiliaochaoren.bean.ResultReport;
import com.alleria.yiliaochaoren.bean.RiskBean;
import com.alleria.yiliaochaoren.bean.SaveAddressBean;
import com.alleria.yiliaochaoren.bean.SendCodeBean;
import com.alleria.yiliaochaoren.bean.SetPwdBean;
import com.alleria.yiliaochaoren.bean.ShareBean;
import com.alleria.yiliaochaoren.bean.SignBean;
import com.alleria.yiliaochaoren.bean.SignDiary;
import com.alleria.yiliaochaoren.bean.StepGoldBean;
import com.alleria.yiliaochaoren.bean.UploadingReportBean;
import com.alleria.yiliaochaoren.bean.UserAccountBean;
import com.alleria.yiliaochaoren.bean.UserAccountItems;
import com.alleria.yiliaochaoren.bean.UserBindBankCardListBean;
import com.alleria.yiliaochaoren.bean.UserBindCardBean;
import com.alleria.yiliaochaoren.bean.UserInfoBean;
import com.alleria.yiliaochaoren.bean.UserPaymentCodeBean;
import com.alleria.yiliaochaoren.bean.UserProfile;
import com.alleria.yiliaochaoren.bean.UserWithdrawalCashBean;
import com.alleria.yiliaochaoren.bean.WXPayResultBean;
import com.alleria.yiliaochaoren.bean.YestedayGoldBean;

import io.reactivex.Observable;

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

/**
 * Retrofit interface with one method per server endpoint; every paths is relative, so it resolves
 * against the base URL the Retrofit builder is given. Each call returns an RxJava Observable that
 * sends nothing until subscribed. Methods marked FormUrlEncoded send their Field and FieldMap
 * values as a form body, while Query values go into the URL even on POST, so anything passed that
 * way (such as out_trade_no, never a pay password) is part of the
 * request line. The same path can appear on several methods with different response types:
 * order/detail maps to OrderInfoBeans through a query and to OrderListGoodsDetailBean through a
 * form field, set_pay_psw is bound three ways, and report/upload serves both feedback and report
 * uploads, so changing one server path affects every method that names it. Multipart methods mix
 * named Part values with a PartMap whose keys become the part names, letting callers attach a
 * variable number of files.
 */
public interface HttpService {

    /**
     * 确定订单（收到商品）
     */
    @FormUrlEncoded
    @POST("order/confirm")
    Observable<OrderDeleteBean> sureOrder(@Field("order_id") int order_id);


    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("order/delete")
    Observable<OrderDeleteBean> orderDelete(@Field("order_id") int order_id);

    /**
     * 已完成报告列表
     */
    @POST("order/detail")
    Observable<OrderInfoBeans> reprotFinish(@Query("order_id") int order_id);

    /**
     * 商品订单列表
     */
    @FormUrlEncoded
    @POST("order/list")
    Observable<GoodsInfoBean> goodsInfo(@Field("status") int status);

    /**
     * 商品已完成订单
     */
    @FormUrlEncoded
    @POST("order/detail")
    Observable<OrderListGoodsDetailBean> goodsFinish(@Field("order_id") int order_id);

    /**
     * 商品列表
     */
    @FormUrlEncoded
    @POST("goods/list")
    Observable<GoodsListBean> goodsList(@Field("type") int type, @Field("page") int page);

    /**
     * 我的金币--兑换记录
     */
    @POST("gold/exchange")
    Observable<GoldExchangeBean> goldexChange();

    /**
     * 记录步数 计算金币数量
     */
    @FormUrlEncoded
    @POST("sport/record_subday_steps")
    Observable<YestedayGoldBean> yesTodayGold(@Field("steps") int step);

    /**
     * 终止报告
     */
    @FormUrlEncoded
    @POST("report/detail")
    Observable<ReprotDetaileBean> reprotDetail(@Field("id") int id);

    /**
     * 查询物流
     */
    @FormUrlEncoded
    @POST("order/express_query")
    Observable<QueryWuLiuBean> queryWuliu(@Field("order_id") int order_id);

    /**
     * 推荐好友列表
     */
    @GET("user/my_invite_list")
    Observable<FriendBean> myFriend();

    /**
     * 我的钱包
     */
    @POST("user/account")
    Observable<UserAccountBean> myWqallet();

    /**
     * 提交提现申请
     */
    @FormUrlEncoded
    @POST("user/withdrawal_cash")
    Observable<UserWithdrawalCashBean> applyTixian(@FieldMap Map<String, String> map);

    /**
     * 普通请求
     *
     * @param userPhone 手机号码
     * @param action    发送验证码的目的
     */
    @FormUrlEncoded
    @POST("send_sms_code")
    Observable<SendCodeBean> sendSmsCode(@Field("user_phone") String userPhone, @Field("action") String action);

    /**
     * 金币规则介绍
     */
    @POST("gold/introduce")
    Observable<GoldIntroDuce> goldIntroDuce();

    /**
     * 我的金币
     */
    @POST("gold/index")
    Observable<GoldListBean> goldList();

    /**
     * 绑定银行卡
     */
    @FormUrlEncoded
    @POST("user/bind_bank")
    Observable<UserBindCardBean> userBindCard(@FieldMap Map<String, String> params);

    /**
     * 银行卡信息（卡号所属银行）
     */
    @FormUrlEncoded
    @POST("user/card_info")
    Observable<BankCardInfoBean> cardInfo(@Field("card_no") String card_no);

    /**
     * 修改支付密码
     */
    @FormUrlEncoded
    @POST("set_pay_psw")
    Observable<SetPwdBean> setPwd(@Field("pay_passwd") String pass_psw);

    /**
     * 修改支付密码
     */
    @FormUrlEncoded
    @POST("set_pay_psw")
    Observable<ResetPasswordBean> resetPayPwd(@Field("pay_passwd") String pass_psw, @Field("verify_code") String verify_code);


    /**
     * 签到日志
     */
    @GET("sport/signin_diary")
    Observable<SignDiary> getSignDiary();

    /**
     * 签到
     */
    @POST("sport/signin")
    Observable<SignBean> sign();

    /**
     * 步数坐标
     */
    @GET("sport/footprint")
    Observable<FotPrintBean> footPrint();

    /**
     * 步数
     */
    @GET("sport/index")
    Observable<StepGoldBean> stepData();

    /**
     * 银行卡列表
     */
    @GET("user/bank_card_list")
    Observable<UserBindBankCardListBean> userBankCardList();

    /**
     * 查询微信支付成功与否
     */
    @POST("wechat/query")
    Observable<WXPayResultBean> getWXPayResult(@Query("out_trade_no") String out_trade_no);

    /**
     * 交易记录 (充值列表)
     */
    @FormUrlEncoded
    @POST("user/account_items")
    Observable<UserAccountItems> userAccount(@Field("type") int type, @Field("page") int page);

    /**
     * 编辑资料
     */
    @Multipart
    @POST("user/update_userinfo")
    Observable<UserInfoBean> userInfo(@Query("user_name") String userName, @Query("gender") String gender, @Part MultipartBody.Part head_img);

    /**
     * 我的信息
     */
    @GET("user/profile")
    Observable<UserProfile> userProfile();

    /**
     * 地址列表
     */
    @GET("address_list")
    Observable<MyAddressBean> userAddress();

    /**
     * 微信支付
     */
    @POST("wechat/unify")
    Observable<PayWechatBean> payWechat(@Query("order_id") int order_id, @Query("is_gold") int is_gold, @Query("trade_type") String trade_type);

    /**
     * 查询支付宝
     */
    @FormUrlEncoded
    @POST("cjpay/user_payment_goods")
    Observable<UserPaymentCodeBean> cjPayCode(@FieldMap Map<String, String> map);

    /**
     * 获取风控到的等级
     *
     */
    @GET("initial")
    Observable<InitialBean> getInitial();

    /**
     * 查询支付宝
     */
    @FormUrlEncoded
    @POST("cjpay/user_payment_goods_confirm")
    Observable<PayTargetBean> cjPay(@FieldMap Map<String, String> map);


    /**
     * 关于Android
     */
    @GET("about_us")
    Observable<AboutUsBean> abourUs();

    /**
     * 意见反馈
     */
    @Multipart
    @POST("report/upload")
    Observable<FeedBackBean> feedBackMsg(@Part("feed_message") String feed_message, @Part("contact") String contact, @PartMap Map<String, RequestBody> map);


    /**
     * 保存地址
     */
    @FormUrlEncoded
    @POST("address_save")
    Observable<SaveAddressBean> saveAddress(@FieldMap Map<String, String> map);

    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("address_del")
    Observable<AddressDelete> addDelete(@Field("address_id") int address_id);


    /**
     * 风险提示
     */
    @GET("report/inform")
    Observable<RiskBean> riskHint();


    /**
     * 我的报告列表
     */
    @POST("report/list")
    Observable<RePortManageBean> myReportList();

    /**
     * 血压，血糖，血氧列表
     */
    @FormUrlEncoded
    @POST("report/manage_list")
    Observable<BloodListBean> reportManageList(@Field("type") int type, @Field("month") String month);

    /**
     * 新增 血压，血糖，血氧
     */
    @FormUrlEncoded
    @POST("report/manage_add")
    Observable<AddManageBean> addManage(@Field("type") int type, @Field("content") String content);


    /**
     * 获取兑换物品
     */
    @FormUrlEncoded
    @POST("goods/detail")
    Observable<GoodsDetailsBean> goodsDetails(@Field("goods_id") int goods_id);


    /**
     * 兑换物品
     */
    @FormUrlEncoded
    @POST("order/exchange")
    Observable<GoodsExchangebean> exchange(@Field("goods_id") int goods_id, @Field("address_id") int address_id);

    /**
     * 微信 分享
     */
    @GET("wx_share_info")
    Observable<ShareBean> share();


    /**
     * 微信 登陆
     */
    @GET("auth/weixin_app/callback")
    Observable<LoginBean> wxLogin(@Query("code") String code, @Query("state") String state);

    /**
     * 微信 绑定
     */
    @GET("bind_wxuser")
    Observable<BindWchat> bindWchat(@Query("code") String code, @Query("state") String state);

    /**
     * 生成订单
     */
    @FormUrlEncoded
    @POST("report/generate_order")
    Observable<OrderInfoBeans> orderInfo(@Field("report_id") int report_id);

    /**
     * 设置支付密码
     */
    @FormUrlEncoded
    @POST("set_pay_psw")
    Observable<ResetPasswordBean> setPayPwd(@Field("pay_passwd") String pass_psw);


    /**
     * 余额支付
     */
    @FormUrlEncoded
    @POST("order/pay_balance")
    Observable<BalanceBean> getBalancePay(@Query("order_id") int order_id, @Field("pay_pass") String pay_pass, @Query("is_gold") int is_gold);


    /**
     * 获取省份
     */
    @GET("province")
    Observable<ProVinsBean> getProVins();

    /**
     * 获取市区
     */
    @GET("area")
    Observable<ProVinsBean> getCityArea(@Query("area_id") String id);

    /**
     * 上传报告
     */
    @Multipart
    @POST("report/upload")
    //@Part表示一个请求体部分，RequestBody是一个Post请求体
    Observable<UploadingReportBean> uplodingReprot(@Part("username") RequestBody username,
                                                   @Part("gender") RequestBody gender, @Part("date") RequestBody date, @Part("hospital") RequestBody hospital,
                                                   @Part("remark") RequestBody remark, @Part("mobile") RequestBody mobile, @PartMap Map<String, RequestBody> map);

    /**
     * 开始报告
     */
    @POST("report/response")
    Observable<ResultReport> getResult(@Query("id") int id);

    /**
     * 报告解读
     */
    @GET("report/index")
    Observable<ReportUnscrambleBean> report();

    /**
     * 签约合同
     */
    @GET("contract/reg")
    Observable<RegisterBean> register();


    /**
     * 普通请求
     */
    @FormUrlEncoded
    @POST("login_code")
    Observable<LoginBean> loginIn(@FieldMap Map<String, String> map);


}
