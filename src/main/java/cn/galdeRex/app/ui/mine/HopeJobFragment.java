/*
 * Shows a pull-to-refresh list screen and hides the host activity's left and right bar items.
 * onCreateFragmentView inflates fragment_my and binds xListView through ButterKnife. onInitView
 * then fetches the list again by id from the given view, enables pull-to-refresh and hooks up the
 * gesture listener. No adapter is attached, so the list gets no rows from this class.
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

public class HopeJobFragment extends BaseFragment {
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
        // Both side items are hidden after the base setup, so anything that call showed on either
        // side is turned off here.
        activity.setRightVisibility(false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_my, container, false);
        // ButterKnife must run after inflation because it resolves the annotated id within
        // parentView.
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    protected void onInitView(View view) {
        xListView = (XListView) view.findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
        // Pull-to-refresh and load-more both call onGetData, which this class does not override,
        // and then close their indicator.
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
        LayoutInflater.from(mContext).inflate(R.layout.fragment_hope_job, null);
    }
}
