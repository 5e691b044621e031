/*
 * Shows one tab's sub-editions as a list or grid, taking the column count and tab key from its
 * arguments and the items from the hosting MainActivity. onCreate must run before onCreateView,
 * because it reads the arguments and fetches the item list. onCreateView hands that list to the
 * adapter, and the touch listener indexes the same list by position. Tapping an item logs a
 * Firebase select-content event and opens EditionPage1Activity for that sub-edition. Tapping the
 * toolbar image smooth-scrolls the list so a fixed item sits at the top.
 */
package com.prisazo.sandeshepaper.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisazo.sandeshepaper.Adapter.MyItemRecyclerViewAdapter;
import com.prisazo.sandeshepaper.Listener.ClickListener;
import com.prisazo.sandeshepaper.Model.Subedition;
import com.prisazo.sandeshepaper.R;
import com.prisazo.sandeshepaper.activity.EditionPage1Activity;
import com.prisazo.sandeshepaper.activity.MainActivity;
import com.prisazo.sandeshepaper.utils.RecyclerTouchListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * A fragment representing a list of sub-editions.
 */
public class ItemFragment extends Fragment {

    /**
     * Bundle keys: the private ones address this fragment's arguments, and the issue, edition id
     * and sub-edition name keys label the extras put on the EditionPage1Activity intent.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_TAB_ITEM = "tabitem";
    private static final String ARG_SUB_EDITION = "sub-edition";
    public static final String ARG_ISSUEID = "issue-id";
    public static final String ARG_EDITIONNAME = "edition-name";
    public static final String ARG_SUBEDIONNAME = "sub-edition-name";

    public static final String ARG_TASK = "view_all_pages";

    public static final String ARG_EDIONID = "edition-id";
    /**
     * Defaults kept when arguments are absent or cannot be read: one column, which means a linear
     * list, and an empty tab key.
     */
    private int mColumnCount = 1;
    private String mTabItem = "";

    /**
     * Created once in onCreateView and reused by every toolbar-image click.
     */
    private RecyclerView.SmoothScroller smoothScroller;

    private GridLayoutManager gridLayoutManager;

    /**
     * Items drawn by the adapter; the positions reported by the touch listener index this same
     * list, so both must see the same instance.
     */
    List<Object> mRecyclerListMainEdition = null;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemFragment() {
    }

    @SuppressWarnings("unused")
    public static ItemFragment newInstance(int columnCount, String tabitem) {
        ItemFragment fragment = null;
        try {
            fragment = new ItemFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_COLUMN_COUNT, columnCount);
            args.putString(ARG_TAB_ITEM, tabitem);
            fragment.setArguments(args);
        } catch (Exception e) {
            e.getMessage();
            fragment = null;
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception while reading leaves the defaults above in place; any entry under the
        // sub-edition key is also dropped from the arguments.
        if (getArguments() != null) {
            try {
                mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
                mTabItem = getArguments().getString(ARG_TAB_ITEM);
                getArguments().remove(ARG_SUB_EDITION);
            } catch (Exception e) {
            }
        }

        // The cast requires the host to be MainActivity; the list is fetched by tab key, so the
        // empty default key is passed through when none was given.
        MainActivity activity = (MainActivity) getActivity();
        mRecyclerListMainEdition = activity.getArrayListEdition(mTabItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            // The toolbar is looked up in the activity, so the activity must already hold a
            // toolbar with an imageView child when this view is built.
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            ImageView img = toolbar.findViewById(R.id.imageView);
            final RecyclerView recyclerView = view.findViewById(R.id.list);
            // A count of one or less gives a vertical list; for example, 2 gives a grid two spans
            // wide.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                gridLayoutManager = new GridLayoutManager(context, mColumnCount);
                recyclerView.setLayoutManager(gridLayoutManager);
            }
            recyclerView.setAdapter(new MyItemRecyclerViewAdapter(getActivity(), mRecyclerListMainEdition, mTabItem));
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    try {
                        // The position indexes the same list the adapter draws; a non-Subedition
                        // item or an out-of-range position throws, and the catch then skips both
                        // the analytics event and the navigation.
                        Subedition mSubEdition = (Subedition) mRecyclerListMainEdition.get(position);
                        Intent intent = new Intent(getActivity(), EditionPage1Activity.class);
                        intent.putExtra(ARG_ISSUEID, mSubEdition.getIssueId());
                        intent.putExtra(ARG_EDIONID, mSubEdition.getEditionId());
                        intent.putExtra(ARG_SUBEDIONNAME, mSubEdition.getSubeditionname());
                        /*log the selection to Firebase Analytics*/
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, mSubEdition.getIssueId());
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mSubEdition.getSubeditionname());
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        // The event is logged before the activity starts, so a selection is
                        // counted even if starting the activity then throws.
                        startActivity(intent);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));

            // SNAP_TO_START aligns the target item with the top of the list instead of scrolling
            // only far enough to reveal it.
            smoothScroller = new LinearSmoothScroller(context) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("clicked......");
                    // Targets adapter position 2, the third item, on whichever layout manager was
                    // set above.
                    smoothScroller.setTargetPosition(2);
                    recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                }
            });

        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
