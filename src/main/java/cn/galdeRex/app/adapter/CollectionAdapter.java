/*
 * List adapter that shows one row per ReceiveBean.DataBean.DataListBean entry. setData swaps in a
 * new list and refreshes the view; a null list shows no rows. Each row layout is inflated once and
 * reused through a ViewHolder whose views ButterKnife binds. Binding a row loads the photo with
 * Glide into the icon and fills six text fields from the entry.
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
import cn.galdeRex.app.bean.ReceiveBean;
import cn.galdeRex.app.view.XTextView;

import com.bumptech.glide.Glide;

import java.util.List;

/*
 *收藏夹的适配器
 */
public class CollectionAdapter extends BaseAdapter {

    private Context context;
    private updateAdapterJxq fragment;
    /**
     * null until setData is called; getCount reports 0 in that case.
     */
    private List<ReceiveBean.DataBean.DataListBean> datas;


    public CollectionAdapter(Context context) {
        this.context = context;
        fragment = fragment;

    }

    public void setData(List<ReceiveBean.DataBean.DataListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ReceiveBean.DataBean.DataListBean getItem(int position) {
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
            convertView = View.inflate(context, R.layout.eve_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReceiveBean.DataBean.DataListBean dataListBean = datas.get(position);
        // The placeholder shows until the photo URL loads.
        Glide.with(context)
                .load(dataListBean.getPhotoUrl())
                .placeholder(R.drawable.jobs_company_default)
                .into(holder.iconCom);
        holder.xtZw.setText(dataListBean.getUserName());//申请人名字
        // getResume() must return an object here, or binding this row throws.
        holder.xtCompanyName.setText(dataListBean.getResume().getResumeName());//简历名称
        holder.xtXz.setText(dataListBean.getExpectSalary());//期望薪资
        holder.xtDq.setText(dataListBean.getWorkArea());//工作地点
        holder.xtJy.setText(dataListBean.getApplyJob());
        holder.xtFbqi.setText(dataListBean.getApplyTime());


        return convertView;
    }


    public interface updateAdapterJxq {
        void updateJxq(int position);

    }

    /**
     * Fields are filled by ButterKnife.bind from the ids in eve_list_item.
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
}
