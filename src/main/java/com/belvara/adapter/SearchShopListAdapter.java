/*
 * Shows each FindShop's name and address as a row, reusing inflated rows through a
 * SearchShopViewHolder stored in the row's tag.
 */
package com.belvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvara.belvara.R;
import com.belvara.model.FindShop;

import java.util.List;

public class SearchShopListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FindShop> items;

    public SearchShopListAdapter(Context context, List<FindShop> shops) {
        this.context = context;
        // Keeps the caller's list itself, so the caller's later changes show up after
        // notifyDataSetChanged.
        this.items = shops;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchShopViewHolder holder;
        // Inflated against parent without attaching, so the item layout's params apply; recycled
        // rows reuse the holder from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.found_list_item, parent, false);
            holder = new SearchShopViewHolder(this);
            holder.tradeText = (TextView) convertView.findViewById(R.id.foud_list_item_tv_trade);
            holder.positionText = (TextView) convertView.findViewById(R.id.foud_list_item_tv_position);
            convertView.setTag(holder);
        } else {
            holder = (SearchShopViewHolder) convertView.getTag();
        }
        holder.tradeText.setText(items.get(position).getShopName());
        holder.positionText.setText(items.get(position).getAddress());
        return convertView;
    }
}
