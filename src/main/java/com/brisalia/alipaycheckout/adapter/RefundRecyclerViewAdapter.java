/*
 * Binds a list of refund records into rows that show the message, the refund time, a vendor icon
 * and the amount with its currency. Data enters only through setItems, which refreshes every row.
 * Each row is inflated from one layout into a private view holder. The holder looks up its views
 * once and forwards taps, with the adapter position, to the listener given to
 * setOnItemClickListener. The time-zone choice and the fallback currency are read from
 * PreferenceStore when the adapter is built, so later preference changes need a new adapter.
 */
package com.brisalia.alipaycheckout.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.bean.RefundTransactionListBean;
import com.brisalia.alipaycheckout.listener.PositionClickListener;
import com.brisalia.alipaycheckout.support.style.ButtonSelectionBinder;
import com.brisalia.alipaycheckout.support.style.ViewStyle;
import com.brisalia.alipaycheckout.util.AmountFormatter;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RefundRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    LayoutInflater inflater;
    /**
     * False keeps the display in Asia/Shanghai time; true leaves the display formatter on the
     * device's default zone.
     */
    private boolean useLocalTimeZone = false;

    List<RefundTransactionListBean> items = new ArrayList<>();
    private PositionClickListener itemClickListener;
    /**
     * One style instance is shared by every row, and bindViews hands it to ButtonSelectionBinder
     * for each inflated row.
     */
    final ViewStyle itemStyle = new ViewStyle();
    /**
     * The stored transaction currency, shown for a row with no currency of its own.
     */
    private String currency = PreferenceStore.getInstance().get("TRANSACTION_CURRENCY", "", String.class);

    public RefundRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        String timezone = PreferenceStore.getInstance().get("TIMEZONE", "TIMEZONE_BEIJING", String.class);
        // Only the exact stored value TIMEZONE_LOCAL switches to device time; a missing key falls
        // back to TIMEZONE_BEIJING and so keeps Asia/Shanghai.
        useLocalTimeZone = "TIMEZONE_LOCAL".equals(timezone);
        itemStyle.mode(2).color(0xFFE9E9E9);
        itemStyle.pressed().alpha(62).radius(8);
    }

    /**
     * Replaces the contents of the adapter's own list, so later changes to the caller's list are
     * not seen.
     */
    public void setItems(List<RefundTransactionListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.item_refund_layout, parent, false);
        return new RefundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RefundViewHolder) {
            RefundViewHolder viewHolder = (RefundViewHolder) holder;
            // The position comes from RecyclerView and must lie in 0..items.size()-1; get throws
            // outside that range.
            RefundTransactionListBean item = items.get(position);
            viewHolder.messageView.setText(item.getRefundInfo());
            String refundTimeV1 = item.getRefundTime();
            String refundTimeV2 = item.getRefundTimeV2();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            String beijingTimeZoneId = "Asia/Shanghai";
            // Two time fields may be present: the compact V2 form is tried first, and the dashed
            // V1 form only when V2 is null or empty.
            String originTimeString = refundTimeV1;
            Date refundDate = new Date();
            if (!TextUtils.isEmpty(refundTimeV2)) {
                // The input is read as Asia/Shanghai wall time, so a value ending in 120000 means
                // noon at UTC+8, which is 04:00 UTC.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone(beijingTimeZoneId));
                try {
                    originTimeString = refundTimeV2;
                    refundDate = sdf.parse(refundTimeV2);
                } catch (Exception e) {
                    Logger.error("PaymentFailedFragment date parseException " + refundTimeV2);
                }
            } else if (!TextUtils.isEmpty(refundTimeV1)) {
                // refundTime 按北京时间解析
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat,Locale.ENGLISH);
                    sdf.setTimeZone(TimeZone.getTimeZone(beijingTimeZoneId));
                    originTimeString = refundTimeV1;
                    refundDate = sdf.parse(originTimeString);
                } catch (Exception e) {
                    Logger.error("PaymentFailedFragment date parseException " + refundTimeV1);
                }
            } else {
                originTimeString = refundTimeV1;
            }
            // Reformats the parsed instant with the display pattern; a device in UTC with
            // useLocalTimeZone set shows that noon record as 04:00:00, otherwise it shows
            // 12:00:00. The string set in the branches above reaches the screen only if format
            // throws.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
                if (!useLocalTimeZone) {
                    sdf.setTimeZone(TimeZone.getTimeZone(beijingTimeZoneId));
                }
                originTimeString = sdf.format(refundDate);
            } catch (Exception e) {
                Logger.error("PaymentFailedFragment date parseException " + originTimeString);
            }
            viewHolder.timeView.setText(originTimeString);

            String vendorString = item.getVendor();
            // An empty vendor is treated as the first case, and a value matching no case gets the
            // same icon through default, so a recycled row never keeps its old icon.
            if (TextUtils.isEmpty(vendorString))
                vendorString = "alipay";
            switch (vendorString) {
                case "alipay":
                    viewHolder.vendorIcon.setImageResource(R.mipmap.alipay);
                    break;
                case "wechatpay":
                    viewHolder.vendorIcon.setImageResource(R.mipmap.wechat_pay);
                    break;
                case "union_pay":
                    viewHolder.vendorIcon.setImageResource(R.mipmap.unionpay);
                    break;
                default:
                    viewHolder.vendorIcon.setImageResource(R.mipmap.alipay);

            }
            // The row's own currency wins; the stored default is used only when the row's currency
            // is null or empty.
            String rowCurrency = TextUtils.isEmpty(item.getCurrency()) ? currency : item.getCurrency();
            viewHolder.amountView.setText(AmountFormatter.format(item.getAmount()) + " " + rowCurrency);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public RefundTransactionListBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(PositionClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Finds the row's views once per inflated row, so onBindViewHolder only has to set content
     * when a row is recycled.
     */
    private class RefundViewHolder extends RecyclerView.ViewHolder {

        TextView timeView;
        TextView messageView;
        TextView amountView;
        ImageView vendorIcon;
        ImageView arrowIcon;

        public RefundViewHolder(View itemView) {
            super(itemView);

            bindViews(itemView);
            setItemClickListener(itemView);
        }

        private void bindViews(View v) {
            timeView = v.findViewById(R.id.tv_item_refund_detail_time);
            messageView = v.findViewById(R.id.tv_item_refund_detail_message);
            amountView = v.findViewById(R.id.tv_item_refund_money);
            vendorIcon = v.findViewById(R.id.iv_item_vendor_icon);
            arrowIcon = v.findViewById(R.id.iv_item_refund_money_arrow);
            ButtonSelectionBinder.bind(v, itemStyle);
        }

        private void setItemClickListener(View v) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows later inserts and
                    // removals. It can be RecyclerView.NO_POSITION (-1) while a data change is
                    // pending, and the listener receives that value as is.
                    int position = getAdapterPosition();
                    // With no listener set, taps are ignored.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, v);
                    }
                }
            });
        }

    }

}
