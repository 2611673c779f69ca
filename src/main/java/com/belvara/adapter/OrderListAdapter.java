/*
 * Lists orders held as Promotion objects and lets the user like one from its row. getView fills
 * new or recycled rows through an OrderViewHolder and attaches a LikeClickListener for each
 * position. That listener calls likeOrder, whose AccountApi reply comes back through
 * LikeResponseListener to handleLikeResponse. handleLikeResponse reports the outcome to the
 * Handler supplied by the owner.
 */
package com.belvara.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvara.api.AccountApi;
import com.belvara.belvara.R;
import com.belvara.model.Promotion;
import com.belvara.order.UserInfoReader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-private so LikeClickListener can read the order at its position. The field holds the
     * caller's own list, so clearing it here empties it for the owner too.
     */
    List<Promotion> orders;
    private LayoutInflater inflater;
    private Handler handler;

    public OrderListAdapter(Context context,Handler handler, List<Promotion> orders) {
        this.context = context;
        this.orders = orders;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A new UserInfoReader supplies the token for each like.
     */
    void likeOrder(int id){
        UserInfoReader userInfo = new UserInfoReader(context);
        new AccountApi().thumbsUpOrder(id,userInfo.getToken(), new LikeResponseListener(this));

    }

    /**
     * Parses the thumbs-up reply and posts what=3 on "Success", 2 on the invalid-token message, 4
     * otherwise, also when the JSON does not parse.
     */
    public void handleLikeResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject.getString("err");
            String msg = jsonObject.getString("msg");

            Message message = new Message();
            if (msg.equals("Success")) {
                // Emptied only before the reload that code 3 starts; other replies keep the rows.
                orders.clear();
                notifyDataSetChanged();
                message.what = 3;
            } else if (msg.equals("操作被拒绝，非法的登录令牌")) {
                message.what = 2;
            } else {
                message.what = 4;
            }
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public int getCount() {
        // The row count follows orders directly, so after clear() the list shows no rows once
        // notifyDataSetChanged runs.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is cleared and reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        // A recycled row already carries its holder in its tag, which skips inflation and the
        // findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_list_adapter_item, parent, false);
            holder = new OrderViewHolder(this);
            holder.orderNumberText = (TextView) convertView.findViewById(R.id.tv_order_number);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.totalText = (TextView) convertView.findViewById(R.id.tv_order_total);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.iv_click_like);
            holder.likeArea = (RelativeLayout) convertView.findViewById(R.id.rl_click_like);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        // The Promotion's getCount is the like flag: 0 shows the unliked icon, and any other value
        // shows the liked one.
        if (orders.get(position).getCount()==0){
            holder.likeIcon.setImageResource(R.mipmap.ic_preview_unlike);
        }else{
            holder.likeIcon.setImageResource(R.mipmap.ic_preview_like);
        }

        // getAmount holds the order status code. Codes 0 to 6 and 100 to 104 have labels; any
        // other code leaves whatever label a recycled row showed before.
        switch (orders.get(position).getAmount()){
            case 0:
                holder.statusText.setText("待确认");
                break;
            case 1:
                holder.statusText.setText("准备配送");
                break;
            case 2:
                holder.statusText.setText("订单取消");
                break;
            case 3:
                holder.statusText.setText("无效订单");
                break;
            case 4:
                holder.statusText.setText("已退订");
                break;
            case 5:
                holder.statusText.setText("配送中");
                break;
            case 6:
                holder.statusText.setText("已收货");
                break;
            case 100:
                holder.statusText.setText("待付款");
                break;
            case 101:
                holder.statusText.setText("待发货");
                break;
            case 102:
                holder.statusText.setText("已完成");
                break;
            case 103:
                holder.statusText.setText("付款中");
                break;
            case 104:
                holder.statusText.setText("等待确认收货");
                break;
        }
        // Title, url and stock carry the order number, time and total; for example, a stock of 25
        // shows as 25元.
        holder.orderNumberText.setText(orders.get(position).getTitle());
        holder.timeText.setText(orders.get(position).getUrl());
        holder.totalText.setText(orders.get(position).getStock() + "元");
        // A new listener is set on every bind, so a recycled row likes the order now at its
        // position.
        holder.likeArea.setOnClickListener(new LikeClickListener(this, position));
        return convertView;
    }
}
