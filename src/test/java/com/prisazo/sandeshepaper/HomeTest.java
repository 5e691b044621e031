/*
 * Drives the home screen under Robolectric against the local backend that ScreenTestBase starts.
 * The tests check the two tabs of edition tiles, their padding, ad slots and edition headers, and
 * what a tile tap starts. They also check how the screen copes with failed requests or no network.
 * Most tests build a fresh MainActivity through startHome, which waits until both tab lists exist.
 */
package com.prisazo.sandeshepaper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.prisazo.sandeshepaper.activity.EditionPage1Activity;
import com.prisazo.sandeshepaper.activity.MainActivity;
import com.prisazo.sandeshepaper.rest.ApiClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ScreenTestBase {

    @Test
    public void homeShowsTheEditionsInTwoTabsOfTiles() throws Exception {
        MainActivity home = startHome();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Main Edition", tabs.getTabAt(0).getText());
        assertEquals("Supplements", tabs.getTabAt(1).getText());

        RecyclerView main = list(home, 0);
        assertEquals(2, ((GridLayoutManager) main.getLayoutManager()).getSpanCount());
        View first = main.getLayoutManager().findViewByPosition(0);
        assertEquals("Metro", text(first, R.id.tvMainEdition));
        assertEquals("Metro Central", text(first, R.id.tvSubEdition));
        // The backend's date appears in DateUtil's dd MMM yyyy display form.
        assertEquals("15 Dec 2026", text(first, R.id.date));
        assertTrue(((ImageView) first.findViewById(R.id.img_thumbnail)).getDrawable() != null);

        // Clicking imageView must scroll a list so that position 2 becomes the first fully visible
        // item. The check accepts either tab, and the three seconds of looper time let a delayed
        // or animated scroll finish.
        home.findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The cast works because GridLayoutManager extends LinearLayoutManager.
        int topOfMain = ((LinearLayoutManager) main.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        int topOfSupplements = ((LinearLayoutManager) list(home, 1).getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        assertTrue(topOfMain == 2 || topOfSupplements == 2);
    }

    @Test
    public void tappingATileLogsItAndOpensItsIssue() throws Exception {
        MainActivity home = startHome();
        // In the padded main list, position 1 is the second tile of the first edition, which is
        // Metro North.
        tap(list(home, 0), 1);

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(EditionPage1Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("metro_north_20261215", intent.getStringExtra("issue-id"));
        assertEquals("metro_north", intent.getStringExtra("edition-id"));
        assertEquals("Metro North", intent.getStringExtra("sub-edition-name"));
        // The tap must also log a select_content analytics event, which appears as the first log
        // line under the FirebaseAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("select_content"));

        // Starting the reader from the same intent shows that its extras are enough. The heading
        // takes the sub-edition name, and 15 Dec 2026 matches the issue id's 20261215 suffix.
        EditionPage1Activity reader = startReader(intent);
        assertEquals("Metro North", text(reader.getWindow().getDecorView(), R.id.toolbar_heading));
        assertEquals("15 Dec 2026", text(reader.getWindow().getDecorView(), R.id.toolbar_date));
    }

    /**
     * Each edition's odd block is padded with a hidden cell, and an ad-slot pair follows every
     * four cells: [c, n, s, e, ads, ads, w, pad, harbour, bay, ads, ads] and [mag, pad, plus, pad, ads, ads].
     */
    @Test
    public void listsArePaddedAndCarryAdSlots() throws Exception {
        MainActivity home = startHome();
        RecyclerView main = list(home, 0);
        assertEquals(12, main.getAdapter().getItemCount());
        assertEquals("Metro West", text(cell(main, 6), R.id.tvSubEdition));
        assertEquals(View.GONE, cell(main, 7).getVisibility());
        assertEquals("Coast Harbour", text(cell(main, 8), R.id.tvSubEdition));
        // Positions 4–5 and 10–11 are the ad pairs that follow the first and the second group of
        // four cells.
        for (int adSlot : new int[]{4, 5, 10, 11}) {
            assertTrue(cell(main, adSlot).findViewById(R.id.ad_view) != null);
        }

        RecyclerView supplements = list(home, 1);
        assertEquals(6, supplements.getAdapter().getItemCount());
        // Each supplement is a one-tile block, so each gets a hidden pad that completes its
        // two-column row, at positions 1 and 3.
        assertEquals(View.GONE, cell(supplements, 1).getVisibility());
        assertEquals(View.GONE, cell(supplements, 3).getVisibility());
        assertTrue(cell(supplements, 4).findViewById(R.id.ad_view) != null);
    }

    /**
     * The first tile of an edition shows its name, its row neighbour keeps the space; after an ad
     * slot the tile compares with the one before the slot. The supplements show none.
     */
    @Test
    public void editionHeadersHeadEachEditionOnlyInTheMainTab() throws Exception {
        MainActivity home = startHome();
        RecyclerView main = list(home, 0);
        // A value of -1 marks ad and pad cells, which are skipped. Position 6 is GONE because it
        // is compared across the ad pair with position 3, and both belong to Metro. Position 8
        // starts Coast, so it shows the name, and position 9 is its row neighbour.
        int[] expected = {View.VISIBLE, View.INVISIBLE, View.GONE, View.GONE, -1, -1, View.GONE, -1, View.VISIBLE, View.INVISIBLE};
        for (int position = 0; position < expected.length; position++) {
            if (expected[position] != -1) {
                assertEquals("position " + position, expected[position], cell(main, position).findViewById(R.id.tvMainEdition).getVisibility());
            }
        }
        assertEquals("Coast", text(cell(main, 8), R.id.tvMainEdition));

        RecyclerView supplements = list(home, 1);
        // Positions 0 and 2 are the supplement tiles; even a tile that starts a block hides the
        // name here.
        assertEquals(View.GONE, cell(supplements, 0).findViewById(R.id.tvMainEdition).getVisibility());
        assertEquals(View.GONE, cell(supplements, 2).findViewById(R.id.tvMainEdition).getVisibility());
    }

    /**
     * A supplements request that fails, or is answered without a body, still builds both tabs
     * with the editions; so does an editions answer without a body, with the supplements.
     */
    @Test
    public void aListThatFailsToLoadStillLeavesBothTabs() throws Exception {
        // Closing the exchange without sending headers makes the supplements request fail with no
        // response at all, yet the main tab must still get its 12 cells.
        backend.createContext("/getAllSupplement", exchange -> exchange.close());
        assertEquals(12, list(startHome(), 0).getAdapter().getItemCount());

        // The old context is removed first because HttpServer rejects a second context on the same
        // path.
        backend.removeContext("/getAllSupplement");
        backend.createContext("/getAllSupplement", HomeTest::answerWithoutBody);
        MainActivity home = startHome();
        assertEquals(12, list(home, 0).getAdapter().getItemCount());
        // An error response leaves the supplements tab present but empty, with 0 items.
        assertEquals(0, list(home, 1).getAdapter().getItemCount());

        backend.removeContext("/getAllSupplement");
        backend.createContext("/getAllEdition", HomeTest::answerWithoutBody);
        home = startHome();
        assertEquals(0, list(home, 0).getAdapter().getItemCount());
        // The supplements, served normally again, keep their 6 cells while the editions list is
        // empty.
        assertEquals(6, list(home, 1).getAdapter().getItemCount());
    }

    /**
     * Status 500 with length -1 sends headers and no body, so the client sees an error response
     * rather than a broken connection.
     */
    private static void answerWithoutBody(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(500, -1);
        exchange.close();
    }

    @Test
    public void withoutNetworkNothingIsRequestedAndNoTabIsBuilt() throws Exception {
        // A separate server counts every request that reaches any path. BASE_URL points at it, so
        // a request made despite the offline state would be counted.
        AtomicInteger requests = new AtomicInteger();
        HttpServer counting = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        counting.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.close();
        });
        counting.start();
        ApiClient.BASE_URL = "http://localhost:" + counting.getAddress().getPort() + "/";
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what NetworkUtil.isNetworkAvailable treats as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // startHome is not used here because it waits for a tab adapter, which must never appear
        // in this test.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // This server is not stopped by the @After method, so it is stopped here after settle has
        // given any stray request time to arrive.
        counting.stop(0);
        assertEquals(0, requests.get());
        assertNull(((ViewPager) home.findViewById(R.id.viewPager)).getAdapter());
        assertEquals(0, ((TabLayout) home.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void tapsOnPaddingAndAdCellsOpenNothing() throws Exception {
        MainActivity home = startHome();
        RecyclerView main = list(home, 0);
        // Position 4 is an ad slot and position 7 is the hidden pad after Metro West; tapping
        // either must start no activity.
        tap(main, 4);
        tap(main, 7);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
