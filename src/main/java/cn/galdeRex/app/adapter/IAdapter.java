package cn.galdeRex.app.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.galdeRex.app.view.XListView;

import java.util.List;

/**
 * Contract between XListView and its adapter. In BaseInjectAdapter page 1 means a refresh and
 * higher pages load more.
 */
public interface IAdapter{
	/**
	 * 获取数据 加载更多
	 * @param page 页数
	 */
	void getData(int page);

	/**
	 * 设置 可操作的ListView
	 */
	void setXListView(XListView listView);

	/**
	 * 设置 初始化数据 Bundle
	 */
	void setArguments(Bundle bundle);

	/**
	 * 返回是否支持上拉加载更多
	 */
	boolean pullLoadEnable();

	/**
	 * 返回是否支持下拉刷新
	 */
	boolean pullRefreshEnable();

	/**
	 * 当前请求的是第几页的数据
	 */
	int getPageIndex();

	/**
	 * 控件销毁时回调
	 */
	void destroy();

	/**
	 * 列表头
	 */
	List<View> getHeader(XListView listView);

	/**
	 * 列表尾
	 */
	List<View> getFooter(XListView listView);


	/**
	 * 底部固定位置栏
	 */
	List<View> getFixedFooter(ViewGroup parent);

	/**
	 * XListView 上方固定位置栏
	 */
	List<View> getFixedHeader(ViewGroup parent);

}
