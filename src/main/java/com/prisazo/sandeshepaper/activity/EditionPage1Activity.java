/*
 * Shows one newspaper issue as swipeable pages, with a numbered page strip, recent-issue cards, a
 * date picker and native ad rows. onCreate reads the issue and edition from the launching Intent,
 * then starts three independent Retrofit requests: pages, recent papers and available dates. Each
 * request fills its own part of the screen when its response arrives. Picking a recent card or a
 * calendar date rewrites issueId and calls refreshPages, which fetches pages again and rebuilds
 * the pager and footer. Several fields are public static, so their values outlive one instance and
 * are replaced by each successful load.
 */
package com.prisazo.sandeshepaper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prisazo.sandeshepaper.Fragment.Page_Fragment;
import com.prisazo.sandeshepaper.Model.AllAvailableDateResponse;
import com.prisazo.sandeshepaper.Model.AllEditionPages;
import com.prisazo.sandeshepaper.Model.AllPagesOfeditionPost;
import com.prisazo.sandeshepaper.Model.AllRecentPagePost;
import com.prisazo.sandeshepaper.Model.AllRecentPaperResponse;
import com.prisazo.sandeshepaper.Model.Recentpaper;
import com.prisazo.sandeshepaper.Model.Subedition;
import com.prisazo.sandeshepaper.Model.Viewpage;
import com.prisazo.sandeshepaper.R;
import com.prisazo.sandeshepaper.rest.ApiClient;
import com.prisazo.sandeshepaper.rest.ApiInterface;
import com.prisazo.sandeshepaper.utils.DateUtil;
import com.prisazo.sandeshepaper.utils.NetworkUtil;
import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the date picker's listener, so onDateSet below receives the day chosen in the
 * dialog opened by OnDateButtonPressed.
 */
public class EditionPage1Activity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Intent extra key under which the first page's image URL is passed to ThumbnailActivity.
     */
    public static String THUMBNAILURL = "thumbnailurl";
    public static String RECENTPAPERDOMAIN;
    /**
     * Base domain from the last successful pages response; it is the first segment of finalUrl.
     */
    public static String domainName = "";
    /**
     * Thumbnail feed mixing Viewpage objects with "ads" string markers; getAllPages clears and
     * refills it on each successful load.
     */
    public static List<Object> mRecyclerViewThumbNail = new ArrayList<>();

    /**
     * Page count of the current issue; it bounds the footer label loops and is the pager adapter's
     * count.
     */
    private int NumbOfPage;
    public static List<Viewpage> listViewPagerPages;
    public static List<Recentpaper> recentPaper;

    private TextView tvToolbarTitle, tvToolBarDate;
    private String editionId, subEditionName, issueId;

    public static ImageView thumbnails;

    private HorizontalScrollView horizontalScrollView;
    LinearLayout linearLayout;
    private AdView mAdView;
    private int todayYear;
    private int todayMonth;
    private int todayDayOfMonth;
    /**
     * Message code 0 finishes this activity; any other code is ignored.
     */
    public static Handler handler;

    private ScrollView scrollView;

    public static View fab;
    public static FABToolbarLayout layout;

    private LinearLayout layoutRecentPaper1, layoutRecentPaper2;
    LinearLayout layout1, layout2;
    /**
     * Footer page-number labels, where list index i matches pager position i and the label's view
     * id.
     */
    private ArrayList<TextView> myAllTv;


    private ScreenSlidePagerAdapter mPagerAdapter;
    public static ViewPager mPager;
    private boolean flag = false;
    HashMap<Integer, Subedition> hashMapSupplementsEditions = new HashMap<>();

    /**
     * Image URL of page one, built in getAllPages and forwarded to ThumbnailActivity; it stays
     * empty until pages load.
     */
    private String finalUrl = "";

    /**
     * Publication dates as yyyy-MM-dd strings. They stay null until getAllAvailableDate succeeds,
     * and the date picker is left unrestricted while they are null.
     */
    private String[] availableDates = null;

    CardView cardView1, cardView2;

    UnifiedNativeAdView adView = null, adView1 = null;
    AdLoader adLoader = null;
    /**
     * Ads from the single-ad loader are only collected here; the load callbacks place nothing on
     * screen.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Ad sets for the two horizontal ad rows; being sets, the same ad object is never counted
     * twice.
     */
    private Set<UnifiedNativeAd> mNativeAdsLayout = new HashSet<>(), mNativeAdsLayout2 = new HashSet<>();

    int COUNT = 1;
    AdLoader adLoader1, adLoader2;
    LinearLayout layoutHorizontalAds, layoutHorizontalAds2;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edition_page2);
        Toolbar toolbar=findViewById(R.id.app_bar_layout);
        scrollView =findViewById(R.id.scrollView);
        tvToolbarTitle=toolbar.findViewById(R.id.toolbar_heading);
        tvToolBarDate=toolbar.findViewById(R.id.toolbar_date);

        mPager=findViewById(R.id.pager);
        layoutRecentPaper1 =findViewById(R.id.layout_recentPaper1);
        layoutRecentPaper2 =findViewById(R.id.layout_recentPaper2);
        layoutHorizontalAds = findViewById(R.id.layout_adsHorizontalScrollView);
        layoutHorizontalAds2 = findViewById(R.id.layout_adsHorizontalScrollView2);

        // Banner ad loads on its own and does not depend on the issue data.
        mAdView = findViewById(R.id.bannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // One builder is shared by all three loaders below; each call sets its own load and
        // failure listeners before build().
        AdLoader.Builder builder = new AdLoader.Builder(EditionPage1Activity.this, getString(R.string.admob_unifiednativead_id));

        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        mNativeAds.add(unifiedNativeAd);
                        // adLoader.isLoading() check whether another load in progress already, in which case this will do nothing.

                        if (!adLoader.isLoading()) {

                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to load" +
                                " another.");
                        if (!adLoader.isLoading()) {
                        }
                    }
                }).build();

        adLoader.loadAds(new AdRequest.Builder().build(), 1 );


        mNativeAdsLayout.clear();

        adLoader1 = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        mNativeAdsLayout.add(unifiedNativeAd);
                        // The row is drawn exactly when the fifth ad arrives; the loader may
                        // deliver up to ten.
                        if(mNativeAdsLayout.size() == 5){
                            insertAdsLayout(layoutHorizontalAds, mNativeAdsLayout);
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to load" +
                                " another.");
                        // On a failure after loading stops, whatever ads did arrive are drawn, so
                        // a partial row still appears.
                        if (!adLoader1.isLoading()) {
                            insertAdsLayout(layoutHorizontalAds, mNativeAdsLayout);
                        }
                    }
                }).build();
        adLoader1.loadAds(new AdRequest.Builder().build(), 10 );

        mNativeAdsLayout2.clear();

        adLoader2 = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        mNativeAdsLayout2.add(unifiedNativeAd);
                        if(mNativeAdsLayout2.size() == 5) {
                            insertAdsLayout(layoutHorizontalAds2, mNativeAdsLayout2);
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to load" +
                                " another.");
                        if (!adLoader2.isLoading()) {
                            insertAdsLayout(layoutHorizontalAds2, mNativeAdsLayout2);
                        }
                    }
                }).build();
        // Second row asks for five ads, so a full batch reaches the size-five check.
        adLoader2.loadAds(new AdRequest.Builder().build(), 5 );

        Calendar calender = Calendar.getInstance();
        todayYear = calender.get(Calendar.YEAR);
        todayMonth = calender.get(Calendar.MONTH);
        todayDayOfMonth = calender.get(Calendar.DAY_OF_MONTH);

        Intent intent = getIntent();
        issueId = intent.getStringExtra("issue-id");
        editionId = intent.getStringExtra("edition-id");
        subEditionName = intent.getStringExtra("sub-edition-name");
        tvToolbarTitle.setText(subEditionName);
        // The issue id ends in "_yyyyMMdd", and the text after the last underscore is the date
        // shown in the toolbar; a missing "issue-id" extra throws here.
        setTvToolBarDate(issueId.substring(issueId.lastIndexOf("_") + 1, issueId.length()));
        // The three requests run in parallel and can complete in any order, since each one writes
        // only its own fields and views.
        getAllPages(issueId);
        getAllRecentPaper(editionId);
        getAllAvailableDate(editionId);
        // Created after the requests start, but its callbacks run on this thread later, so they
        // find it assigned.
        handler = new Handler() {
            @Override
            public void handleMessage (Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        finish();
                        break;
                }
            }
        };


        // Tapping the toolbar scrolls the whole page back to the top.
        toolbar.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           scrollView.fullScroll(ScrollView.FOCUS_UP);
                                       }
                                   }
        );
    }

    /**
     * Rebuilds one ad row from the set: it removes the old children, inflates a card per ad and
     * binds headline or advertiser, image, icon and body. An empty set leaves the row untouched.
     */
    private void insertAdsLayout(LinearLayout parentLayout, Set<UnifiedNativeAd> mNativeAdsSets){
        if (mNativeAdsSets.size() > 0){
            parentLayout.removeAllViews();
            for(final UnifiedNativeAd ads : mNativeAdsSets){
                try {
                    View convertView = LayoutInflater.from(EditionPage1Activity.this).inflate(R.layout.ad_unified_layout_main_activity, null);

                    // Each card is half the device width less 20, taken from MainActivity's static
                    // width.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MainActivity.deviceWidth / 2 -20, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0,0,0,0);
                    convertView.setLayoutParams(layoutParams);

                    adView = convertView.findViewById(R.id.ad_view);
                    ImageView adImageView = convertView.findViewById(R.id.adImgeView);
                    ImageView adImageViewIcon = convertView.findViewById(R.id.ad_icon);

                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

                    // Only one of advertiser or headline is shown: the advertiser when present,
                    // otherwise the headline.
                    if (ads.getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.GONE);
                        adView.getHeadlineView().setVisibility(View.VISIBLE);
                        ((TextView)adView.getHeadlineView()).setText(ads.getHeadline());
                    } else {
                        ((TextView)adView.getAdvertiserView()).setText(ads.getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                        adView.getHeadlineView().setVisibility(View.GONE);
                    }

                    adView.setMediaView(adView.findViewById(R.id.ad_media));
                    // An ad without images throws here, and the outer catch skips just that ad's
                    // card.
                    Picasso.with(EditionPage1Activity.this).load(ads.getImages().get(0).getUri()).into(adImageView);
                    // A missing icon throws inside this inner try, which hides the icon view but
                    // keeps the card.
                    try {
                        adImageViewIcon.setVisibility(View.VISIBLE);
                        Picasso.with(EditionPage1Activity.this).load(ads.getIcon().getUri()).into(adImageViewIcon);
                    } catch (Exception e){
                        adImageViewIcon.setVisibility(View.INVISIBLE);
                    }
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    ((TextView)adView.getBodyView()).setText(ads.getBody());

                    // Registers the ad with its view after the asset views are set, so the SDK can
                    // tie clicks to them.
                    adView.setNativeAd(ads);
                    parentLayout.addView(convertView);
                } catch (Exception e){
                    e.getMessage();
                }

            }
        }
    }

    /**
     * Installs a fresh adapter for the given page count and keeps the footer highlight in step
     * with swipes.
     */
    public void setViewPager(String webviewurl, int noOfPage){

        mPagerAdapter =new ScreenSlidePagerAdapter(getSupportFragmentManager(), webviewurl, noOfPage);
        mPager.setAdapter(mPagerAdapter);
        // Keeps one page loaded on each side of the visible one.
        mPager.setOffscreenPageLimit(1);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            boolean isAnimating;
            @Override
            public void onPageSelected(final int position) {
                // Scrolls the number strip to keep the selected label in view, at x = 75 ×
                // position, so page index 4 goes to x = 300. It then recolours every label so that
                // only the selected one is white on the circle drawable.
                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                for(int i =0; i < NumbOfPage; i++){
                    if (position == i){
                        horizontalScrollView.smoothScrollTo(75*i,0);
                        myAllTv.get(i).setBackground(getResources().getDrawable(R.drawable.circular_textview_drawable));
                        myAllTv.get(i).setTextColor(getResources().getColor(R.color.colorWhite));
                    }else {
                        myAllTv.get(i).setTextColor(getResources().getColor(R.color.colorRed));
                        myAllTv.get(i).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        isAnimating = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isAnimating = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isAnimating = true;
                        break;
                }


                if (state == 18 && mPager.getCurrentItem() == 9) {
                    Debug.startMethodTracing("ViewPagerTesting", 100000000);
                }

                if (state == ViewPager.SCROLL_STATE_IDLE && mPager.getCurrentItem() == 0) {
                    Debug.stopMethodTracing();
                }
            }
        });
    }

    /**
     * Fetches the page list for an issue. On success it updates domain, pages, count and thumbnail
     * feed, then rebuilds pager and footer. While offline, nothing is requested and the screen
     * keeps its current issue.
     */
    private void getAllPages(final String issueId){
        try {
            // Retrofit on Android delivers these callbacks on the main thread, so the view updates
            // below run there.
            if(NetworkUtil.isNetworkAvailable(this)) {
                ApiInterface apiService =
                        ApiClient.getClient().create(ApiInterface.class);

                Call<AllEditionPages> call = apiService.allPagesOfEdition(new AllPagesOfeditionPost(issueId));
                call.enqueue(new Callback<AllEditionPages>() {
                    @Override
                    public void onResponse(Call<AllEditionPages> call, Response<AllEditionPages> response) {
                        try {
                            // A null body or page list throws here and is swallowed by the
                            // catch; an issue without pages returns. Either way nothing is replaced.
                            if (response.body().getViewpage().isEmpty()) {
                                return;
                            }
                            // Shared state is overwritten only after the empty check, so a
                            // page-less issue keeps the previous pages.
                            domainName = response.body().getDomain();
                            listViewPagerPages = response.body().getViewpage();
                            NumbOfPage = listViewPagerPages.size();

                            mRecyclerViewThumbNail.clear();
                            mRecyclerViewThumbNail.addAll(listViewPagerPages);

                            // Turns the issue id's last "_" segment, yyyyMMdd, into the yyyy/MM/dd
                            // path form by splitting after 4 and 6 characters.
                            String[] arrayIssueId = issueId.split("_");
                            String date = arrayIssueId[arrayIssueId.length -1];
                            date = date.substring(0,4) + "/" +  date.substring(4,6) + "/" +  date.substring(6,date.length());

                            // Adds pairs of "ads" markers before each block of four pages, at
                            // positions 6×index and 6×index+1. For 8 pages that is 3 pairs:
                            // positions 0 and 1 give [A,A,p0..p7], then 6 and 7 give
                            // [A,A,p0..p3,A,A,p4..p7], then 12 and 13 append a final pair. Each
                            // position is at most the current list size, so the inserts stay in
                            // range.
                            int noOfAds = (mRecyclerViewThumbNail.size()/4) + 1;

                            for(int index = 0; index < noOfAds; index++){
                                Integer position = index*2 + index*4;
                                mRecyclerViewThumbNail.add(position, "ads");
                                mRecyclerViewThumbNail.add(position + 1, "ads");
                            }

                            // The edition id's underscores become path separators, for example
                            // "x_y" becomes "x/y". The URL then points at the first page's image
                            // under News/, edition path and date.
                            finalUrl = domainName + "News/" + editionId.replaceAll("_", "/") + "/" + date + "/" + listViewPagerPages.get(0).getImagename();
                            // The pager must be set before the footer, because page selection and
                            // footer clicks both use NumbOfPage and myAllTv together.
                            setViewPager(finalUrl, NumbOfPage);
                            setFooter();
                        } catch (Exception e){
                        }
                    }

                    @Override
                    public void onFailure(Call<AllEditionPages> call, Throwable t) {
                        Log.e("ContentValues", t.toString());
                    }
                });
            }
        } catch (Exception e){
            e.getMessage();
        }

    }
    /**
     * Loads recent issues of this edition into the static fields and fills the two card rows; any
     * error in the response leaves the rows empty.
     */
    private void getAllRecentPaper(String editionId){
        try {
            if(NetworkUtil.isNetworkAvailable(this)) {
                ApiInterface apiService =
                        ApiClient.getClient().create(ApiInterface.class);

                Call<AllRecentPaperResponse> call = apiService.allRecentPaper(new AllRecentPagePost(editionId));
                call.enqueue(new Callback<AllRecentPaperResponse>() {
                    @Override
                    public void onResponse(Call<AllRecentPaperResponse> call, Response<AllRecentPaperResponse> response) {
                        try {
                            // The two static fields are set before setRecentPaper, which throws
                            // for fewer than four papers.
                        recentPaper = response.body().getRecentpaper();
                        RECENTPAPERDOMAIN = response.body().getDomain();
                            setRecentPaper(response.body().getRecentpaper());
                        }catch (Exception e){}
                    }

                    @Override
                    public void onFailure(Call<AllRecentPaperResponse> call, Throwable t) {
                        Log.e("ContentValues", t.toString());
                    }
                });
            }
        } catch (Exception e){
            e.getMessage();
        }

    }

    /**
     * Stores the edition's publication dates for the picker; a null body or list throws, is
     * swallowed, and leaves availableDates as it was.
     */
    private void getAllAvailableDate(String editionId){
        try {
            if(NetworkUtil.isNetworkAvailable(this)) {
                ApiInterface apiService =
                        ApiClient.getClient().create(ApiInterface.class);

                Call<AllAvailableDateResponse> call = apiService.getAllAvailableDate(new AllRecentPagePost(editionId));
                call.enqueue(new Callback<AllAvailableDateResponse>() {
                    @Override
                    public void onResponse(Call<AllAvailableDateResponse> call, Response<AllAvailableDateResponse> response) {
                        try {
                            // The array length equals the list size, so every slot receives one
                            // pubdate string.
                            availableDates = new String[response.body().getAvailabledates().size()];
                            for (int i = 0; i < response.body().getAvailabledates().size(); i++) {
                                availableDates[i] = response.body().getAvailabledates().get(i).getPubdate();
                            }
                        }catch (Exception e){}
                    }
                    @Override
                    public void onFailure(Call<AllAvailableDateResponse> call, Throwable t) {
                        Log.e("ContentValues", t.toString());
                    }
                });
            }
        } catch (Exception e){
            e.getMessage();
        }

    }

    /**
     * Builds two rows of two cards from recent papers 0–1 and 2–3, each showing the sub-edition
     * name, formatted date and thumbnail. Cards are appended, so calling this twice would add four
     * more.
     */
    private void setRecentPaper(List<Recentpaper> recentPaper) {

        for(int i = 0; i < 2; i++){
            View convertView = LayoutInflater.from(this).inflate(R.layout.fragment_item_recent_paper, null);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MainActivity.deviceWidth / 2 -20, ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            TextView mTvname   = convertView.findViewById(R.id.tvSubEdition);
            TextView mTvDate   = convertView.findViewById(R.id.date);

            mTvname.setText(subEditionName);
            mTvDate.setVisibility(View.VISIBLE);
            ImageView mIcon = convertView.findViewById(R.id.img_thumbnail);
            mTvDate.setText(DateUtil.getFormatedDateRecentPaper(recentPaper.get(i).getDate()));
            Picasso.with(this).load(ApiClient.BASE_URL + "News/" + recentPaper.get(i).getImagename()).placeholder(R.drawable.icon).into(mIcon);
            // The card's tag carries the issue id, which the click handler reads back to switch
            // issues.
            convertView.setTag(recentPaper.get(i).getIssueid());

            // Switching issue only reloads pages and the toolbar date; the recent cards and
            // available dates stay as they are.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    issueId = (String) v.getTag();
                    refreshPages();
                }
            });
            layoutRecentPaper1.addView(convertView);
        }

        for(int i = 0; i < 2; i++){
            View convertView = LayoutInflater.from(this).inflate(R.layout.fragment_item_recent_paper, null);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MainActivity.deviceWidth / 2 -20, ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            TextView mTvname   = convertView.findViewById(R.id.tvSubEdition);
            TextView mTvDate   = convertView.findViewById(R.id.date);

            mTvname.setText(subEditionName);
            mTvDate.setVisibility(View.VISIBLE);
            mTvDate.setText(DateUtil.getFormatedDateRecentPaper(recentPaper.get(i+2).getDate()));
            ImageView mIcon = convertView.findViewById(R.id.img_thumbnail);

            Picasso.with(this).load(ApiClient.BASE_URL + "News/" + recentPaper.get(i+2).getImagename()).placeholder(R.drawable.icon).into(mIcon);
            convertView.setTag(recentPaper.get(i+2).getIssueid());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    issueId = (String) v.getTag();
                    refreshPages();
                }
            });
            layoutRecentPaper2.addView(convertView);
        }

    }

    /**
     * Rebuilds the numbered footer, one label per page from 1 to NumbOfPage, and marks page one as
     * selected. It needs NumbOfPage set beforehand.
     */
    public void setFooter(){
        myAllTv = new ArrayList<>();

        thumbnails = findViewById(R.id.thumbnails);
        linearLayout = findViewById(R.id.layout_pageno);
        horizontalScrollView=findViewById(R.id.horizontal_scroll_pageno);

        // Clearing first keeps labels from an earlier issue from piling up when refreshPages
        // rebuilds the footer.
        if(linearLayout.getChildCount() > 0)
            linearLayout.removeAllViews();

        for (int i = 0; i < NumbOfPage; i++) {

            TextView text = new TextView(getApplicationContext());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(30,0,30,0);
            text.setLayoutParams(layoutParams);
            text.setText(String.valueOf(i + 1));
            text.setTextColor(Color.RED);
            text.setTextSize(17);
            text.setGravity(Gravity.CENTER);
            linearLayout.addView(text);
            text.setSelected(true);
            // The id is the zero-based page index, which the click handler compares against the
            // loop index to find the tapped label.
            text.setId(i);
            myAllTv.add(text);
            // Reapplied on every iteration, but it always targets index 0, so page one starts
            // highlighted.
            myAllTv.get(0).setBackground(getResources().getDrawable(R.drawable.circular_textview_drawable));
            myAllTv.get(0).setTextColor(getResources().getColor(R.color.colorWhite));

            final int finalI = i;

            // A tap jumps the pager to that page, scrolls to the top and recolours the labels the
            // same way onPageSelected does.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(finalI);
                    mPager.findViewWithTag(mPager.getCurrentItem() );
                    scrollView.fullScroll(ScrollView.FOCUS_UP);

                    for(int i = 0; i < NumbOfPage; i++){
                        if(v.getId() == i){
                            myAllTv.get(i).setBackground(getResources().getDrawable(R.drawable.circular_textview_drawable));
                            myAllTv.get(i).setTextColor(getResources().getColor(R.color.colorWhite));
                        } else {
                            myAllTv.get(i).setTextColor(getResources().getColor(R.color.colorRed));
                            myAllTv.get(i).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so one is added and single digits get a leading zero:
        // month index 2 becomes "03" and day 5 becomes "05", giving editionId + "_" + year +
        // "0305".
        String m = String.valueOf(monthOfYear + 1);
        if (m.length() == 1) {
            m = "0" + m;
        }
        String d = String.valueOf(dayOfMonth);
        if (d.length() == 1) {
            d = "0" + d;
        }
        issueId = editionId + "_" + year + m + d;
        refreshPages();
    }

    /**
     * The View parameter fits the signature that a layout's onClick attribute requires, as do the
     * handlers below.
     */
    public void OnBackButtonPressed(View view){
        finish();
    }

    /**
     * Opens ThumbnailActivity in thumbnail mode. It differs from OnViewAllPaperPressed only in the
     * "view_all_pages" extra value.
     */
    public void OnThumbaNailPressed(View view){
        Intent i = new Intent(this, ThumbnailActivity.class);
        i.putExtra(THUMBNAILURL, finalUrl);
        i.putExtra("sub-edition-name", subEditionName);
        i.putExtra("edition-id", editionId);
        i.putExtra("view_all_pages", "thumbnail");
        startActivity(i);
    }
    public void OnViewAllPaperPressed(View view){
        Intent i = new Intent(this, ThumbnailActivity.class);
        i.putExtra(THUMBNAILURL, finalUrl);
        i.putExtra("sub-edition-name", subEditionName);
        i.putExtra("edition-id", editionId);
        i.putExtra("view_all_pages", "viewAllPages");
        startActivity(i);
    }

    /**
     * Opens the date picker on today's date, limited to published dates when availableDates has
     * loaded.
     */
    public void OnDateButtonPressed(View view){
        try {
            Calendar now = Calendar.getInstance();
            // Today is the preselected day even when it is not one of the available dates.
            com.wdullaer.materialdatetimepicker.date.DatePickerDialog dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                    this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH)
            );


            // Each string is parsed with yyyy-MM-dd; a string in any other shape fails to parse.
            if (availableDates != null) {
                Date date = null;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar c = Calendar.getInstance();

                for (int i = 0; i < availableDates.length; i++) {
                    try {
                        // On a parse failure, date keeps its previous value; if the first entry
                        // fails, date is null, so dateToCalendar throws and the outer catch leaves
                        // the dialog unshown.
                        date = sdf.parse(availableDates[i]);
                    } catch (ParseException ex) {

                        ex.printStackTrace();

                    }

                    Calendar calendar = dateToCalendar(date);


                    List<Calendar> dates = new ArrayList<>();

                    dates.add(calendar);

                    Calendar[] selectableDays = dates.toArray(new Calendar[dates.size()]);

                    dpd.setSelectableDays(selectableDays);

                }

            }

            // Uses the platform fragment manager, the one this picker dialog's show method takes
            // here.
            dpd.show(getFragmentManager(), "Datepickerdialog");

        }catch (Exception e){
            e.getMessage();
        }

    }

    /**
     * Wraps a Date in a Calendar in the default time zone, as the picker's selectable-days list
     * needs Calendar values.
     */
    private Calendar dateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Takes only the yyyyMMdd part of an issue id; callers cut it from the text after the last
     * underscore.
     */
    private void setTvToolBarDate (String issueId) {
        tvToolBarDate.setText(DateUtil.issueIdDateToFormattedDate(issueId));
    }

    /**
     * Applies a changed issueId: it updates the toolbar date, requests its pages and returns to
     * the top. The pager and footer change only if that request succeeds.
     */
    private void refreshPages () {
        setTvToolBarDate(issueId.substring(issueId.lastIndexOf("_") + 1, issueId.length()));
        getAllPages(issueId);
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }


    /**
     * Supplies one Page_Fragment per page. The state adapter can discard fragments that are out of
     * view and recreate them through getItem.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        String webViewUrl;

        public ScreenSlidePagerAdapter (FragmentManager fm, String webviewurl, int noOfPage) {
            super(fm);
            webViewUrl= webviewurl;
            this.count = noOfPage;
        }
        @Override
        public Fragment getItem(int position) {
            // Every page fragment gets the first page's URL and the sub-edition name; the page is
            // told apart only by the POSITION argument.
            Page_Fragment fragment= new Page_Fragment(webViewUrl, subEditionName, EditionPage1Activity.this);
            Bundle bundle = new Bundle();
            // POSITION is one-based, so pager position 0 is passed as 1.
            bundle.putInt("POSITION", position +1);
            fragment.setArguments(bundle);
            return  fragment;
        }
        /**
         * Set once in the constructor, so a new page count needs a new adapter, as setViewPager
         * creates.
         */
        int count =0;
        @Override
        public int getCount() {
            return count;
        }
    }
}
