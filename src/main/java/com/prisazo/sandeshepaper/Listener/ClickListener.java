/*
 * Callback for a tap or long press on a list position.
 */
package com.prisazo.sandeshepaper.Listener;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
