/*
 * Feeds a RecyclerView with a mixed list of Subedition entries, null gaps and marker strings. Each
 * Subedition is shown as a thumbnail card, and every other non-null entry is shown as a native ad
 * slot. The constructor works out two flag maps by position: one decides whether a card is shown,
 * the other whether its edition header is shown. onBindViewHolder only reads these maps, so they
 * match the list only as it stood at construction. Ad slots fill asynchronously: each bind of an
 * ad holder starts its own AdLoader request and writes the result into that holder's views.
 */
package com.prisazo.sandeshepaper.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisazo.sandeshepaper.Model.Subedition;
import com.prisazo.sandeshepaper.R;
import com.prisazo.sandeshepaper.activity.MainActivity;
import com.prisazo.sandeshepaper.utils.DateUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Subedition and null entries get this view type; every other entry gets the ad type below.
     */
    private static final int MENU_ITEM_VIEW_TYPE=0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE=1;


    /**
     * Keyed by position: true when the card at that position should be visible. A false value
     * makes the bound card GONE. It is only read for the card view type, never for ad slots.
     */
    private  HashMap<Integer,Boolean> imageViewStates= new HashMap<Integer,Boolean>();
    /**
     * Keyed by position: true when the card shows its edition name as a header above it. On the
     * SUPPLEMENTS tab every value is false.
     */
    private  HashMap<Integer,Boolean> imageTitleStates= new HashMap<Integer,Boolean>();


    private Context mContext;
    /**
     * Entries are Subedition objects, null, or the marker strings "ads" and "adNull". The caller's
     * list object is stored directly, so positions here are the caller's positions.
     */
    private List<Object> mListMainEdition=new ArrayList<Object>();
    private String mTabItem;
    public MyItemRecyclerViewAdapter(Context context, List<Object> items, String tabNamer) {
        mContext=context;
        mTabItem=tabNamer;
        mListMainEdition=items;

        try
        {
            // On the SUPPLEMENTS tab no header is ever shown, so only visibility is decided.
            // Subedition and "ads" entries are visible; null, "adNull" and any other value are
            // hidden.
            if(mTabItem.equalsIgnoreCase("SUPPLEMENTS"))
            {

                for(int i=0;i<mListMainEdition.size();i++)
                {

                    if(mListMainEdition.get(i)==null) {
                        imageTitleStates.put(i, false);
                        imageViewStates.put(i, false);

                    }
                    else if (mListMainEdition.get(i) instanceof Subedition) {

                        imageTitleStates.put(i, false);
                        imageViewStates.put(i, true);
                    }
                    else if (mListMainEdition.get(i).equals("ads")) {
                        imageTitleStates.put(i, false);
                        imageViewStates.put(i, true);

                    } else if (mListMainEdition.get(i).equals("adNull")) {
                        imageTitleStates.put(i, false);
                        imageViewStates.put(i, false);

                    } else {
                        imageTitleStates.put(i, false);
                        imageViewStates.put(i, false);

                    }

                }


            }
            else
                for(int i=0;i<mListMainEdition.size();i++)
                {

                    System.out.println("MSubedition......"+mListMainEdition.get(i));

                    if(mListMainEdition.get(i)==null)
                    {
                        imageTitleStates.put(i,false);
                        imageViewStates.put(i,false);

                    }

                    else if(mListMainEdition.get(i) instanceof Subedition )
                    {

                        Subedition mSubEdition=(Subedition) mListMainEdition.get(i);


                        imageViewStates.put(i,true);
                        // Header rule: the edition name is shown only when this Subedition starts
                        // a new edition. Example: editions X, X, Y at positions 0 to 2 give title
                        // flags true, false, true, and position 0 is always true.
                        if(i>=1)
                        {



                            // Example: X at 0, X at 1, "adNull" at 2, X at 3. At position 3 the
                            // edition is compared with position 0, they match, and no header is
                            // shown. If position i-3 is not a Subedition, the header is shown.
                            if(mListMainEdition.get(i)!=null&&mListMainEdition.get(i-1)!=null&&mListMainEdition.get(i-1).equals("adNull")) {
                                // after an empty ad slot, compare with the item three positions back
                                if(mListMainEdition.get(i-3) instanceof Subedition &&((Subedition) mListMainEdition.get(i)).getEditon().equalsIgnoreCase(((Subedition) mListMainEdition.get(i - 3)).getEditon())) {

                                    imageTitleStates.put(i,false);
                                }
                                else
                                    imageTitleStates.put(i,true);

                            }
                            else if(mListMainEdition.get(i)!=null&& mListMainEdition.get(i-1) instanceof Subedition && mSubEdition.getEditon().equalsIgnoreCase(((Subedition) mListMainEdition.get(i - 1)).getEditon()))
                            {

                                // Same edition as the directly preceding Subedition, so the header
                                // is suppressed. A preceding null or marker string falls through
                                // to the else branch and shows the header.
                                imageTitleStates.put(i,false);

                            }
                            else {
                                imageTitleStates.put(i,true);

                            }
                        }
                        else
                            imageTitleStates.put(i,true);


                    }
                    else if (mListMainEdition.get(i).equals("ads"))
                    {
                        imageTitleStates.put(i, false);
                        imageViewStates.put(i, true);

                    }
                    else {
                        imageTitleStates.put(i, false);
                        imageViewStates.put(i, false);

                    }

                }
        }
        catch (Exception e)
        {
            e.getMessage();
            System.out.println("error in constructor...."+e.getMessage());
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Null entries get the card type so they can be bound as hidden cards. Every string
        // marker, "adNull" included, gets the ad layout.
        if(mListMainEdition.get(position) instanceof Subedition||mListMainEdition.get(position)==null)
            return MENU_ITEM_VIEW_TYPE;

        else
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View v1;
        // Any view type other than the ad type falls through to the card layout.
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                View unifiedNativeLayoutView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.ad_unified_layout_main_activity,
                        parent, false);
                viewHolder = new ViewHolderItemsAds(unifiedNativeLayoutView);
                break;

            default:
                 v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item, parent, false);
                viewHolder  = new ViewHolderItems(v1);
                break;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType=getItemViewType(position);
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
            // Ad slots are sized in pixels to half the device width minus 20, using integer
            // division. For example, a device 1080 wide gives 540 - 20 = 520.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(MainActivity.deviceWidth/2-20, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,0,0,0);
                ((ViewHolderItemsAds)holder).relativeLayout.setLayoutParams(params);

            // A new ad request is started on every bind, including each time a recycled holder is
            // rebound.
            populateNativeAdView((ViewHolderItemsAds)holder);
            break;

            default:
                final ViewHolderItems holderItems=((ViewHolderItems) holder);

                try
                {
                    // Unboxes the stored flag. A false flag, for example for a null entry, hides
                    // the whole card.
                    if(imageViewStates.get(position))
                    {    Subedition mSubEdition;

                        if(mTabItem.equalsIgnoreCase("SUPPLEMENTS"))
                            mSubEdition=(Subedition) mListMainEdition.get(position);
                        else
                            mSubEdition=((Subedition) mListMainEdition.get(position));

                        holderItems.mView.setVisibility(View.VISIBLE);
                        holderItems.mTvheader.setText(mSubEdition.getEditon());

                        // Header visibility has three outcomes. It is VISIBLE when this position
                        // starts an edition. It is INVISIBLE when the previous position showed a
                        // header, which keeps the header's height without showing text. Otherwise
                        // it is GONE, so no space is kept.
                        if(imageTitleStates.get(position)!=null && imageTitleStates.get(position))
                            holderItems.mTvheader.setVisibility(View.VISIBLE);
                        else if(position>=1&&imageTitleStates.get(position-1)!=null&&imageTitleStates.get(position-1))
                            holderItems.mTvheader.setVisibility(View.INVISIBLE);
                        else
                            holderItems.mTvheader.setVisibility(View.GONE);

                        holderItems.mTvname.setText(mSubEdition.getSubeditionname());
                        holderItems.mTvDate.setText(DateUtil.FormatDateGetData(mSubEdition.getDate()));

                        // The app icon stays in the thumbnail view until the thumbnail image
                        // loads.
                        Picasso.with(mContext).load(mSubEdition.getThumbnail()).placeholder(R.drawable.icon)
                                .into(holderItems.mIcon);
                    }
                    else
                    {
                        holderItems.mView.setVisibility(View.GONE);

                    }



                }
                catch (Exception e)
                {
                    // Failures are only printed, so the holder keeps whatever state binding had
                    // reached.
                    System.out.println("error in adapter...."+e.getMessage()+" "+position+" "+mTabItem);
                }

        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, hidden nulls and markers included, so positions line up with the
        // keys of both flag maps.
        return mListMainEdition.size();
    }


    /**
     * Holds the native ad layout. The asset views are registered with the UnifiedNativeAdView
     * once, here, so populateNativeAdView only has to fill them in.
     */
    public class ViewHolderItemsAds extends RecyclerView.ViewHolder {
        public final View mView;

        private RelativeLayout relativeLayout;
        private UnifiedNativeAdView adView;
        private ImageView adImageView;
        private ImageView adImageViewIcon;

        public ViewHolderItemsAds(View itemView) {
            super(itemView);
            mView = itemView;
             // This container is the view whose width onBindViewHolder sets for each ad slot.
             relativeLayout=mView.findViewById(R.id.layout_ads);

            adView = mView.findViewById(R.id.ad_view);
            adImageView = mView.findViewById(R.id.adImgeView);
            adImageViewIcon = mView.findViewById(R.id.ad_icon);
            // The MediaView will display a video asset if one is present in the ad, and the
            // first image asset otherwise.

            // Register the view used for each individual asset.
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setMediaView(adView.findViewById(R.id.ad_media));



        }
    }


    /**
     * Card holder for a Subedition: header, name, date and thumbnail.
     */
    public class ViewHolderItems extends RecyclerView.ViewHolder {

        public final View mView;
        public Subedition mItem;
        private TextView mTvheader;
        private TextView mTvname;
        private TextView mTvDate;


        private ImageView mIcon;
        private Button mButton;


        public ViewHolderItems(View itemView) {
            super(itemView);
            mView=itemView;

            mTvheader=itemView.findViewById(R.id.tvMainEdition);
            mTvname=itemView.findViewById(R.id.tvSubEdition);
            mTvDate=itemView.findViewById(R.id.date);
            mIcon=itemView.findViewById(R.id.img_thumbnail);
            mButton=itemView.findViewById(R.id.btn);
            // The button in the card layout is always hidden for this adapter.
            mButton.setVisibility(View.GONE);

        }

    }


    /**
     * Builds a loader for the ad unit id read from string resources, then requests one ad. When
     * that ad arrives, its assets are written into the given holder's views.
     */
    private void populateNativeAdView(final ViewHolderItemsAds holder) {

        AdLoader adLoader = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.admob_unifiednativead_id))
            .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                // OnUnifiedNativeAdLoadedListener implementation.
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                    // Only the first image asset is shown. An ad without images leaves adImageView
                    // as it was.
                    if (!unifiedNativeAd.getImages().isEmpty()) {
                        Picasso.with(mContext).load(unifiedNativeAd.getImages().get(0).getUri()).into(holder.adImageView);
                    }
                    // Any failure loading the icon, such as an ad that has none, hides the icon
                    // view instead.
                    try {
                        holder.adImageViewIcon.setVisibility(View.VISIBLE);
                        Picasso.with(mContext).load(unifiedNativeAd.getIcon().getUri()).into(holder.adImageViewIcon);
                    } catch (Exception e) {
                        holder.adImageViewIcon.setVisibility(View.INVISIBLE);

                    }

                    ((TextView) holder.adView.getBodyView()).setText(unifiedNativeAd.getBody());


                    // Binds the ad to the view so the Ads SDK tracks impressions and clicks on the
                    // registered asset views.
                    holder.adView.setNativeAd(unifiedNativeAd);
                    // Exactly one of advertiser or headline is shown: the headline appears only
                    // when the ad gives no advertiser.
                    if (unifiedNativeAd.getAdvertiser() == null) {
                        holder.adView.getAdvertiserView().setVisibility(View.GONE);
                        holder.adView.getHeadlineView().setVisibility(View.VISIBLE);
                        ((TextView) holder.adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                    } else {
                        ((TextView) holder.adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                        holder.adView.getAdvertiserView().setVisibility(View.VISIBLE);
                        holder.adView.getHeadlineView().setVisibility(View.GONE);
                    }

                }
            })
            .withAdListener(new AdListener() {
                // Load failures are ignored, leaving the slot's views as they were before the
                // request.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            })
            .withNativeAdOptions(new NativeAdOptions.Builder()
                    // Methods in the NativeAdOptions.Builder class can be
                    // used here to specify individual options settings.
                    .build())
            .build();


        // Request a single native ad.
        adLoader.loadAds(new AdRequest.Builder().build(), 1);



    }


}
