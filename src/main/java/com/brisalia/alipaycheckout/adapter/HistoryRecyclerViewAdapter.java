/*
 * Fills a RecyclerView with transaction history rows. Each row shows its pay time split into date,
 * time and weekday, its refund text coloured by status, a vendor icon, and the amount with a
 * currency. replaceItems swaps the whole list, while appendItems adds a page, drops duplicates and
 * announces only the rows that remain new. The time zone choice and fallback currency are read
 * from PreferenceStore once, when the adapter is built, so later preference changes show only in a
 * new adapter. Every row view gets the same shared viewStyle, and row clicks go to the listener
 * with the row's adapter position.
 */
package com.brisalia.alipaycheckout.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.bean.TransactionListBean;
import com.brisalia.alipaycheckout.listener.PositionClickListener;
import com.brisalia.alipaycheckout.support.style.ButtonSelectionBinder;
import com.brisalia.alipaycheckout.support.style.ViewStyle;
import com.brisalia.alipaycheckout.util.AmountFormatter;
import com.brisalia.alipaycheckout.util.DateFormatter;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class HistoryRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * True only when the TIMEZONE preference equals TIMEZONE_LOCAL; a missing preference falls
     * back to TIMEZONE_BEIJING, which leaves this false.
     */
    private boolean useLocalTimeZone = false;
    private PositionClickListener itemClickListener;

    List<TransactionListBean> items = new ArrayList<>();

    /**
     * Configured once in the constructor and bound to each row by ButtonSelectionBinder, so all
     * rows share one style object.
     */
    final ViewStyle viewStyle = new ViewStyle();
    Context context;
    LayoutInflater inflater;

    /**
     * Fallback currency label for rows that carry no currency of their own.
     */
    private String currency = PreferenceStore.getInstance().get("TRANSACTION_CURRENCY", "", String.class);

    public HistoryRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        useLocalTimeZone = "TIMEZONE_LOCAL".equals(PreferenceStore.getInstance().get("TIMEZONE", "TIMEZONE_BEIJING", String.class));

        // Runs in the constructor, before any holder exists, so the style is complete when
        // bindViews applies it: state 2 takes the value 0xffe9e9e9, and the default state takes
        // size 62 and value 8.
        this.viewStyle.state(2)
                .value(0xffe9e9e9);
        this.viewStyle.defaultState()
                .size(62)
                .value(8);
    }

    public void replaceItems(List<TransactionListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sales_history, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            TransactionListBean transactionListBean = items.get(position);
            // Expected as fourteen digits in yyyyMMddHHmmss form and read as Asia/Shanghai time.
            String dateStr = transactionListBean.getSupplierPayTime();
            // Cleared first, so that a row without a readable pay time shows no other row's time.
            itemHolder.dateText.setText("");
            itemHolder.timeText.setText("");
            itemHolder.weekText.setText("");
            if (!TextUtils.isEmpty(dateStr)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                try {
                    Date date = sdf.parse(dateStr);
                    // A second format turns the parsed instant back into text; when no time zone
                    // is set it uses the device default, which is how the local-time preference
                    // takes effect.
                    sdf = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.ENGLISH);
                    if (!useLocalTimeZone) {
                        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                    }
                    String consumeTime = sdf.format(date);
                    // In yyyy/MM/dd-HH:mm:ss, characters 5 to 9 are MM/dd and everything from
                    // index 11 is HH:mm:ss, so the row shows month/day and the full time, dropping
                    // the year and the dash.
                    String datePart = consumeTime.substring(5, 10);
                    itemHolder.dateText.setText(datePart);
                    String timePart = consumeTime.substring(11, consumeTime.length());
                    itemHolder.timeText.setText(timePart);
                    String weekPart = DateFormatter.getWeekday(date);
                    itemHolder.weekText.setText(weekPart);
                } catch (ParseException e) {
                    // After a parse failure the three fields stay empty, because they were cleared
                    // above.
                    Logger.error("parseException supplierPayTime");
                    e.printStackTrace();
                }

            }

            String refundStatus = transactionListBean.getRefundInfo();
            // equalsIgnoreCase is called on the constant, so a null refund info raises no
            // exception and, like any text other than Success, gets the red colour #fa5151.
            if ("Success".equalsIgnoreCase(refundStatus)) {
                itemHolder.messageText.setTextColor(Color.parseColor("#212121"));
            } else {
                itemHolder.messageText.setTextColor(Color.parseColor("#fa5151"));
            }

            String vendor = transactionListBean.getVendor();
            // Switching on a null String throws NullPointerException, so null and empty vendors
            // are mapped to alipay first; unknown vendors also get the Alipay icon through the
            // default branch.
            if (TextUtils.isEmpty(vendor)) {
                vendor = "alipay";
            }
            switch (vendor) {
                case "alipay":
                    itemHolder.vendorIcon.setImageResource(R.mipmap.alipay);
                    break;
                case "wechatpay":
                    itemHolder.vendorIcon.setImageResource(R.mipmap.wechat_pay);
                    break;
                case "union_pay":
                    itemHolder.vendorIcon.setImageResource(R.mipmap.unionpay);
                    break;
                default:
                    itemHolder.vendorIcon.setImageResource(R.mipmap.alipay);
                    break;
            }

            // The same refund info string is both the message text and the key for its colour
            // above.
            itemHolder.messageText.setText(transactionListBean.getRefundInfo());
            itemHolder.platformText.setText("");

            // The bean's own currency wins; only an empty or null one falls back to the preference
            // value read at construction.
            String rowCurrency = TextUtils.isEmpty(transactionListBean.getCurrency()) ? currency : transactionListBean.getCurrency();
            itemHolder.amountText.setText(AmountFormatter.format(transactionListBean.getAmount()) + " " + rowCurrency);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public TransactionListBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Example: with 10 rows, appending 5 of which 2 equal rows already shown leaves 13 rows, so
     * rows 10 to 12 are announced as inserted with count 3. The count equals the new rows kept as
     * long as the earlier rows are unique among themselves. Null or empty input only logs and
     * changes nothing.
     */
    public void appendItems(List<TransactionListBean> listBean) {
        if (listBean != null && !listBean.isEmpty()) {
            int positionStart = items.size();
            items.addAll(listBean);
            removeDuplicates(items);//list去重
            int listSize = items.size() - positionStart;
            notifyItemRangeInserted(positionStart, listSize);
        } else {
            Logger.debug("addFooterItem date is empty.");
        }
    }

    public void setOnItemClickListener(PositionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // Removes duplicate entries in place, keeping the first occurrence of each.
    public static void removeDuplicates(List<TransactionListBean> list) {
        Set set = new HashSet<>();
        List newList = new ArrayList<>();
        for (TransactionListBean element : list) {
            // HashSet.add returns false for an element equal, by the bean's equals and hashCode,
            // to one already seen, so only first occurrences reach newList and their order is
            // kept.
            if (set.add(element))
                newList.add(element);
        }
        // Clearing and refilling the same list, rather than returning a new one, lets the
        // adapter's items field see the result.
        list.clear();
        list.addAll(newList);
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView weekText;
        TextView timeText;
        TextView platformText;
        TextView messageText;
        TextView amountText;
        ImageView vendorIcon;
        ImageView arrowIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            setClickListener(itemView);
        }

        private void bindViews(View itemView) {
            dateText = itemView.findViewById(R.id.tv_item_sales_history_date);
            weekText = itemView.findViewById(R.id.tv_item_sales_history_week);
            timeText = itemView.findViewById(R.id.tv_item_sales_detail_time);
            platformText = itemView.findViewById(R.id.tv_item_sales_detail_platform);
            messageText = itemView.findViewById(R.id.tv_item_sales_detail_message);
            amountText = itemView.findViewById(R.id.tv_item_sales_money);
            vendorIcon = itemView.findViewById(R.id.iv_item_vendor_icon);
            arrowIcon = itemView.findViewById(R.id.iv_item_sales_money_arrow);

            // Applies the adapter-wide viewStyle to this row's view as it is created.
            ButtonSelectionBinder.bind(itemView, viewStyle);
        }

        private void setClickListener(View itemView) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The position is read at click time, so it follows moves made since binding;
                    // it is passed on as is, including RecyclerView.NO_POSITION if the row is
                    // leaving the list.
                    final int position = getAdapterPosition();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, v);
                    }
                }
            });
        }
    }
}
