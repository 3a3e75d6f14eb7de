/*
 * List adapter that shows question rows built from DataListBean items. setData swaps in a list and
 * triggers a redraw. getView then reuses recycled rows through a ViewHolder kept in the view tag.
 * It fills in the question text and the start and end times, and shows the answer block only when
 * the answer has visible text.
 */
package cn.galdeRex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdeRex.app.R;
import cn.galdeRex.app.bean.questionsBean;
import cn.galdeRex.app.view.XTextView;

import java.util.List;

import org.jsoup.helper.StringUtil;

public class LegalAdviceAdapter extends BaseAdapter {

    private List<questionsBean.DataBean.DataListBean> datas;
    private Context context;
    private updateAdapterJxq fragment;

    public LegalAdviceAdapter(Context context) {
        this.context = context;
        fragment = fragment;
    }

    public void setData(List<questionsBean.DataBean.DataListBean> datas) {
        // The caller's list reference is stored, not a copy, so later changes to that list appear
        // after the next notifyDataSetChanged.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public interface updateAdapterJxq {
        void updateJxq(int titleId);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData is first
        // called.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public questionsBean.DataBean.DataListBean getItem(int position) {
        // There is no null check here. The list view asks only for positions below getCount, which
        // is zero while datas is null.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id names a different item once setData changes
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row inflates zx_list_item and binds a new holder. A recycled row gets its
        // holder back from the tag set here.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.zx_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final questionsBean.DataBean.DataListBean item = datas.get(position);
        holder.xtTw.setText(item.getQuestion());
        holder.xtStarttime.setText(item.getStartTime());
        holder.xtEndtime.setText(item.getEndTime());
        // jsoup's isBlank treats null, empty and whitespace-only answers as missing. Both branches
        // set visibility because a recycled row may still show the previous item's answer. For
        // example, a row reused for an item whose answer is "  " is hidden.
        if (!StringUtil.isBlank(item.getAnswer())) {
            holder.xtHd.setText(item.getAnswer());
            holder.llAnwer.setVisibility(View.VISIBLE);
        } else {
            holder.llAnwer.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one row's views. The constructor binds them through the generated ViewBinding and
     * keeps no Unbinder, so the fields stay set for the holder's lifetime.
     */
    static class ViewHolder {
        @BindView(R.id.xt_tw)
        XTextView xtTw;
        @BindView(R.id.xt_hd)
        XTextView xtHd;
        @BindView(R.id.ll_anwer)
        LinearLayout llAnwer;
        @BindView(R.id.ll_quest)
        LinearLayout llQuest;
        @BindView(R.id.xt_starttime)
        XTextView xtStarttime;
        @BindView(R.id.xt_endtime)
        XTextView xtEndtime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
