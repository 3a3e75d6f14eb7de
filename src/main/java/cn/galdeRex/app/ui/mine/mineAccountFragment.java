/*
 * Shows the signed-in user's phone and name from UserSession in the header of a pull-to-refresh
 * list. A title bar sits above it, and its back arrow calls the activity's back handling. The list
 * holds only that header, over an empty adapter.
 */
package cn.galdeRex.app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.view.XListView;
import cn.galdeRex.app.view.XTextView;
import cn.galdeRex.app.widget.TitleBuilder;

import luki.x.inject.content.InjectAdapter;

/**
 * 功能：我的账号
 */
public class mineAccountFragment extends BaseFragment {

    @BindView(R.id.xListView)
    XListView xListView;
    private XTextView xt_moble;
    private XTextView xt_name;
    private Async<String> BaseDeatilsAsync;

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);

        // Hides both side controls of the host activity's action bar; this screen draws its own
        // back arrow through TitleBuilder.
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
        BaseDeatilsAsync = new Async<>(mContext);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the same fragment_my layout as the settings and mine screens; only its
        // xListView and title bar are used here.
        View parentView = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, parentView);
        return parentView;
    }


    @Override
    protected void onInitView(View parentView) {
        new TitleBuilder(parentView)
                .setTitleText("我的账号")
                .setLeftImage(R.drawable.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActivity.onBackPressed();
                    }
                })
                .build();

        // Looked up again from parentView, which gives the same list view that ButterKnife bound.
        xListView = (XListView) parentView.findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
        // Both gestures call onGetData, which only closes the indicators. The phone and name are
        // not read again on refresh.
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                onGetData();
            }

            @Override
            public void onLoadMore() {
                onGetData();
            }
        });

        //    ListView的头部
        View head = LayoutInflater.from(mContext).inflate(R.layout.fragment_mine_account, null);
        // The header is attached before setAdapter, which older ListView versions require for
        // header views.
        xListView.addHeaderView(head);
        // 用空数据 放到ListView
        xListView.setAdapter(new InjectAdapter());
        xt_moble = (XTextView) head.findViewById(R.id.xt_moble);
        xt_name = (XTextView) head.findViewById(R.id.xt_name);
        // The text comes straight from UserSession when the view is created; whatever it returns
        // for a missing phone or name is shown as it is.
        xt_moble.setText(UserSession.getUserPhone());
        xt_name.setText(UserSession.getName());
    }

    @Override
    protected void onGetData() {
        super.onGetData();
        // Closes both indicators, whichever gesture triggered the call.
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

}
