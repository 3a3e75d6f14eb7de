/*
 * Presents six tiles under a titled bar with a back arrow; a tap on a tile either opens a service
 * page or sends the user to log in. ButterKnife binds the tiles in onCreateFragmentView and sends
 * their clicks, by the ids listed on onClick, to a single handler. The handler checks
 * UserSession.isLogin on every tap, so logging in or out while the screen is open counts from the
 * next tap. A logged-in tap calls Skip.tojsfu with a number fixed for that tile; otherwise
 * Skip.toLoginActivity opens LoginFragment.PAGE_LOGIN.
 */
package cn.galdeRex.app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.Skip;
import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.ui.fragment.LoginFragment;
import cn.galdeRex.app.widget.TitleBuilder;

/**
 * 技术服务
 */
public class MyFwdFragment extends BaseFragment {

    /**
     * The six tile fields are filled by ButterKnife from fragment_fwd_header; the click handler
     * works from the clicked view's id, not from these fields.
     */
    @BindView(R.id.rl_jd)
    RelativeLayout rlJd;
    @BindView(R.id.rl_bm)
    RelativeLayout rlBm;
    @BindView(R.id.rl_mj)
    RelativeLayout rlMj;
    @BindView(R.id.rl_dd)
    RelativeLayout rlDd;
    @BindView(R.id.rl_wl)
    RelativeLayout rlWl;
    @BindView(R.id.rl_dg)
    RelativeLayout rlDg;


    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_fwd_header, container, false);
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    protected void onInitView(View view) {
        // TitleBuilder works on the inflated view; build applies the title text and the back
        // image, whose click calls the activity's onBackPressed.
        new TitleBuilder(view).setTitleText("技术服务队")
                .setLeftImage(R.drawable.icon_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
            }
        }).build();
    }

    /**
     * Any id given a case below must also be listed here, or ButterKnife never routes its clicks
     * to this handler.
     */
    @OnClick({R.id.rl_jd, R.id.rl_bm, R.id.rl_mj, R.id.rl_wl, R.id.rl_dd, R.id.rl_dg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_jd:
                if (UserSession.isLogin()) {
                    // Tiles map to distinct numbers, rl_bm 0, rl_dg 1, rl_mj 2, rl_wl 3, rl_dd 4
                    // and rl_jd 5, so adding a tile means choosing an unused number here.
                    Skip.tojsfu(mContext, 5);
                } else {
                    // Every logged-out tap opens the same login page; the tile's number is not
                    // passed along with it.
                    Skip.toLoginActivity(mContext, LoginFragment.PAGE_LOGIN);
                }
                break;
            case R.id.rl_dg:
                if (UserSession.isLogin()) {
                    Skip.tojsfu(mContext, 1);
                } else {
                    Skip.toLoginActivity(mContext, LoginFragment.PAGE_LOGIN);
                }
                break;
            case R.id.rl_mj:
                if (UserSession.isLogin()) {
                    Skip.tojsfu(mContext, 2);
                } else {
                    Skip.toLoginActivity(mContext, LoginFragment.PAGE_LOGIN);
                }
                break;
            case R.id.rl_wl:
                if (UserSession.isLogin()) {
                    Skip.tojsfu(mContext, 3);
                } else {
                    Skip.toLoginActivity(mContext, LoginFragment.PAGE_LOGIN);
                }
                break;
            case R.id.rl_dd:
                if (UserSession.isLogin()) {
                    Skip.tojsfu(mContext, 4);
                } else {
                    Skip.toLoginActivity(mContext, LoginFragment.PAGE_LOGIN);
                }
                break;
            case R.id.rl_bm:
                if (UserSession.isLogin()) {
                    Skip.tojsfu(mContext, 0);
                } else {
                    Skip.toLoginActivity(mContext, LoginFragment.PAGE_LOGIN);
                }
                break;
        }
    }
}
