/*
 * Pager adapter that serves fragments from a caller-supplied list. A host BaseFragment is asked to
 * load data whenever a requested slot is empty.
 */
package cn.galdeRex.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.galdeRex.app.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {

	// 保存Fragment的List
	private List<Fragment> mData = new ArrayList<Fragment>();
	private final BaseFragment fragment;

	public TabAdapter(final FragmentManager fm,final List<Fragment> data, final BaseFragment fragment) {
		super(fm);
		// The caller's list replaces the default empty one, and getCount reads its size live.
		this.mData = data;
		this.fragment = fragment;
	}

	@Override
	public Fragment getItem(final int position) {
		// The local variable shadows the field, so the null check applies to the list entry while
		// this.fragment is the host. A null entry makes the host load data, and null is returned.
		final Fragment fragment = mData.get(position);
		if(fragment == null) {
			//加载数据
			this.fragment.getData();
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

}
