/*
 * Implements BaseModel by handing each call, with its arguments in the same order, to a method on
 * the object returned by Http.getHttpService(), and returns that method's Observable unchanged.
 * Every method fetches the service anew and the class keeps no fields, so it holds no state of its
 * own. It adds no subscription, scheduler or error handling of its own; whatever the returned
 * Observable does happens when the caller subscribes. A few methods reach service methods with
 * different names (sendSmsCode, getProVins, riskHint), so renaming one side does not rename the
 * other.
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
import com.alleria.yiliaochaoren.net.Http;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * With no fields and no constructor arguments, separate instances behave identically.
 */
public class Model implements BaseModel {
    @Override
    public Observable<ReportUnscrambleBean> report() {
        // The service is looked up at call time rather than cached, so whatever
        // Http.getHttpService() returns at that moment handles the request.
        return Http.getHttpService().report();
    }

    @Override
    public Observable<RegisterBean> register() {
        return Http.getHttpService().register();
    }

    //微信登录
    @Override
    public Observable<LoginBean> wxLogin(String code, String state) {
        // code and state are both Strings in the same order as the service method, so swapping
        // them would compile but send each value in the other's place.
        return Http.getHttpService().wxLogin(code, state);
    }

    //发送验证码
    @Override
    public Observable<SendCodeBean> sendCode(String phone, String type) {
        // The service side names this sendSmsCode. phone and type are both Strings, so the
        // compiler cannot catch a swapped order.
        return Http.getHttpService().sendSmsCode(phone, type);
    }

    //登录接口
    @Override
    public Observable<LoginBean> loginIn(Map<String, String> params) {
        // The parameter is named params here but strings in the interface. Java ignores parameter
        // names when overriding, and the map goes on with no entries added or checked.
        return Http.getHttpService().loginIn(params);
    }

    //血检管理列表
    @Override
    public Observable<BloodListBean> reportManageList(int type, String month) {
        // month is a String, so its format is not validated here, and type is forwarded as a bare
        // int code.
        return Http.getHttpService().reportManageList(type, month);
    }

    //血检完成后接口
    @Override
    public Observable<AddManageBean> addManage(int type, String content) {
        return Http.getHttpService().addManage(type, content);
    }

    //血检报告管理的报告单列表
    @Override
    public Observable<RePortManageBean> myReportList() {
        return Http.getHttpService().myReportList();
    }

    //血检报告管理的上传报告单
    @Override
    public Observable<UploadingReportBean> uplodingReprot(RequestBody name, RequestBody gender,
                                                          RequestBody date, RequestBody hospital, RequestBody remark,
                                                          RequestBody mobile, Map<String, RequestBody> imgs) {
        // The seven arguments keep the interface's order. Because six of them are RequestBody, a
        // reordering would still compile. Every body, including each image entry in the map, must
        // be built by the caller before this call.
        return Http.getHttpService().uplodingReprot(name, gender, date, hospital, remark, mobile, imgs);
    }

    //报告单详情
    @Override
    public Observable<ReprotDetaileBean> reprotDetail(int report_id) {
        // reprotDetail and orderInfo both take a report_id but yield different beans,
        // ReprotDetaileBean and OrderInfoBeans.
        return Http.getHttpService().reprotDetail(report_id);
    }

    //血检详情
    @Override
    public Observable<OrderInfoBeans> orderInfo(int report_id) {
        return Http.getHttpService().orderInfo(report_id);
    }

    //绑定银行卡
    @Override
    public Observable<UserBindCardBean> userBindCard(Map<String, String> stringMap) {
        // The card data map is forwarded as is, so its keys must already match what the service
        // expects.
        return Http.getHttpService().userBindCard(stringMap);
    }

    //我的银行卡列表
    @Override
    public Observable<UserBindBankCardListBean> userBankCardList() {
        return Http.getHttpService().userBankCardList();
    }

    //查询银行卡信息
    @Override
    public Observable<BankCardInfoBean> cardInfo(String card_number) {
        // Keeping card_number as a String preserves leading zeros. No length or checksum check
        // happens on this path.
        return Http.getHttpService().cardInfo(card_number);
    }

    @Override
    public Observable<UserPaymentCodeBean> cjPayCode(Map<String, String> stringStringMap) {
        // The map reaches the service unchanged, and neither cjPayCode nor cjPay adds or validates
        // entries.
        return Http.getHttpService().cjPayCode(stringStringMap);
    }

    @Override
    public Observable<PayTargetBean> cjPay(Map<String, String> stringMap) {
        return Http.getHttpService().cjPay(stringMap);
    }

    @Override
    public Observable<ProVinsBean> userProvins() {
        // Forwards to the service method getProVins, whose name differs from this one.
        return Http.getHttpService().getProVins();
    }

    @Override
    public Observable<ProVinsBean> getCityArea(String area_id) {
        // area_id stays a String through this call.
        return Http.getHttpService().getCityArea(area_id);
    }

    @Override
    public Observable<SaveAddressBean> saveAddress(Map<String, String> addAddress) {
        return Http.getHttpService().saveAddress(addAddress);
    }

    @Override
    public Observable<MyAddressBean> userAddress() {
        return Http.getHttpService().userAddress();
    }

    @Override
    public Observable<AddressDelete> addDelete(int address_id) {
        // address_id goes on with no check for zero or negative values.
        return Http.getHttpService().addDelete(address_id);
    }

    @Override
    public Observable<FriendBean> myFriend() {
        return Http.getHttpService().myFriend();
    }

    @Override
    public Observable<StepGoldBean> stepData() {
        return Http.getHttpService().stepData();
    }

    @Override
    public Observable<SignBean> sign() {
        return Http.getHttpService().sign();
    }

    @Override
    public Observable<ShareBean> share() {
        return Http.getHttpService().share();
    }

    @Override
    public Observable<YestedayGoldBean> yesTodayGold(int steps) {
        // steps is forwarded without any range check.
        return Http.getHttpService().yesTodayGold(steps);
    }

    @Override
    public Observable<GoodsListBean> goodsList(int type, int page) {
        // page is passed through untouched, so the paging base is set outside this class.
        return Http.getHttpService().goodsList(type, page);
    }

    @Override
    public Observable<GoodsDetailsBean> goodsDetails(int goods_id) {
        return Http.getHttpService().goodsDetails(goods_id);
    }

    @Override
    public Observable<GoodsExchangebean> exchange(int goods_id, int address_id) {
        // goods_id and address_id keep their order. Both are ints, so a swap would not be caught by the
        // compiler.
        return Http.getHttpService().exchange(goods_id, address_id);
    }

    @Override
    public Observable<GoldListBean> goldList() {
        return Http.getHttpService().goldList();
    }

    @Override
    public Observable<GoldIntroDuce> goldIntroDuce() {
        return Http.getHttpService().goldIntroDuce();
    }

    @Override
    public Observable<GoldExchangeBean> goldexChange() {
        return Http.getHttpService().goldexChange();
    }

    @Override
    public Observable<GoodsInfoBean> goodsInfo(int status) {
        // status is an int code passed as is, and which values are valid is not decided here.
        return Http.getHttpService().goodsInfo(status);
    }

    @Override
    public Observable<OrderInfoBeans> reprotFinish(int order_id) {
        // Takes an order_id but yields OrderInfoBeans, the same type orderInfo yields for a
        // report_id.
        return Http.getHttpService().reprotFinish(order_id);
    }

    @Override
    public Observable<OrderListGoodsDetailBean> goodsFinish(int order_id) {
        return Http.getHttpService().goodsFinish(order_id);
    }

    @Override
    public Observable<OrderDeleteBean> orderDelete(int order_id) {
        // orderDelete and sureOrder reach different service methods but share the OrderDeleteBean
        // result type.
        return Http.getHttpService().orderDelete(order_id);
    }

    @Override
    public Observable<OrderDeleteBean> sureOrder(int order_id) {
        return Http.getHttpService().sureOrder(order_id);
    }

    @Override
    public Observable<QueryWuLiuBean> queryWuliu(int order_id) {
        // order_id is forwarded unchecked to the service's queryWuliu.
        return Http.getHttpService().queryWuliu(order_id);
    }

    @Override
    public Observable<UserProfile> userProfile() {
        return Http.getHttpService().userProfile();
    }

    @Override
    public Observable<AboutUsBean> abourUs() {
        return Http.getHttpService().abourUs();
    }

    //重置支付密码
    @Override
    public Observable<ResetPasswordBean> resetPayPwd(String pay_password, String verify_code) {
        // pay_password and verify_code are both Strings, so a swapped order would compile.
        return Http.getHttpService().resetPayPwd(pay_password, verify_code);
    }

    //账户明细
    @Override
    public Observable<UserAccountItems> userAccount(int type, int page) {
        // type and page are forwarded as given, with no paging base assumed here.
        return Http.getHttpService().userAccount(type, page);
    }

    //我的钱包
    @Override
    public Observable<UserAccountBean> myWqallet() {
        return Http.getHttpService().myWqallet();
    }

    //提现
    @Override
    public Observable<UserWithdrawalCashBean> applyTixian(Map<String, String> mapReport) {
        // The withdrawal map is forwarded unchanged, so every field the service needs must already
        // be in it.
        return Http.getHttpService().applyTixian(mapReport);
    }

    //设置支付密码
    @Override
    public Observable<ResetPasswordBean> setPayPwd(String pay_password) {
        // Yields the same ResetPasswordBean type as resetPayPwd, so one result handler can serve
        // both.
        return Http.getHttpService().setPayPwd(pay_password);
    }

    //修改用户信息
    @Override
    public Observable<UserInfoBean> userInfo(String nickname, String gender, MultipartBody.Part avatar) {
        // The parameters are named nickname and avatar here but name and part in the interface.
        // Only position counts, so the name goes first and the multipart avatar last.
        return Http.getHttpService().userInfo(nickname, gender, avatar);
    }

    //足迹列表
    @Override
    public Observable<FotPrintBean> footPrint() {
        return Http.getHttpService().footPrint();
    }

    //微信支付
    @Override
    public Observable<PayWechatBean> payWechat(int order_id, int is_gold, String trade_type) {
        // is_gold is an int code forwarded unchanged. trade_type goes with it on every payment
        // call.
        return Http.getHttpService().payWechat(order_id, is_gold, trade_type);
    }

    //风险提示
    @Override
    public Observable<RiskBean> rishHint() {
        // The service method is spelled riskHint, unlike this method's name rishHint.
        return Http.getHttpService().riskHint();
    }

    //意见反馈
    @Override
    public Observable<FeedBackBean> feedBackMsg(String feed_message, String contact, Map<String, RequestBody> stringRequestBodyMap) {
        // Mixes plain Strings for the message and contact with a map of caller-built RequestBody
        // entries.
        return Http.getHttpService().feedBackMsg(feed_message, contact, stringRequestBodyMap);
    }

    @Override
    public Observable<ResultReport> getResult(int id) {
        // The bare int id is forwarded unchanged.
        return Http.getHttpService().getResult(id);
    }

    @Override
    public Observable<SignDiary> getSignDiary() {
        return Http.getHttpService().getSignDiary();
    }

    @Override
    public Observable<WXPayResultBean> getWXPayResult(String out_trade_no) {
        // The out_trade_no String goes on unchanged.
        return Http.getHttpService().getWXPayResult(out_trade_no);
    }

    @Override
    public Observable<BindWchat> bindWchat(String code, String state) {
        // Passes code and state in the same order as wxLogin, and both are Strings, so a swap
        // would compile.
        return Http.getHttpService().bindWchat(code, state);
    }

    @Override
    public Observable<InitialBean> getInitial() {
        return Http.getHttpService().getInitial();
    }
}
