/*
 * Declares the calls the app makes to its backend. Each method names one remote operation and
 * returns an RxJava Observable of a response bean from the bean package. Model, shown alongside,
 * implements each method by forwarding its arguments to the service from Http.getHttpService().
 * Adding an operation therefore needs a method here, an override in Model and a matching service
 * method. Inputs are ints and Strings, string maps for form-style requests, or OkHttp RequestBody
 * and MultipartBody.Part values that the caller builds before the call.
 */
package com.alleria.yiliaochaoren.model;

import com.alleria.yiliaochaoren.bean.AboutUsBean;
import com.alleria.yiliaochaoren.bean.AddManageBean;
import com.alleria.yiliaochaoren.bean.AddressDelete;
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

public interface BaseModel {
    /**
     * Takes no arguments, so if anything selects the report content, it is not passed here.
     */
    Observable<ReportUnscrambleBean> report();

    Observable<RegisterBean> register();

    //微信登录
    Observable<LoginBean> wxLogin(@Field("code") String code, @Field("state") String state);

    //发送验证码
    Observable<SendCodeBean> sendCode(String phone, String type);

    //登录接口
    Observable<LoginBean> loginIn(@FieldMap Map<String, String> strings);

    //血检管理列表
    Observable<BloodListBean> reportManageList(int type, String month);

    //血检完成后接口
    Observable<AddManageBean> addManage(int type, String content);

    //血检报告管理的报告单列表
    Observable<RePortManageBean> myReportList();

    //血检报告管理的上传报告单
    Observable<UploadingReportBean> uplodingReprot(RequestBody name, RequestBody gender,
                                                   RequestBody date, RequestBody hospital, RequestBody remark,
                                                   RequestBody mobile, Map<String, RequestBody> imgs);

    //报告单详情
    Observable<ReprotDetaileBean> reprotDetail(int report_id);

    //血检详情
    Observable<OrderInfoBeans> orderInfo(int report_id);

    //绑定银行卡
    Observable<UserBindCardBean> userBindCard(Map<String, String> stringMap);

    //我的银行卡列表
    Observable<UserBindBankCardListBean> userBankCardList();

    //查询银行卡信息
    Observable<BankCardInfoBean> cardInfo(String card_number);

    /**
     * cjPayCode and cjPay each take an open string map that Model forwards as is, so keys and
     * values must already be in the form the service expects.
     */
    Observable<UserPaymentCodeBean> cjPayCode(@FieldMap Map<String, String> stringStringMap);

    Observable<PayTargetBean> cjPay(@FieldMap Map<String, String> stringMap);

    /**
     * userProvins and getCityArea both yield ProVinsBean, so one handler can parse either result.
     * getCityArea takes area_id as a String rather than an int like the other ids here.
     */
    Observable<ProVinsBean> userProvins();

    Observable<ProVinsBean> getCityArea(String area_id);

    /**
     * The address map is forwarded unchanged, so nothing on this path adds, checks or removes
     * entries.
     */
    Observable<SaveAddressBean> saveAddress(Map<String, String> addAddress);

    Observable<MyAddressBean> userAddress();

    Observable<AddressDelete> addDelete(@Field("address_id") int address_id);

    Observable<FriendBean> myFriend();

    Observable<StepGoldBean> stepData();

    Observable<SignBean> sign();

    Observable<ShareBean> share();

    /**
     * The int type caps steps at Integer.MAX_VALUE, so a caller holding a long count must narrow
     * it before calling.
     */
    Observable<YestedayGoldBean> yesTodayGold(int steps);

    /**
     * type and page are forwarded as given, and nothing here decides whether pages start at 0 or
     * 1.
     */
    Observable<GoodsListBean> goodsList(int type, int page);

    Observable<GoodsDetailsBean> goodsDetails(int goods_id);

    /**
     * address_id is forwarded without a range check, so zero or negative values reach the server
     * unchanged.
     */
    Observable<GoodsExchangebean> exchange(int goods_id, int address_id);

    Observable<GoldListBean> goldList();

    Observable<GoldIntroDuce> goldIntroDuce();

    Observable<GoldExchangeBean> goldexChange();

    Observable<GoodsInfoBean> goodsInfo(int status);

    /**
     * Returns the same OrderInfoBeans type as orderInfo but takes an order_id instead of a
     * report_id. Both are ints, so mixing them up at a call site still compiles.
     */
    Observable<OrderInfoBeans> reprotFinish(int order_id);

    Observable<OrderListGoodsDetailBean> goodsFinish(int order_id);

    /**
     * orderDelete and sureOrder both yield OrderDeleteBean, so the result type alone does not show
     * which call produced it.
     */
    Observable<OrderDeleteBean> orderDelete(int order_id);

    Observable<OrderDeleteBean> sureOrder(int order_id);

    Observable<QueryWuLiuBean> queryWuliu(int order_id);

    Observable<UserProfile> userProfile();

    Observable<AboutUsBean> abourUs();

    //重置支付密码
    Observable<ResetPasswordBean> resetPayPwd(String pay_password, String verify_code);

    //账户明细
    Observable<UserAccountItems> userAccount(int type, int page);

    //我的钱包
    Observable<UserAccountBean> myWqallet();

    //提现
    Observable<UserWithdrawalCashBean> applyTixian(Map<String, String> mapReport);

    //设置支付密码
    Observable<ResetPasswordBean> setPayPwd(String pay_password);

    //修改用户信息
    Observable<UserInfoBean> userInfo(String name, String gender, MultipartBody.Part part);

    //足迹列表
    Observable<FotPrintBean> footPrint();

    //微信支付
    Observable<PayWechatBean> payWechat(int order_id, int is_gold, String trade_type);

    //风险提示
    Observable<RiskBean> rishHint();

    //意见反馈
    Observable<FeedBackBean> feedBackMsg(String feed_message, String contact, Map<String, RequestBody> stringRequestBodyMap);

    Observable<ResultReport> getResult(int id);

    Observable<SignDiary> getSignDiary();

    /**
     * out_trade_no is a String, and no format check happens on this path.
     */
    Observable<WXPayResultBean> getWXPayResult(String out_trade_no);

    /**
     * Takes the same code and state String pair as wxLogin but yields BindWchat instead of
     * LoginBean.
     */
    Observable<BindWchat> bindWchat(String code, String state);

    Observable<InitialBean> getInitial();
}
