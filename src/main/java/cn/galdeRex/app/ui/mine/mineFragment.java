/*
 * Builds the main personal page. It has a logged-in panel (fm_mine) and a logged-out panel
 * (fm_no_login) whose visibility follows UserSession.isLogin, plus a pull-to-refresh list whose
 * header carries the user name and rows for questions, about, agreement and logout. The fragment
 * registers with EventBus in onInitView and unregisters in onDestroy. While registered,
 * loginSuccess reacts to "001" posted under the login_success tag, as SettingFragment posts on
 * logout, and brings the panels back in line. All taps share one onClick that routes through Skip,
 * and logout asks for confirmation first.
 */
package cn.galdeRex.app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.Skip;
import cn.galdeRex.app.bean.BaseProfileBean;
import cn.galdeRex.app.bean.StatisticBean;
import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.ui.fragment.LoginFragment;
import cn.galdeRex.app.view.XImageView;
import cn.galdeRex.app.view.XListView;
import cn.galdeRex.app.view.XTextView;
import cn.galdeRex.app.widget.MessageDialog;
import cn.galdeRex.app.widget.TitleBuilder;

import luki.x.inject.content.InjectAdapter;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 功能：我的
 */
public class mineFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.xListView)
    XListView xListView;
    private XImageView mineAvatarImg;
    private RelativeLayout mineBackground;
    private XTextView mineName;
    private RelativeLayout rl_zh;                   //常见问题
    private RelativeLayout rl_qchc;
    private RelativeLayout personal_about;          //关于
    private RelativeLayout personal_card_List;
    private RelativeLayout person_logout;                   //退出登录
    private BaseProfileBean m_ProfileBean;
    private Async<BaseProfileBean> lawListTask;
    private FrameLayout fm_mine;
    private FrameLayout fm_no_login;
    private XTextView wallet_login;
    private XTextView wallet_zc;
    private ImageView mineUserBg;

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onInitView(View parentView) {
        // Registration is paired with the unregister in onDestroy. The subscriber touches fm_mine,
        // fm_no_login and mineName, which are assigned later in this same method.
        lawListTask = new Async<>(mContext, true);
        // 注册通知
        EventBus.getDefault().register(this);
        new TitleBuilder(parentView)
                .setTitleText("我的")
                .build();
        fm_mine = (FrameLayout) parentView.findViewById(R.id.fm_mine);//登录
        fm_no_login = (FrameLayout) parentView.findViewById(R.id.fm_no_login);//未登录
        wallet_login = (XTextView) parentView.findViewById(R.id.wallet_login);//登录
        wallet_login.setOnClickListener(this);
        wallet_zc = (XTextView) parentView.findViewById(R.id.wallet_zc);//注册
        wallet_zc.setOnClickListener(this);

        // Sets the first panel choice, which loginSuccess repeats when the login state changes;
        // e.g. isLogin false shows fm_no_login and hides fm_mine.
        if (UserSession.isLogin()) {
            fm_mine.setVisibility(View.VISIBLE);
            fm_no_login.setVisibility(View.GONE);
        } else {
            fm_mine.setVisibility(View.GONE);
            fm_no_login.setVisibility(View.VISIBLE);
        }

        xListView = (XListView) parentView.findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
        // Refresh goes through onGetData, which closes the header; load-more has nothing to load
        // and just closes the footer.
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                onGetData();
            }

            @Override
            public void onLoadMore() {

                xListView.stopLoadMore();
            }
        });


        //    ListView的头部
        View head = LayoutInflater.from(mContext).inflate(R.layout.fragment_mine_header, null);
        //---------底色-----------------
        mineUserBg = (ImageView) findViewById(R.id.mine_user_bg);
        // 背景----登录、未登录界面-------
        mineBackground = (RelativeLayout) head.findViewById(R.id.mine_background);
        // 用户名字
        mineName = (XTextView) head.findViewById(R.id.mine_name);
        mineName.setOnClickListener(this);

        rl_zh = (RelativeLayout) head.findViewById(R.id.rl_zh);             //常见问题
        rl_zh.setOnClickListener(this);
        rl_qchc = (RelativeLayout) head.findViewById(R.id.rl_qchc);
        rl_qchc.setOnClickListener(this);

        personal_about = (RelativeLayout) head.findViewById(R.id.personal_about);   //关于我们
        personal_about.setOnClickListener(this);
        personal_card_List = (RelativeLayout) head.findViewById(R.id.personal_card_List);//服务协议
        personal_card_List.setOnClickListener(this);

        person_logout = (RelativeLayout) head.findViewById(R.id.person_logout);
        // Logout is routed through the shared onClick, unlike SettingFragment, where the row has
        // its own listener.
        person_logout.setOnClickListener(this);
        // 用户头像按钮
        mineAvatarImg = (XImageView) head.findViewById(R.id.mine_avatar_img);
        mineAvatarImg.setOnClickListener(this);
        // Added before setAdapter, the order older ListView versions require for header views.
        xListView.addHeaderView(head);

        // 用空数据 放到ListView
        xListView.setAdapter(new InjectAdapter());
        // loginSuccess sets the name again when the user logs in.
        mineName.setText(UserSession.getName());
    }


    // ======================== 数据处理 =================================
    @Override
    protected void onGetData() {
        // Called from refresh and from loginSuccess. Beyond the base class work it only closes the
        // refresh header, so no profile is fetched here.
        super.onGetData();
        xListView.stopRefresh();
    }

    /**
     * 登录注册成功
     */
    @Subscriber(tag = "login_success")
    private void loginSuccess(String msg) {
        // Only the "001" payload is handled, and any other string on this tag is ignored; msg must
        // be non-null, since equals is called on it.
        if (msg.equals("001")) {
            // The login state is read again rather than assumed. SettingFragment posts this same
            // event right after logging out, which lands in the else branch and shows fm_no_login.
            if (UserSession.isLogin()) {
                onGetData();
                mineName.setText(UserSession.getName());
                fm_mine.setVisibility(View.VISIBLE);
                fm_no_login.setVisibility(View.GONE);
            } else {
                fm_mine.setVisibility(View.GONE);
                fm_no_login.setVisibility(View.VISIBLE);
            }
        }

    }

    // 注销通知
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onInitView so that the bus no longer delivers login_success
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onClick(View v) {
        // The name, avatar and rl_qchc also use this listener but get no action.
        switch (v.getId()) {
            case R.id.rl_zh:
                Skip.toQuestion(mContext);//常见问题界面
                break;
            // 关于我们
            case R.id.personal_about:
                Skip.toAbout(mContext);
                break;
            case R.id.personal_card_List:
                Skip.toAgreement(mContext);
                break;
            case R.id.wallet_login://登录
                // Login and register open the same login activity and differ only in the page
                // constant passed.
                Skip.toLoginActivity(mContext, LoginFragment.PAGE_LOGIN);
                break;
            case R.id.wallet_zc://注册
                Skip.toLoginActivity(mContext, LoginFragment.PAGE_REGISTER);
                break;
            case R.id.person_logout://退出
                final MessageDialog dialog = new MessageDialog(mContext);
                dialog.setMessage("你确定要退出吗?");
                dialog.setButton1("取消", null);
                dialog.setButton2("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The steps run in order: the statistic event is recorded and the session
                        // is cleared. Then "001" is posted under the MAIN_SUCCESS tag, which is
                        // not login_success, so loginSuccess here does not receive it. Finally the
                        // login screen opens before this screen finishes.
                        StatisticBean.onEvent("57", "1");
                        UserSession.logout();
                        EventBus.getDefault().post("001", "MAIN_SUCCESS");
                        Skip.toLoginActivity(mContext, LoginFragment.PAGE_LOGIN);
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }


}
