/*
 * Fills sales search rows with a date, weekday and time, a status message and its color, a vendor
 * icon and the amount with its currency. Results arrive in one of two ways: setItems replaces the
 * whole list, and addItems appends a page, drops records equal to earlier ones and announces only
 * the added range. Rows come from one layout through a private view holder, which forwards taps
 * with the adapter position to the listener. The time-zone choice and the fallback currency are
 * read from PreferenceStore when the adapter is created.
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
import com.brisalia.alipaycheckout.bean.SearchTransactionListBean;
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

public class SearchSalesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	Context context;
	LayoutInflater inflater;
	private boolean useLocalTimeZone = false;

	List<SearchTransactionListBean> items = new ArrayList<>();
	private PositionClickListener itemClickListener;
	final ViewStyle itemStyle = new ViewStyle();
	/**
	 * The stored default, shown for a row without a currency of its own.
	 */
	private String currency = PreferenceStore.getInstance().get("TRANSACTION_CURRENCY", "", String.class);

	public SearchSalesRecyclerViewAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		String timezone = PreferenceStore.getInstance().get("TIMEZONE", "TIMEZONE_BEIJING", String.class);
		// Only the exact value TIMEZONE_LOCAL selects device time; a missing key falls back to
		// TIMEZONE_BEIJING, which keeps Asia/Shanghai.
		useLocalTimeZone = "TIMEZONE_LOCAL".equals(timezone);
		itemStyle.mode(2).color(0xFFE9E9E9);
		itemStyle.pressed().alpha(62).radius(8);
	}

	/**
	 * Copies the given list without removing duplicates, so only addItems filters equal records.
	 */
	public void setItems(List<SearchTransactionListBean> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		view = inflater.inflate(R.layout.item_sales_history, parent, false);
		return new SalesViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof SalesViewHolder) {
			SalesViewHolder viewHolder = (SalesViewHolder) holder;
			SearchTransactionListBean item = items.get(position);
			String rowCurrency = TextUtils.isEmpty(item.getCurrency()) ? currency : item.getCurrency();
			String supplierPayTime = item.getSupplierPayTime();
			// Cleared first, so that a row without a readable pay time shows no other row's time.
			viewHolder.dateView.setText("");
			viewHolder.timeView.setText("");
			viewHolder.weekView.setText("");
			if (!TextUtils.isEmpty(supplierPayTime)) {
				// The pay time is a 14-digit yyyyMMddHHmmss value read as Asia/Shanghai time.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
				simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
				try {
					Date date = simpleDateFormat.parse(supplierPayTime);
					// 按设置的时区（本地或北京时间）格式化
					SimpleDateFormat localFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.ENGLISH);
					if (!useLocalTimeZone) {
						localFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
					}
					String localTimeString = localFormat.format(date);
					// In yyyy/MM/dd-HH:mm:ss, index 4 is the first slash, so substring(5, 10) is
					// MM/dd. Index 10 is the dash, so the text from index 11 is HH:mm:ss. These
					// indexes hold only for this exact pattern.
					String dateString = localTimeString.substring(5, 10);
					viewHolder.dateView.setText(dateString);
					String time = localTimeString.substring(11, localTimeString.length());
					viewHolder.timeView.setText(time);
					String weeks = DateFormatter.getWeekday(date);
					viewHolder.weekView.setText(weeks);
				} catch (ParseException e) {
					Logger.error("parseException supplierPayTime");
					e.printStackTrace();
				}
			}
			// Calling equalsIgnoreCase on the literal means a null refundInfo takes the else
			// branch instead of throwing.
			if ("Success".equalsIgnoreCase(item.getRefundInfo())) {
				viewHolder.messageView.setTextColor(Color.parseColor("#212121"));
			} else {
				viewHolder.messageView.setTextColor(Color.parseColor("#fa5151"));
			}
			String vendorString = item.getVendor();
			// An empty vendor maps to the first case, and an unknown vendor gets the same icon
			// through default, so every bind sets the icon.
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
			viewHolder.messageView.setText(item.getRefundInfo());
			// Emptied on every bind.
			viewHolder.platformView.setText("");
			viewHolder.moneyView.setText(AmountFormatter.format(item.getAmount()) + " " + rowCurrency);
		}

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public SearchTransactionListBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	/**
	 * Dedup keeps first occurrences, so rows already shown keep their positions. For example, 10
	 * rows plus 5 new ones, 2 of them equal to shown rows, leave 13 rows and notify an insert of 3
	 * at position 10. Null or empty input only writes a debug log.
	 */
	public void addItems(List<SearchTransactionListBean> newItems) {
		//防止重复订单
		if (newItems != null && !newItems.isEmpty()) {
			int currentSize = items.size();
			items.addAll(newItems);
			removeDuplicates(items);
			notifyItemRangeInserted(currentSize, items.size() - currentSize);
		} else {
			Logger.debug("addFooterItem date is empty.");
		}
	}

	public void setOnItemClickListener(PositionClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Keeps the first of each group of records that are equal by the bean's equals and hashCode,
	 * preserving order. It rewrites the list in place, so a caller holding the same list sees the
	 * result. It takes one pass, with one extra set and one extra list.
	 */
	public static void removeDuplicates(List<SearchTransactionListBean> list) {
		Set<SearchTransactionListBean> set = new HashSet<SearchTransactionListBean>();
		List<SearchTransactionListBean> newList = new ArrayList<SearchTransactionListBean>();
		for (SearchTransactionListBean element : list) {
			if (set.add(element)) {
				newList.add(element);
			}
		}
		list.clear();
		list.addAll(newList);
	}

	private class SalesViewHolder extends RecyclerView.ViewHolder {

		TextView dateView;
		TextView weekView;
		TextView timeView;
		TextView platformView;
		TextView messageView;
		TextView moneyView;
		ImageView vendorIcon;
		ImageView arrowIcon;

		/**
		 * Looks up the views and installs the click handler once per inflated row, so binding only
		 * sets content.
		 */
		public SalesViewHolder(View itemView) {
			super(itemView);
			bindViews(itemView);
			setItemClickListener(itemView);
		}

		private void bindViews(View v) {
			dateView = v.findViewById(R.id.tv_item_sales_history_date);
			weekView = v.findViewById(R.id.tv_item_sales_history_week);
			timeView = v.findViewById(R.id.tv_item_sales_detail_time);
			platformView = v.findViewById(R.id.tv_item_sales_detail_platform);
			messageView = v.findViewById(R.id.tv_item_sales_detail_message);
			moneyView = v.findViewById(R.id.tv_item_sales_money);
			vendorIcon = v.findViewById(R.id.iv_item_vendor_icon);
			arrowIcon = v.findViewById(R.id.iv_item_sales_money_arrow);
			ButtonSelectionBinder.bind(v, itemStyle);
		}

		private void setItemClickListener(View v) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at click time, so it tracks later inserts; it may be
					// RecyclerView.NO_POSITION (-1) while a change is pending, and it is passed on
					// as is.
					int position = getAdapterPosition();
					if (itemClickListener != null) {
						itemClickListener.onItemClick(position, v);
					}
				}
			});
		}

	}

}
