/*
 * Caches one order row's views so getView can refill a recycled row without looking them up again.
 */
package com.belvara.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OrderViewHolder {
    TextView orderNumberText;
    TextView statusText;
    TextView timeText;
    TextView totalText;
    ImageView likeIcon;
    RelativeLayout likeArea;
    final OrderListAdapter adapter;

    OrderViewHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }
}
