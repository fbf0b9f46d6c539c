/*
 * Fills the header from user/profile and the version row from the presenter's getInitial answer,
 * through the MyProfile callbacks. The SP flag "isLogin" decides each time whether to load the
 * profile or show the logged-out header. Clicks on every row go through one switch, which uses the
 * last profile and version info kept in fields.
 */
package com.alleria.yiliaochaoren.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.activity.AboutUsActivity;
import com.alleria.yiliaochaoren.activity.AddressListActivity;
import com.alleria.yiliaochaoren.activity.BankCardListActivity;
import com.alleria.yiliaochaoren.activity.FeedBackActivity;
import com.alleria.yiliaochaoren.activity.FriendActivity;
import com.alleria.yiliaochaoren.activity.InviteFriendActivity;
import com.alleria.yiliaochaoren.activity.LoginActivity;
import com.alleria.yiliaochaoren.activity.MyOrderActivity;
import com.alleria.yiliaochaoren.activity.MyWalletActivity;
import com.alleria.yiliaochaoren.activity.UserInfoActivity;
import com.alleria.yiliaochaoren.base.BaseFragment;
import com.alleria.yiliaochaoren.bean.InitialBean;
import com.alleria.yiliaochaoren.bean.UserProfile;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.utils.GlideCircleTransform;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.alleria.yiliaochaoren.view.MyProfile;

/**
 * "My" tab: the user's header and the entries to every personal screen. While logged out the
 * header reads "登录/注册" and every entry opens the login screen.
 */
public class PersonalCentreFragment extends BaseFragment<MyProfile, Presenter<MyProfile>> implements MyProfile {

    private RelativeLayout rl_head;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_mobile;
    private RelativeLayout rl_wallet, rl_order, rl_address, rl_bankcard, rl_friend, rl_invite, rl_feedback, rl_about, rl_version;
    private TextView tv_update_text;
    /**
     * The last profile loaded; null until user/profile answers while logged in.
     */
    private UserProfile.DataBean profile;
    /**
     * The last version info, set only when getInitial answers with code 0 and data; while it is
     * null, tapping the version row does nothing.
     */
    private InitialBean.DataBean upgrade;

    @Override
    public Presenter<MyProfile> CreatPresenter() {
        // A fresh Presenter for this tab; every later call checks for null before using it.
        return new Presenter<>();
    }

    @Override
    public View getLayoutId() {
        // Inflated with no parent, so attributes that depend on the root's layout params are not
        // applied to it.
        return getLayoutInflater().inflate(R.layout.fragment_personal_centre, null);
    }

    @Override
    protected void initView() {
        rl_head = mView.findViewById(R.id.rl_head);
        iv_head = mView.findViewById(R.id.iv_head);
        tv_name = mView.findViewById(R.id.tv_name);
        tv_mobile = mView.findViewById(R.id.tv_mobile);
        rl_wallet = mView.findViewById(R.id.rl_wallet);
        rl_order = mView.findViewById(R.id.rl_order);
        rl_address = mView.findViewById(R.id.rl_address);
        rl_bankcard = mView.findViewById(R.id.rl_bankcard);
        rl_friend = mView.findViewById(R.id.rl_friend);
        rl_invite = mView.findViewById(R.id.rl_invite);
        rl_feedback = mView.findViewById(R.id.rl_feedback);
        rl_about = mView.findViewById(R.id.rl_about);
        rl_version = mView.findViewById(R.id.rl_version);
        tv_update_text = mView.findViewById(R.id.tv_update_text);
    }

    @Override
    public void initListener() {
        // All the rows share this fragment as their listener and are told apart by id in
        // otherViewClick's switch, so a new row needs both a listener here and a case there.
        rl_head.setOnClickListener(this);
        rl_wallet.setOnClickListener(this);
        rl_order.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        rl_bankcard.setOnClickListener(this);
        rl_friend.setOnClickListener(this);
        rl_invite.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_version.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The version is asked for only here, not in onResume, so the version row keeps the first
        // answer it got.
        if (presenter != null) {
            presenter.getInitial();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after initData on first show too, and again when coming back from login or from
        // editing the profile, so the header always shows the current state.
        loadProfile();
    }

    @Override
    public void lazyLoadingData() {

    }

    private boolean isLogin() {
        // The stored value is cast to Boolean, and when nothing has been saved yet the default
        // false counts as logged out.
        return (Boolean) SPUtils.getData("isLogin", false);
    }

    private void loadProfile() {
        // While the request runs, the header keeps whatever it showed before until userProfile
        // replaces it.
        if (isLogin()) {
            if (presenter != null) {
                presenter.userProfile();
            }
        } else {
            // Clearing the profile on logout keeps an old user's data from reaching the info and
            // wallet screens.
            profile = null;
            showLoggedOut();
        }
    }

    private void showLoggedOut() {
        iv_head.setImageResource(R.drawable.icon_centre_nor);
        tv_name.setText("登录/注册");
        tv_mobile.setText("");
    }

    @Override
    public void otherViewClick(View v) {
        // The check comes before the switch, so a logged-out tap on any row, including about and
        // version, opens login.
        if (!isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.rl_head:
                // The profile is null when the request failed or has not answered yet; the toast
                // is shown and the profile is asked for again.
                if (profile != null) {
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    // The next screen is fed only from these extras; it must read the same keys:
                    // img, username, usermobile, gender and is_bind_wx.
                    intent.putExtra("img", profile.getHead_ico());
                    intent.putExtra("username", profile.getUser_name());
                    intent.putExtra("usermobile", profile.getMobile());
                    intent.putExtra("gender", profile.getGender());
                    intent.putExtra("is_bind_wx", profile.getIs_bind_wx());
                    startActivity(intent);
                } else {
                    ToastUtils.show("数据获取失败,请刷新");
                    loadProfile();
                }
                break;
            case R.id.rl_wallet:
                Intent wallet = new Intent(getActivity(), MyWalletActivity.class);
                // Without a profile the extra is left out and the wallet keeps its default.
                if (profile != null) {
                    // is_pay_pwd is passed as "isPwd", where 0 means no pay password is set.
                    wallet.putExtra("isPwd", profile.getIs_pay_pwd());
                }
                startActivity(wallet);
                break;
            case R.id.rl_order:
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.rl_address:
                Intent address = new Intent(getActivity(), AddressListActivity.class);
                // 2 = manage (delete allowed), not pick.
                address.putExtra("from", 2);
                startActivity(address);
                break;
            case R.id.rl_bankcard:
                startActivity(new Intent(getActivity(), BankCardListActivity.class));
                break;
            case R.id.rl_friend:
                startActivity(new Intent(getActivity(), FriendActivity.class));
                break;
            case R.id.rl_invite:
                startActivity(new Intent(getActivity(), InviteFriendActivity.class));
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.rl_about:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.rl_version:
                // Only a has_new of 1 opens the download page.
                if (upgrade != null && upgrade.getHas_new() == 1) {
                    // The URL is handed to the system as a view intent, so whichever app handles
                    // the link does the download.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upgrade.getUrl()));
                    startActivity(intent);
                }
                break;
        }
    }

    //个人信息
    @Override
    public void userProfile(UserProfile userProfile) {
        // The answer may arrive after the tab has left its activity.
        if (userProfile != null && getActivity() != null) {
            // For a non-zero code the old profile and header stay, and only the server message is
            // shown.
            if (userProfile.getCode() == 0) {
                profile = userProfile.getData();
                // Glide.with(this) ties the image load to this fragment's lifecycle; the avatar is
                // cropped to a circle before it goes into iv_head.
                Glide.with(this).load(profile.getHead_ico()).transform(new GlideCircleTransform(getActivity())).into(iv_head);
                tv_name.setText(profile.getUser_name());
                tv_mobile.setText(profile.getMobile());
            } else {
                ToastUtils.show(userProfile.getMessage());
            }
        }
    }

    //版本信息
    @Override
    public void getInitial(InitialBean initialBean) {
        // Any failure, such as null, a non-zero code or no data, leaves both upgrade and the row's
        // text as they were.
        if (initialBean != null && initialBean.getCode() == 0 && initialBean.getData() != null) {
            upgrade = initialBean.getData();
            // has_new 1 shows the server's update_text; any other value, such as 0, shows
            // "已是最新版本".
            if (upgrade.getHas_new() == 1) {
                tv_update_text.setText(upgrade.getUpdate_text());
            } else {
                tv_update_text.setText("已是最新版本");
            }
        }
    }
}
