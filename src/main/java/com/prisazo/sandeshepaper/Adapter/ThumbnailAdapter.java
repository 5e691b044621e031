/*
 * Adapts one of two data sources to a RecyclerView, chosen by the constructor used. One is a list
 * of page entries for a paper, with task left at "thumbnail"; the other is a list of recent papers
 * with a task string from the caller. In page mode each Viewpage becomes a card with its thumbnail
 * and a "Page N" button, and any other non-null entry becomes an ad cell that requests one native
 * ad on each bind. In recent mode every row is a card showing the paper's image, the given
 * sub-edition name and its date. getItemCount, getItemViewType and onBindViewHolder all branch on
 * task, so the list they read must match the constructor used.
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

import com.prisazo.sandeshepaper.Model.Recentpaper;
import com.prisazo.sandeshepaper.Model.Subedition;
import com.prisazo.sandeshepaper.Model.Viewpage;
import com.prisazo.sandeshepaper.R;
import com.prisazo.sandeshepaper.activity.MainActivity;
import com.prisazo.sandeshepaper.rest.ApiClient;
import com.prisazo.sandeshepaper.utils.DateUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * task defaults to "thumbnail", which selects page mode unless a constructor overwrites it.
     */
    private String mThumbnailURL, task = "thumbnail", subEditionName;
    private int flag=0;
    List<Object> mThumbanail;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private List<Recentpaper> mRecentPaper;
    private HashMap<Integer, Boolean> imageViewStates = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> imageTitleStates = new HashMap<Integer, Boolean>();

    /**
     * Recent-paper mode: mThumbanail stays null here, so this constructor expects a task other
     * than "thumbnail" (ignoring case).
     */
    public ThumbnailAdapter(Context mContext, String mThumbnailURL, String subEditionName, String task, List<Recentpaper> mRecentpaper) {
        this.task = task;
        this.subEditionName = subEditionName;
        this.mContext = mContext;
        this.mThumbnailURL = mThumbnailURL;

        this.mRecentPaper = mRecentpaper;
    }

    /**
     * Page mode keeps the default task and points the URL into a Thumbnails folder beside the
     * file. For example, a/b/p1.jpg becomes a/b/Thumbnails/p1.jpg.
     */
    public ThumbnailAdapter(Context mContext, List<Object> mThumbnails, String mThumbnailURL) {
        this.mThumbanail = mThumbnails;
        this.mContext = mContext;
        this.mThumbnailURL = mThumbnailURL;
        String[] strImg = mThumbnailURL.split("/");
        String lastSegment = strImg[strImg.length - 1];
        // lastIndexOf finds the final occurrence, which is the last segment even if the same text
        // appears earlier in the URL.
        int lastSegmentStart = this.mThumbnailURL.lastIndexOf(lastSegment);
        this.mThumbnailURL = this.mThumbnailURL.substring(0, lastSegmentStart) + "Thumbnails/" + this.mThumbnailURL.substring(lastSegmentStart);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder;
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                View unifiedNativeLayoutView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.ad_unified_layout_main_activity,
                        parent, false);

                recyclerViewHolder = new ViewHolderItemsAds(unifiedNativeLayoutView);
                break;
            case MENU_ITEM_VIEW_TYPE:
                // Fall through.
            default:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_item, parent, false);
                recyclerViewHolder = new ItemViewHolder(view);
        }
        return recyclerViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Recent papers, Viewpage and null map to page cells. Any other object becomes an ad cell.
        return (!task.equalsIgnoreCase("thumbnail") || (mThumbanail.get(position) instanceof Viewpage) || mThumbanail.get(position) == null) ?
                MENU_ITEM_VIEW_TYPE :
                UNIFIED_NATIVE_AD_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // The ad cell is half the device width minus 20 px; a width of 1080 gives 520.
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                        MainActivity.deviceWidth /2-20, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageParams.setMargins(0, 0, 0, 0);

                ((ViewHolderItemsAds) holder).relativeLayout.setLayoutParams(imageParams);

                // A fresh one-ad request is made on every bind of an ad cell.
                populateNativeAdView((ViewHolderItemsAds)holder);
                break;


            case MENU_ITEM_VIEW_TYPE:
                // Fall through.
            default:

                try {

                    ItemViewHolder mHolder = (ItemViewHolder) holder;
                    if (task.equalsIgnoreCase("thumbnail")) {
                        String[] strImg = mThumbnailURL.split("/");
                        String lastSegment = strImg[strImg.length - 1];
                        int lastSegmentStart = mThumbnailURL.lastIndexOf(lastSegment);
                        // Swaps only the final path segment for this page's image name and stores
                        // the result back, so each later bind replaces that name in turn. For
                        // example, a/b/Thumbnails/p1.jpg with image name p7.jpg becomes
                        // a/b/Thumbnails/p7.jpg.
                        mThumbnailURL = mThumbnailURL.substring(0, lastSegmentStart) + ((Viewpage) mThumbanail.get(position)).getImagename() + mThumbnailURL.substring(lastSegmentStart + lastSegment.length());
                        Picasso.with(mContext).load(mThumbnailURL).placeholder(R.drawable.icon).into(mHolder.mIcon);
                        // parseInt drops leading zeros, so "03" shows as "Page 3". A non-numeric
                        // page number throws, is caught below, and leaves the button's previous
                        // text.
                        mHolder.mButton.setText("Page " + Integer.parseInt(((Viewpage) mThumbanail.get(position)).getPageno()));
                    } else {
                        // A recent paper shows its thumbnail, sub-edition name and date, as the
                        // reader's recent-issue cards do.
                        Recentpaper recentPaper = mRecentPaper.get(position);
                        // The recent paper's image is fetched from ApiClient.BASE_URL plus "News/"
                        // plus its image name.
                        Picasso.with(mContext).load(ApiClient.BASE_URL + "News/" + recentPaper.getImagename()).placeholder(R.drawable.icon).into(mHolder.mIcon);
                        mHolder.mTvname.setText(subEditionName);
                        mHolder.mTvname.setVisibility(View.VISIBLE);
                        mHolder.mTvDate.setText(DateUtil.getFormatedDateRecentPaper(recentPaper.getDate()));
                        mHolder.mTvDate.setVisibility(View.VISIBLE);
                        // The button is hidden in recent mode. Page mode leaves it visible because
                        // ItemViewHolder never hides it.
                        mHolder.mButton.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    e.getStackTrace();
                    System.out.println("error thumbnail....." + e.getMessage());
                }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list that matches the mode chosen by the constructor.
        if (task.equalsIgnoreCase("thumbnail")) {
            return mThumbanail.size();
        } else {
            return mRecentPaper.size();
        }
    }

    /**
     * Requests one ad and fills the given holder when it arrives. Failures are ignored, so the
     * cell keeps its earlier content or stays empty.
     */
    private void populateNativeAdView(final ViewHolderItemsAds holder) {
        AdLoader adLoader = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.admob_unifiednativead_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                        if (!nativeAd.getImages().isEmpty()) {
                            Picasso.with(mContext).load(nativeAd.getImages().get(0).getUri()).into(holder.adImageView);
                        }
                        // When getIcon() returns null, the exception is caught and the icon is
                        // made INVISIBLE, keeping its space.
                        try {
                            Picasso.with(mContext).load(nativeAd.getIcon().getUri()).into(holder.adImageViewIcon);
                            holder.adImageViewIcon.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            holder.adImageViewIcon.setVisibility(View.INVISIBLE);
                        }

                        // Shows the advertiser when the ad has one, and otherwise shows the
                        // headline in its place.
                        if (nativeAd.getAdvertiser() == null) {
                            holder.adView.getAdvertiserView().setVisibility(View.GONE);
                            holder.adView.getHeadlineView().setVisibility(View.VISIBLE);
                            ((TextView) holder.adView.getHeadlineView()).setText(nativeAd.getHeadline());
                        } else {
                            ((TextView) holder.adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                            holder.adView.getAdvertiserView().setVisibility(View.VISIBLE);
                            holder.adView.getHeadlineView().setVisibility(View.GONE);
                        }

                        ((TextView) holder.adView.getBodyView()).setText(nativeAd.getBody());
                        // Assign native ad object to the native view.
                        holder.adView.setNativeAd(nativeAd);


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
     * Registers the body, advertiser and headline views with the ad view once, so
     * populateNativeAdView can reach them through its getters.
     */
    public class ViewHolderItemsAds extends RecyclerView.ViewHolder {
        private RelativeLayout relativeLayout;
        public final View mView;
        private UnifiedNativeAdView adView;
        private ImageView adImageView;
        private ImageView adImageViewIcon;

        public ViewHolderItemsAds(View view) {
            super(view);
            mView = view;
            relativeLayout = mView.findViewById(R.id.layout_ads);
            adView = mView.findViewById(R.id.ad_view);
            adImageView = mView.findViewById(R.id.adImgeView);
            adImageViewIcon = mView.findViewById(R.id.ad_icon);
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

        }
    }

    /**
     * Header, name and date start hidden. Only recent mode shows name and date, and page mode uses
     * the visible button for the page label.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvheader, mTvname, mTvDate;
        private ImageView mIcon;
        private Button mButton;
        public Subedition mItem;
        public final View mView;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            mTvheader = itemView.findViewById(R.id.tvMainEdition);
            mTvheader.setVisibility(View.GONE);
            mTvname = itemView.findViewById(R.id.tvSubEdition);
            mTvDate = itemView.findViewById(R.id.date);
            mTvname.setVisibility(View.GONE);
            mTvDate.setVisibility(View.GONE);
            mIcon = itemView.findViewById(R.id.img_thumbnail);
            mButton = itemView.findViewById(R.id.btn);

        }
    }
}
