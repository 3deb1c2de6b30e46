/*
 * Template chooser that pairs a two-tab TabHost with a ViewPager of template pages, and picks the
 * collage editor to use for a shape. The tabs carry empty placeholder content and act only as
 * indicators. Paging moves the tab and tapping a tab moves the pager, so the two stay in step.
 * onCreate builds the tabs before attaching the adapter and the page listener, and ends by calling
 * the onSetupComplete hook for subclasses.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.Shape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.ShapeRenderer;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.view.TemplatePagerAdapter;

public class TemplateActivity extends FragmentActivity implements
	ViewPager.OnPageChangeListener,
	TabHost.OnTabChangeListener
{

	protected TabHost tabHost;
	private ViewPager viewPager;
	private TemplatePagerAdapter pagerAdapter;

	/**
	 * Each tab gets its content from a new MyTabFactory bound to the activity.
	 */
	private static void addTabWithContent(Activity activity, TabHost tabHost, TabHost.TabSpec tabSpec) {
		tabSpec.setContent(new MyTabFactory(activity));
		tabHost.addTab(tabSpec);
	}

	private void setupTabs() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		addTabWithContent(this, tabHost, tabHost.newTabSpec("tab1").setIndicator("T1"));
		addTabWithContent(this, tabHost, tabHost.newTabSpec("tab2").setIndicator("T2"));
		tabHost.setOnTabChangedListener(this);
	}

	protected void onSetupComplete() {
	}

	/**
	 * ShapeRenderer shapes open the layout editor; anything else, null included, opens the grid
	 * editor.
	 */
	public Class resolveActivityClass(Shape shape) {
		if (shape instanceof ShapeRenderer) {
			return CollageLayoutActivity.class;
		} else {
			return CollageGridActivity.class;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_template);

		com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper.getInstance(this);

		// The Up arrow is enabled only if a framework action bar exists; Home then finishes the
		// screen through onOptionsItemSelected.
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		this.viewPager = (ViewPager) findViewById(R.id.viewpager);
		setupTabs();
		this.pagerAdapter = new TemplatePagerAdapter(getSupportFragmentManager());
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setOnPageChangeListener(this);

		onSetupComplete();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	/**
	 * Syncs on every scroll callback using the pager's current item, not the scroll position i.
	 */
	@Override public void onPageScrolled(int i, float v, int i2) {
		int selected = this.viewPager.getCurrentItem();
		this.tabHost.setCurrentTab(selected);
	}

	@Override
	public void onPageSelected(int i) {
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	/**
	 * Mirrors onPageScrolled: the selected tab index becomes the pager page, so tab and page
	 * indexes must line up.
	 */
	@Override public void onTabChanged(String s) {
		int selected = this.tabHost.getCurrentTab();
		this.viewPager.setCurrentItem(selected);
	}


	static class MyTabFactory implements TabHost.TabContentFactory {

		private final Context context;

		public MyTabFactory(Context context) {
			this.context = context;
		}

		@Override
		public View createTabContent(String tag) {
			// A zero-size empty View, since the visible pages come from the ViewPager rather than
			// the tabs.
			View view = new View(this.context);
			view.setMinimumWidth(0);
			view.setMinimumHeight(0);
			return view;
		}
	}

}
