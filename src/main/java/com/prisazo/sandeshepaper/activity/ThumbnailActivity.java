/*
 * Shows a two-column grid either of the current issue's pages or of recent papers, both read from
 * static lists on EditionPage1Activity, and handles taps on it. The "view_all_pages" extra picks
 * the adapter constructor, and the same value later decides what a tap does. In page mode a tap
 * moves EditionPage1Activity's pager and closes this screen; otherwise it opens
 * EditionPage1Activity for the tapped issue.
 */
package com.prisazo.sandeshepaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.prisazo.sandeshepaper.Adapter.ThumbnailAdapter;
import com.prisazo.sandeshepaper.Listener.ClickListener;
import com.prisazo.sandeshepaper.Model.Viewpage;
import com.prisazo.sandeshepaper.R;
import com.prisazo.sandeshepaper.utils.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailActivity extends AppCompatActivity {
    GridView gridView;
    String pageno;
    String subEditionName;
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    String task;
    String editionId;
    String weburl;

    /**
     * Closes this screen, returning to the activity beneath it.
     */
    public void OnBackButtonPressed(View view) {
        this.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumbnail);
        Toolbar toolbar = findViewById(R.id.app_bar_layout);
        TextView tvToolbarTitle = toolbar.findViewById(R.id.toolbar_heading);
        View tvToolbarDate = toolbar.findViewById(R.id.toolbar_date);
        // The toolbar's date slot is hidden; only the subedition name is shown.
        tvToolbarDate.setVisibility(View.GONE);

        Intent intent = getIntent();
        // The name titles the toolbar and, with editionId, is forwarded when a recent paper is
        // opened.
        subEditionName = intent.getStringExtra("sub-edition-name");
        editionId = intent.getStringExtra("edition-id");
        tvToolbarTitle.setText(subEditionName);

        // Extra read under EditionPage1Activity.THUMBNAILURL and given to the adapter in both
        // modes.
        String thumbanail = intent.getStringExtra(EditionPage1Activity.THUMBNAILURL);

        // The "view_all_pages" extra must be present. The value "thumbnail" lists the pages, any
        // other lists the recent papers.
        task = intent.getStringExtra("view_all_pages");
        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        if (task.equalsIgnoreCase("thumbnail")) {
            recyclerView.setAdapter(new ThumbnailAdapter(this, EditionPage1Activity.mRecyclerViewThumbNail, thumbanail));
        } else {
            recyclerView.setAdapter(new ThumbnailAdapter(this, thumbanail, subEditionName, task, EditionPage1Activity.recentPaper));
        }

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ClickListener() {

            @Override
            public void onClick(View view, int position) {

                // Exceptions inside, for example a position past the end of a list or an absent
                // static list, are caught and dropped, so such a tap has no effect.
                try {
                    // A page moves the pager to that page's own index; in the recent-paper grid
                    // the position is the recentPaper index. Taps on any other entry type do
                    // nothing.
                    if (!task.equalsIgnoreCase("thumbnail") || EditionPage1Activity.mRecyclerViewThumbNail.get(position) instanceof Viewpage || EditionPage1Activity.mRecyclerViewThumbNail.get(position) == null) {
                        if (task.equalsIgnoreCase("thumbnail")) {
                            // indexOf uses equals, and Viewpage does not override it, so pages
                            // match by identity; for a null cell indexOf finds the first null in
                            // listViewPagerPages, and it gives -1 when the entry is absent.
                            EditionPage1Activity.mPager.setCurrentItem(EditionPage1Activity.listViewPagerPages.indexOf(EditionPage1Activity.mRecyclerViewThumbNail.get(position)));
                            ThumbnailActivity.this.finish();
                        } else {
                            Intent in = new Intent(ThumbnailActivity.this, EditionPage1Activity.class);
                            in.putExtra("issue-id", EditionPage1Activity.recentPaper.get(position).getIssueid());
                            in.putExtra("edition-id", editionId);
                            in.putExtra("sub-edition-name", subEditionName);
                            // The message to EditionPage1Activity's handler is sent before the new
                            // instance starts and this screen closes.
                            EditionPage1Activity.handler.sendEmptyMessage(0);
                            ThumbnailActivity.this.startActivity(in);
                            ThumbnailActivity.this.finish();
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }


            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }
}
