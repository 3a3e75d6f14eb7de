/*
 * Hosts three pages in a ViewPager under a title bar, with a row of three tab headers (left,
 * center, right), each made of a label and an underline. onInitView builds the pages in order and
 * styles the left header as selected. Taps on a header go through onClick, which moves the pager
 * and restyles; swipes go through MyPager.onPageSelected, which applies the same styling. Index,
 * header and page line up as 0 left jobFragment, 1 center PreviewFragment, 2 right
 * CollectionFragment.
 */
package cn.galdeRex.app.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.adapter.TabAdapter;
import cn.galdeRex.app.widget.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class ReceiveFragment extends BaseFragment {

    @BindView(R.id.left)
    RelativeLayout left;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.ud_left)
    View udLeft;
    @BindView(R.id.center)
    RelativeLayout center;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.ud_center)
    View udCenter;
    @BindView(R.id.right)
    RelativeLayout right;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ud_right)
    View udRight;

    /**
     * Taken from the host activity in onInitData; the pages themselves are added through the child
     * fragment manager instead.
     */
    protected FragmentManager fragmentManager;
    private List<Fragment> data;
    private ViewPager red_viewpager;
    private View title;

    private String result;

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        fragmentManager = mActivity.getSupportFragmentManager();
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onInitView(View view) {
        data = new ArrayList<Fragment>();
        title = new TitleBuilder(view).setTitleText("收到的简历").build();

        // Each page gets a Bundle whose "Type" entry is its index, so the PreviewFragment receives
        // 1 and the CollectionFragment 2. The order of adding sets the pager order.
        for (int j = 0; j < 3; j++) {
            Bundle bundle = new Bundle();
            bundle.putInt("Type", j);

            if (j == 0) {
                Fragment ft1 = new jobFragment();
                ft1.setArguments(bundle);
                data.add(ft1);
            } else if (j == 1) {
                Fragment ft1 = new PreviewFragment();
                ft1.setArguments(bundle);
                data.add(ft1);
            } else if (j == 2) {
                Fragment ft1 = new CollectionFragment();
                ft1.setArguments(bundle);
                data.add(ft1);
            }
        }

        red_viewpager = (ViewPager) view.findViewById(R.id.red_viewPager);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        TabAdapter adapter = new TabAdapter(getChildFragmentManager(), data, this);
        red_viewpager.setAdapter(adapter);
        // Without this listener a swipe would move the page but leave the previous header styled
        // as selected.
        red_viewpager.setOnPageChangeListener(new MyPager());

        // A new ViewPager starts at item 0, so the left header is styled to match. Its underline
        // is shown and its label uses pickerview_timebtn_nor, while the other two are hidden and
        // use text_black.
        udLeft.setVisibility(View.VISIBLE);
        udCenter.setVisibility(View.GONE);
        udRight.setVisibility(View.GONE);
        tvLeft.setTextColor(getResources().getColor(R.color.pickerview_timebtn_nor));
        tvCenter.setTextColor(getResources().getColor(R.color.text_black));
        tvRight.setTextColor(getResources().getColor(R.color.text_black));
    }

    @Override
    protected void onGetData() {
        super.onGetData();
    }


    @OnClick({R.id.left, R.id.center, R.id.right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:

                // When setCurrentItem changes the page, ViewPager also calls onPageSelected, so
                // MyPager applies this styling again. Both switches must stay in step if a tab is
                // added or restyled.
                red_viewpager.setCurrentItem(0);
                udLeft.setVisibility(View.VISIBLE);
                udCenter.setVisibility(View.GONE);
                udRight.setVisibility(View.GONE);
                tvLeft.setTextColor(getResources().getColor(R.color.pickerview_timebtn_nor));
                tvCenter.setTextColor(getResources().getColor(R.color.text_black));
                tvRight.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case R.id.center:
                red_viewpager.setCurrentItem(1);
                udLeft.setVisibility(View.GONE);
                udCenter.setVisibility(View.VISIBLE);
                udRight.setVisibility(View.GONE);
                tvLeft.setTextColor(getResources().getColor(R.color.text_black));
                tvCenter.setTextColor(getResources().getColor(R.color.pickerview_timebtn_nor));
                tvRight.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case R.id.right:

                red_viewpager.setCurrentItem(2);

                udLeft.setVisibility(View.GONE);
                udCenter.setVisibility(View.GONE);
                udRight.setVisibility(View.VISIBLE);
                tvLeft.setTextColor(getResources().getColor(R.color.text_black));
                tvCenter.setTextColor(getResources().getColor(R.color.text_black));
                tvRight.setTextColor(getResources().getColor(R.color.pickerview_timebtn_nor));
                break;
        }
    }

    /**
     * Keeps the header styling in step with the page shown after a swipe; only page selection
     * matters, and scroll progress is ignored.
     */
    class MyPager implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A position outside 0 to 2 matches no case and leaves the styling unchanged; the
            // pager here holds exactly three pages.
            switch (position) {
                case 0:
                    udLeft.setVisibility(View.VISIBLE);
                    udCenter.setVisibility(View.GONE);
                    udRight.setVisibility(View.GONE);
                    tvLeft.setTextColor(getResources().getColor(R.color.pickerview_timebtn_nor));
                    tvCenter.setTextColor(getResources().getColor(R.color.text_black));
                    tvRight.setTextColor(getResources().getColor(R.color.text_black));
                    break;
                case 1:
                    udLeft.setVisibility(View.GONE);
                    udCenter.setVisibility(View.VISIBLE);
                    udRight.setVisibility(View.GONE);
                    tvLeft.setTextColor(getResources().getColor(R.color.text_black));
                    tvCenter.setTextColor(getResources().getColor(R.color.pickerview_timebtn_nor));
                    tvRight.setTextColor(getResources().getColor(R.color.text_black));
                    break;
                case 2:
                    udLeft.setVisibility(View.GONE);
                    udCenter.setVisibility(View.GONE);
                    udRight.setVisibility(View.VISIBLE);
                    tvLeft.setTextColor(getResources().getColor(R.color.text_black));
                    tvCenter.setTextColor(getResources().getColor(R.color.text_black));
                    tvRight.setTextColor(getResources().getColor(R.color.pickerview_timebtn_nor));
                    break;

            }

        }
    }
}
