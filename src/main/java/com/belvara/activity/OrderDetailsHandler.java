/*
 * Applies order-detail results on the handler's thread for one order, whose number is fixed at
 * construction. Code 1 fills the screen from the message's Bundle: it shows the dishes, marks
 * progress steps by status, maps the payment code to a label, and writes the totals, contact and
 * address fields. The other codes handle a failed load, a needed sign-in, and the outcome of
 * cancel and balance-payment requests. A failed load or a redirect to sign-in closes this screen,
 * while successful cancel or payment clears the activity's canCancel or canPay flag.
 */
package com.belvara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvara.belvara.R;

class OrderDetailsHandler implements Handler.Callback {
    final OrderDetailsActivity activity;
    /**
     * Shown as the order id, because the Bundle does not carry the order number.
     */
    final String orderNumber;

    OrderDetailsHandler(OrderDetailsActivity activity, String orderNumber) {
        this.activity = activity;
        this.orderNumber = orderNumber;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity.context, "获取订单详情失败", Toast.LENGTH_SHORT).show();
                // A failed load closes the details screen instead of leaving it empty.
                activity.finish();
                break;
            case 1:
                activity.showDishes();

                // Bundle.getInt returns 0 for a missing key and getString returns null, so absent
                // fields read as 0 or null rather than failing.
                Bundle bd = msg.getData();
                int status = bd.getInt("status");
                int payType = bd.getInt("mode_payment");
                int total = bd.getInt("amount");
                String name = bd.getString("consignee");
                String address = bd.getString("address");
                String phone = bd.getString("tel");

                // Status decides how many progress steps get their icon and grey label. Status 0
                // sets only drafts, 3 and 5 set drafts and shop, 1 adds bicycle, and 2 also adds
                // write. Any other value changes nothing, so the layout's defaults remain.
                switch (status) {
                    case 0:
                        activity.draftsIcon.setImageResource(R.mipmap.ic_drafts);
                        activity.draftsLabel.setTextColor(activity.context.getResources().getColor(R.color.graycolor));
                        break;
                    case 1:
                        activity.draftsIcon.setImageResource(R.mipmap.ic_drafts);
                        activity.shopLineIcon.setImageResource(R.mipmap.line_78);
                        activity.shopIcon.setImageResource(R.mipmap.ic_shop);
                        activity.bicycleLineIcon.setImageResource(R.mipmap.line_78);
                        activity.bicycleIcon.setImageResource(R.mipmap.ic_bicycle);
                        activity.draftsLabel.setTextColor(activity.context.getResources().getColor(R.color.graycolor));
                        activity.shopLabel.setTextColor(activity.context.getResources().getColor(R.color.graycolor));
                        activity.bicycleLabel.setTextColor(activity.context.getResources().getColor(R.color.graycolor));
                        break;
                    case 2:
                        activity.draftsIcon.setImageResource(R.mipmap.ic_drafts);
                        activity.shopLineIcon.setImageResource(R.mipmap.line_78);
                        activity.shopIcon.setImageResource(R.mipmap.ic_shop);
                        activity.bicycleLineIcon.setImageResource(R.mipmap.line_78);
                        activity.bicycleIcon.setImageResource(R.mipmap.ic_bicycle);
                        activity.writeLineIcon.setImageResource(R.mipmap.line_78);
                        activity.writeIcon.setImageResource(R.mipmap.ic_write);

                        activity.draftsLabel.setTextColor(activity.context.getResources().getColor(R.color.graycolor));
                        activity.shopLabel.setTextColor(activity.context.getResources().getColor(R.color.graycolor));
                        activity.bicycleLabel.setTextColor(activity.context.getResources().getColor(R.color.graycolor));
                        activity.writeLabel.setTextColor(activity.context.getResources().getColor(R.color.graycolor));
                        break;
                    case 3:
                        activity.draftsIcon.setImageResource(R.mipmap.ic_drafts);
                        activity.shopLineIcon.setImageResource(R.mipmap.line_78);
                        activity.shopIcon.setImageResource(R.mipmap.ic_shop);
                        activity.draftsLabel.setTextColor(activity.context.getResources().getColor(R.color.graycolor));
                        activity.shopLabel.setTextColor(activity.context.getResources().getColor(R.color.graycolor));
                        break;
                    case 5:
                        activity.draftsIcon.setImageResource(R.mipmap.ic_drafts);
                        activity.shopLineIcon.setImageResource(R.mipmap.line_78);
                        activity.shopIcon.setImageResource(R.mipmap.ic_shop);
                        activity.draftsLabel.setTextColor(activity.context.getResources().getColor(R.color.graycolor));
                        activity.shopLabel.setTextColor(activity.context.getResources().getColor(R.color.graycolor));
                        break;
                    default:
                        break;
                }

                // Payment codes 1, 2, 3, 6 and 7 each map to a fixed label. Any other code,
                // including a missing one read as 0, leaves the label empty.
                String payString = "";
                switch (payType) {
                    case 1:
                        payString = "余额支付";
                        break;
                    case 2:
                        payString = "银行汇款/转帐";
                        break;
                    case 3:
                        payString = "货到付款";
                        break;
                    case 6:
                        payString = "支付宝付款";
                        break;
                    case 7:
                        payString = "微信支付";
                        break;
                }

                // The amount is shown as a whole number after the currency sign, so 25 becomes "¥
                // 25". Both total fields get the same text.
                activity.totalsText.setText("¥ " + String.valueOf(total));
                activity.totalsToText.setText("¥ " + String.valueOf(total));
                activity.orderIdText.setText(orderNumber);
                // commodityNameText receives the consignee value from the Bundle.
                activity.commodityNameText.setText(name);
                activity.phoneText.setText(phone);
                activity.addressText.setText(address);
                activity.paymentMethodText.setText(payString);
                activity.paymentMethodToText.setText(payString);

                break;
            case 2:
                // A required sign-in starts the sign-in screen without waiting for a result and
                // closes this one.
                Intent intentSign = new Intent(activity.context, SigninActivity.class);
                activity.startActivity(intentSign);
                activity.finish();
                break;
            case 3:
                // Clearing canCancel and changing the cancel text marks the order as cancelled on
                // screen without reloading the details.
                activity.canCancel = false;
                activity.noCancelText.setText("已取消");
                Toast.makeText(activity.context, "取消订单成功", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(activity.context, "取消订单失败", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                // Likewise, a successful balance payment clears canPay and relabels the payment
                // control without reloading.
                activity.canPay = false;
                activity.balancePaymentNoText.setText("已支付");
                Toast.makeText(activity.context, "使用余额支付成功", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(activity.context, "使用余额支付失败", Toast.LENGTH_SHORT).show();
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
