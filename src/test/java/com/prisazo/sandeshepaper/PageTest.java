/*
 * Checks the reader's article regions. Tapping a region must open ArticlePageActivity with the
 * article's image URL and the sub-edition name, and that screen must show both. Region corners
 * must be scaled from page coordinates to screen pixels. articleRegions reaches the regions
 * through the pager's first child, which is the page shown on start.
 */
package com.prisazo.sandeshepaper;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prisazo.sandeshepaper.Fragment.ItemFragment;
import com.prisazo.sandeshepaper.Fragment.Page_Fragment;
import com.prisazo.sandeshepaper.activity.ArticlePageActivity;
import com.prisazo.sandeshepaper.activity.EditionPage1Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PageTest extends ScreenTestBase {

    private static ViewGroup articleRegions(EditionPage1Activity reader) {
        ViewPager pager = reader.findViewById(R.id.pager);
        return pager.getChildAt(0).findViewById(R.id.relative_layout);
    }

    @Test
    public void tappingAnArticleShowsItsImage() throws Exception {
        EditionPage1Activity reader = startMetroCentral();
        // Child 1 is the second region, and its image is 2.png under News/Articles on the backend.
        articleRegions(reader).getChildAt(1).performClick();

        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(ArticlePageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(base + "News/Articles/2.png", intent.getStringExtra(Page_Fragment.ArticleURL));
        assertEquals("Metro Central", intent.getStringExtra(ItemFragment.ARG_SUBEDIONNAME));

        ArticlePageActivity article = Robolectric.buildActivity(ArticlePageActivity.class, intent).setup().get();
        assertEquals("Metro Central", text(article.getWindow().getDecorView(), R.id.toolbar_heading));
        ImageView image = article.findViewById(R.id.article_image);
        // Picasso loads off the main thread, so the test polls until a bitmap 52 pixels wide has
        // replaced the placeholder.
        waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 52);
    }

    /**
     * Corners on the 600 x 936 page scale to the screen's width and the page's 550dp height, each
     * rounded by Page_Fragment.round, whose exact halves go down.
     */
    @Test
    public void articleRegionsAreScaledFromThePage() throws Exception {
        ViewGroup regions = articleRegions(startMetroCentral());
        assertEquals(2, regions.getChildCount());
        // Each row holds leftMargin, topMargin, width and height in pixels, in the regions' child
        // order.
        int[][] expected = {{16, 24, 288, 212}, {16, 247, 139, 282}};
        for (int i = 0; i < expected.length; i++) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) regions.getChildAt(i).getLayoutParams();
            assertEquals(expected[i][0], params.leftMargin);
            assertEquals(expected[i][1], params.topMargin);
            assertEquals(expected[i][2], params.width);
            assertEquals(expected[i][3], params.height);
        }
        // 2.5 goes down to 2, whereas Math.round gives 3. The values 2.6 and 2.4 go to the nearest
        // integer.
        assertEquals(2, Page_Fragment.round(2.5f));
        assertEquals(3, Page_Fragment.round(2.6f));
        assertEquals(2, Page_Fragment.round(2.4f));
    }
}
