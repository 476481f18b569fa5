/*
 * Main screen with a toolbar, a navigation drawer and two tabs, HomeFragment and GalleryFragment,
 * paged by a ViewPager. onCreate fills the pager, links the TabLayout to it, wires the drawer
 * toggle and registers the tab and menu listeners. Selecting a tab asks AdManager to show an
 * interstitial before switching pages. onBackPressed uses the drawer state, selectedTab and the
 * two-second backPressedOnce window to choose between closing the drawer, paging back and leaving.
 * AdManager is rebuilt and reloaded on every onResume.
 */
package uk.telsalor.hdvideodownloader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.gallery.GalleryFragment;
import app.gallery.HomeFragment;
import app.video.downloader.locale.LocaleHelper;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Locale;

public final class Main2Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Pager adapter over two parallel lists that onCreate appends to directly; index i of
     * fragments pairs with index i of fragmentTitles. getCount uses only fragments, so a shorter
     * title list would make getPageTitle throw.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments;
        public final ArrayList<String> fragmentTitles;

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
            this.fragments = new ArrayList<>();
            this.fragmentTitles = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            // An out-of-range position throws from ArrayList.get; the Intrinsics call only rejects
            // a null element.
            Object fragment = this.fragments.get(position);
            Intrinsics.checkNotNullExpressionValue(fragment, "mFragmentList[position]");
            return (Fragment) fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Object title = this.fragmentTitles.get(position);
            Intrinsics.checkNotNullExpressionValue(title, "mFragmentTitleList[position]");
            return (String) title;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

    }

    /**
     * Set by onBackPressed on every press that does not exit, and cleared by a delayed task two
     * seconds later.
     */
    public boolean backPressedOnce;
    /**
     * Replaced in onCreate and again in every onResume; the tab listener reads this field when a
     * tab is selected, so it uses the most recently created instance.
     */
    public AdManager adsManager;
    /**
     * Assigned in onCreate; onBackPressed and onNavigationItemSelected throw Kotlin's
     * uninitialized-property exception while it is still null.
     */
    public DrawerLayout drawerLayout;
    /**
     * Starts at 1 and is overwritten with the tab's index by the tab listener's onTabUnselected callback.
     */
    public int selectedTab = 1;
    public TabLayout tabLayout1;
    public ViewPager viewPager;


    /**
     * Unlike Appcontroller, which falls back to "en", this falls back to the device's default
     * language, so a device set to French with no saved choice gets "fr".
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String language = Locale.getDefault().getLanguage();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        super.attachBaseContext(LocaleHelper.setLocale(newBase, sharedPreferences.getString("Locale.Helper.Selected.Language", language)));
    }

    /**
     * Checks in order: an open drawer is closed; otherwise a selectedTab of 0 pages to tab 0;
     * otherwise a press while backPressedOnce is set exits through the default handling. Every
     * path except the exit falls through to arm the flag and show the press-again toast.
     */
    @Override
    public void onBackPressed() {
        if (this.drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        } else if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            DrawerLayout drawerLayout = this.drawerLayout;
            if (drawerLayout != null) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                throw null;
            }
        } else if (this.selectedTab == 0) {
            ViewPager viewPager = this.viewPager;
            Intrinsics.checkNotNull(viewPager);
            viewPager.setCurrentItem(0);
        } else if (this.backPressedOnce) {
            // Second press within the delay: default back handling
            super.onBackPressed();
            return;
        }
        // Reached after closing the drawer, after paging back, or on a first press, so each of
        // these opens the two-second exit window.
        this.backPressedOnce = true;
        Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
        // This Handler uses the calling thread's looper, which is the main thread here; once the
        // flag is cleared, leaving again needs two presses.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                Main2Activity.this.backPressedOnce = false;

            }
        }, 2000);

    }


    /**
     * Order matters: the adapter is filled before setAdapter, setupWithViewPager runs before
     * getTabAt so the tabs exist to receive icons, and drawerLayout is assigned before the toggle
     * is built from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        View findViewById = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.toolbar)");
        Toolbar toolbar = (Toolbar) findViewById;
        setSupportActionBar(toolbar);

        // onResume, which follows onCreate, replaces this manager with a new one and loads again.
        AdManager adManager = new AdManager(this);
        adsManager = adManager;
        adsManager.loadInterstitial(this);


        ViewPager viewPager2 = findViewById(R.id.viewpager);
        this.viewPager = viewPager2;
        Intrinsics.checkNotNull(viewPager2);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // Pages are added in this order, so position 0 is HomeFragment and position 1 is
        // GalleryFragment; the tab icons and the selectedTab check in onBackPressed depend on it.
        TabPagerAdapter adapter = new TabPagerAdapter(supportFragmentManager);
        HomeFragment frag = new HomeFragment();
        String string = getString(R.string.download_fragment);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.download_fragment)");
        Intrinsics.checkNotNullParameter(frag, "fragment");
        Intrinsics.checkNotNullParameter(string, "title");
        adapter.fragments.add(frag);
        adapter.fragmentTitles.add(string);
        GalleryFragment frag2 = new GalleryFragment();
        String string3 = getString(R.string.gallery_fragment);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.gallery_fragment)");
        Intrinsics.checkNotNullParameter(frag2, "fragment");
        Intrinsics.checkNotNullParameter(string3, "title");
        adapter.fragments.add(frag2);
        adapter.fragmentTitles.add(string3);
        viewPager2.setAdapter(adapter);
        TabLayout tabLayout2 = findViewById(R.id.tabs);
        this.tabLayout1 = tabLayout2;
        Intrinsics.checkNotNull(tabLayout2);
        // Builds the tabs from the adapter's page titles, so getTabAt(0) and getTabAt(1) below
        // only return tabs after this call.
        tabLayout2.setupWithViewPager(this.viewPager);
        TabLayout tabLayout3 = this.tabLayout1;
        if (tabLayout3 != null) {
            TabLayout.Tab firstTab = tabLayout3.getTabAt(0);
            if (firstTab != null) {
                firstTab.setIcon(R.drawable.ic_download_color_24dp);
            }
        }
        TabLayout tabLayout4 = this.tabLayout1;
        if (tabLayout4 != null) {
            TabLayout.Tab secondTab = tabLayout4.getTabAt(1);
            if (secondTab != null) {
                secondTab.setIcon(R.drawable.ic_gallery_color_24dp);
            }
        }
        View findViewById2 = findViewById(R.id.drawer_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.drawer_layout)");
        this.drawerLayout = (DrawerLayout) findViewById2;
        View findViewById3 = findViewById(R.id.nav_view);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.nav_view)");
        NavigationView navigationView = (NavigationView) findViewById3;
        DrawerLayout drawerLayout2 = this.drawerLayout;
        if (drawerLayout2 != null) {
            ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout2, toolbar, 0, 0);
            DrawerLayout drawerLayout3 = this.drawerLayout;
            if (drawerLayout3 != null) {
                // The listener lets the toggle follow drawer movement, and syncState then matches
                // the toolbar icon to the drawer's current state.
                drawerLayout3.addDrawerListener(drawerToggle);
                drawerToggle.syncState();
                navigationView.setNavigationItemSelectedListener(this);
                TabLayout tabLayout = this.tabLayout1;
                Intrinsics.checkNotNull(tabLayout);
                // Selecting a tab shows an interstitial, then moves the pager to that tab.
                // Unselecting records the outgoing tab for onBackPressed, and reselecting does
                // nothing, so it shows no ad.
                TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        Intrinsics.checkNotNullParameter(tab, "tab");
                        Main2Activity.this.selectedTab = tab.getPosition();

                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        Intrinsics.checkNotNullParameter(tab, "tab");

                        AdManager adManager = adsManager;
                        if (adManager != null) {
                            adManager.showInterstitial(Main2Activity.this);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adsManager");
                            throw null;
                        }

                        ViewPager viewPager = Main2Activity.this.viewPager;
                        Intrinsics.checkNotNull(viewPager);
                        viewPager.setCurrentItem(tab.getPosition());

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        Intrinsics.checkNotNullParameter(tab, "tab");
                    }
                };
                tabLayout.addOnTabSelectedListener(tabListener);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        }
    }

    /**
     * Handles drawer menu entries, then closes the drawer and returns true for every item,
     * including ids the switch does not list.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        switch (item.getItemId()) {
            case R.id.nav_Feedback:
                Intent intent2 = new Intent(this, Feedback.class);
                startActivity(intent2);
                break;
            case R.id.nav_Privacy:
                Intent intent3 = new Intent(this, Policy.class);
                startActivity(intent3);
                break;
            case R.id.nav_exit:
                finishAffinity();
                break;
            case R.id.nav_more:
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=" + "Example+Studio")));
                break;
            case R.id.nav_rate:
                Uri uri = Uri.parse(new StringBuilder("market://details?id=").append(getPackageName()).toString());
                Intent rateIntent = new Intent("android.intent.action.VIEW", uri);
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Impossible to find an application for the market", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.nav_share:
                // Shares a plain-text store link built from this package name; createChooser makes
                // the user pick the target app each time.
                Intent shareIntent = new Intent();
                String packageName2 = getPackageName();
                shareIntent.setAction("android.intent.action.SEND");
                String shareBody = "Hey Check out this Great app: https://play.google.com/store/apps/details?id=" + packageName2;
                shareIntent.putExtra("android.intent.extra.TEXT", shareBody);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share To:"));
                break;
        }
        DrawerLayout drawerLayout2 = this.drawerLayout;
        if (drawerLayout2 != null) {
            drawerLayout2.closeDrawer(GravityCompat.START);
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
        throw null;
    }

    /**
     * Builds a new AdManager on every resume, including the first one after onCreate, and starts a
     * new interstitial load each time the user returns to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdManager adManager = new AdManager(Main2Activity.this);
        adsManager = adManager;
        if (adManager != null) {
            adManager.loadInterstitial(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adsManager");
            throw null;
        }
    }

}
