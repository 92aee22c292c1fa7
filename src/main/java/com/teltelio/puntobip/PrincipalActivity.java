/*
 * Sets up the main screen by inflating activity_principal and giving its pager an adapter built on
 * the support fragment manager. The adapter serves two pages and throws IllegalArgumentException
 * for index 2.
 */
package com.teltelio.puntobip;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Launcher: the search tab and the balance tab in one ViewPager.
 */
public class PrincipalActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_principal);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PrincipalViewPagerAdapter(getSupportFragmentManager()));
	}

}
