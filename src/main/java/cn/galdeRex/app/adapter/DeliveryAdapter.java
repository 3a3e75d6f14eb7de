/*
 * List adapter that shows one row per RecordsBean.DataBean.DataListBean entry, using the
 * eve_list_item2 layout. setData swaps in a new list and refreshes the view; a null list shows no
 * rows. Rows are reused through a ButterKnife-bound ViewHolder, and each bind fills six text
 * fields, formatting the release date through DateUtils. The icon view is bound but not set here.
 */
package cn.galdeRex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdeRex.app.R;
import cn.galdeRex.app.bean.RecordsBean;
import cn.galdeRex.app.utils.DateUtils;
import cn.galdeRex.app.view.XTextView;

import java.util.List;

/*
*投递记录的适配器
 */
public class DeliveryAdapter extends BaseAdapter {

    private Context context;
    private updateAdapterJxq fragment;
    /**
     * null until setData is called; getCount reports 0 in that case.
     */
    private List<RecordsBean.DataBean.DataListBean> datas;

    public DeliveryAdapter(Context context) {
        this.context = context;
        fragment = fragment;
    }

    public void setData(List<RecordsBean.DataBean.DataListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public RecordsBean.DataBean.DataListBean getItem(int position) {
        // Only valid for positions below getCount, so the list must be non-null here.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view; reused rows keep their
            // holder in the tag.
            convertView = View.inflate(context, R.layout.eve_list_item2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecordsBean.DataBean.DataListBean dataListBean = datas.get(position);
        holder.xtZw.setText(dataListBean.getJobTitle());
        holder.xtCompanyName.setText(dataListBean.getCompanyName());
        holder.xtXz.setText(dataListBean.getSalaryRange());
        holder.xtDq.setText(dataListBean.getJobAddress());
        holder.xtJy.setText(dataListBean.getJobExperience());
        // The raw release date is passed through DateUtils.getMCurrentTime before display.
        holder.xtFbqi.setText(DateUtils.getMCurrentTime(dataListBean.getReleaseDate()));


        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind from the ids in eve_list_item2.
     */
    static class ViewHolder {
        @BindView(R.id.icon_com)
        ImageView iconCom;
        @BindView(R.id.xt_zw)
        XTextView xtZw;
        @BindView(R.id.xt_company_name)
        XTextView xtCompanyName;
        @BindView(R.id.xt_xz)
        XTextView xtXz;
        @BindView(R.id.xt_dq)
        XTextView xtDq;
        @BindView(R.id.xt_jy)
        XTextView xtJy;
        @BindView(R.id.xt_fbqi)
        XTextView xtFbqi;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public interface updateAdapterJxq {
        void updateJxq(int position);

    }


}
