/*
 * Lists MakeSureSaleInfo items in two row layouts picked by each item's type: 0 gives a title and
 * amount row, and 1 gives a checkbox row. Info rows are coloured by the item's switch flag, and
 * ticking a checkbox row writes the new state into its item and reports it through the
 * CheckedCallback. replaceItems and addItems change the list without notifying the RecyclerView,
 * so rows refresh only when the caller notifies the adapter. The currency shown after every amount
 * is read from PreferenceStore once, in the constructor.
 */
package com.brisalia.alipaycheckout.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brisalia.alipaycheckout.CoreApp;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.bean.MakeSureSaleInfo;
import com.brisalia.alipaycheckout.listener.CheckedCallback;
import com.brisalia.alipaycheckout.util.AmountFormatter;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class MakeSureSaleInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MakeSureSaleInfo> items = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    private CheckedCallback<MakeSureSaleInfo> switchListener;
    private String currency;

    public MakeSureSaleInfoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.currency = PreferenceStore.getInstance().get("TRANSACTION_CURRENCY", "", String.class);
    }

    //根据不同的viewType加载不同的布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 or 1 is logged, and null is returned as the holder.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_make_sure_sale_info, parent, false);
            holder = new InfoViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_make_sure_sale_switch, parent, false);
            holder = new SwitchViewHolder(view);
        } else {
            Logger.error("MakeSureSaleInfoAdapter onCreateViewHolder unknown viewType: " + viewType);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Pairs with the null holder above: binding such a holder only logs the position.
        if (holder == null) {
            Logger.error("MakeSureSaleInfoAdapter onBindViewHolder holder is null, position: " + position);
        } else {
            // The item is fetched only once the holder is known to be non-null, and both row kinds
            // read from it.
            MakeSureSaleInfo info = items.get(position);
            if (holder instanceof InfoViewHolder) {
                // A selected switch gives a grey title and a black amount; otherwise both use the
                // light grey colour.
                if (info.isSwitchSelected()) {
                    ((InfoViewHolder) holder).titleText.setTextColor(CoreApp.getAppContext().getColor(R.color.tip_text_gry_color));
                    ((InfoViewHolder) holder).amountText.setTextColor(CoreApp.getAppContext().getColor(R.color.txt_black));
                } else {
                    ((InfoViewHolder) holder).titleText.setTextColor(CoreApp.getAppContext().getColor(R.color.txt_light_gray));
                    ((InfoViewHolder) holder).amountText.setTextColor(CoreApp.getAppContext().getColor(R.color.txt_light_gray));
                }
                ((InfoViewHolder) holder).titleText.setText(info.getName());
                ((InfoViewHolder) holder).amountText.setText(AmountFormatter.format(info.getAmount()) + " " + currency);
            } else if (holder instanceof SwitchViewHolder) {
                ((SwitchViewHolder) holder).switchBox.setChecked(info.isSwitchSelected());
                ((SwitchViewHolder) holder).switchBox.setText(info.getSwitchName());
            } else {
                // Reached only if a holder of some third class is passed in; onCreateViewHolder
                // here never builds one.
                Logger.error("MakeSureSaleInfoAdapter onBindViewHolder unknown holder, position: " + position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public MakeSureSaleInfo getItem(int position) {
        return items.get(position);
    }

    /**
     * getType must return 0 or 1, the only values onCreateViewHolder builds a layout for.
     */
    @Override
    public int getItemViewType(int position) {
        //根据条目类型来确定具体加载哪一个布局
        return items.get(position).getType();
    }

    public void setOnSwitchChangeListener(CheckedCallback<MakeSureSaleInfo> switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Copies the given elements into the adapter's own list; a null argument makes addAll throw.
     */
    public void replaceItems(List<MakeSureSaleInfo> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Appends after the current items, with no duplicate check and no notify call.
     */
    public void addItems(List<MakeSureSaleInfo> items) {
        this.items.addAll(items);
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView amountText;

        public InfoViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_make_sure_sale_info_title);
            amountText = itemView.findViewById(R.id.tv_make_sure_sale_info_amount);
        }
    }

    class SwitchViewHolder extends RecyclerView.ViewHolder {

        private CheckBox switchBox;

        public SwitchViewHolder(View itemView) {
            super(itemView);
            switchBox = itemView.findViewById(R.id.cb_make_sure_sale_switch);
            switchBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The item's flag is updated only while a listener is set, and not while the row
                // is bound, when getAdapterPosition may be NO_POSITION.
                if (switchListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // getItem reads items at the holder's current position, so the change lands on
                    // the item this row shows now.
                    MakeSureSaleInfo info = getItem(getAdapterPosition());
                    // The flag is set before the callback runs, so the listener sees the new state
                    // on info as well as in isChecked, and a later bind of this row sets the
                    // checkbox to match.
                    info.setSwitchSelected(isChecked);
                    switchListener.onChecked(info, isChecked);
                }
            });
        }
    }
}
