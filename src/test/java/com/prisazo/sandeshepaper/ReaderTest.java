/*
 * Exercises EditionPage1Activity, the issue reader. The tests cover its pager and numbered footer,
 * the thumbnail list with ad slots, and re-creation. They also cover switching issues through
 * recent-issue cards and the date picker, a date with no pages, and ads that do not fill. Several
 * checks read the activity's static fields, which a new load replaces, so the tests compare
 * identities to see a load finish. firstPageUrl reads the issue's first page by pressing the
 * thumbnails button.
 */
package com.prisazo.sandeshepaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prisazo.sandeshepaper.Model.Viewpage;
import com.prisazo.sandeshepaper.activity.EditionPage1Activity;
import com.google.android.gms.ads.AdView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReaderTest extends ScreenTestBase {

    /**
     * The URL that the thumbnails button hands on: the current issue's first page.
     */
    private static String firstPageUrl(EditionPage1Activity reader) {
        // getNextStartedActivity removes the intent it returns, so each call reads its own start
        // and never an older one.
        reader.OnThumbaNailPressed(null);
        return shadowOf(reader).getNextStartedActivity().getStringExtra(EditionPage1Activity.THUMBNAILURL);
    }

    private static void assertCircled(LinearLayout footer, int current) {
        for (int i = 0; i < footer.getChildCount(); i++) {
            TextView label = (TextView) footer.getChildAt(i);
            // The current label's background must be something other than a plain ColorDrawable,
            // and every other label's background must be a ColorDrawable.
            assertEquals("label " + (i + 1), i == current, !(label.getBackground() instanceof ColorDrawable));
        }
    }

    @Test
    public void readerShowsThePagesWithAFooterThatFollowsThePager() throws Exception {
        EditionPage1Activity reader = startMetroCentral();
        ViewPager pager = reader.findViewById(R.id.pager);
        LinearLayout footer = reader.findViewById(R.id.layout_pageno);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, footer.getChildCount());
        // With 5 pages there are 5 labels numbered from 1, so child 4 reads "5".
        assertEquals("5", ((TextView) footer.getChildAt(4)).getText().toString());
        ViewGroup pageImage = pager.getChildAt(0).findViewById(R.id.image_layout);
        assertEquals(1, pageImage.getChildCount());

        // The empty banner leaves the screen below the toolbar to the pages.
        ScrollView scrollView = reader.findViewById(R.id.scrollView);
        assertTrue(scrollView.getHeight() > 0);
        scrollView.scrollTo(0, 300);
        // Clicking the toolbar must scroll the pages back to the top; waitFor leaves room for an
        // animated scroll.
        reader.findViewById(R.id.app_bar_layout).performClick();
        waitFor(() -> scrollView.getScrollY() == 0);

        // Moving the pager moves the footer's circle, and a footer click moves the pager, so the
        // two stay in step both ways.
        pager.setCurrentItem(2);
        assertCircled(footer, 2);
        footer.getChildAt(4).performClick();
        assertEquals(4, pager.getCurrentItem());
        assertCircled(footer, 4);
    }

    /**
     * Turning the phone re-creates the reader with its pages; after the process was killed, the
     * pages come back from the backend.
     */
    @Test
    public void aReCreatedReaderShowsItsPages() throws Exception {
        Intent intent = readerIntent("metro_central_20261215", "metro_central", "Metro Central");
        ActivityController<EditionPage1Activity> controller = Robolectric.buildActivity(EditionPage1Activity.class, intent).setup();
        waitFor(() -> EditionPage1Activity.mPager.getAdapter() != null);
        // recreate keeps the static fields, as a rotation does, so the new instance can show its
        // pages from them.
        controller.recreate();
        waitFor(() -> EditionPage1Activity.mPager.getAdapter() != null);
        ViewGroup pageImage = EditionPage1Activity.mPager.getChildAt(0).findViewById(R.id.image_layout);
        assertEquals(1, pageImage.getChildCount());

        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        // Nulling the static page list is what a killed process leaves: the statics are lost but
        // the saved Bundle survives. The reader built from that Bundle must fetch its 5 pages
        // again.
        EditionPage1Activity.listViewPagerPages = null;
        Robolectric.buildActivity(EditionPage1Activity.class, intent).setup(state);
        waitFor(() -> EditionPage1Activity.mPager.getAdapter() != null);
        assertEquals(5, EditionPage1Activity.mPager.getAdapter().getCount());
    }

    /**
     * Two ad slots come before the first page and after every fourth; the first page's image lies
     * under the edition id's parts as folders and the issue's date as yyyy/MM/dd.
     */
    @Test
    public void thumbnailListAndFirstPageUrlFollowTheIssue() throws Exception {
        EditionPage1Activity reader = startMetroCentral();
        List<Object> thumbnails = EditionPage1Activity.mRecyclerViewThumbNail;
        // The list has 9 entries: 5 pages, an ad pair at 0–1, and an ad pair at 6–7 after pages
        // 1–4. No pair follows page 5 at the end.
        assertEquals(9, thumbnails.size());
        for (int slot : new int[]{0, 1, 6, 7}) {
            assertEquals("ads", thumbnails.get(slot));
        }
        assertEquals("1", ((Viewpage) thumbnails.get(2)).getPageno());
        assertEquals("5", ((Viewpage) thumbnails.get(8)).getPageno());
        // The edition id metro_central becomes metro/central, and the issue date 20261215 becomes
        // 2026/12/15.
        assertEquals(base + "News/metro/central/2026/12/15/page1.png", firstPageUrl(reader));
    }

    @Test
    public void anIssueWithoutPagesLeavesPagerAndFooter() throws Exception {
        EditionPage1Activity reader = startMetroCentral();
        ViewPager pager = reader.findViewById(R.id.pager);
        // Page 3 is selected first so the test can see whether the position survives the empty
        // issue.
        pager.setCurrentItem(3);
        // onDateSet is called directly. Month 0 is January in Calendar numbering, so the date is
        // 20 Jan 2026.
        reader.onDateSet(null, 2026, 0, 20);
        settle();
        assertEquals("20 Jan 2026", text(reader.getWindow().getDecorView(), R.id.toolbar_date));
        // The toolbar takes the new date, but the pager's 5 pages, its position 3 and the footer's
        // 5 labels stay from the previous issue.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        assertEquals(5, ((LinearLayout) reader.findViewById(R.id.layout_pageno)).getChildCount());
    }

    @Test
    public void recentIssueCardsLoadTheirIssue() throws Exception {
        EditionPage1Activity reader = startMetroCentral();
        LinearLayout row1 = reader.findViewById(R.id.layout_recentPaper1);
        LinearLayout row2 = reader.findViewById(R.id.layout_recentPaper2);
        // The recent issues are laid out two per row, newest first, and the second card of row 2
        // is the one that loads 05 Sep 2026.
        assertEquals(2, row1.getChildCount());
        assertEquals("Metro Central", text(row1.getChildAt(0), R.id.tvSubEdition));
        assertEquals("15 Dec 2026", text(row1.getChildAt(0), R.id.date));
        assertEquals("08 Dec 2026", text(row1.getChildAt(1), R.id.date));
        assertEquals("01 Dec 2026", text(row2.getChildAt(0), R.id.date));

        // The old list is held and the test waits for the static to be replaced, because the issue
        // loads asynchronously.
        List<Viewpage> shown = EditionPage1Activity.listViewPagerPages;
        row2.getChildAt(1).performClick();
        waitFor(() -> EditionPage1Activity.listViewPagerPages != shown);
        assertEquals("05 Sep 2026", text(reader.getWindow().getDecorView(), R.id.toolbar_date));
        assertEquals(base + "News/metro/central/2026/09/05/page1.png", firstPageUrl(reader));
    }

    /**
     * The picker offers the edition's dates; the chosen one, its month and day padded to two
     * digits, names the issue that is loaded.
     */
    @Test
    public void datePickerOffersTheAvailableDatesAndLoadsTheChosenIssue() throws Exception {
        EditionPage1Activity reader = startMetroCentral();
        ArrayList<View> buttons = new ArrayList<>();
        // The picker button is found by its visible text "Date".
        reader.getWindow().getDecorView().findViewsWithText(buttons, "Date", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        settle();
        // The picker lives in the framework FragmentManager, not the support one, under the tag
        // Datepickerdialog.
        DatePickerDialog picker = (DatePickerDialog) reader.getFragmentManager().findFragmentByTag("Datepickerdialog");
        List<String> selectable = new ArrayList<>();
        for (Calendar day : picker.getSelectableDays()) {
            // %tF renders each Calendar as yyyy-MM-dd, so it can be compared with the backend's
            // dates.
            selectable.add(String.format("%tF", day));
        }
        // containsAll lets the picker offer more days than these four.
        assertTrue(selectable.containsAll(java.util.Arrays.asList("2026-12-15", "2026-12-08", "2026-12-01", "2026-09-05")));

        List<Viewpage> shown = EditionPage1Activity.listViewPagerPages;
        // Calendar.SEPTEMBER is 8, so the reader must add one and pad it to 09, and pad day 5 to
        // 05, to reach the 2026/09/05 issue.
        picker.onDayOfMonthSelected(2026, Calendar.SEPTEMBER, 5);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        waitFor(() -> EditionPage1Activity.listViewPagerPages != shown);
        assertEquals("05 Sep 2026", text(reader.getWindow().getDecorView(), R.id.toolbar_date));
        assertEquals(base + "News/metro/central/2026/09/05/page1.png", firstPageUrl(reader));
    }

    @Test
    public void adRequestsEndInNoFillAndLeaveTheAdSlotsEmpty() throws Exception {
        EditionPage1Activity reader = startMetroCentral();
        // The extra settle gives the ad requests time to come back unfilled.
        settle();
        assertTrue(reader.findViewById(R.id.bannerAdView) instanceof AdView);
        // Neither horizontal ad row gains a child when no ad fills, and the reader must keep
        // running.
        assertEquals(0, ((LinearLayout) reader.findViewById(R.id.layout_adsHorizontalScrollView)).getChildCount());
        assertEquals(0, ((LinearLayout) reader.findViewById(R.id.layout_adsHorizontalScrollView2)).getChildCount());
        assertFalse(reader.isFinishing());
    }
}
