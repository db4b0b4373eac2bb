/*
 * Shows each store tax as a row with its name and its percent text, filled from the list given to
 * setTaxes, which refreshes every row. Row creation and binding are delegated to public helper
 * methods that use one row layout.
 */
package com.brisalia.alipaycheckout.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.bean.StoreTax;

import java.util.ArrayList;
import java.util.List;

public class StoreTaxAdapter extends RecyclerView.Adapter {

	private Context context;
	private LayoutInflater inflater;
	private List<StoreTax> taxes = new ArrayList<>();

	public StoreTaxAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Copies into the adapter's own list, so later changes to the caller's list are not seen until
	 * setTaxes is called again.
	 */
	public void setTaxes(List<StoreTax> taxes) {
		this.taxes.clear();
		this.taxes.addAll(taxes);
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createTaxViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because every holder comes from createTaxViewHolder, while the override
		// receives the base holder type.
		TaxViewHolder taxViewHolder = (TaxViewHolder) holder;
		bindTaxViewHolder(taxViewHolder, position);
	}

	@Override
	public int getItemCount() {
		return taxes.size();
	}

	public TaxViewHolder createTaxViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_store_tax_layout, parent, false);
		TaxViewHolder holder = new TaxViewHolder(view);
		return holder;
	}

	public void bindTaxViewHolder(TaxViewHolder viewHolder, int position) {
		// Throws IndexOutOfBoundsException for a position outside taxes.
		StoreTax tax = taxes.get(position);
		viewHolder.nameView.setText(tax.getTaxName());
		// getTaxPercent returns the percent as a String, which is shown as it is.
		viewHolder.feeView.setText(tax.getTaxPercent());
	}

	class TaxViewHolder extends RecyclerView.ViewHolder {
		TextView nameView, feeView;

		public TaxViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.tv_store_tax_name);
			feeView = itemView.findViewById(R.id.tv_store_tax_fee);
		}
	}

}
