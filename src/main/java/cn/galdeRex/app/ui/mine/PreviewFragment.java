/*
 * Shows a pull-to-refresh list of entries fetched through Task.getFavorites and opens a resume
 * when a row is tapped. onInitActionBar hides the activity's left and right buttons and creates
 * the Async that onGetData later passes to the request. onInitView builds the loading manager,
 * adapter and list listeners. onGetData fetches and then either fills the adapter or shows the
 * empty page, and datas keeps the last list so row taps can index into it.
 */
package cn.galdeRex.app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.Skip;
import cn.galdeRex.app.adapter.CollectionAdapter;
import cn.galdeRex.app.bean.ReceiveBean;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.task.MyResultCallback;
import cn.galdeRex.app.task.Task;
import cn.galdeRex.app.utils.LoadingDataManager;
import cn.galdeRex.app.view.XListView;

import java.util.List;

public class PreviewFragment extends BaseFragment {

    private View fm_mine;
    @BindView(R.id.xListView)
    XListView xListView;
    CollectionAdapter adapter;
    private LoadingDataManager loadingBuilder;
    /**
     * onGetData passes this to Task.getFavorites, so onInitActionBar has to have run before the
     * first fetch.
     */
    private Async<ReceiveBean> mFavAsync;
    /**
     * Null until the first successful response, then replaced whole by each later one.
     */
    private List<ReceiveBean.DataBean.DataListBean> datas;

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
    }

    @Override
    protected void onInitActionBar(BaseActivity mActivity) {
        super.onInitActionBar(mActivity);
        mActivity.setLeftVisibility(false);
        mActivity.setRightVisibility(false);
        mFavAsync = new Async<>(mContext);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onInitView(View view) {
        fm_mine = findViewById(R.id.fm_mine);
        loadingBuilder = new LoadingDataManager(view, fm_mine, getActivity(), 2);
        adapter = new CollectionAdapter(mContext);
        xListView = (XListView) view.findViewById(R.id.xListView);

        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh simply reruns the full fetch.
                onGetData();

            }

            @Override
            public void onLoadMore() {
                //无翻页
                xListView.stopLoadMore();
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are one ahead of datas: a tap reported as position 1 reads
                // datas.get(0). The resume id and user id are turned into strings by appending an
                // empty string.
                Skip.toMyResume(mContext, datas.get(position - 1).getResume().getResumeId() + "", datas.get(position - 1).getResume().getUserId() + "");
            }
        });
        xListView.setAdapter(adapter);

    }

    @Override
    protected void onGetData() {
        super.onGetData();
        // The refresh indicator is stopped before the request is sent, not when its result
        // arrives.
        xListView.stopRefresh();

        Task.getFavorites(mFavAsync, "1", "read", new MyResultCallback<ReceiveBean>() {
            @Override
            public void onError(String msg, Exception e) {
                loadingBuilder.showPageNothing();
            }

            @Override
            public void onResponse(ReceiveBean response) {
                // Only a non-empty list reaches the adapter and hides the loading views; an empty
                // list, like an error, shows the no-content page.
                datas = response.getData().getDataList();
                if (datas.size() > 0) {
                    adapter.setData(datas);
                    loadingBuilder.hiddeAll();
                } else {
                    loadingBuilder.showPageNothing();
                }
            }
        });
    }
}
