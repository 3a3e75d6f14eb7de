/*
 * Shows a titled list screen with a back arrow that calls the activity's onBackPressed, and hides
 * the host's left and right bar items. Pull-to-refresh and load-more both call onGetData.
 * onGetData runs the base version and then closes the refresh indicator. No adapter is set and no
 * request is made here, so the list shows no rows from this class.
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
import cn.galdeRex.app.view.XListView;
import cn.galdeRex.app.widget.TitleBuilder;

/**
 * 我的报名
 */
public class EnlistFragment extends BaseFragment {

    @BindView(R.id.xListView)
    XListView xListView;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    protected void onInitView(View view) {
        // TitleBuilder works on the inflated view; build applies the title text and the back image
        // with its click handler.
        new TitleBuilder(view).setTitleText("我的报名")
                .setLeftImage(R.drawable.icon_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
            }
        }).build();
        // Assigns the list found under id xListView in the given view, the same id ButterKnife
        // bound from the inflated layout.
        xListView = (XListView) view.findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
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

    }

    @Override
    protected void onGetData() {
        super.onGetData();
        // The refresh indicator is closed right after the base call returns, not when any loading
        // finishes.
        xListView.stopRefresh();
    }
}
