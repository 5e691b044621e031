/*
 * Renders one newspaper page: Picasso loads the page image into a screen-wide, fixed-height box,
 * and each article on the page gets an invisible, clickable view over its area that opens
 * ArticlePageActivity. Page data comes from EditionPage1Activity.listViewPagerPages, picked by the
 * 1-based static pagenumber taken from the POSITION argument. The URL and sub-edition name arrive
 * through the constructor and are carried across re-creation by onSaveInstanceState and the
 * savedInstanceState branch of onCreateView. Article coordinates are scaled from a 600 by 936
 * reference page to the on-screen box and converted to pixels with round.
 */
package com.prisazo.sandeshepaper.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prisazo.sandeshepaper.Model.Article;
import com.prisazo.sandeshepaper.R;
import com.prisazo.sandeshepaper.activity.ArticlePageActivity;
import com.prisazo.sandeshepaper.activity.EditionPage1Activity;
import com.squareup.picasso.Picasso;

/**
 * Built through its constructor with the page URL, sub-edition name and context rather than
 * through arguments. When the framework re-creates it, it keeps the URL and name in its saved
 * state.
 */
@SuppressLint("ValidFragment")
public class Page_Fragment extends Fragment implements View.OnClickListener {
    String imageurl;
    public static final String ArticleURL = "";
    String paperNameFromPreviousFragment;
    RelativeLayout relative_layout, imageLayout;
    ImageView thumbnails;
    public String imageviewurl, imageviewurl1, imageviewurl2, imageviewurl3, imageviewurl4, imageviewurl5, imageviewurl6, imageviewurl7, imageviewurl8;
    public Context context;
    String subEditionName;

    public static final String URL = "url";
    /**
     * Static, so every instance shares one value; it holds the 1-based page read in the latest
     * onCreateView that had arguments, and it indexes listViewPagerPages at pagenumber - 1.
     */
    public static int pagenumber = 1;
    public static final String WEBURL = "weburl";

    public static final String PAGENO = "pageno";
    public static String PAPER_NAME = "paper_name";

    private static String LOG_TAG = "EXAMPLE";

    public Page_Fragment() {
    }

    /**
     * Used when the pager builds a page; Picasso loads with the given context until a restore
     * replaces it with the activity.
     */
    public Page_Fragment(String webViewURL, String subEditionName, Context context) {
        this.imageviewurl = webViewURL;
        this.context = context;
        this.subEditionName = subEditionName;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_viewpager_edtion, container, false);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Handle the parameters
            pagenumber = bundle.getInt("POSITION");
        }
        // Restores the values written in onSaveInstanceState, whose URL is already rewritten;
        // rewriting it again below swaps the same last segment, so the result is unchanged as long
        // as the page list is.
        if (savedInstanceState != null) {
            imageviewurl = savedInstanceState.getString(URL);
            subEditionName = savedInstanceState.getString(PAPER_NAME);
            context = getActivity();
        }
        ImageView editionImage = new ImageView(getActivity());
        RelativeLayout.LayoutParams params1;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        // The box width is the full screen width in pixels, and its height is 550 dp converted to
        // pixels; for example, at density 3 the box is 1650 px tall.
        float screenWidth = displayMetrics.widthPixels;
        int wid = round(screenWidth);
        float screenHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 550, getResources().getDisplayMetrics());
        int hig = round(screenHeight);
        params1 = new RelativeLayout.LayoutParams(wid, hig);
        params1.setMargins(0, 0, 0, 0);
        imageLayout = rootView.findViewById(R.id.image_layout);

        // Any exception in this block, such as from a null URL, is swallowed, and the page is
        // shown without its image.
        try {
            // Replaces the URL's final path segment with this page's image name and keeps
            // everything before it; for example, dir/old.jpg with image name new.jpg becomes
            // dir/new.jpg. split drops trailing empty strings, so for a URL ending in a slash the
            // segment before the slash is replaced and the slash is kept.
            String[] strImg = imageviewurl.split("/");
            String lastSegment = strImg[strImg.length - 1];
            int lastSegmentStart = imageviewurl.lastIndexOf(lastSegment);
            imageviewurl = imageviewurl.substring(0, lastSegmentStart) + EditionPage1Activity.listViewPagerPages.get(pagenumber - 1).getImagename() + imageviewurl.substring(lastSegmentStart + lastSegment.length());
            Picasso.with(context)
                    .load(imageviewurl)
                    .placeholder(R.drawable.empty_drawable)
                    .into(editionImage);
            editionImage.setFocusable(true);
            editionImage.setAdjustViewBounds(true);
            editionImage.setScaleType(ImageView.ScaleType.FIT_XY);

            imageLayout.addView(editionImage, params1);
        } catch (Exception e) {
        }


        relative_layout = rootView.findViewById(R.id.relative_layout);
        // After the process was killed the pages are not loaded yet, so there is nothing to place.
        if (EditionPage1Activity.listViewPagerPages == null) {
            return rootView;
        }
        final int articlesize = EditionPage1Activity.listViewPagerPages.get(pagenumber - 1).getArticles().size();

        for (int i = 0; i <= articlesize - 1; i++) {
            // The page number and coordinates are parsed from strings on each iteration, so a
            // non-numeric value throws NumberFormatException out of onCreateView.
            int pageno = Integer.parseInt(EditionPage1Activity.listViewPagerPages.get(pagenumber - 1).getPageno());
            final String ArticleImage = EditionPage1Activity.listViewPagerPages.get(pagenumber - 1).getArticles().get(i).getArticle().getImagename();
            float x1 = Float.parseFloat(EditionPage1Activity.listViewPagerPages.get(pagenumber - 1).getArticles().get(i).getArticle().getX1());
            float y1 = Float.parseFloat(EditionPage1Activity.listViewPagerPages.get(pagenumber - 1).getArticles().get(i).getArticle().getY1());
            float x2 = Float.parseFloat(EditionPage1Activity.listViewPagerPages.get(pagenumber - 1).getArticles().get(i).getArticle().getX2());
            float y2 = Float.parseFloat(EditionPage1Activity.listViewPagerPages.get(pagenumber - 1).getArticles().get(i).getArticle().getY2());
            System.out.println("checking ");

            // Coordinates are given on a 600 by 936 page: x1 and y1 scale to margins, and the
            // x2-x1 and y2-y1 extents scale to size. For example, a 1080 px screen and a 1650 px
            // box give scales of 1.8 and about 1.763, so x1=100, y1=200, x2=300, y2=400 becomes
            // margins 180 and 353 and a size of 360 by 353.
            float cropwidth = x2 - x1;
            float cropheight = y2 - y1;
            int widthOfDisplayInPixelInCSS = 600;//width of rendered page in CSS
            int heightOfDisplayInPixelInCSS = 936;//height of rendered page in CSS

            float widthScale = screenWidth / widthOfDisplayInPixelInCSS;//horizontal scale factor
            float heightScale = screenHeight / heightOfDisplayInPixelInCSS;//vertical scale factor

            float newX1 = widthScale * x1;// this is as per device width
            float newY1 = heightScale * y1;
            float newX2 = widthScale * cropwidth;
            float newY2 = heightScale * cropheight;
            int newwidth1 = round(newX2);
            int newheight1 = round(newY2);
            int newX = round(newX1);
            int newY = round(newY1);


            // The view gets no image: it serves as a tap target placed in relative_layout at the
            // scaled position.
            ImageView iv = new ImageView(getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(newwidth1, newheight1);
            params.leftMargin = newX;
            params.topMargin = newY;

            // ArticleImage is captured on each iteration, so each area opens its own article; the
            // URL is EditionPage1Activity.domainName followed by that image name, sent under the
            // ArticleURL key together with the sub-edition name.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ArticlePageActivity.class);
                    String url = EditionPage1Activity.domainName + ArticleImage;
                    intent.putExtra(ArticleURL, url);
                    intent.putExtra(ItemFragment.ARG_SUBEDIONNAME, subEditionName);
                    startActivity(intent);

                }
            });
            iv.setFocusable(true);
            relative_layout.addView(iv, params);
        }
        return rootView;
    }

    /**
     * Adds 0.5 and truncates, except that when value + 0.5 is exactly a whole number the plain
     * truncation is kept, so for non-negative input halves round down: 2.5 gives 2, 2.6 gives 3
     * and 3.0 gives 3.
     */
    public static int round(float value) {
        int m = (int) (value + .5F);
        if ((value + 0.5F - m) % 2.0F == 0.0F) {
            m = (int) value;
        }
        return m;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the rewritten page URL and the sub-edition name, which a fragment rebuilt through
        // the empty constructor would otherwise lack.
        outState.putString(URL, imageviewurl);
        outState.putString(PAPER_NAME, subEditionName);
    }

    @Override
    public void onClick(View v) {
    }
}
