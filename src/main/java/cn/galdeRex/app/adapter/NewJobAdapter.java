/*
 * List adapter that turns ReceiveBean DataListBean items into rows with a photo and six text
 * fields. setData replaces the list and redraws. getView reuses recycled rows via a ViewHolder
 * stored in the tag, loads the photo with Glide, and writes every text field on each call, so no
 * text from a reused row survives.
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

public class NewJobAdapter extends BaseAdapter {

    private List<ReceiveBean.DataBean.DataListBean> datas;
    private Context context;
    private updateAdapterJxq fragment;

    public NewJobAdapter(Context context) {
        this.context = context;
        fragment = fragment;
    }

    public void setData(List<ReceiveBean.DataBean.DataListBean> datas) {
        // The list is kept by reference, so the caller must call setData again, or trigger a
        // redraw, after changing it.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public interface updateAdapterJxq {
        void updateJxq(int titleId);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, which keeps getView and getItem from being reached before
        // data arrives.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ReceiveBean.DataBean.DataListBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only a new row inflates eve_list_item and creates a holder. Recycled rows recover
            // theirs from the tag.
            convertView = View.inflate(context, R.layout.eve_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ReceiveBean.DataBean.DataListBean item = datas.get(position);
        // Glide shows the jobs_company_default placeholder until the photo loads. Calling into on
        // a recycled ImageView replaces the request it carried for the earlier item.
        Glide.with(context).load(item.getPhotoUrl()).placeholder(R.drawable.jobs_company_default).into(holder.iconCom);
        holder.xtZw.setText(item.getUserName());
        // getResume() must be non-null for every item, since its resume name is read without a
        // check.
        holder.xtCompanyName.setText(item.getResume().getResumeName());
        holder.xtXz.setText(item.getExpectSalary());
        holder.xtDq.setText(item.getWorkArea());
        holder.xtJy.setText(item.getApplyJob());
        holder.xtFbqi.setText(item.getApplyTime());
        return convertView;
    }

    /**
     * Caches the seven row views. ButterKnife.bind fills them from the generated binding, and the
     * returned Unbinder is not kept.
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
