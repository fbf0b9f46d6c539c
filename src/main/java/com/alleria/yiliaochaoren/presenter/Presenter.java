/*
 * Connects the app's screens to its data layer through one generic presenter. Each public method
 * reads the current view from mViewRef and asks the shared BaseModel for one Observable. It runs
 * that request on the RxJava IO scheduler and delivers the result on the Android main thread. A
 * success goes to one view callback named for the request, and a stream error goes to OnError on
 * the same view. Many methods also call showProgress when the subscription starts and the view's
 * onComplete when the stream ends, while the rest load silently. Apart from mViewRef, inherited
 * from BasePresenter, the only state is one Model instance, and no Disposable is kept, so each
 * request runs until its Observable terminates.
 */
package com.alleria.yiliaochaoren.presenter;

import android.util.Log;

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
import com.alleria.yiliaochaoren.model.BaseModel;
import com.alleria.yiliaochaoren.model.Model;
import com.alleria.yiliaochaoren.view.AboutUsView;
import com.alleria.yiliaochaoren.view.AllOrderView;
import com.alleria.yiliaochaoren.view.BankCardListView;
import com.alleria.yiliaochaoren.view.BankCardPayView;
import com.alleria.yiliaochaoren.view.BaseView;
import com.alleria.yiliaochaoren.view.BindingView;
import com.alleria.yiliaochaoren.view.BloodGlucoseView;
import com.alleria.yiliaochaoren.view.BloodView;
import com.alleria.yiliaochaoren.view.BodyView;
import com.alleria.yiliaochaoren.view.DepositView;
import com.alleria.yiliaochaoren.view.FeedBackView;
import com.alleria.yiliaochaoren.view.FootPrintView;
import com.alleria.yiliaochaoren.view.ForgetPasswordView;
import com.alleria.yiliaochaoren.view.FriendView;
import com.alleria.yiliaochaoren.view.GetProVins;
import com.alleria.yiliaochaoren.view.GoodsDetailsView;
import com.alleria.yiliaochaoren.view.GoodsOrderDetailsView;
import com.alleria.yiliaochaoren.view.GoodsOrderStateView;
import com.alleria.yiliaochaoren.view.IResultReportView;
import com.alleria.yiliaochaoren.view.ISignDiaryView;
import com.alleria.yiliaochaoren.view.MyAddressView;
import com.alleria.yiliaochaoren.view.MyGoldSView;
import com.alleria.yiliaochaoren.view.MyProfile;
import com.alleria.yiliaochaoren.view.MyWalletView;
import com.alleria.yiliaochaoren.view.OrderDetailsView;
import com.alleria.yiliaochaoren.view.QueryWuLiuView;
import com.alleria.yiliaochaoren.view.ReportManageView;
import com.alleria.yiliaochaoren.view.ReportUnscrambleView;
import com.alleria.yiliaochaoren.view.ReprotDetailsView;
import com.alleria.yiliaochaoren.view.ReprotFinishView;
import com.alleria.yiliaochaoren.view.SaveAddress;
import com.alleria.yiliaochaoren.view.SetPwdView;
import com.alleria.yiliaochaoren.view.SetUserInfoView;
import com.alleria.yiliaochaoren.view.ShareView;
import com.alleria.yiliaochaoren.view.StepGoldFragmentView;
import com.alleria.yiliaochaoren.view.UploadingReprotView;
import com.alleria.yiliaochaoren.view.WallDetailsView;
import com.alleria.yiliaochaoren.view.WebViews;
import com.alleria.yiliaochaoren.view.WeightManageView;
import com.alleria.yiliaochaoren.view.WxEntryView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

 /**
  * V is bounded only by BaseView, but each method below treats the attached view as one specific
  * view interface. Which of these methods a screen can use therefore depends on which of those
  * interfaces its view implements. Every method builds a fresh subscription. Calling the same
  * method twice gives two independent requests whose replies may arrive in either order, and
  * nothing here orders or merges them.
  */
 public class Presenter<V extends BaseView>extends BasePresenter<V> {
    /**
     * The single data source for every request in this presenter. It is typed as BaseModel, so the
     * methods rely only on that interface, while the initializer below fixes the implementation to
     * Model.
     */
    private BaseModel baseModel ;
    {
        // This instance initializer runs for every new Presenter before any constructor body. That
        // means baseModel is already set by the time any request method can be called, and each
        // Presenter gets its own Model rather than sharing one.
        baseModel = new Model();
    }
    /**
     * Fetches the report-unscramble data with no arguments and hands it to
     * ReportUnscrambleView.report. No progress is shown, and onComplete is left empty, so the view
     * only hears of success through report and of failure through OnError.
     */
    public void report(){
        // The view is read once, at call time, into a final local that the anonymous Observer
        // captures. If mViewRef holds nothing at that moment, the request still runs, but every
        // callback below is skipped.
        final ReportUnscrambleView view = mViewRef.get();
        // subscribeOn moves the subscription, and so the model's work, onto the IO scheduler.
        // observeOn then delivers onNext, onError and onComplete on the Android main thread, which
        // is why the view can update its widgets directly from these callbacks.
        baseModel.report().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportUnscrambleBean>() {
                    // In RxJava 2 onSubscribe is called synchronously on the thread that invoked
                    // this presenter method, before the request starts, not on the main-thread
                    // scheduler. The Disposable is dropped, so this class never cancels the
                    // request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ReportUnscrambleBean value) {
                        // The check guards against a presenter that had no view at call time. It
                        // never re-reads mViewRef, so a view attached after the call does not
                        // receive this result.
                        if (view != null) {
                            // The bean is passed on exactly as received, and no status field
                            // inside it is inspected here. A response the server marks as failed
                            // therefore still arrives through the success callback; OnError only
                            // sees errors raised by the stream itself.
                            view.report(value);
                        }
                    }

                    // onError and onComplete are mutually exclusive ends of an RxJava stream.
                    // After an error no onComplete follows, so OnError is the view's only failure
                    // signal.
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Takes no arguments and calls baseModel.register(), handing the RegisterBean to
     * WebViews.register. Like report, it uses neither showProgress nor the view's onComplete.
     */
    public void agerenment(){
        final WebViews view = mViewRef.get();
        baseModel.register().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegisterBean value) {
                        if (view != null) {
                            view.register(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Passes weCharCode and qid unchanged to baseModel.wxLogin and reports the LoginBean through
     * WxEntryView.login. loginIn uses the same callback, so the view handles both login paths with
     * one method.
     */
    public void wxLogin(String weCharCode,String qid){
        final WxEntryView view = mViewRef.get();
        baseModel.wxLogin(weCharCode,qid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                         // showProgress runs here, on the caller's thread, before any network
                         // work. On success it is closed by view.onComplete. After a failure only
                         // OnError is called, so if the view must hide its progress then, its
                         // OnError has to do it.
                         if (view != null) {
                             view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        // The LoginBean goes straight to the view. Nothing from it is stored by
                        // the presenter, so keeping any login result is entirely up to the view.
                        if (view != null) {
                            view.login(loginBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    // Reached only after a successful end of the stream. view.onComplete is the
                    // signal to close whatever showProgress opened in onSubscribe.
                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });

    }
    /**
     * Requests a code for phone with qid passed through, and reports the SendCodeBean to
     * WxEntryView.OnSucceedCode. sendResetPwd calls this same model method from
     * ForgetPasswordView, with a different value as the second argument.
     */
    public void sendCode(String phone,String qid){
        final WxEntryView view = mViewRef.get();
        baseModel.sendCode(phone,qid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }
                    @Override
                    public void onNext(SendCodeBean value) {
                        if (view != null) {
                            view.OnSucceedCode(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Sends the caller's map to baseModel.loginIn as is. Its keys and values must already be in
     * the form the model needs, because nothing here adds, checks or rejects entries, including
     * for an empty map.
     */
    public void loginIn(Map<String,String> map){
        final WxEntryView view = mViewRef.get();
        baseModel.loginIn(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }
                    @Override
                    public void onNext(LoginBean value) {
                        if (view != null) {
                            view.login(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Loads the month's management records of the given type into a BloodView. The list loaders
     * below call the same model method and differ only in the view type they report to.
     */
    public void reportManageList(int type, String month){
        // Only the BloodView present at this moment can receive the list. A screen recreated while
        // the request is in flight does not get this reply.
        final  BloodView view = mViewRef.get();
        // The kind of records returned depends on type alone. Calling this with a type meant for
        // another screen still delivers that list to BloodView.manageList.
        baseModel.reportManageList(type, month).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BloodListBean>() {
                    // Left empty because list loads for BloodView run without a progress
                    // indicator, unlike addManerXueya on the same view.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BloodListBean value) {
                        if (view != null) {
                            view.manageList(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Saves one entry through baseModel.addManage and reports the AddManageBean to
     * BloodView.addMnange. quota is an int and value a String, both forwarded without parsing or
     * range checks. addManerXueTang, addManerXueZhi and addManerTiZhong make this same request and
     * differ only in the view type.
     */
    public void addManerXueya(int quota,String value){
        final BloodView view = mViewRef.get();
        baseModel.addManage(quota, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddManageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(AddManageBean value) {
                        if (view != null) {
                            view.addMnange(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }
    /**
     * Issues the same list request as reportManageList, with the result going to
     * BloodGlucoseView.manageList. Like that method, it shows no progress.
     */
    public void reportManageListXueTang(int type, String month){
        final  BloodGlucoseView view = mViewRef.get();
        baseModel.reportManageList(type, month).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BloodListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BloodListBean value) {
                        if (view != null) {
                            view.manageList(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Issues the same addManage request as addManerXueya, reported to BloodGlucoseView.addMnange.
     * Progress is shown on subscribe and closed by onComplete on success.
     */
    public void addManerXueTang(int quota,String value){
        final BloodGlucoseView view = mViewRef.get();
        baseModel.addManage(quota, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddManageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(AddManageBean value) {
                        if (view != null) {
                            view.addMnange(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Loads the list for BodyView. The type argument decides which records come back, exactly as
     * in reportManageList, and month is forwarded as given.
     */
    public void reportManageListXueZhi(int type, String month){
        final  BodyView view = mViewRef.get();
        baseModel.reportManageList(type, month).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BloodListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BloodListBean value) {
                        if (view != null) {
                            view.manageList(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs addManage for BodyView. quota and value go through untouched, so validating them is
     * left to the caller or to the server.
     */
    public void addManerXueZhi(int quota,String value){
        final BodyView view = mViewRef.get();
        baseModel.addManage(quota, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddManageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(AddManageBean value) {
                        if (view != null) {
                            view.addMnange(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }
    /**
     * Loads the list for WeightManageView. month is a String passed as is, and this class applies
     * no format check to it.
     */
    public void reportManageListTiZhong(int type, String month){
        final  WeightManageView view = mViewRef.get();
        baseModel.reportManageList(type, month).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BloodListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BloodListBean value) {
                        if (view != null) {
                            view.manageList(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs addManage for WeightManageView, the last of the four add variants. All four share one
     * model call, so a change to addManage's behavior affects every one of these screens at once.
     */
    public void addManerTiZhong(int quota,String value){
        final WeightManageView view = mViewRef.get();
        baseModel.addManage(quota, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddManageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(AddManageBean value) {
                        if (view != null) {
                            view.addMnange(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Loads the report list with no arguments into ReportManageView.myReportList, without
     * showProgress or a completion callback.
     */
    public void myReportManage(){
        final ReportManageView view = mViewRef.get();
        baseModel.myReportList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RePortManageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RePortManageBean value) {
                        if (view != null) {
                            view.myReportList(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Forwards the seven arguments, in order, to baseModel.uplodingReprot. The caller must wrap
     * each field as a RequestBody and build the image map, because this method neither creates nor
     * inspects any part.
     */
    public void uplodingReprot(RequestBody name, RequestBody sex, RequestBody date, RequestBody hospital,
                               RequestBody remark, RequestBody mobile,  Map<String,RequestBody> imgs){
        final UploadingReprotView view = mViewRef.get();
        baseModel.uplodingReprot(name, sex, date, hospital,remark,mobile,imgs).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadingReportBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // Progress appears as soon as the upload is subscribed. A successful
                        // upload ends with uplodingReprot followed by onComplete, and a failed one
                        // with OnError alone.
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(UploadingReportBean value) {

                        // As everywhere in this class, the bean is not examined. Any accept or
                        // reject decision carried inside UploadingReportBean is left to
                        // UploadingReprotView.
                        if (view != null) {
                            view.uplodingReprot(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Fetches one report by id into ReprotDetailsView.reprotDetail, with progress. The id is not
     * checked, so zero or negative ids go to the model as they are.
     */
    public void reprotDetail(int id){
        final ReprotDetailsView view = mViewRef.get();
        baseModel.reprotDetail(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReprotDetaileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(ReprotDetaileBean value) {
                        if (view != null) {
                            view.reprotDetail(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }


    /**
     * Calls baseModel.orderInfo with a report id and reports to OrderDetailsView.orderInfo.
     * orderInfoList delivers to the same callback but uses the model's reprotFinish request, so
     * that view receives OrderInfoBeans from two different requests.
     */
    public void orderInfo(int reportId){
        final OrderDetailsView view = mViewRef.get();
        baseModel.orderInfo(reportId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderInfoBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderInfoBeans value) {
                        if (view != null) {
                            view.orderInfo(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * One of five methods that call baseModel.userBankCardList. This one reports to
     * BankCardPayView.bankCardList, with progress.
     */
    public void userPayBankCardList(){
        final BankCardPayView view = mViewRef.get();
        baseModel.userBankCardList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserBindBankCardListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                         if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(UserBindBankCardListBean value) {
                        if (view != null) {
                            view.bankCardList(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }
    /**
     * Makes the same bank-card list request but for OrderDetailsView. Nothing here counts or
     * filters the cards; the whole bean goes to that view's bankCardList.
     */
    public void userPayBankCardListSize(){
        final OrderDetailsView view = mViewRef.get();
        baseModel.userBankCardList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserBindBankCardListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(UserBindBankCardListBean value) {
                        if (view != null) {
                            view.bankCardList(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Looks up details for cardNo without progress and delivers them to BindingView.cardInfo. The
     * number is forwarded as a String with no format check.
     */
    public void cardInfo(String cardNo){
        final BindingView view = mViewRef.get();
        baseModel.cardInfo(cardNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BankCardInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BankCardInfoBean value) {
                        if (view != null) {
                            view.cardInfo(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Binds a card from a field map through baseModel.userBindCard, with progress, and sends the
     * result to BindingView.bindingCard. cardInfo and bindingCard share the view but are
     * independent requests, so nothing here requires a lookup before a bind.
     */
    public void bindingCard(Map<String,String> map){
        final BindingView view = mViewRef.get();
        baseModel.userBindCard(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserBindCardBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                         if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(UserBindCardBean value) {
                        if (view != null) {
                            view.bindingCard(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }
    /**
     * Requests a payment code with the caller's map through baseModel.cjPayCode and reports the
     * UserPaymentCodeBean to BankCardPayView.sendCode. The class keeps nothing between this call
     * and cjpayment, so anything the payment step needs from this reply must be carried by the
     * caller.
     */
    public void cjsendCode(Map<String,String> map){
        final BankCardPayView view = mViewRef.get();
        baseModel.cjPayCode(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserPaymentCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(UserPaymentCodeBean value) {
                        if (view != null) {
                            view.sendCode(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }
    /**
     * Sends the payment map through baseModel.cjPay and reports the PayTargetBean to
     * BankCardPayView.payResult, with progress. A transport or parsing failure surfaces only
     * through OnError.
     */
    public void cjpayment(Map<String,String> map){
        final BankCardPayView view = mViewRef.get();
        baseModel.cjPay(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayTargetBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                         if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(PayTargetBean value) {
                        if (view != null) {
                            view.payResult(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Loads the bank-card list for BankCardListView, with progress. The request is identical to
     * the other callers of baseModel.userBankCardList; only the receiving view differs.
     */
    public void userBankCardList(){
        final  BankCardListView view = mViewRef.get();
        baseModel.userBankCardList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserBindBankCardListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                         if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(UserBindBankCardListBean value) {
                        if (view != null) {
                            view.bankCardList(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }


    /**
     * Loads the top-level list into GetProVins.getProvins, with progress. getCityArea and getArea
     * reuse one model request keyed by parentId and reply on different callbacks of the same view.
     */
    public void getProvinnce(){
         final GetProVins view = mViewRef.get();
         baseModel.userProvins().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Observer<ProVinsBean>() {
                     @Override
                     public void onSubscribe(Disposable d) {
                           if (view != null) {
                            view.showProgress();
                        }
                     }
                     @Override
                     public void onNext(ProVinsBean value) {
                         if (view != null) {
                             view.getProvins(value);
                         }
                     }

                     @Override
                     public void onError(Throwable e) {
                         if (view != null) {
                             view.OnError(e);
                         }
                     }

                     @Override
                     public void onComplete() {
                         if (view != null) {
                             view.onComplete();
                         }
                     }
                 });
     }


    /**
     * Calls baseModel.getCityArea(parentId) and hands the ProVinsBean to view.getCityArea. getArea
     * makes the identical request, so the presenter method chosen, not the request, decides which
     * callback receives the list.
     */
    public void getCityArea(String parentId){
        final GetProVins view = mViewRef.get();
        baseModel.getCityArea(parentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProVinsBean>() {
                     @Override
                     public void onSubscribe(Disposable d) {
                          if (view != null) {
                            view.showProgress();
                        }
                     }
                     @Override
                     public void onNext(ProVinsBean value) {
                         if (view != null) {
                             view.getCityArea(value);
                         }
                     }

                     @Override
                     public void onError(Throwable e) {
                         if (view != null) {
                             view.OnError(e);
                         }
                     }

                     @Override
                     public void onComplete() {
                         if (view != null) {
                            view.onComplete();
                         }
                     }
                 });
     }


    /**
     * Makes the same request as getCityArea, but the result goes to view.getArea. If both are
     * called close together, each reply reaches its own callback, but their arrival order depends
     * on the network rather than on call order.
     */
    public void getArea(String parentId){
        final GetProVins view = mViewRef.get();
        baseModel.getCityArea(parentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProVinsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                         if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(ProVinsBean value) {
                        if (view != null) {
                            view.getArea(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                         if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Saves the address fields from the map, forwarded unchanged, and reports the SaveAddressBean
     * to SaveAddress.saveAddress. Progress is shown on subscribe and closed in onComplete.
     */
    public void saveAddress(Map<String,String> map){
        final SaveAddress view = mViewRef.get();
        baseModel.saveAddress(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveAddressBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                         if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(SaveAddressBean value) {
                        if (view != null) {
                            view.saveAddress(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                         if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Loads the user's addresses into MyAddressView.userAddress without progress. orderAddress
     * issues the same model request for GoodsOrderDetailsView, but with progress.
     */
    public void userAddress(){
        final MyAddressView view = mViewRef.get();
        baseModel.userAddress().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyAddressBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MyAddressBean value) {
                        if (view != null) {
                            view.userAddress(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Deletes the address with the given id, showing progress, and reports the AddressDelete to
     * MyAddressView.addDelete. The list is not reloaded here, so refreshing it after a delete is
     * up to the view.
     */
    public void addDelete(int id){
        final MyAddressView view = mViewRef.get();
        baseModel.addDelete(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddressDelete>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                         if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(AddressDelete value) {
                        if (view != null) {
                            view.addDelete(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                         if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }



    /**
     * Loads the friend list into FriendView.myFrined with no progress and no completion callback.
     */
    public void friendList(){
        final FriendView view = mViewRef.get();
        baseModel.myFriend().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FriendBean value) {
                        if (view != null) {
                            view.myFrined(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads step data into StepGoldFragmentView.stepData without progress. The same view is also
     * fed by sign, yestedayGold and goodsList, each through its own callback.
     */
    public void stepData(){
        final  StepGoldFragmentView view = mViewRef.get();
        baseModel.stepData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StepGoldBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(StepGoldBean value) {
                        if (view != null) {
                            view.stepData(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the sign request with progress and reports the SignBean to StepGoldFragmentView.sign.
     * It takes no arguments, so nothing about the sign-in is chosen by the caller.
     */
    public void sign(){
        final StepGoldFragmentView view = mViewRef.get();
        baseModel.sign().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }
                    @Override
                    public void onNext(SignBean value) {
                        if (view != null) {
                            view.sign(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                         if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }


    /**
     * Loads share data into ShareView.shareData without progress.
     */
    public void share(){
        final ShareView view = mViewRef.get();
        baseModel.share().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShareBean value) {
                        if (view != null) {
                            view.shareData(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    //查看昨日金币数量
    public void yestedayGold(int steps){
        // Requests yesterday's gold for the given steps.
        final StepGoldFragmentView view = mViewRef.get();
        // steps is forwarded as is to baseModel.yesTodayGold; zero or negative counts are not
        // rejected by this class.
        baseModel.yesTodayGold(steps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YestedayGoldBean>() {
                    // Unlike stepData and goodsList on the same view, this request shows progress
                    // and closes it in onComplete.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }
                    @Override
                    public void onNext(YestedayGoldBean value) {
                        if (view != null) {
                            view.yestedayGold(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Loads one page of goods. The type and page values are passed through without range
     * checks.
     */
    public void goodsList(int type,int page){
        // The page comes back through StepGoldFragmentView.goodsList. Any paging state, such as
        // the next page number, lives in the caller, because this method keeps none.
        final StepGoldFragmentView view = mViewRef.get();
        baseModel.goodsList(type,page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsListBean>() {
                    // Left empty, so loading further pages never triggers showProgress on the
                    // shared StepGoldFragmentView.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GoodsListBean value) {
                        if (view != null) {
                            view.goodsList(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the details of one item by id into GoodsDetailsView.goodsDetails, without progress.
     */
    public void goodsDetails(int id){
        final GoodsDetailsView view = mViewRef.get();
        baseModel.goodsDetails(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsDetailsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GoodsDetailsBean value) {
                        if (view != null) {
                            view.goodsDetails(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Makes the same address request as userAddress, but delivers to
     * GoodsOrderDetailsView.userAddress, with progress. exchange takes an addressId argument, and
     * this class keeps nothing from this reply, so the caller supplies that id itself.
     */
    public void orderAddress(){
        final GoodsOrderDetailsView view = mViewRef.get();
        baseModel.userAddress().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyAddressBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }
                    @Override
                    public void onNext(MyAddressBean value) {
                        if (view != null) {
                            view.userAddress(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Passes goodsId and addressId, in that order, to baseModel.exchange, with progress. The
     * GoodsExchangebean is reported to GoodsOrderDetailsView.exChange.
     */
    public void exchange(int goodsId,int addressId){
        final GoodsOrderDetailsView view = mViewRef.get();
        baseModel.exchange(goodsId, addressId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsExchangebean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                         if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(GoodsExchangebean value) {
                        if (view != null) {
                            view.exChange(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Loads the gold list into MyGoldSView.goldList without progress, while goldIntroDuce and
     * goldexChange on the same view do show progress.
     */
    public void goldList(){
        final MyGoldSView view = mViewRef.get();
        baseModel.goldList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoldListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GoldListBean value) {
                        if (view != null) {
                            view.goldList(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the GoldIntroDuce bean with progress and passes it to MyGoldSView.goldIntroduce.
     */
    public void goldIntroDuce(){
        final MyGoldSView view = mViewRef.get();
        baseModel.goldIntroDuce().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoldIntroDuce>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                         if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(GoldIntroDuce value) {
                        if (view != null) {
                            view.goldIntroduce(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Takes no arguments, so no amount or target is sent from here. It reports the
     * GoldExchangeBean to MyGoldSView.goldExchange, with progress.
     */
    public void goldexChange(){
        final MyGoldSView view = mViewRef.get();
        baseModel.goldexChange().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoldExchangeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(GoldExchangeBean value) {
                        if (view != null) {
                            view.goldExchange(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Loads orders of one type through baseModel.goodsInfo into AllOrderView.allOrderList without
     * progress. goodsdelete and sureOrder act on the same view and both report through its
     * oderDelte.
     */
    public void allOrder(int type){
        final AllOrderView view = mViewRef.get();
        baseModel.goodsInfo(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GoodsInfoBean value) {
                        if (view != null) {
                            view.allOrderList(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Fetches OrderInfoBeans through baseModel.reprotFinish(id) into
     * ReprotFinishView.reprotFinish, without progress.
     */
    public void reprotFinish(int id){
        final ReprotFinishView view = mViewRef.get();
        baseModel.reprotFinish(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderInfoBeans>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderInfoBeans value) {
                        if (view != null) {
                            view.reprotFinish(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the reprotFinish model request, not orderInfo, and delivers to
     * OrderDetailsView.orderInfo. The int is named orderId here and id in reprotFinish, but it is
     * passed straight through in both.
     */
    public void orderInfoList(int orderId){
        final OrderDetailsView view = mViewRef.get();
        baseModel.reprotFinish(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderInfoBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderInfoBeans value) {
                        if (view != null) {
                            view.orderInfo(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes through baseModel.orderDelete(id), with progress, and reports the OrderDeleteBean to
     * ReprotFinishView.oderDelte.
     */
    public void reprotdelete(int id){
        final ReprotFinishView view = mViewRef.get();
        baseModel.orderDelete(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderDeleteBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(OrderDeleteBean value) {

                        if (view != null) {
                            view.oderDelte(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Makes the same orderDelete request, for AllOrderView. Its reply arrives on oderDelte, the
     * callback sureOrder also uses, so the view cannot tell from the callback alone whether a
     * delete or a confirm finished.
     */
    public void goodsdelete(int orderId){
        final AllOrderView view = mViewRef.get();
        baseModel.orderDelete(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderDeleteBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(OrderDeleteBean value) {
                        if (view != null) {
                            view.oderDelte(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }


    /**
     * Calls baseModel.sureOrder with progress. The reply type is OrderDeleteBean, and it goes to
     * AllOrderView.oderDelte.
     */
    public void sureOrder(int orderId){
        final AllOrderView view = mViewRef.get();
        baseModel.sureOrder(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderDeleteBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(OrderDeleteBean value) {
                        if (view != null) {
                            view.oderDelte(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Fetches the QueryWuLiuBean for an order id into QueryWuLiuView.queryWuliu without progress.
     */
    public void queryWuliu(int orderId){
        final QueryWuLiuView view = mViewRef.get();
        baseModel.queryWuliu(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryWuLiuBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryWuLiuBean value) {
                        if (view != null) {
                            view.queryWuliu(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Calls baseModel.goodsFinish(orderId) and reports the OrderListGoodsDetailBean to
     * GoodsOrderStateView.goodsDetail, without progress. sureOrderDetail and deleOrderDetail act
     * on orders from the same view.
     */
    public void goodsInfoList(int orderId){
        final GoodsOrderStateView view = mViewRef.get();
        baseModel.goodsFinish(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderListGoodsDetailBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderListGoodsDetailBean value) {
                        if (view != null) {
                            view.goodsDetail(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs sureOrder for GoodsOrderStateView. Like deleOrderDetail it reports to oderDelte, so
     * both actions share one result path on this view.
     */
    public void sureOrderDetail(int id){
        final GoodsOrderStateView view = mViewRef.get();
        baseModel.sureOrder(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderDeleteBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(OrderDeleteBean value) {
                        if (view != null) {
                            view.oderDelte(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Runs orderDelete for GoodsOrderStateView, with progress. It is one of three presenter
     * methods that call orderDelete, each reporting to a different view.
     */
    public void deleOrderDetail(int id){
        final GoodsOrderStateView view = mViewRef.get();
        baseModel.orderDelete(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderDeleteBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(OrderDeleteBean value) {
                        if (view != null) {
                            view.oderDelte(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }
    /**
     * Loads the profile into MyProfile.userProfile without progress. getInitial feeds the same
     * view with progress.
     */
    public void userProfile() {
        final MyProfile view = mViewRef.get();
        baseModel.userProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserProfile>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserProfile userProfile) {
                if (view != null) {
                    view.userProfile(userProfile);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.OnError(e);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Calls baseModel.abourUs and reports the AboutUsBean to AboutUsView.aboutUs, without
     * progress.
     */
    public void aboutUs(){
        final AboutUsView view = mViewRef.get();
        baseModel.abourUs().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AboutUsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AboutUsBean value) {
                        if (view != null) {
                            view.aboutUs(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the same model request as sendCode, passing type as the second argument where sendCode
     * passes qid. The reply goes to ForgetPasswordView.OnSucceedCode.
     */
    public void sendResetPwd(String phone,String type){
        final ForgetPasswordView view = mViewRef.get();
        baseModel.sendCode(phone, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(SendCodeBean value) {
                        if (view != null) {
                            view.OnSucceedCode(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }
    /**
     * Resets the pay password with the SMS code and reports to
     * ForgetPasswordView.OnSucceedReset.
     */
    public void  resetPayPwd(String password,String code){
        final ForgetPasswordView view = mViewRef.get();
        // password and code go to the model in that order as plain Strings. Nothing is checked,
        // trimmed or transformed here.
        baseModel.resetPayPwd(password, code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResetPasswordBean>() {
                    // Progress starts before the request. A reset ends either with OnSucceedReset
                    // and then onComplete, or with OnError alone.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(ResetPasswordBean value) {
                        if (view != null) {
                            view.OnSucceedReset(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Loads one page of account entries of a type into WallDetailsView.userAccount without
     * progress. No page state is kept, so the caller tracks which page to ask for next.
     */
    public void userAccount(int type,int page){
        final WallDetailsView view = mViewRef.get();
        baseModel.userAccount(type, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserAccountItems>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserAccountItems value) {
                        if (view != null) {
                            view.userAccount(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads account info through baseModel.myWqallet into MyWalletView.userAccountInfo without
     * progress. Its error path is the only one in this class that also writes to the Android log.
     */
    public void myWallet(){
        final MyWalletView view = mViewRef.get();
        baseModel.myWqallet().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserAccountBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserAccountBean value) {
                        if (view != null) {
                            view.userAccountInfo(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // getMessage() can return null; appending an empty string turns that
                            // into the text null, so Log.d always receives a non-null message. The
                            // log line sits inside the null check, so it is skipped when no view
                            // is attached.
                            Log.d("Presenter",e.getMessage()+"");
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the bank-card list for MyWalletView, with progress. That screen thus has a silent load
     * for its account info and a visible one for its cards.
     */
    public void userBankCardListTixian(){
        final MyWalletView view = mViewRef.get();
        baseModel.userBankCardList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserBindBankCardListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(UserBindBankCardListBean value) {
                        if (view != null) {
                            view.bankCardList(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Loads the bank-card list for DepositView, with progress; it is the fifth caller of
     * baseModel.userBankCardList. applyTixian reports to the same view.
     */
    public void userBankDeposit(){
        final DepositView view = mViewRef.get();
        baseModel.userBankCardList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserBindBankCardListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                         if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(UserBindBankCardListBean value) {
                        if (view != null) {
                            view.bankCardList(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }
    /**
     * Submits the map through baseModel.applyTixian, with progress, and reports the
     * UserWithdrawalCashBean to DepositView.applyTixian. The map's contents are not checked here.
     */
    public void applyTixian(Map<String,String> map){
        final DepositView view = mViewRef.get();
        baseModel.applyTixian(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserWithdrawalCashBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                         if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(UserWithdrawalCashBean value) {
                        if (view != null) {
                            view.applyTixian(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }
    /**
     * Sets a pay password from one String through baseModel.setPayPwd, with progress. The reply is
     * the same ResetPasswordBean type resetPayPwd receives, delivered here to
     * SetPwdView.setPayPwd.
     */
    public void setPayPwd(String password){
        final SetPwdView view = mViewRef.get();
        baseModel.setPayPwd(password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResetPasswordBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(ResetPasswordBean value) {
                        if (view != null) {
                            view.setPayPwd(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }


    /**
     * Sends nikeName, sex and one MultipartBody.Part through baseModel.userInfo, then reports the
     * UserInfoBean to SetUserInfoView.setUserInfo. Building the part is left to the caller.
     */
    public void userInfo(String nikeName,String sex, MultipartBody.Part part){
        final SetUserInfoView view = mViewRef.get();
        baseModel.userInfo(nikeName, sex, part).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                         if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(UserInfoBean value) {
                        if (view != null) {
                            view.setUserInfo(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }
    /**
     * Loads the FotPrintBean through baseModel.footPrint, with progress, into
     * FootPrintView.footPrint.
     */
    public void FootPrint(){
        final FootPrintView view = mViewRef.get();
        baseModel.footPrint().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FotPrintBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(FotPrintBean value) {
                        if (view != null) {
                            view.footPrint(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }
    /**
     * Starts a payment for an order id with the given gold flag and trade type, and reports the
     * PayWechatBean to OrderDetailsView.payWechat.
     */
    public void payWechat(int orderId, int isGold, String tradeType){
        final OrderDetailsView view = mViewRef.get();
        // orderId, isGold and tradeType go to the model unchanged and in this order. isGold is an
        // int, so any value, not only 0 or 1, is forwarded.
        baseModel.payWechat(orderId, isGold, tradeType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayWechatBean>() {
                    // Payment requests show progress. getWXPayResult, which takes an order number
                    // String instead of this int orderId, reports to the same OrderDetailsView.
                    @Override
                    public void onSubscribe(Disposable d) {
                         if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(PayWechatBean value) {
                        if (view != null) {
                            view.payWechat(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }


    /**
     * Calls baseModel.rishHint and delivers the RiskBean to UploadingReprotView.riskHint, with
     * progress. It shares that view with uplodingReprot, and each call shows and closes its own
     * progress.
     */
    public void riskHint(){
        final UploadingReprotView view = mViewRef.get();
        baseModel.rishHint().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RiskBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(RiskBean value) {
                        if (view != null) {
                            view.riskHint(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Sends content, contact and a map of RequestBody parts through baseModel.feedBackMsg, with
     * progress, and reports the FeedBackBean to FeedBackView.feedBack.
     */
    public void feedBackMsg(String content,String contact,Map<String, RequestBody> part) {
        final FeedBackView view = mViewRef.get();
        baseModel.feedBackMsg(content, contact,part).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FeedBackBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(FeedBackBean value) {
                        if (view != null) {
                            view.feedBack(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                            // FeedBackView gets two error calls: OnError with the original
                            // Throwable, then onError with it wrapped in a new Exception whose
                            // getCause() is that Throwable. For example, an IOException first
                            // arrives as itself and then as the cause of the wrapper.
                            view.onError(new Exception(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Fetches the ResultReport for a report id through baseModel.getResult, with progress, and
     * delivers it to IResultReportView.getResult.
     */
    public void getResult(int reportOd) {
        final IResultReportView view = mViewRef.get();
        baseModel.getResult(reportOd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultReport>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(ResultReport value) {
                        if (view != null) {
                            view.getResult(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Fetches the SignDiary with progress into ISignDiaryView.getSignDiary. It takes no arguments,
     * so the request is the same on every call.
     */
    public void getSignDiary() {
        final ISignDiaryView view = mViewRef.get();
        baseModel.getSignDiary().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignDiary>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(SignDiary value) {
                        if (view != null) {
                            view.getSignDiary(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Queries a payment result by the order number String and reports the WXPayResultBean to
     * OrderDetailsView.onWXPayResult, with progress.
     */
    public void getWXPayResult(String orderNo) {
        final OrderDetailsView view = mViewRef.get();
        baseModel.getWXPayResult(orderNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WXPayResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(WXPayResultBean value) {
                        if (view != null) {
                            view.onWXPayResult(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

    /**
     * Binds using a code and a state, and reports the BindWchat result to
     * OrderDetailsView.bindWeChat.
     */
    public void bindWechat(String wCChatCode,String state) {
        final OrderDetailsView view = mViewRef.get();
        // wCChatCode and state go to baseModel.bindWchat as given. Unlike wxLogin, which sends a
        // code with qid to WxEntryView, this call pairs the code with state and replies to
        // OrderDetailsView.
        baseModel.bindWchat(wCChatCode,state).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BindWchat>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(BindWchat value) {
                        if (view != null) {
                            view.bindWeChat(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }


    /**
     * Fetches the InitialBean with progress into MyProfile.getInitial. userProfile on the same
     * view loads without progress, so only this call shows and then closes the indicator.
     */
    public void getInitial(){
        final MyProfile view = mViewRef.get();
        baseModel.getInitial().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InitialBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }

                    @Override
                    public void onNext(InitialBean value) {
                        if (view != null) {
                            view.getInitial(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.OnError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onComplete();
                        }
                    }
                });
    }

}
