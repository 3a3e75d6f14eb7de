/*
 * Lists entries carrying resumes, fetched by Task.getFavorites, in a pull-to-refresh list through
 * NewJobAdapter; tapping a row opens that entry's resume by resume id and user id. onGetData and
 * both list gestures lead into loadData. Its callback either hands the returned list to the
 * adapter and hides the loading overlay, or shows the empty page. The datas field holds the last
 * non-empty list, and the item click reads from it.
 */
package cn.galdeRex.app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.Skip;
import cn.galdeRex.app.adapter.NewJobAdapter;
import cn.galdeRex.app.bean.CommonRateCouponBean;
import cn.galdeRex.app.bean.ReceiveBean;
import cn.galdeRex.app.bean.profileBlackBean;
import cn.galdeRex.app.bean.topKeyBean;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.task.MyResultCallback;
import cn.galdeRex.app.task.Task;
import cn.galdeRex.app.utils.DG_Log;
import cn.galdeRex.app.utils.LoadingDataManager;
import cn.galdeRex.app.view.XListView;

import java.util.List;

import org.simple.eventbus.EventBus;

public class jobFragment extends BaseFragment {

    @BindView(R.id.xListView)
    XListView xListView;

    // 下拉菜单
    private PopupWindow pop;
    /**
     * Controls the content area fm_mine: hiddeAll runs after data arrives, and showPageNothing
     * runs on an error or an empty result.
     */
    private LoadingDataManager loadingBuilder;
    private NewJobAdapter adapter;
    private View fm_mine;
    /**
     * Paging window: refresh resets offset to 0, and each load-more while hasMore holds advances
     * it by length, e.g. 0, 20, 40.
     */
    private int offset = 0, length = 20;
    private Async<ReceiveBean> mFavAsync;
    private List<ReceiveBean.DataBean.DataListBean> datas;
    /**
     * Becomes false once a response with an empty list arrives; after that, load-more only closes
     * its footer. Refresh leaves it unchanged.
     */
    private boolean hasMore = true;
    private Async<topKeyBean> topKEY;
    private List<CommonRateCouponBean> CommonTrial;
    private Async<profileBlackBean> CollectTask;

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
        activity.setTitle("发现列表");
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View parentView = inflater.inflate(R.layout.fragment_my2, container, false);
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    protected void onInitView(View parentView) {
        fm_mine = findViewById(R.id.fm_mine);
        loadingBuilder = new LoadingDataManager(parentView, fm_mine, getActivity(), 2);
        mFavAsync = new Async<>(mContext, true);
        CollectTask = new Async<>(mContext, true);
        topKEY = new Async<>(mContext, false);

        // Looked up again from parentView, which gives the same list that ButterKnife already
        // bound.
        xListView = (XListView) parentView.findViewById(R.id.xListView);
        adapter = new NewJobAdapter(mContext);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The position is shifted down by one before indexing datas, so position 1 reads
            // datas.get(0); both ids are turned into strings by concatenation.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到我的简历
                Skip.toMyResume(mContext,
                        datas.get(position - 1).getResume().getResumeId() + "",
                        datas.get(position - 1).getResume().getUserId() + "");
            }
        });

        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadData();
                xListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // When there is no more data the request is skipped, but stopLoadMore still runs
                // so the footer does not stay in its loading state.
                if (hasMore) {
                    offset = offset + length;
                    loadData();
                    xListView.stopLoadMore();
                } else {
                    xListView.stopLoadMore();
                }

            }
        });

    }

    @Override
    protected void onGetData() {
        super.onGetData();
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Dismisses the dropdown when the fragment is hidden. The null and isShowing checks make
        // this a no-op when no popup exists or it is already closed.
        if (hidden && pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadData() {

        xListView.stopRefresh();
        Task.getFavorites(mFavAsync, "0", "read", new MyResultCallback<ReceiveBean>() {
            @Override
            public void onError(String error, Exception e) {
                DG_Log.e(error + e);
                loadingBuilder.showPageNothing();
            }

            @Override
            public void onResponse(ReceiveBean response) {
                // A non-empty list replaces datas and the adapter contents in full, with nothing
                // appended, so each load shows only the latest list. An empty list leaves datas
                // and the adapter untouched but shows the empty page.
                if (response.getData().getDataList().size() > 0) {
                    datas = response.getData().getDataList();
                    adapter.setData(datas);
                    loadingBuilder.hiddeAll();
                } else {
                    hasMore = false;
                    loadingBuilder.showPageNothing();
                }
            }
        });


        xListView.stopRefresh();
    }

}
