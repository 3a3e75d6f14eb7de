/*
 * Holds pairs of high and low temperatures as two parallel integer lists, added together and read
 * back by index.
 */
package cn.galdeRex.app.view;

import java.io.Serializable;
import java.util.ArrayList;

public class RangeBarDataSet implements Serializable {

	private static final long serialVersionUID = 380994267342970983L;
	private ArrayList<Integer> mTopTemperature = null;
	private ArrayList<Integer> mLowTemperature = null;

	public RangeBarDataSet() {
		mTopTemperature = new ArrayList<>();
		mLowTemperature = new ArrayList<>();
	}

	/**
	 * Copies pair by pair up to the source's high-list size; a missing low entry becomes 0 through
	 * the getter.
	 */
	public RangeBarDataSet(RangeBarDataSet data) {
		this();
		for (int i = 0; i < data.getSize(); i++) {
			mTopTemperature.add(data.getIndexTopTemperature(i));
			mLowTemperature.add(data.getIndexLowTemperature(i));
		}
	}

	public void addRangeBarData(Integer top, Integer low) {
		this.mTopTemperature.add(top);
		this.mLowTemperature.add(low);
	}

	/**
	 * Counts the high list only; after clearing just one list the two sizes differ.
	 */
	public int getSize() {
		return mTopTemperature.size();
	}

	/**
	 * An index at or past the end gives 0, while a negative one throws from the list.
	 */
	public int getIndexTopTemperature(int index) {
		return index < mTopTemperature.size() ?
				this.mTopTemperature.get(index) : 0;
	}

	public int getIndexLowTemperature(int index) {
		return index < mLowTemperature.size() ?
				this.mLowTemperature.get(index) : 0;
	}

	public void clearTopTemperature() {
		mTopTemperature.clear();
	}

	public void clearLowTemperature() {
		mLowTemperature.clear();
	}
}
