/*
 * Supplies a view pager with two fixed tab fragments, built fresh on demand: position 0 gives
 * PrincipalTabFragment1 and position 1 gives PrincipalTabFragment2, and getCount reports PAGES so
 * the pager asks only for those two indexes.
 */
package com.teltelio.puntobip;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

public class PrincipalViewPagerAdapter extends FragmentStatePagerAdapter {

	private final int PAGES = 2;

	public PrincipalViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		SherlockFragment fragment;

		switch (position) {
		case 0:
			fragment = new PrincipalTabFragment1();
			break;
		case 1:
			fragment = new PrincipalTabFragment2();
			break;
		// Any position other than 0 or 1 throws instead of returning null.
		default:
			throw new IllegalArgumentException(
					"The item position should be less or equal to:" + (PAGES));
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return PAGES;
	}

}
