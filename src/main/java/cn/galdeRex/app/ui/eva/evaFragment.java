/*
 * Shows a pull-to-refresh XListView with one header layout and an InjectAdapter. Setup is spread
 * over the base-class hooks. onInitActionBar hides both action-bar sides and creates the banner
 * Async. onCreateFragmentView inflates the list layout, and onInitView wires the list and its
 * refresh listener. A pull-to-refresh calls onGetData, which ends the refresh indicator.
 */
package cn.galdeRex.app.ui.eva;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.bean.BannerBean;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.ui.view.BannerView;
import cn.galdeRex.app.view.XListView;

import com.lidroid.xutils.ViewUtils;

import java.util.List;

import luki.x.inject.content.InjectAdapter;

public class evaFragment extends BaseFragment {

    /**
     * Set by evaFragment_ViewBinding and set again by the id lookup in onInitView; both resolve
     * R.id.xListView.
     */
    @BindView(R.id.xListView)
    XListView xListView;
    @BindView(R.id.recommend_banner)
    BannerView recommendBanner;
    private Async<List<BannerBean>> mBannerListTask;

    @Override
    protected void onInitData(Bundle args) {
        super.onInitData(args);
    }

    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
        mBannerListTask = new Async<>(mContext);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project_list, container, false);
    }

    @Override
    protected void onInitView(View view) {
        ViewUtils.inject(this, view);

        xListView = (XListView) view.findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                onGetData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Inflated with no parent, so the header's root layout parameters are not taken from the
        // list.
        View head = LayoutInflater.from(mContext).inflate(R.layout.fragment_eve_content, null);
        xListView.addHeaderView(head);
        xListView.setAdapter(new InjectAdapter());
        loadBanner();
    }

    private void loadBanner() {
    }

    @Override
    protected void onGetData() {
        super.onGetData();
        // Ends the indicator started by onRefresh at once, without waiting for any result.
        xListView.stopRefresh();
    }


}
