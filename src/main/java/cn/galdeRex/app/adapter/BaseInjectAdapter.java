/*
 * Base adapter for paged loading into an XListView with pull-to-refresh, load-more and optional
 * swipe-to-delete rows. A caller sets the list with setXListView, then calls getData(page), which
 * records requestPage and hands off to the subclass's onGetData. The subclass's request reports
 * back through the shared listener: onResult stops both loading indicators, and onSuccess runs
 * finishLoadData and then notifies any OnBackListener. finishLoadData clears on page 1, decides
 * from the batch size whether more pages exist, and either shows an empty-state image header or
 * appends the rows. Because these callbacks use xListView, setXListView must come before any
 * result arrives.
 */
package cn.galdeRex.app.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galdeRex.app.R;
import cn.galdeRex.app.constant.IConstant;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.task.ExecResult;
import cn.galdeRex.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

import luki.x.inject.content.InjectAdapter;
import luki.x.task.AsyncResult;

/**
 * 这是一个 支持下拉刷新 上拉加载 分页加载数据 侧滑删除效果的 基类
 */
public abstract class BaseInjectAdapter<T> extends InjectAdapter<T>
		implements XListView.ISwipe<T>, IConstant, IAdapter {


	//请求的页码
	protected int requestPage = 1;

	/**
	 * Image shown as a list header in place of rows when the first page is empty; kept so the next
	 * load can remove it.
	 */
	private ImageView vEmptyHeaderView;

	/**
	 * 列表附加的listView
	 */
	protected XListView xListView;
	/**
	 * Read only when a row is first built, so rows built before setEnableSwipe(true) keep their
	 * delete area hidden.
	 */
	private boolean mEnableSlide;//是否开启侧滑功能
	/**
	 * 0 means no empty-state image is shown.
	 */
	private int emptyRes;//没有数据显示的UI资源ID
	private OnBackListener<T> onBackListener;
	/**
	 * Returning this shared transparent drawable as the selector gives rows no pressed highlight.
	 */
	private static final ColorDrawable COLOR_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);

	/**
	 * Callback object handed to async tasks; it forwards each outcome to this adapter's
	 * overridable hooks.
	 */
	protected SimpleTaskBack listener = new SimpleTaskBack();


	public BaseInjectAdapter(){
	}

	public BaseInjectAdapter(int layout){
		super(layout);
	}
	public BaseInjectAdapter(List<T> ts){
		super(ts);
	}

	@Override
	public final void setArguments(Bundle bundle) {
		// A null bundle becomes an empty one, so onInitData never sees null; it runs before
		// getEmptyRes so a subclass can pick the image from the passed data.
		onInitData(bundle != null ? bundle : new Bundle());//传入数据
		emptyRes = getEmptyRes();//传入空数据的资源
	}

	/**
	 * 返回当设置当数据为空时的图片资源ID
	 */
	public int getEmptyRes(){
		return emptyRes;
	}

	/**
	 * 数据加载失败
	 */
	protected void onFailed(int code, String msg){
		// Default failure handling is the TaskBack base behaviour, reached through onSuperFailed
		// to avoid calling back into this method.
		listener.onSuperFailed(code, msg);
	}

	/**
	 * Runs from SimpleTaskBack.onResult before the TaskBack base handles the same result.
	 */
	protected void onResult(AsyncResult<ExecResult<List<T>>> ar){
		//结束刷新和加载更多的状态
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	/**
	 * 数据加载成功
	 */
	protected void onSuccess(List<T> result){
		// The list is updated before onBack, so the listener sees rows that are already added.
		finishLoadData(result);
		onBack(result);
	}

	public void onBack(List<T> result){
		if(onBackListener!=null){
			onBackListener.onBack(requestPage, result);
		}
	}

	public void setOnBackListener(OnBackListener<T> listener){
		this.onBackListener = listener;
	}

	public interface OnBackListener<T>{
		void onBack(int requetPage, List<T> result);
	}

	protected void onInitData(Bundle data){
	}


	@Override
	public void setXListView(XListView xListView) {
		this.xListView = xListView;
	}


	@Override
	public final void getData(int page){
		// Stored before onGetData so finishLoadData knows later whether this result is a refresh
		// (page 1) or an appended page.
		requestPage = page;
		onGetData(page);
	}

	protected abstract void onGetData(int page);

	protected void finishLoadData(List<? extends T> data){
		// Page 1 means refresh: old rows are dropped before the new batch is added.
		if(requestPage==1){
			clear();
			xListView.stopRefresh();
		}

		if(data==null){
			data = new ArrayList<T>();
		}

		// Fewer than 10 rows marks the last page; e.g. 7 rows calls finishLoadMore, 10 rows calls
		// stopLoadMore and allows another page. A null result counts as 0 rows.
		if(data.size()<10){
			xListView.finishLoadMore();
		}
		else{
			xListView.stopLoadMore();
		}

		// The empty image needs a resource, page 1 and no rows; an empty later page takes the else
		// branch and appends nothing.
		if(emptyRes!=0 && requestPage==1 && data.isEmpty()){
			// Drops any earlier empty header so repeated empty refreshes don't stack images.
			xListView.removeHeaderView(vEmptyHeaderView);
			vEmptyHeaderView = new ImageView(xListView.getContext());
			vEmptyHeaderView.setImageResource(emptyRes);
			vEmptyHeaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// Setting a listener makes the image clickable, so it takes touches itself; the
			// listener does nothing.
			vEmptyHeaderView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			// Height equals the list's current height so the image fills the visible list; before
			// layout this height is 0.
			vEmptyHeaderView.setLayoutParams(
					new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, xListView.getHeight())
			);
			xListView.addHeaderView(vEmptyHeaderView);
		}
		else{
			xListView.removeHeaderView(vEmptyHeaderView);
			addAll(data);
		}

	}

	@Override
	protected Drawable getSelector() {
		return COLOR_DRAWABLE;
	}

	@Override
	protected View getItemView(final int position, View convertView, final ViewGroup parent) {
		// Each row is the InjectAdapter's own row view wrapped inside the swipe row layout; the
		// holder keeps the wrapped view so reuse can rebind it.
		ViewHolder holder;
		if(convertView == null){
			View content = super.getItemView(position, null, parent);
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlistview_package_row,
					parent, false);

			holder = new ViewHolder(convertView);
			if(mEnableSlide){
				holder.deleteHolder.setVisibility(View.VISIBLE);
				holder.contentHolder.setClickable(true);
			}
			holder.content = content;

			holder.contentHolder.addView(holder.content);
			holder.delete.setTag(holder.content);

			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
			// Passing the kept content view lets the base adapter rebind it instead of building a
			// new one.
			super.getItemView(position, holder.content, parent);
		}

		if(mEnableSlide){
			holder.tvDelete.setText(getDeleteText(position));
			// Set on every bind because a reused row now stands for a different position.
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					parent.clearFocus();
					onDeleteItem(position);
				}
			});
		}
		if(parent instanceof  XListView){
			((XListView)parent).recycle(convertView, position);
		}
		return convertView;
	}

	protected CharSequence getDeleteText(int position){ return ""; }

	public void onDeleteItem(int position){
Log.e(TAG, "onDeleteItem");
	}

	@Override
	public void setEnableSwipe(boolean enable) {
		mEnableSlide = enable;
	}

	@Override
	public boolean isItemEnableSlide(int position) {
		// No row is slidable by default; subclasses override this per position.
		return false;
	}

	@Override
	public boolean pullLoadEnable() {
		return true;
	}

	@Override
	public boolean pullRefreshEnable() {
		return true;
	}

	@Override
	public final void destroy() {
		onDestroy();
	}

	protected void onDestroy(){}

	/**
	 * null from these four hooks means no extra header or footer views.
	 */
	@Override
	public List<View> getFixedFooter(ViewGroup parent){
		return null;
	}

	@Override
	public List<View> getFixedHeader(ViewGroup parent) {
		return null;
	}
	@Override
	public List<View> getHeader(XListView listView){
		return null;
	}

	@Override
	public List<View> getFooter(XListView listView){
		return null;
	}


	private class ViewHolder{
		private ViewGroup deleteHolder;
		private ViewGroup contentHolder;
		private View delete;
		private View content;
		private TextView tvDelete;

		ViewHolder(View v) {
			this.deleteHolder = (ViewGroup)v.findViewById(R.id.swipelist_backview);
			this.delete = v.findViewById(R.id.delete);
			this.contentHolder = (ViewGroup)v.findViewById(R.id.swipelist_frontview);
			this.tvDelete = (TextView) v.findViewById(R.id.xlistview_delete_text);
		}
	}

	/**
	 * Bridges TaskBack callbacks to the adapter's overridable onResult, onSuccess and onFailed.
	 */
	private class SimpleTaskBack extends Async.TaskBack<List<T>>{

		@Override
		public void onResult(AsyncResult<ExecResult<List<T>>> ar) {
			BaseInjectAdapter.this.onResult(ar);
			super.onResult(ar);
		}

		@Override
		public void onSuccess(List<T> result) {
			BaseInjectAdapter.this.onSuccess(result);
		}

		@Override
		public void onFailed(int code, String msg) {
			BaseInjectAdapter.this.onFailed(code, msg);
		}

		/**
		 * Lets the adapter's default onFailed reach TaskBack's own handling, since this class's
		 * onFailed routes back to the adapter.
		 */
		public void onSuperFailed(int code, String msg){
			super.onFailed(code, msg);
		}
	}
}
