/*
 * Shows the question list layout with a fixed title, a search header, a footer and a
 * LegalAdviceAdapter. onInitActionBar creates the list Async and sets the activity title.
 * onInitView wires the title bar, list, header and footer, and a pull-to-refresh calls onGetData,
 * which ends the refresh indicator.
 */
package cn.galdeRex.app.ui.find;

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
import cn.galdeRex.app.view.XListView;
import cn.galdeRex.app.view.XTextView;
import cn.galdeRex.app.widget.TitleBuilder;

import java.util.List;

import org.simple.eventbus.EventBus;

public class LegalAdviceFragment2 extends BaseFragment {


    private Async<questionsBean> lawListTask;
    /**
     * Bound by ButterKnife in onCreateFragmentView and looked up again by the same id in
     * onInitView.
     */
    @BindView(R.id.xListView)
    XListView xListView;
    private List<questionsBean.DataBean.DataListBean> datas;
    LegalAdviceAdapter adapter;
    private XTextView wallet_submit;

    @Override
    protected void onInitData(Bundle args) {
        super.onInitData(args);
        
    }

    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        lawListTask = new Async<>(mContext, true);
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
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onInitView(View view) {
        // The title is fixed because this class reads no type argument.
        new TitleBuilder(view)
                .setTitleText("技术咨询")
                .setLeftImage(R.drawable.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActivity.onBackPressed();
                    }
                })
                .build();

        adapter = new LegalAdviceAdapter(mContext);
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
        // Header and footer are inflated without a parent, so their root layout parameters are not
        // taken from the list.
        View head = LayoutInflater.from(mContext).inflate(R.layout.fragment_find_serach, null);
        View bottom = LayoutInflater.from(mContext).inflate(R.layout.fragment_bottom, null);
        xListView.addHeaderView(head);
        xListView.addFooterView(bottom);
        xListView.setAdapter(adapter);

        wallet_submit = (XTextView) bottom.findViewById(R.id.wallet_submit);
        wallet_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onGetData() {
        super.onGetData();
        // Ends the refresh indicator at once; this class never calls adapter.setData, so a refresh
        // does not change the list contents.
        xListView.stopRefresh();
        xListView.stopRefresh();

    }

}
