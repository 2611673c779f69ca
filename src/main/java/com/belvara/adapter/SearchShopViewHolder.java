/*
 * Holds a search row's shop-name and address views, plus the adapter that owns them.
 */
package com.belvara.adapter;

import android.widget.TextView;

class SearchShopViewHolder {
   public TextView tradeText;
   public TextView positionText;
   final SearchShopListAdapter adapter;

   SearchShopViewHolder(SearchShopListAdapter adapter) {
      this.adapter = adapter;
   }
}
