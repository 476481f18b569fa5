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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.gallery.GalleryFragment;
import app.gallery.HomeFragment;
import app.video.downloader.locale.LocaleHelper;

import b.b.c.j;
import b.b.e.a.d_2;
import b.l.b.r;
import b.l.b.w;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import d.h.b.e_2;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Main screen: a two-tab pager, a side drawer opening feedback, policy, store and share actions,
 * and interstitial ads shown on tab selection.
 */
public final class Main2Activity extends j implements NavigationView.a_2 {

    /**
     * fragments and fragmentTitles are parallel lists: entry i of each belongs to page i, so
     * always add to both together, as onCreate does.
     */
    public final class TabPagerAdapter extends w {
        public final ArrayList<Fragment> fragments;
        public final ArrayList<String> fragmentTitles;

        public TabPagerAdapter(r manager) {
            super(manager);
            this.fragments = new ArrayList<>();
            this.fragmentTitles = new ArrayList<>();
        }

        @Override
        public Fragment k(int position) {
            // A position past the list end throws IndexOutOfBoundsException from ArrayList.
            Object fragment = this.fragments.get(position);
            e_2.d(fragment, "mFragmentList[position]");
            return (Fragment) fragment;
        }

        @Override
        public CharSequence d(int position) {
            Object title = this.fragmentTitles.get(position);
            e_2.d(title, "mFragmentTitleList[position]");
            return (String) title;
        }

        @Override
        public int c() {
            return this.fragments.size();
        }

    }

    public boolean backPressedOnce;
    public AdManager adsManager;
    public DrawerLayout drawerLayout;
    /**
     * Starts at 1 and is overwritten with the tab's index by the tab listener's b callback.
     */
    public int selectedTab = 1;
    public TabLayout tabLayout1;
    public ViewPager viewPager;


    @Override
    public void attachBaseContext(Context newBase) {
        // Falls back to the device language, while Appcontroller falls back to "en"; both read the
        // same preference key.
        String language = Locale.getDefault().getLanguage();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        super.attachBaseContext(LocaleHelper.setLocale(newBase, sharedPreferences.getString("Locale.Helper.Selected.Language", language)));
    }

    @Override
    public void onBackPressed() {
        if (this.drawerLayout == null) {
            e_2.i("drawerLayout");
            throw null;
        } else if (this.drawerLayout.n(8388611)) {
            DrawerLayout drawerLayout = this.drawerLayout;
            if (drawerLayout != null) {
                drawerLayout.b(8388611);
            } else {
                e_2.i("drawerLayout");
                throw null;
            }
        } else if (this.selectedTab == 0) {
            ViewPager viewPager = this.viewPager;
            e_2.c(viewPager);
            viewPager.setCurrentItem(0);
        } else if (this.backPressedOnce) {
            // Second press within the delay: default back handling
            g.b();
            return;
        }
        // Reached from every branch except the second-press one, so each earlier press arms the
        // exit window and shows the toast.
        this.backPressedOnce = true;
        Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
        // Handler on this thread's looper; clearing the flag after 2000 ms means a second press
        // only exits within two seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                Main2Activity.this.backPressedOnce = false;

            }
        }, 2000);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        View findViewById = findViewById(R.id.toolbar);
        e_2.d(findViewById, "findViewById(R.id.toolbar)");
        Toolbar toolbar = (Toolbar) findViewById;
        r().x(toolbar);

        AdManager adManager = new AdManager(this);
        adsManager = adManager;
        adsManager.loadInterstitial(this);


        ViewPager viewPager2 = (ViewPager) findViewById(R.id.viewpager);
        this.viewPager = viewPager2;
        e_2.c(viewPager2);
        r supportFragmentManager = n();
        e_2.d(supportFragmentManager, "supportFragmentManager");
        TabPagerAdapter adapter = new TabPagerAdapter(supportFragmentManager);
        HomeFragment frag = new HomeFragment();
        String string = getString(R.string.download_fragment);
        e_2.d(string, "getString(R.string.download_fragment)");
        e_2.e(frag, "fragment");
        e_2.e(string, "title");
        adapter.fragments.add(frag);
        adapter.fragmentTitles.add(string);
        GalleryFragment frag2 = new GalleryFragment();
        String string3 = getString(R.string.gallery_fragment);
        e_2.d(string3, "getString(R.string.gallery_fragment)");
        e_2.e(frag2, "fragment");
        e_2.e(string3, "title");
        adapter.fragments.add(frag2);
        adapter.fragmentTitles.add(string3);
        // Both pages are added before the adapter is attached, so the pager sees the full count
        // from the start.
        viewPager2.setAdapter(adapter);
        TabLayout tabLayout2 = (TabLayout) findViewById(R.id.tabs);
        this.tabLayout1 = tabLayout2;
        e_2.c(tabLayout2);
        tabLayout2.setupWithViewPager(this.viewPager);
        // Icons are set only after setupWithViewPager has built the tabs from the adapter's pages;
        // the null checks cover a missing tab.
        TabLayout tabLayout3 = this.tabLayout1;
        if (tabLayout3 != null) {
            TabLayout.g_2 firstTab = tabLayout3.g(0);
            if (firstTab != null) {
                firstTab.a(R.drawable.ic_gallery_color_24dp);
            }
        }
        TabLayout tabLayout4 = this.tabLayout1;
        if (tabLayout4 != null) {
            TabLayout.g_2 secondTab = tabLayout4.g(1);
            if (secondTab != null) {
                secondTab.a(R.drawable.ic_download_color_24dp);
            }
        }
        View findViewById2 = findViewById(R.id.drawer_layout);
        e_2.d(findViewById2, "findViewById(R.id.drawer_layout)");
        this.drawerLayout = (DrawerLayout) findViewById2;
        View findViewById3 = findViewById(R.id.nav_view);
        e_2.d(findViewById3, "findViewById(R.id.nav_view)");
        NavigationView navigationView = (NavigationView) findViewById3;
        DrawerLayout drawerLayout2 = this.drawerLayout;
        if (drawerLayout2 != null) {
            b.b.c.c_2 drawerToggle = new b.b.c.c_2(this, drawerLayout2, toolbar, 0, 0);
            DrawerLayout drawerLayout3 = this.drawerLayout;
            if (drawerLayout3 != null) {
                // Creates the list on first use so the add below cannot hit null.
                if (drawerLayout3.v == null) {
                    drawerLayout3.v = new ArrayList<>();
                }
                drawerLayout3.v.add(drawerToggle);
                drawerToggle.e(drawerToggle.b.n(8388611) ? 1.0f : 0.0f);
                d_2 drawable = drawerToggle.c;
                int descriptionRes;
                if (drawerToggle.b.n(8388611)) {
                    descriptionRes = drawerToggle.e;
                } else {
                    descriptionRes = drawerToggle.d;
                }
                // Setting f after logging means this warning is written at most once per toggle.
                if (!drawerToggle.f && !drawerToggle.a.b()) {
                    Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                    drawerToggle.f = true;
                }
                drawerToggle.a.a(drawable, descriptionRes);
                navigationView.setNavigationItemSelectedListener(this);
                TabLayout tabLayout = this.tabLayout1;
                e_2.c(tabLayout);
                TabLayout.d_2 tabListener = new TabLayout.d_2() {
                    @Override
                    public void b(TabLayout.g_2 tab) {
                        e_2.e(tab, "tab");
                        Main2Activity.this.selectedTab = tab.d;

                    }

                    @Override
                    public void c(TabLayout.g_2 tab) {
                        e_2.e(tab, "tab");

                        // Reads the field at click time, so it uses whichever AdManager onResume
                        // created last.
                        AdManager adManager = adsManager;
                        if (adManager != null) {
                            adManager.showInterstitial(Main2Activity.this);
                        } else {
                            e_2.i("adsManager");
                            throw null;
                        }

                        // The ad is requested before the page switch; the pager then follows the
                        // tab's index.
                        ViewPager viewPager = Main2Activity.this.viewPager;
                        e_2.c(viewPager);
                        viewPager.setCurrentItem(tab.d);

                    }

                    @Override
                    public void a(TabLayout.g_2 tab) {
                        e_2.e(tab, "tab");
                    }
                };
                // Registers this listener object at most once.
                if (!tabLayout.I.contains(tabListener)) {
                    tabLayout.I.add(tabListener);
                    return;
                }
                return;
            }
            e_2.i("drawerLayout");
            throw null;
        } else {
            e_2.i("drawerLayout");
            throw null;
        }
    }

    @Override
    public boolean e(MenuItem item) {
        e_2.e(item, "item");
        // Ids that match no case still fall through to closing the drawer.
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
                // Finishes this activity and those below it in the task with the same affinity.
                finishAffinity();
                break;
            case R.id.nav_more:
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=" + "Example+Studio")));
                break;
            case R.id.nav_rate:
                Uri uri = Uri.parse(c.a.a.a.a_2.k("market://details?id=").append(getPackageName()).toString());
                Intent rateIntent = new Intent("android.intent.action.VIEW", uri);
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Impossible to find an application for the market", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.nav_share:
                Intent shareIntent = new Intent();
                String packageName2 = getPackageName();
                shareIntent.setAction("android.intent.action.SEND");
                // The link is the fixed prefix plus this app's package name, so it follows the
                // installed package.
                String shareBody = "Hey Check out this Great app: https://play.google.com/store/apps/details?id=" + packageName2;
                shareIntent.putExtra("android.intent.extra.TEXT", shareBody);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share To:"));
                break;
        }
        // Every item, handled or not, closes the drawer and reports the selection as handled.
        DrawerLayout drawerLayout2 = this.drawerLayout;
        if (drawerLayout2 != null) {
            drawerLayout2.b(8388611);
            return true;
        }
        e_2.i("drawerLayout");
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the manager made in onCreate on every resume, including the first, and loads a
        // new interstitial.
        AdManager adManager = new AdManager(Main2Activity.this);
        adsManager = adManager;
        if (adManager != null) {
            adManager.loadInterstitial(this);
        } else {
            e_2.i("adsManager");
            throw null;
        }
    }

}
