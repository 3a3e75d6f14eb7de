package luki.x.inject.content;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the luki.x injecting list adapter: a BaseAdapter over a List. A row is the given
 * layout (or a plain TextView when none is given); a row that is a TextView shows its item's text.
 * A non-null getSelector() becomes the list's selector.
 */
public class InjectAdapter<T> extends BaseAdapter {
    private final List<T> mData;
    private final int mLayout;

    public InjectAdapter() {
        this(0, new ArrayList<T>());
    }

    public InjectAdapter(int layout) {
        this(layout, new ArrayList<T>());
    }

    public InjectAdapter(List<T> data) {
        this(0, data != null ? data : new ArrayList<T>());
    }

    private InjectAdapter(int layout, List<T> data) {
        mLayout = layout;
        mData = data;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Drawable selector = getSelector();
        if (selector != null && parent instanceof AbsListView
                && ((AbsListView) parent).getSelector() != selector) {
            ((AbsListView) parent).setSelector(selector);
        }
        return getItemView(position, convertView, parent);
    }

    /** 行选中效果, null 时用列表自己的 */
    protected Drawable getSelector() {
        return null;
    }

    /** 生成或复用一行并填入数据 */
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mLayout != 0
                    ? LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false)
                    : new TextView(parent.getContext());
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(String.valueOf(getItem(position)));
        }
        return view;
    }
}
