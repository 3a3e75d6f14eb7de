/*
 * Callback that receives the index of a clicked range bar item.
 */
package cn.galdeRex.app.view;

public interface OnRangeBarItemClickListener {
	void onItemClick(int index);
}
