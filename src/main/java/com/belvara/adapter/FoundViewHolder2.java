package com.belvara.adapter;

import android.widget.TextView;

/**
 * Holds a shop row's two text views. It is kept in the row's tag so recycled rows skip
 * findViewById.
 */
class FoundViewHolder2 {
   public TextView tradeText;
   public TextView positionText;
   final FoundListAdapter2 adapter;

   FoundViewHolder2(FoundListAdapter2 adapter) {
      this.adapter = adapter;
   }
}
