/*
 * Builds the settings screen: a title bar with a back arrow, and a pull-to-refresh list whose only
 * content is a header with account, about and logout rows over an empty adapter. Account and about
 * taps go through the fragment's onClick to Skip, while logout opens a confirmation dialog.
 * Confirming logs the session out and posts "001" under the LOGIN_SUCCESS tag, so a subscriber on
 * that tag such as mineFragment.loginSuccess can show its logged-out panel. It then closes this
 * screen.
 */
package cn.galdeRex.app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.Skip;
import cn.galdeRex.app.bean.StatisticBean;
import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.view.XListView;
import cn.galdeRex.app.widget.MessageDialog;
import cn.galdeRex.app.widget.TitleBuilder;

import luki.x.inject.content.InjectAdapter;

import org.simple.eventbus.EventBus;

/**
 * 功能：设置
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tag for the EventBus post made on logout; mineFragment subscribes with the same literal
     * value.
     */
    public static final String LOGIN_SUCCESS = "login_success";
    private RelativeLayout rl_zh;                   //我的账号
    private RelativeLayout person_logout;                   //退出登录
    @BindView(R.id.xListView)
    XListView xListView;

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

        // This is the same layout that mineFragment and mineAccountFragment inflate, and the
        // xListView id bound by ButterKnife must exist in it.
        View parentView = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, parentView);
        return parentView;
    }


    @Override
    protected void onInitView(View parentView) {
        new TitleBuilder(parentView)
                .setTitleText("设置")
                .setLeftImage(R.drawable.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActivity.onBackPressed();
                    }
                })
                .build();

        // Looked up again from parentView, which gives the same list view that ButterKnife bound
        // from that source.
        xListView = (XListView) parentView.findViewById(R.id.xListView);


        xListView.setPullRefreshEnable(true);
        // Both gestures call onGetData, which this class does not override, and then close their
        // indicator.
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                onGetData();
                xListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                onGetData();
                xListView.stopLoadMore();
            }
        });

        //    ListView的头部
        View head = LayoutInflater.from(mContext).inflate(R.layout.fragment_setting, null);
        rl_zh = (RelativeLayout) head.findViewById(R.id.rl_zh);             //我的账号
        rl_zh.setOnClickListener(this);
        // 关于
        head.findViewById(R.id.personal_about).setOnClickListener(this);

        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        xListView.addHeaderView(head);
        // 用空数据 放到ListView
        xListView.setAdapter(new InjectAdapter());
        person_logout = (RelativeLayout) head.findViewById(R.id.person_logout);//退出登录
        person_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MessageDialog dialog = new MessageDialog(mContext);
                dialog.setMessage("你确定要退出吗?");
                dialog.setButton1("取消", null);
                dialog.setButton2("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The session is cleared before the post, so a subscriber that checks
                        // UserSession.isLogin sees the logged-out state.
                        StatisticBean.onEvent("57", "1");
                        UserSession.logout();
                        EventBus.getDefault().post("001", LOGIN_SUCCESS);
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the account and about rows use this listener, since the logout row has its own; any
        // other id does nothing.
        switch (v.getId()) {
            // 我的账号
            case R.id.rl_zh:
                Skip.toMineAccount(mContext);
                break;
            // 关于我们
            case R.id.personal_about:
                Skip.toAbout(mContext);
                break;
        }
    }
}
