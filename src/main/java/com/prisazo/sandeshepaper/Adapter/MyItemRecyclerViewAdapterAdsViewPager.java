/*
 * Shows a list of editions in a RecyclerView, where each entry is a Subedition card, null, or a
 * marker string such as "ads" or "adNull". The constructor walks the list once and fills two maps
 * keyed by position: whether the row is drawn and whether its edition header is shown. Binding
 * reads these maps instead of recomputing them. Subedition and null entries use the item layout
 * and every other entry uses the ad layout. A visible ad row starts a background request for five
 * native ads and fills its container with whatever loads.
 */
package com.prisazo.sandeshepaper.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisazo.sandeshepaper.Model.Subedition;
import com.prisazo.sandeshepaper.R;
import com.prisazo.sandeshepaper.activity.MainActivity;
import com.prisazo.sandeshepaper.utils.DateUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyItemRecyclerViewAdapterAdsViewPager extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private int flag = 0;
    /**
     * Per position: true draws the row, false sets its view GONE. Only "ads" entries and
     * Subedition entries map to true. Filled only by the constructor, so its keys follow the list
     * as it was then.
     */
    private HashMap<Integer, Boolean> imageViewStates = new HashMap<Integer, Boolean>();
    /**
     * Per position: true shows the edition header above the card. Binding also reads position - 1
     * here to decide whether a card without a header keeps the header's space.
     */
    private HashMap<Integer, Boolean> imageTitleStates = new HashMap<Integer, Boolean>();
    /**
     * Replaced by the caller's list reference in the constructor, so later changes to that list
     * change getItemCount but not the two maps.
     */
    private List<Object> mListMainEdition = new ArrayList<Object>();
    /**
     * Tab name. "SUPPLEMENTS" (any case) selects the rule that never shows headers.
     */
    private String mTabItem;

    public MyItemRecyclerViewAdapterAdsViewPager(Context mContext, List<Object> mList, String TabItem) {
        this.mContext = mContext;
        this.mTabItem = TabItem;
        this.mListMainEdition = mList;
        try {
            // In the supplements tab no header is ever shown. Only Subedition and "ads" entries
            // are visible, and "adNull", null and any other value are hidden.
            if (mTabItem.equalsIgnoreCase("SUPPLEMENTS")) {
                for (int i = 0; i < mListMainEdition.size(); i++) {
                    if (mListMainEdition.get(i) == null) {
                        imageTitleStates.put(i, false);
                        imageViewStates.put(i, false);
                    } else if (mListMainEdition.get(i) instanceof Subedition) {
                        imageTitleStates.put(i, false);
                        imageViewStates.put(i, true);
                    } else if (mListMainEdition.get(i).equals("ads")) {
                        imageTitleStates.put(i, false);
                        imageViewStates.put(i, true);
                    }else if (mListMainEdition.get(i).equals("adNull")) {
                        imageTitleStates.put(i, false);
                        imageViewStates.put(i, false);
                    } else {
                        imageTitleStates.put(i, false);
                        imageViewStates.put(i, false);
                    }
                }

            } else {
                // In other tabs a Subedition shows its header when it starts a new edition group,
                // compared case-insensitively.
                for (int i = 0; i < mListMainEdition.size(); i++) {
                    System.out.println("MSubedition......" + mListMainEdition.get(i));
                    if (mListMainEdition.get(i) == null) {
                        imageTitleStates.put(i, false);
                        imageViewStates.put(i, false);
                    } else if (mListMainEdition.get(i) instanceof Subedition) {
                        Subedition mSubEdition = (Subedition) mListMainEdition.get(i);
                        imageViewStates.put(i, true);
                        // The first three positions always show the header, even when they repeat
                        // the same edition.
                        if (i >= 3) {
                            // After an "adNull" marker the card is compared with the entry three
                            // back, not one back. For example, [S(A), S(A), S(B), "adNull", S(B)]
                            // at i=4 compares with i=1, S(A); the editions differ, so the header
                            // is shown.
                            if (mListMainEdition.get(i) != null && mListMainEdition.get(i - 1) != null && mListMainEdition.get(i - 1).equals("adNull")) {
                                if (mListMainEdition.get(i - 3) instanceof Subedition && ((Subedition) mListMainEdition.get(i)).getEditon().equalsIgnoreCase(((Subedition) mListMainEdition.get(i - 3)).getEditon())) {
                                    imageTitleStates.put(i, false);
                                } else {
                                    imageTitleStates.put(i, true);
                                }

                            } else if (mListMainEdition.get(i) != null && mListMainEdition.get(i - 1) instanceof Subedition && mSubEdition.getEditon().equalsIgnoreCase(((Subedition) mListMainEdition.get(i - 1)).getEditon())) {
                                imageTitleStates.put(i, false);
                            } else {
                                imageTitleStates.put(i, true);
                            }
                        } else {
                            imageTitleStates.put(i, true);
                        }
                    }else if (mListMainEdition.get(i).equals("ads")) {
                        imageTitleStates.put(i, false);
                        imageViewStates.put(i, true);
                    } else {
                        imageTitleStates.put(i, false);
                        imageViewStates.put(i, false);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            System.out.println("error in constructor...." + e.getMessage());
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Subedition and null give item type 0, and any other object (the marker strings) gives ad
        // type 1. A null row still gets an item holder, which binding then hides.
        return ((mListMainEdition.get(position) instanceof Subedition) || mListMainEdition.get(position) == null) ?
                MENU_ITEM_VIEW_TYPE :
                UNIFIED_NATIVE_AD_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder;
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                View unifiedNativeLayoutView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.layout_ads_main_activity,
                        parent, false);

                recyclerViewHolder = new ViewHolderItemsAds(unifiedNativeLayoutView);
                break;
            case MENU_ITEM_VIEW_TYPE:
                // Fall through.
            default:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_item, parent, false);
                recyclerViewHolder = new ViewHolderItems(view);
        }
        return recyclerViewHolder;
    }

    /**
     * Replaces the content in the views that make up the item layout for a particular position.
     *
     * @param holder   The ViewHolder which displays the data from the adapter.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:


                // Unboxing needs a map entry for this position, and it sits outside any try.
                // "adNull" and other markers map to false and collapse to GONE.
                if (!imageViewStates.get(position)) {
                    ((ViewHolderItemsAds) holder).mLayoutads.setVisibility(View.GONE);

                } else {

                    ((ViewHolderItemsAds) holder).mLayoutads.setVisibility(View.VISIBLE);
                    // Sets the ad container to the full device width held in MainActivity, with
                    // zero margins.
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                            MainActivity.deviceWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    imageParams.setMargins(0, 0, 0, 0);

                    ((ViewHolderItemsAds) holder).mTopLayoutads.setLayoutParams(imageParams);
                    // Every bind of a visible ad row starts a new five-ad request. The container's
                    // children change only when that request delivers ads.
                    populateAdsView(((ViewHolderItemsAds) holder).mLayoutads);
                }

                break;


            case MENU_ITEM_VIEW_TYPE:
                // Fall through.
            default:
                ViewHolderItems holderItems = (ViewHolderItems) holder;


                // Errors while binding a card, such as a missing map entry or a bad date, are only
                // printed, and the holder keeps whatever it showed before.
                try {
                    // Null entries and rows hidden by the constructor collapse to GONE. The else
                    // branch sets VISIBLE again because holders are recycled.
                    if (!imageViewStates.get(position)){
                        holderItems.mView.setVisibility(View.GONE);
                    }else{
                        Subedition mSubEdition = null;
                        if(mTabItem.equalsIgnoreCase("SUPPLEMENTS")) {
                            mSubEdition = ((Subedition) mListMainEdition.get(position));
                        }
                        else{
                            mSubEdition = ((Subedition) mListMainEdition.get(position));
                        }

                        // Update the views inside of the view holder
                        holderItems.mView.setVisibility(View.VISIBLE);

                        holderItems.mTvheader.setText(mSubEdition.getEditon());

                        // VISIBLE when this position starts a group, INVISIBLE (space kept) when
                        // only the previous position had a header, otherwise GONE. For example,
                        // title flags [true, false, false] give VISIBLE, INVISIBLE, GONE.
                        if (imageTitleStates.get(position) != null && imageTitleStates.get(position)) {
                            holderItems.mTvheader.setVisibility(View.VISIBLE);
                        } else if (position >= 1 && imageTitleStates.get(position - 1) != null && imageTitleStates.get(position - 1)) {
                            holderItems.mTvheader.setVisibility(View.INVISIBLE);
                        } else {
                            holderItems.mTvheader.setVisibility(View.GONE);
                        }

                        holderItems.mTvname.setText(mSubEdition.getSubeditionname());

                        holderItems.mTvDate.setText(DateUtil.FormatDateGetData(mSubEdition.getDate()));
                        // Picasso loads the thumbnail asynchronously and shows R.drawable.icon
                        // until it arrives.
                        Picasso.with(mContext).load(mSubEdition.getThumbnail()).placeholder(R.drawable.icon).into(holderItems.mIcon);

                    }

                } catch (Exception e) {
                    System.out.println("error in adapter...." + e.getMessage() + " " + position + " " + mTabItem);
                }


        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The count follows the live list, while the state maps keep the positions the constructor
        // saw.
        return mListMainEdition.size();
    }


    /**
     * Loads a {@link UnifiedNativeAd} and populates the given {@link UnifiedNativeAdView} with it.
     *
     * @param adView the view to be populated
     */
    private void populateNativeAdView(UnifiedNativeAdView adView) {
        AdLoader adLoader = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.admob_unifiednativead_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                        NativeAd.Image icon = nativeAd.getIcon();
                        if (icon == null) {
                            adView.getIconView().setVisibility(View.INVISIBLE);
                        } else {
                            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                            adView.getIconView().setVisibility(View.VISIBLE);
                        }
                        if (nativeAd.getAdvertiser() == null) {
                            adView.getAdvertiserView().setVisibility(View.GONE);
                            adView.getHeadlineView().setVisibility(View.VISIBLE);
                            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                        } else {
                            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                            adView.getAdvertiserView().setVisibility(View.VISIBLE);
                            adView.getHeadlineView().setVisibility(View.GONE);
                        }

                        adView.setNativeAd(nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();

        adLoader.loadAds(new AdRequest.Builder().build(), 1);
    }

    /**
     * Each call starts a new thread that only builds the loader and issues the request. The
     * loader's callbacks collect results into a set owned by that thread object.
     */
    private void populateAdsView(final LinearLayout layoutAdsView) {

        Thread background = new Thread() {

            private final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Long time = msg.getData().getLong("message");
                }
            };
            /**
             * Each load has its own ads and loader, so ad rows bound close together don't share
             * them.
             */
            Set<UnifiedNativeAd> mNativeAdsLayout = new HashSet<UnifiedNativeAd>();
            // Assigned in run() before loadAds, so the failure callback can read it when it fires.
            AdLoader adLoader1 = null;

            public void run() {

                try {

                    // The ad unit id comes from a string resource.
                    AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.admob_unifiednativead_id));
                    adLoader1 = builder.forUnifiedNativeAd(
                            new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                @Override
                                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                    // Collect the ad and insert the ads into the layout once five have loaded.

                                    mNativeAdsLayout.add(unifiedNativeAd);
                                    // Inserts exactly when the fifth ad is collected. With fewer
                                    // ads, only the failure path below inserts them.
                                    if (mNativeAdsLayout.size() == 5) {
                                        insertAdsLayout(layoutAdsView, mNativeAdsLayout);
                                    }

                                }
                            }).withAdListener(
                            new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // A native ad failed to load, check if the ad loader has finished loading
                                    // and if so, insert the ads into the layout.
                                    Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                            + " load another.");
                                    // isLoading() false means the batch has finished, so whatever
                                    // arrived is inserted. An empty set is ignored by
                                    // insertAdsLayout.
                                    if (!adLoader1.isLoading()) {
                                        insertAdsLayout(layoutAdsView, mNativeAdsLayout);
                                    }
                                }
                            }).build();

                    // Load the native ads.
                    adLoader1.loadAds(new AdRequest.Builder().build(), 5);

                } catch (Exception e) {
                    System.out.println("Error in et ads...." + e.getMessage());
                }
            }
        };
        background.start();
    }

    /**
     * Replaces the layout's children with one inflated ad card per collected ad. Cards follow the
     * HashSet's iteration order, not the order the ads arrived.
     */
    private void insertAdsLayout(LinearLayout layout, Set<UnifiedNativeAd> mNativeAdsLayout) {
        try {
            // An empty set leaves the existing children untouched.
            if (mNativeAdsLayout.size() > 0) {

                layout.removeAllViews();
                for (UnifiedNativeAd ads : mNativeAdsLayout) {
                    // Inflated without a parent, so the root's XML layout params are not applied
                    // and addView supplies default ones.
                    View convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.ad_unified_layout, null);

                    UnifiedNativeAdView adView = convertView.findViewById(R.id.ad_view);
                    ImageView adImageView = convertView.findViewById(R.id.adImgeView);
                    ImageView adImageViewIcon = convertView.findViewById(R.id.ad_icon);

                    // An ad with no image or no icon leaves that view empty.
                    if (!ads.getImages().isEmpty()) {
                        // Only the first image of the ad is shown.
                        Picasso.with(mContext).load(ads.getImages().get(0).getUri()).into(adImageView);
                    }
                    if (ads.getIcon() != null) {
                        Picasso.with(mContext).load(ads.getIcon().getUri()).into(adImageViewIcon);
                    }

                    // The body view is registered with the ad view before setNativeAd so the SDK
                    // associates it with the ad.
                    adView.setBodyView(adView.findViewById(R.id.ad_body));

                    ((TextView) adView.getBodyView()).setText(ads.getBody());

                    // Assign native ad object to the native view.
                    adView.setNativeAd(ads);

                    layout.addView(convertView);
                }
            }
        } catch (Exception e) {
            System.out.println("Error in et ads...." + e.getMessage());
        }

    }

    /**
     * Provide a reference to the type of views you're using
     */
    public class ViewHolderItems extends RecyclerView.ViewHolder {
        private TextView mTvheader;
        private TextView mTvname;
        private TextView mTvDate;
        private ImageView mIcon;
        private Button mButton;
        public Subedition mItem;
        public final View mView;

        public ViewHolderItems(View view) {
            super(view);
            mView = view;

            mTvheader = itemView.findViewById(R.id.tvMainEdition);
            mTvname = itemView.findViewById(R.id.tvSubEdition);
            mTvDate = itemView.findViewById(R.id.date);
            mIcon = itemView.findViewById(R.id.img_thumbnail);
            mButton = itemView.findViewById(R.id.btn);
            mButton.setVisibility(View.GONE);
        }
    }

    /**
     * Binding uses only the two containers: mLayoutads receives the ad cards and mTopLayoutads
     * receives the width.
     */
    public class ViewHolderItemsAds extends RecyclerView.ViewHolder {
        private LinearLayout mLayoutads = null;
        private LinearLayout mTopLayoutads = null;

        private TextView mTvheader;
        private TextView mTvname;
        private TextView mTvDate;
        private ImageView mIcon;
        private Button mButton;
        public Subedition mItem;
        public final View mView;

        public ViewHolderItemsAds(View view) {
            super(view);
            mView = view;

            mLayoutads = mView.findViewById(R.id.layout_adsHorizontalScrollView);
            mTopLayoutads = mView.findViewById(R.id.topLayoutAds);
        }
    }
}
