/*
 * Shows questions fetched by Task.getComQuestions in a pull-to-refresh list, under a title bar
 * with a back arrow. onInitView creates the loading manager, both Async instances, the title and
 * the adapter. onGetData sends the request with lawListTask1 and either fills the adapter or shows
 * the empty page. Pulling to refresh calls onGetData again.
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
import cn.galdeRex.app.adapter.LegalAdviceAdapter;
import cn.galdeRex.app.bean.questionsBean;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.task.MyResultCallback;
import cn.galdeRex.app.task.Task;
import cn.galdeRex.app.utils.LoadingDataManager;
import cn.galdeRex.app.view.XListView;
import cn.galdeRex.app.widget.TitleBuilder;

import java.util.List;

public class QuestFragment extends BaseFragment {


    @BindView(R.id.xListView)
    XListView xListView;
    LegalAdviceAdapter adapter;
    private View fm_mine;
    private LoadingDataManager loadingBuilder;
    /**
     * Both are created in onInitView, which has to run before onGetData sends lawListTask1; the
     * first is built with true, the second with false.
     */
    private Async<questionsBean> lawListTask1, lawListTask2;
    private List<questionsBean.DataBean.DataListBean> datas;

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
    }

    @Override
    protected void onInitActionBar(BaseActivity mActivity) {
        super.onInitActionBar(mActivity);
        mActivity.setLeftVisibility(false);
        mActivity.setRightVisibility(false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my3, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onInitView(View view) {
        fm_mine = findViewById(R.id.fm_mine);
        loadingBuilder = new LoadingDataManager(view,fm_mine,getActivity(),2);
        lawListTask1 = new Async<>(mContext,true);

        lawListTask2 = new Async<>(mContext,false);
        // The back arrow hands control to the host activity's back handling rather than removing
        // the fragment itself.
        new TitleBuilder(view).setTitleText("我的提问").setLeftImage(R.drawable.icon_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        }).build();

        xListView=(XListView)view.findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                onGetData();
            }

            @Override
            public void onLoadMore() {
                //无翻页
                xListView.stopLoadMore();
            }
        });
        adapter=new LegalAdviceAdapter(mContext);
        xListView.setAdapter(adapter);

    }

    @Override
    protected void onGetData() {
        super.onGetData();
        Task.getComQuestions(lawListTask1, "", "", new MyResultCallback<questionsBean>() {
            @Override
            public void onError(String msg, Exception e) {
                loadingBuilder.showPageNothing();
            }

            @Override
            public void onResponse(questionsBean response) {
                // A non-empty list replaces the adapter data and hides the loading views; an empty
                // list or an error shows the no-content page.
                datas = response.getData().getDataList();
                if (datas.size()>0) {
                    adapter.setData(datas);
                    loadingBuilder.hiddeAll();
                }else{
                    loadingBuilder.showPageNothing();
                }
            }
        });
        // stopRefresh runs right after the request is issued, outside both callbacks, so the pull
        // indicator does not wait for the result.
        xListView.stopRefresh();
    }
}
