/*
 * ListView with a pull-down refresh header and a tap-to-load-more footer, both added in init
 * before any adapter. onTouchEvent grows the header while the list is at the top and on release
 * either starts a refresh or collapses it; a footer click starts loading. onRefresh and onLoadMore
 * fire once per cycle, and the caller must end each cycle with stopRefresh, stopLoadMore or
 * finishLoadMore, since the in-progress flags block repeats until then.
 */
package cn.galdeRex.app.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galdeRex.app.R;

/**
 * 下拉刷新、点击底部加载更多的 ListView。
 * 刷新头是第一个 header，所以数据行的 position 从 1 开始。
 */
public class XListView extends ListView {

	/** 下拉距离与头部高度的比例 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * Outer header view whose layout height is changed during a pull; that height is the visible
	 * pull distance.
	 */
	private View mHeaderContainer;
	private View mHeaderProgress;
	private TextView mHeaderHint;
	/**
	 * Pulling past this height arms the refresh, and a running refresh holds the header at exactly
	 * this height.
	 */
	private int mHeaderContentHeight;

	private View mFooterContent;
	private View mFooterProgress;
	private TextView mFooterHint;

	/**
	 * -1 means no touch is tracked; reset on release so the next gesture starts fresh.
	 */
	private float mLastY = -1;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	/**
	 * Set by finishLoadMore; blocks footer clicks until stopLoadMore clears it.
	 */
	private boolean mLoadFinished;

	private IXListViewListener mListener;
	private ListAdapter mAdapter;

	/** 有数据行时才显示加载更多 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			updateFooter();
		}

		@Override
		public void onInvalidated() {
			updateFooter();
		}
	};

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContainer = header.findViewById(R.id.xlistview_header_container);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderContentHeight = header.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
		// Added non-selectable and with no data object, so taps on the header report no item.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		// Only the footer content takes clicks, so hiding it in updateFooter also stops loading
		// more.
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Moves the observer from the old adapter to the new one so footer visibility follows only
		// the current adapter's count.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		super.setAdapter(adapter);
		// Sets the footer now, since registering an observer does not itself report a change.
		updateFooter();
	}

	private void updateFooter() {
		// Counts only the adapter's own rows; header and footer are not in mAdapter, so an empty
		// adapter hides the footer.
		boolean hasRows = mAdapter != null && mAdapter.getCount() > 0;
		mFooterContent.setVisibility(hasRows ? VISIBLE : GONE);
	}

	/** 开关下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Collapses any partly pulled header when refresh is switched off.
			setHeaderHeight(0);
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** 结束刷新，收起头部 */
	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderProgress.setVisibility(GONE);
		mHeaderHint.setText("下拉刷新");
		// Back to the idle state, so the next pull starts from a hidden header and the idle hint.
		setHeaderHeight(0);
	}

	/** 结束本次加载，可以继续加载更多 */
	public void stopLoadMore() {
		mPullLoading = false;
		// Also clears a finished state, so after stopLoadMore the footer accepts clicks again.
		mLoadFinished = false;
		mFooterProgress.setVisibility(GONE);
		mFooterHint.setText("加载更多");
	}

	/** 已加载全部数据，不再加载更多 */
	public void finishLoadMore() {
		mPullLoading = false;
		mLoadFinished = true;
		mFooterProgress.setVisibility(GONE);
		mFooterHint.setText("没有更多了");
	}

	/** 行被绑定或复用时复位它的侧滑位置 */
	public void recycle(View convertView, int position) {
		// Rows without a swipelist_frontview child are left untouched.
		View front = convertView.findViewById(R.id.swipelist_frontview);
		if (front != null) {
			front.setTranslationX(0);
		}
	}

	private void startLoadMore() {
		// Ignores taps while a load runs, after all data is loaded, or when there is no listener
		// to call.
		if (mPullLoading || mLoadFinished || mListener == null) {
			return;
		}
		mPullLoading = true;
		mFooterProgress.setVisibility(VISIBLE);
		mFooterHint.setText("正在加载...");
		mListener.onLoadMore();
	}

	private int getHeaderHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		// Clamped at 0 so pushing back up past the start never gives a negative height.
		lp.height = Math.max(height, 0);
		mHeaderContainer.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Handles a move that arrives without a down seen here, making the first delta 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// Pulls only with the first row visible and either an open header or a downward
				// move, so an upward move shrinks an open header. Example: a 90 px drag grows the
				// header by 90 / 1.8 = 50 px.
				if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
						&& (getHeaderHeight() > 0 || deltaY > 0)) {
					setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
					mHeaderHint.setText(getHeaderHeight() > mHeaderContentHeight ? "松开刷新数据" : "下拉刷新");
					// Keeps the list pinned to the top while the header grows.
					setSelection(0);
				}
				break;
			// Any action besides down and move, including up and cancel, ends the gesture.
			default:
				mLastY = -1;
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > 0) {
					// Released past the content height: the header snaps to exactly that height
					// and refresh starts; otherwise it collapses with no callback.
					if (getHeaderHeight() > mHeaderContentHeight) {
						mPullRefreshing = true;
						mHeaderProgress.setVisibility(VISIBLE);
						mHeaderHint.setText("正在刷新...");
						setHeaderHeight(mHeaderContentHeight);
						if (mListener != null) {
							mListener.onRefresh();
						}
					} else {
						setHeaderHeight(0);
					}
				}
				break;
		}
		// Always passes the event on, so normal scrolling and clicks keep working alongside the
		// pull.
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * 支持侧滑删除的适配器
	 */
	public interface ISwipe<T> {
		void setEnableSwipe(boolean enable);

		boolean isItemEnableSlide(int position);
	}
}
