/*
 * Fetches the edition catalogue over Retrofit, turns each answer into a flat list for a grid, and
 * hands both lists to two ItemFragment tabs. Control runs onCreate, getAllEdition and its
 * callback, getAllSuppliments and its callback, then setAdapter. The two lists and noOfAds are
 * fields shared by these callbacks, and getArrayListEdition exposes the lists by tab title. Screen
 * size in pixels is kept in public static fields.
 */
package com.prisazo.sandeshepaper.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.prisazo.sandeshepaper.Adapter.TabAdapter;
import com.prisazo.sandeshepaper.Fragment.ItemFragment;
import com.prisazo.sandeshepaper.Model.AllEditions;
import com.prisazo.sandeshepaper.Model.Epaper;
import com.prisazo.sandeshepaper.R;
import com.prisazo.sandeshepaper.rest.ApiClient;
import com.prisazo.sandeshepaper.rest.ApiInterface;
import com.prisazo.sandeshepaper.utils.NetworkUtil;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads main editions, then supplements, and builds the two tabs only after both have answered.
 * Each list mixes Subedition items, null padding cells and "ads"/"adNull" marker strings.
 */
public class MainActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabAdapter adapter;
    /**
     * Set in onCreate from the default display's metrics, in pixels; they stay 0 until onCreate
     * has run.
     */
    public static int deviceHeight, deviceWidth;
    public static final int NUMBER_OF_ADS = 5;
    /**
     * Group size for ad slots: after every four grid entries an "ads" and "adNull" pair is
     * inserted.
     */
    public static final int NUMBER_OF_ADS_OFFSET = 4;
    public static UnifiedNativeAd ads = null;
    private AdLoader adLoader;
    /**
     * Shared by both response callbacks; each overwrites it with its own list's ad count.
     */
    private int noOfAds = 0;
    /**
     * Main-edition grid: Subedition objects, null padding and ad markers, filled only by the
     * editions callback.
     */
    private List<Object> mRecyclerViewSubEditions = new ArrayList<>();
    /**
     * Supplement grid, built the same way by the supplements callback.
     */
    private List<Object> mRecyclerListSuppliments = new ArrayList<>();
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        adapter = new TabAdapter(getSupportFragmentManager());
        // Only enqueues the request, so the display metrics below are stored before its callback
        // runs on the main thread.
        getAllEdition();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        deviceWidth = displayMetrics.widthPixels;
        deviceHeight = displayMetrics.heightPixels;

    }

    private void getAllEdition() {
        try {
            // With no network nothing is requested, so neither list is filled and no tabs are
            // added.
            if (NetworkUtil.isNetworkAvailable(this)) {
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                Call<AllEditions> call = apiService.getAllEdition();
                call.enqueue(new Callback<AllEditions>() {
                    @Override
                    public void onResponse(Call<AllEditions> call, Response<AllEditions> response) {
                        try {
                            List<Epaper> allEditions = response.body().getEpaper();
                            // Each edition's block is padded to an even length with one trailing
                            // null. Blocks of sizes 3 and 2 give [a, b, c, null, d, e]. A null
                            // body or subedition list throws and is caught below, and the editions
                            // parsed so far are shown.
                            for (int i = 0; i < allEditions.size(); i++) {
                                for (int j = 0; j < allEditions.get(i).getSubedition().size(); j++) {
                                    mRecyclerViewSubEditions.add(allEditions.get(i).getSubedition().get(j));
                                    if ((j + 1) == allEditions.get(i).getSubedition().size() && allEditions.get(i).getSubedition().size() % 2 != 0) {
                                        mRecyclerViewSubEditions.add(null);
                                    }
                                }
                            }

                            // noOfAds is the entry count divided by four, rounded down. Pair k
                            // goes to 6k+4 and 6k+5, counting the pairs already inserted, so every
                            // pair follows four entries: 8 entries give noOfAds 2, pairs at 4-5
                            // and 10-11, and length 12. Each offset is at most the current length,
                            // so add never throws here.
                            noOfAds = mRecyclerViewSubEditions.size() / NUMBER_OF_ADS_OFFSET;
                            for (int index = 0; index < noOfAds; index++) {
                                Integer offset = (index * 2) + ((index + 1) * NUMBER_OF_ADS_OFFSET);
                                mRecyclerViewSubEditions.add((offset), "ads");
                                mRecyclerViewSubEditions.add(offset + 1, "adNull");
                            }


                        } catch (Exception e) {
                            System.out.println("error in hashmap " + e.getMessage());
                        }
                        // Supplements are requested after the editions answer, even one that
                        // fails to parse, so both lists are filled before setAdapter runs.
                        getAllSuppliments();

                    }

                    // Logs only; getAllSuppliments and setAdapter are reached only from
                    // onResponse.
                    @Override
                    public void onFailure(Call<AllEditions> call, Throwable t) {
                        // Log error here since request failed
                        Log.e("ContentValues", t.toString());
                    }
                });
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void getAllSuppliments() {
        try {
            if (NetworkUtil.isNetworkAvailable(this)) {
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                Call<AllEditions> call = apiService.getAllSupplement();
                call.enqueue(new Callback<AllEditions>() {
                    @Override
                    public void onResponse(Call<AllEditions> call, Response<AllEditions> response) {
                        try {
                            List<Epaper> allEditions = response.body().getEpaper();
                            // count tracks the index of the last item added; this list is filled
                            // only here, so after count++ the null inserted at count lands at the
                            // list end, the same odd-size padding as the editions list. Sizes 3
                            // and 2: count reaches 2, then 3, giving [a, b, c, null, d, e].
                            int count = -1;
                            for (int i = 0; i < allEditions.size(); i++) {
                                for (int j = 0; j < allEditions.get(i).getSubedition().size(); j++) {
                                    count++;
                                    mRecyclerListSuppliments.add(allEditions.get(i).getSubedition().get(j));
                                    if ((j + 1) == allEditions.get(i).getSubedition().size() && allEditions.get(i).getSubedition().size() % 2 != 0) {
                                        count++;
                                        mRecyclerListSuppliments.add(count, null);
                                    }
                                }
                            }

                            // Same ad layout as the editions list, recomputed from this list's
                            // length.
                            noOfAds = mRecyclerListSuppliments.size() / NUMBER_OF_ADS_OFFSET;
                            for (int index = 0; index < noOfAds; index++) {
                                Integer offset = (index * 2) + ((index + 1) * NUMBER_OF_ADS_OFFSET);
                                mRecyclerListSuppliments.add((offset), "ads");
                                mRecyclerListSuppliments.add(offset + 1, "adNull");
                            }

                        } catch (Exception e) {
                            System.out.println("error in hashmap " + e.getMessage());
                        }
                        // Runs whether or not parsing succeeded, so the tabs show whatever was
                        // collected.
                        setAdapter();
                    }

                    @Override
                    public void onFailure(Call<AllEditions> call, Throwable t) {
                        // Log error here since request failed
                        Log.e("ContentValues", t.toString());
                        // A failed supplements request still builds both tabs, with the supplement
                        // list left empty.
                        setAdapter();
                    }
                });
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Looks up a list by tab title, comparing against the same string resources setAdapter uses
     * for the tabs. Returns the field itself, not a copy, and null for any other title.
     */
    public List<Object> getArrayListEdition(String tabItem) {
        if (tabItem.equals(getResources().getString(R.string.MainEdition)))
            return mRecyclerViewSubEditions;
        else if (tabItem.equals(getResources().getString(R.string.Suppliments)))
            return mRecyclerListSuppliments;
        return null;
    }

    /**
     * Adds the Main Edition tab first, then Supplements; each ItemFragment receives 2 and its tab
     * title, which is the key getArrayListEdition matches. It runs once per chain, from whichever
     * supplements callback fires.
     */
    private void setAdapter() {
        adapter.addFragment(ItemFragment.newInstance(2, getResources().getString(R.string.MainEdition)), getResources().getString(R.string.MainEdition));
        adapter.addFragment(ItemFragment.newInstance(2, getResources().getString(R.string.Suppliments)), getResources().getString(R.string.Suppliments));
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter is set
        // first.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
