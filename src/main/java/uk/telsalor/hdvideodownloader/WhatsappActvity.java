/*
 * Screen with two swipeable tabs, status and gallery, above a banner ad. onCreate first loads an
 * interstitial through AdManager, then builds a banner AdView, stores it on the manager, puts it
 * in the placeholder frame and loads it with an AdLogListener. It then fills FragmentTabsAdapter
 * with fragments and titles in matching order, binds it to the ViewPager and links the TabLayout,
 * which takes its tab titles from the adapter, before icons are set on the first two tabs.
 */
package uk.telsalor.hdvideodownloader;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import app.ads.AdLogListener;
import app.ads.AdManager;
import app.ads.StatusGalleryFragment;
import app.ads.status.StatusFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class WhatsappActvity extends AppCompatActivity{
	public ViewPager viewPager;
	public TabLayout tabLayout;
	public HashMap viewCache;
	public AdManager adsManager;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatsapp_actvity);
		adsManager = new AdManager(this);
		adsManager.loadInterstitial(this);
		// Looks up the banner placeholder through the view cache
		if (viewCache == null) {
			viewCache = new HashMap<>();
		}
		// Keyed by view id; on a miss the view is found once and stored, so later lookups of the
		// same id skip findViewById.
		View placeholder = (View) viewCache.get(R.id.fl_adplaceholder);
		if (placeholder == null) {
			placeholder = findViewById(R.id.fl_adplaceholder);
			viewCache.put(R.id.fl_adplaceholder, placeholder);
		}
		FrameLayout adContainer = (FrameLayout) placeholder;
		adsManager.adView = new AdView(adsManager.context, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		adContainer.removeView(adsManager.adView);
		adContainer.addView(adsManager.adView);
		AdView bannerAdView = adsManager.adView;
		bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(new AdLogListener(adsManager)).build());
		this.viewPager = this.findViewById(R.id.viewpager);
		// Fails here if the layout lacks the pager, instead of later inside setAdapter.
		Objects.requireNonNull(this.viewPager);
		FragmentTabsAdapter adapter = new FragmentTabsAdapter(this.getSupportFragmentManager());
		// The fragment and title lists must stay the same length and order, because getItem and
		// getPageTitle both index by position while getCount counts only fragments.
		adapter.fragmentList.add(new StatusFragment());
		adapter.titleList.add("Status");
		StatusGalleryFragment galleryFragment = new StatusGalleryFragment();
		String galleryTitle = getString(R.string.gallery_fragment);
		adapter.fragmentList.add(galleryFragment);
		adapter.titleList.add(galleryTitle);
		this.viewPager.setAdapter(adapter);
		this.tabLayout = this.findViewById(R.id.tabs);
		Objects.requireNonNull(this.tabLayout);
		// setupWithViewPager rebuilds the tabs from the adapter's page titles, so icons can only
		// be set after this call; getTabAt returns null for a position with no tab.
		tabLayout.setupWithViewPager(viewPager);
		TabLayout.Tab statusTab = tabLayout.getTabAt(0);
		if (statusTab != null) {
			statusTab.setIcon(R.drawable.ic_whatsapp);
		}
		TabLayout.Tab galleryTab = tabLayout.getTabAt(1);
		if (galleryTab != null) {
			galleryTab.setIcon(R.drawable.ic_download_color_24dp);
		}
		
	}
	
	/**
	 * Pager adapter backed by two parallel lists that the activity fills before setAdapter.
	 * getItem is only asked for a page whose fragment the fragment manager does not already hold.
	 */
	public final class FragmentTabsAdapter extends FragmentPagerAdapter {
		public final ArrayList<Fragment> fragmentList;
		public final ArrayList<String> titleList;
		// Title of the tab at the given position
		@Override
		public CharSequence getPageTitle(int position) {
			return this.titleList.get(position);
		}
		
		
		// Fragment shown at the given position
		@Override
		public Fragment getItem(int position) {
			return this.fragmentList.get(position);
		}
		
		
		// Number of pages
		@Override
		public int getCount() {
			return this.fragmentList.size();
		}
		
		public FragmentTabsAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			this.fragmentList = new ArrayList<>();
			this.titleList = new ArrayList<>();
		}
	}
}
