/*
 * Shows a titled list screen filled from Task.getRecords, with a back arrow that calls the
 * activity's onBackPressed. mRecordsAsync is made in onInitActionBar; the adapter and list
 * listeners are made in onInitView. Pull-to-refresh and load-more both call onGetData, which
 * requests the list and, on success, hands it to the adapter. Success and failure both close the
 * refresh and load-more indicators, so neither keeps spinning after a failed request.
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
import cn.galdeRex.app.adapter.DeliveryAdapter;
import cn.galdeRex.app.bean.RecordsBean;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.task.MyResultCallback;
import cn.galdeRex.app.task.Task;
import cn.galdeRex.app.utils.DG_Log;
import cn.galdeRex.app.view.XListView;
import cn.galdeRex.app.widget.TitleBuilder;

import java.util.List;

/**
 * 投递记录
 */
public class DeliveryRecordFragment extends BaseFragment {
    @BindView(R.id.xListView)
    XListView xListView;
    private List<RecordsBean.DataBean.DataListBean> datas;
    DeliveryAdapter adapter;
    /**
     * Built in onInitActionBar, so onGetData depends on that having run; every records request
     * goes through it.
     */
    private Async<RecordsBean> mRecordsAsync;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
        mRecordsAsync = new Async<>(mContext);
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
        // together with its click handler.
        new TitleBuilder(view).setTitleText("投递记录")
                .setLeftImage(R.drawable.icon_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
            }
        }).build();
        adapter = new DeliveryAdapter(mContext);
        xListView = (XListView) view.findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                onGetData();
            }

            @Override
            public void onLoadMore() {
                // Load-more issues the identical request, with the same "0" argument, that refresh
                // does.
                onGetData();
            }
        });
        xListView.setAdapter(adapter);
    }

    @Override
    protected void onGetData() {
        super.onGetData();
        Task.getRecords(mRecordsAsync, "0", new MyResultCallback<RecordsBean>() {
            @Override
            public void onError(String message, Exception e) {
                // A failure is only logged, so the adapter keeps whatever rows it last received.
                DG_Log.e(message + e);
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onResponse(RecordsBean response) {
                datas = response.getData().getDataList();
                // The new list goes to the adapter whole, even when it is empty.
                adapter.setData(datas);
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        });
    }
}
