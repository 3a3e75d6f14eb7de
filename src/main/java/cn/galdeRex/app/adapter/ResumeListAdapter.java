/*
 * Supplies one ListView row per resume, showing its name and update time from the list given to
 * setData. Rows are recycled through a ViewHolder stored as the view's tag, so a row is inflated
 * only when there is no view to reuse. Until setData is called, the adapter reports zero rows.
 */
package cn.galdeRex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galdeRex.app.R;
import cn.galdeRex.app.bean.resumeListBean;

import java.util.List;

/*
*我的简历列表的适配器：简历名和更新时间
 */
public class ResumeListAdapter extends BaseAdapter {

    private Context context;
    private List<resumeListBean.DataBean.DataListBean> datas;

    public ResumeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and asks the view to redraw; passing null empties the
     * list.
     */
    public void setData(List<resumeListBean.DataBean.DataListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not called before data arrives.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public resumeListBean.DataBean.DataListBean getItem(int position) {
        // Expects a position below getCount(); there is no bounds check.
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
            convertView = View.inflate(context, R.layout.item_resume_list, null);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets the else branch reuse the looked-up views without
            // calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        resumeListBean.DataBean.DataListBean bean = datas.get(position);
        holder.name.setText(bean.getResumeName());
        holder.time.setText(bean.getUpdateTime());
        return convertView;
    }

    /**
     * Caches the two text views so they are looked up once per inflated row.
     */
    static class ViewHolder {
        TextView name;
        TextView time;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.resume_list_name);
            time = (TextView) view.findViewById(R.id.resume_list_time);
        }
    }
}
