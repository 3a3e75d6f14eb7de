/*
 * Fetches a list through Task.getFavorites into an XListView and, on a row tap, passes that row's
 * resume id and user id to Skip.toMyResume. mFavAsync is created in onInitActionBar, and the
 * adapter, loading manager and listeners in onInitView. Both must exist before onGetData runs,
 * since pull-to-refresh calls it and it uses all of them. The response is stored in datas, which
 * both the adapter and the click handler read, and it decides whether the list or the empty page
 * is shown.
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

public class CollectionFragment extends BaseFragment {
    @BindView(R.id.xListView)
    XListView xListView;
    private View fm_mine;
    private LoadingDataManager loadingBuilder;
    /**
     * Created in onInitActionBar; onGetData passes it to the favorites request, so that setup must
     * come first.
     */
    private Async<ReceiveBean> mFavAsync;
    /**
     * Last list received; null until the first response arrives, then replaced whole by each
     * successful response, including an empty one.
     */
    private List<ReceiveBean.DataBean.DataListBean> datas;

    CollectionAdapter adapter;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
        mFavAsync = new Async<>(mContext);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_my2, container, false);
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    protected void onInitView(View view) {
        fm_mine = findViewById(R.id.fm_mine);
        // Switches the screen between content and the empty page around fm_mine; onGetData hides
        // it when rows arrive and shows the nothing page otherwise.
        loadingBuilder = new LoadingDataManager(view, fm_mine, getActivity(), 2);
        adapter = new CollectionAdapter(mContext);
        xListView = (XListView) view.findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                onGetData();
            }

            @Override
            public void onLoadMore() {
                // Load-more requests nothing; it only closes its footer indicator.
                xListView.stopLoadMore();
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions run one ahead of datas, so a tap at position 1 reads datas.get(0);
                // the resume id and user id are both passed as strings.
                Skip.toMyResume(mContext,datas.get(position - 1).getResume().getResumeId() + "", datas.get(position - 1).getResume().getUserId() + "");
            }
        });
        xListView.setAdapter(adapter);
    }

    @Override
    protected void onGetData() {
        super.onGetData();
        // The refresh indicator is closed as soon as the request is issued, not when the response
        // comes back.
        xListView.stopRefresh();
        Task.getFavorites(mFavAsync, "1", "store", new MyResultCallback<ReceiveBean>() {
            @Override
            public void onError(String message, Exception e) {
                loadingBuilder.showPageNothing();
            }

            @Override
            public void onResponse(ReceiveBean response) {
                datas = response.getData().getDataList();
                // With an empty list the adapter is not updated and keeps its previous rows behind
                // the nothing page; an error shows that same page.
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
