/*
 * Shows purchasable balance amounts as cards and lets the user pick at most one. The selection is
 * a single index, selectedItem, where -1 means none. Tapping a card calls selectItem, which
 * toggles that index, redraws every row so only the chosen card is highlighted, and passes the new
 * index to the listener. getSelectedItem maps the index back to its AmountForBalance. reset and
 * setBalances clear the selection when the list is emptied or replaced, while addAll appends and
 * keeps it.
 */
package com.beldevia.whitelabel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.listeners.OnSelectListener;
import com.beldevia.whitelabel.models.AmountForBalance;
import com.beldevia.whitelabel.util.StringUtils;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.views.TextView_;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BalanceAmountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list; setBalances replaces it with the caller's own list object.
     */
    protected List<AmountForBalance> balances = new ArrayList<>();

    protected Context context;
    private OnSelectListener mSelectListener;

    /**
     * Index into balances of the highlighted card, or -1 when none is selected.
     */
    private int selectedItem = -1;

    public BalanceAmountAdapter(Context context, OnSelectListener listener) {
        this.context = context;
        mSelectListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_balance_amount, parent, false);
        return new BalanceAmountAdapter.ViewHolder(v, this.context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BalanceAmountAdapter.ViewHolder) {
            BalanceAmountAdapter.ViewHolder viewHolder = (BalanceAmountAdapter.ViewHolder) holder;
            // Passes the current selection so each row can choose its own colours.
            viewHolder.bind(balances.get(position), position,selectedItem);
        }
    }

    @Override
    public int getItemCount() {
        return balances.size();
    }

    public void reset() {
        balances.clear();
        selectedItem = -1;
        notifyDataSetChanged();
    }

    public void selectItem(int position) {
        // Tapping the selected card again deselects it: with 2 selected, selectItem(2) sets -1,
        // while selectItem(4) moves the selection to 4.
        if (selectedItem == position) {
            selectedItem = -1;
        } else {
            selectedItem = position;
        }
        // Refreshes the whole list, because both the old and the new card change colour.
        notifyDataSetChanged();
        if (mSelectListener != null) {
            // The listener receives the new index, which is -1 after a deselect.
            mSelectListener.onSelect(selectedItem);
        }
    }

    public AmountForBalance getSelectedItem() {
        // Relies on selectedItem still being a valid index into balances. Every method that clears
        // or replaces the list resets it to -1.
        if (selectedItem == -1)
            return null;
        else
            return balances.get(selectedItem);
    }
    public void setBalances(Collection<AmountForBalance> balances) {
        // The argument must be a List, or the cast throws. It is kept by reference, not copied.
        this.balances = (List<AmountForBalance>) balances;
        selectedItem = -1;
        notifyDataSetChanged();
    }

    public void addAll(Collection<AmountForBalance> balances) {
        int position = getItemCount();
        this.balances.addAll(balances);
        // Only the appended range is announced: with 3 items and 2 added, positions 3 and 4 are
        // reported as inserted.
        this.notifyItemRangeInserted(position, balances.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.balance_amount_layout)
        CardView mRootView;
        @BindView(R.id.balance_name_tv)
        TextView_ balanceName;
        @BindView(R.id.bonus_amount_tv)
        TextView_ bonus;
        @BindView(R.id.bonus_layout)
        LinearLayout bonusLayout;
        @BindView(R.id.amount_tv)
        TextView_ amount;
        @BindView(R.id.fleet_name_tv)
        TextView_ fleetName;
        @BindView(R.id.bonus_tv)
        TextView_ bonusLabelTV;
        @BindView(R.id.plus)
        TextView_ plusTV;

        private AmountForBalance balanceAmount;
        private Context mContext;

        public ViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            ButterKnife.bind(this, view);

        }

        public void bind(AmountForBalance balanceAmount, int position, int selectedPosition) {
            this.balanceAmount = balanceAmount;
            balanceName.setText(balanceAmount.getName());
            // The bonus row appears only for a bonus that is non-null and non-zero. Otherwise GONE
            // hides it and it takes up no space.
            if (balanceAmount.getBonusPrice() != null && balanceAmount.getBonusPrice() != 0) {
                bonusLayout.setVisibility(View.VISIBLE);
                bonus.setText(StringUtils.convertPriceDoubleToString(balanceAmount.getBonusPrice(), balanceAmount.getCurrency()));
            } else {
                bonusLayout.setVisibility(View.GONE);
            }
            amount.setText(StringUtils.convertPriceDoubleToString(balanceAmount.getPrice(), balanceAmount.getCurrency()));
            fleetName.setText(balanceAmount.getFleet().getName());


            // The selected card gets the primary colour with white text, and the others get the
            // header colour with the title text colour. Both branches run on every bind, so a
            // recycled card drops an old highlight.
            if (selectedPosition == position) {
                mRootView.setCardBackgroundColor(Util.Companion.getPrimaryColor());
                balanceName.setTextColor(mContext.getResources().getColor(R.color.white));
                bonus.setTextColor(mContext.getResources().getColor(R.color.white));
                amount.setTextColor(mContext.getResources().getColor(R.color.white));
                fleetName.setTextColor(mContext.getResources().getColor(R.color.white));
                bonusLabelTV.setTextColor(mContext.getResources().getColor(R.color.white));
                plusTV.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                mRootView.setCardBackgroundColor(mContext.getResources().getColor(R.color.drawer_header_bg_color));
                balanceName.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
                bonus.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
                amount.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
                fleetName.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
                bonusLabelTV.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
                plusTV.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
            }

            // The listener captures the bound position. selectItem refreshes every row, so each
            // card is rebound with a new listener.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectItem(position);
                }
            });
        }


    }
}
