/*
 * Robolectric tests of the thumbnail grid screen, which the reader opens either from its page
 * thumbnails control or from its view-all-papers action. openGrid takes the intent the reader
 * started, builds the grid from it and runs pending main-thread work, so the grid's list is filled
 * before a test reads it. The tests check that tapping a page moves the reader's pager, that
 * tapping a recent issue starts a new reader, and that back closes each screen.
 */
package com.prisazo.sandeshepaper;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prisazo.sandeshepaper.activity.ArticlePageActivity;
import com.prisazo.sandeshepaper.activity.EditionPage1Activity;
import com.prisazo.sandeshepaper.activity.ThumbnailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThumbnailTest extends ScreenTestBase {

    private static ThumbnailActivity openGrid(EditionPage1Activity reader, boolean allPapers) throws Exception {
        if (allPapers) {
            reader.OnViewAllPaperPressed(null);
        } else {
            // The word on the thumbnails control lets a tap through to the control under it.
            ArrayList<View> word = new ArrayList<>();
            reader.getWindow().getDecorView().findViewsWithText(word, "Pages", View.FIND_VIEWS_WITH_TEXT);
            tap((ViewGroup) word.get(0).getParent(), word.get(0));
        }
        // Robolectric records started activities instead of launching them, so the grid is built
        // here from the recorded intent and gets the same extras the reader sent.
        Intent intent = shadowOf(reader).getNextStartedActivity();
        ThumbnailActivity grid = Robolectric.buildActivity(ThumbnailActivity.class, intent).setup().get();
        // Work posted to the main looper during setup runs here, before the caller counts or reads
        // the list's cells.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return grid;
    }

    @Test
    public void tappingAPageThumbnailMovesTheReaderToThatPage() throws Exception {
        EditionPage1Activity reader = startMetroCentral();
        ViewPager pager = reader.findViewById(R.id.pager);
        // The reader starts on pager index 3, so the first tap can show that a cell which is not a
        // page leaves the page unchanged.
        pager.setCurrentItem(3);
        ThumbnailActivity grid = openGrid(reader, false);
        RecyclerView list = grid.findViewById(R.id.list);
        // Adapter positions are not page numbers: position 2 shows Page 1 and position 8 shows
        // Page 5, so taps below use adapter positions.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Page 1", text(cell(list, 2), R.id.btn));
        assertEquals("Page 5", text(cell(list, 8), R.id.btn));

        // Position 0 is not a page cell, so the pager stays at 3 and the grid stays open. Position
        // 2 (Page 1) moves the pager to index 0 and finishes the grid.
        tap(list, 0);
        assertEquals(3, pager.getCurrentItem());
        assertFalse(grid.isFinishing());
        tap(list, 2);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(grid.isFinishing());
    }

    @Test
    public void viewAllPapersListsTheRecentIssuesAndOpensOne() throws Exception {
        EditionPage1Activity reader = startMetroCentral();
        ThumbnailActivity grid = openGrid(reader, true);
        RecyclerView list = grid.findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Metro Central", text(cell(list, 0), R.id.tvSubEdition));
        assertEquals("15 Dec 2026", text(cell(list, 0), R.id.date));

        // Position 1 is the next-newest issue, since position 0 is the current one. Opening it
        // starts a new reader with that issue id and finishes both the grid and the old reader.
        tap(list, 1);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(EditionPage1Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("metro_central_20261208", intent.getStringExtra("issue-id"));
        assertTrue(grid.isFinishing());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void backClosesTheReaderThumbnailAndArticleScreens() throws Exception {
        EditionPage1Activity reader = startMetroCentral();
        ThumbnailActivity grid = openGrid(reader, false);
        pressBack(grid.getWindow().getDecorView());
        assertTrue(grid.isFinishing());

        Intent articleIntent = new Intent().putExtra("", base + "News/Articles/1.png");
        // The article screen is built on its own from an intent naming an article image, not
        // reached through the reader.
        ArticlePageActivity article = Robolectric.buildActivity(ArticlePageActivity.class, articleIntent).setup().get();
        pressBack(article.getWindow().getDecorView());
        assertTrue(article.isFinishing());

        pressBack(reader.getWindow().getDecorView());
        assertTrue(reader.isFinishing());
    }
}
