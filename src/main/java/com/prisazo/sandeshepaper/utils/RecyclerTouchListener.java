/*
 * A GestureDetector built in the constructor classifies the touches that the RecyclerView offers
 * through onInterceptTouchEvent. Taps are reported from that method, while long presses are
 * reported from the detector's own callback. Both find the child view under the touch point and
 * pass its adapter position to the given ClickListener. Touches that land on no child are ignored.
 */
package com.prisazo.sandeshepaper.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.prisazo.sandeshepaper.Listener.ClickListener;

/**
 * Turns a tap on a row into onClick and a long press into onLongClick, each with the row's
 * adapter position. The touch is not consumed, so the row still gets it.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private ClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report the up event that ends
                // a tap, which is the signal onInterceptTouchEvent waits for before calling
                // onClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The point is that of the press's down event, because the long press fires from
                // the detector's timer and not from an event passed in here.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The && stops at a null child, so events over empty space never reach the detector.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Because this always returns false, RecyclerView never routes the gesture to onTouchEvent
        // below, which is why that method can stay empty.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
