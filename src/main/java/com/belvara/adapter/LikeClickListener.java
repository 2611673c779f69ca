/*
 * Remembers one order row's position and, on click, passes that order's id to
 * OrderListAdapter.likeOrder.
 */
package com.belvara.adapter;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    LikeClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // only orders that are not liked yet can be liked
        if(adapter.orders.get(position).getCount()==0){
            adapter.likeOrder(adapter.orders.get(position).getId());
        }
    }
}
