/*
 * Each test gets its own backend HTTP server on a free port. The static helpers start the home
 * screen or the reader and then poll the main looper until network answers have arrived. Other
 * helpers reach the home tabs' lists, bind a list cell off-screen, and send real touch events.
 * Polling is needed because Robolectric runs main-looper work only when told to.
 */
package com.prisazo.sandeshepaper;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prisazo.sandeshepaper.Adapter.TabAdapter;
import com.prisazo.sandeshepaper.activity.EditionPage1Activity;
import com.prisazo.sandeshepaper.activity.MainActivity;
import com.prisazo.sandeshepaper.rest.ApiClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import epaper.StandInBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in backend, started on a free port with
 * ApiClient.BASE_URL pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected HttpServer backend;
    /**
     * Tests prefix expected image paths with this root, as in base + "News/Articles/2.png".
     */
    protected String base;

    @Before
    public void startBackend() throws Exception {
        // Port 0 asks the OS for a free port, so repeated runs do not clash.
        backend = StandInBackend.start(0);
        base = StandInBackend.baseUrl(backend);
        // This must happen before any activity is built, because ApiClient reads BASE_URL on each
        // getClient call.
        ApiClient.BASE_URL = base;
    }

    @After
    public void stopBackend() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        backend.stop(0);
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds: the backend answers
     * on other threads.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is 10 seconds of wall-clock time, after which the assertion below fails the
        // test.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper's clock advances 10 ms each round, so delayed posts and animations also
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping lets background threads deliver their answers between looper turns.
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper for a while, for checks that nothing happens.
     */
    protected static void settle() throws Exception {
        long end = System.currentTimeMillis() + 500;
        // The condition depends only on time, so the looper keeps running for half a second of
        // wall time.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static MainActivity startHome() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager viewPager = home.findViewById(R.id.viewPager);
        // Waiting for tab 1's view too makes sure list(home, 1) is not null for the callers.
        waitFor(() -> viewPager.getAdapter() != null && tab(home, 1).getView() != null);
        return home;
    }

    protected static android.support.v4.app.Fragment tab(MainActivity home, int index) {
        ViewPager viewPager = home.findViewById(R.id.viewPager);
        // TabAdapter.getItem returns the stored fragment itself, so its view is the list on
        // screen.
        return ((TabAdapter) viewPager.getAdapter()).getItem(index);
    }

    protected static RecyclerView list(MainActivity home, int index) {
        // The cast assumes the tab fragment's root view is the RecyclerView itself.
        return (RecyclerView) tab(home, index).getView();
    }

    /**
     * These are the same three extra keys that a tile tap puts on its intent, as HomeTest checks.
     */
    protected static Intent readerIntent(String issueId, String editionId, String subEditionName) {
        Intent intent = new Intent();
        intent.putExtra("issue-id", issueId);
        intent.putExtra("edition-id", editionId);
        intent.putExtra("sub-edition-name", subEditionName);
        return intent;
    }

    /**
     * Starts the reader and waits until its pages and recent-issue cards are in place.
     */
    protected static EditionPage1Activity startReader(Intent intent) throws Exception {
        EditionPage1Activity reader = Robolectric.buildActivity(EditionPage1Activity.class, intent).setup().get();
        ViewPager pager = reader.findViewById(R.id.pager);
        ViewGroup cards = reader.findViewById(R.id.layout_recentPaper2);
        // Both conditions must hold, because the pages and the recent issues come from separate
        // requests.
        waitFor(() -> pager.getAdapter() != null && cards.getChildCount() == 2);
        return reader;
    }

    protected static EditionPage1Activity startMetroCentral() throws Exception {
        return startReader(readerIntent("metro_central_20261215", "metro_central", "Metro Central"));
    }

    /**
     * Creates and binds the cell of a list position, as the list does when it shows it.
     */
    @SuppressWarnings("unchecked")
    protected static View cell(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // createViewHolder and bindViewHolder run the adapter's own create and bind code, so any
        // position can be checked without scrolling. The view is not attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Taps the middle of a list's cell, scrolling it into view first.
     */
    protected static void tap(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        // scrollToPosition takes effect only at the next layout, which is why the test waits for
        // the view.
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        tap(list, list.getLayoutManager().findViewByPosition(position));
    }

    /**
     * Taps the middle of a child view through its parent, as a finger does.
     */
    protected static void tap(ViewGroup parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and then UP 50 ms later at the same point is a short tap to GestureDetector, well
        // under the long-press timeout, so RecyclerTouchListener reports onClick.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // idle runs the click handling that was posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    protected static void pressBack(View root) {
        ArrayList<View> found = new ArrayList<>();
        // The toolbar's back control is found by its text "Back"; if no view has that text, get(0)
        // throws.
        root.findViewById(R.id.app_bar_layout).findViewsWithText(found, "Back", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
