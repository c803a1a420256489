/*
 * Shows payment methods in a RecyclerView, one card-style row each, and reports taps to a
 * Listener. The adapter owns the list: addAll appends and announces only the new range, setData
 * replaces the whole list, and remove drops one matching entry. Each ViewHolder remembers the
 * method it last showed, so its click handlers report the item currently in that row. Whether the
 * default marker shows depends both on the item's flag and on the app's user manager.
 */
package com.beldevia.whitelabel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.models.PaymentMethod;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.views.TextView_;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter for the list of payment methods.
 */
public class PaymentMethodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setData swaps in a new list instance rather than clearing this one, so subclasses must not
     * cache the reference.
     */
    protected List<PaymentMethod> mPaymentMethods = new ArrayList<>();
    private Listener listener;
    protected Context context;

    public PaymentMethodsListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_payment_method, parent, false);
        // The holder gets the adapter's own context, not the parent's.
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's ViewHolder type is bound; any other holder is left untouched.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(mPaymentMethods.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mPaymentMethods.size();
    }

    public void addAll(Collection<PaymentMethod> cards) {
        // The old size is the index of the first new row: with 3 items and 2 new cards, the range
        // inserted is position 3, count 2. An empty collection notifies a zero-length range.
        int listSize = getItemCount();
        mPaymentMethods.addAll(cards);
        notifyItemRangeInserted(listSize, mPaymentMethods.size() - listSize);
    }

    public void setData(Collection<PaymentMethod> data) {
        // The caller's collection is copied into a new list, so later changes to it do not reach
        // the adapter.
        mPaymentMethods = new ArrayList<>();
        mPaymentMethods.addAll(data);
        notifyDataSetChanged();
    }

    public void remove(PaymentMethod paymentMethod) {
        // indexOf matches with equals, so only the first equal entry is removed. An absent item
        // leaves the list as is and sends no notice.
        int pos = mPaymentMethods.indexOf(paymentMethod);
        if (pos != -1) {
            mPaymentMethods.remove(pos);
            notifyItemRangeRemoved(pos, 1);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * An inner, non-static class, so it can reach the adapter's listener field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.payment_method_layout) CardView mRootViewCW;
        @BindView(R.id.card_info_tv) TextView_ mCardInfoTV;
        @BindView(R.id.card_type_icon) ImageView mIconIV;
        @BindView(R.id.default_icon) ImageView mDefaultIcon;
        @BindView(R.id.menu_button) ImageButton itemMenu;

        private PaymentMethod mPaymentMethod;
        private Context mContext;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            // The @BindView fields are null until this call fills them from itemView.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(PaymentMethod paymentMethod, int position) {
            mPaymentMethod = paymentMethod;

            // A null brand shows as empty text, giving for example " 4242" with a leading space.
            String brand = mPaymentMethod.getBrand() != null ? mPaymentMethod.getBrand() : "";
            mCardInfoTV.setText(brand + " " + mPaymentMethod.getCardNumber());

            // The marker shows only when the method is flagged default and the user manager does
            // not report Google Pay as default. The explicit GONE branch also resets rows that are
            // recycled.
            if (mPaymentMethod.isDefault() && !App.Companion.getInstance().getUserManager().getIsGooglePayDefault()) {
                mDefaultIcon.setVisibility(View.VISIBLE);
            } else {
                mDefaultIcon.setVisibility(View.GONE);
            }

            // The raw brand is passed here, even when it is null.
            mIconIV.setImageResource(Util.Companion.getCardBrandDrawable(mPaymentMethod.getBrand()));

            // The click handler is replaced on every bind. It reads mPaymentMethod at click time,
            // so it reports whichever item this holder bound last.
            itemMenu.setOnClickListener(v -> {
                listener.onMoreClick(itemMenu, mPaymentMethod);
            });
        }

        @Override
        public void onClick(View view) {
            // Row taps are ignored until a listener is set.
            if (listener == null) return;
            listener.onSelect(mPaymentMethod);
        }
    }

    /**
     * onSelect fires on a row tap, and onMoreClick fires on the menu button with that button as
     * the anchor. No code in this adapter calls onClick.
     */
    public interface Listener {
        void onSelect(PaymentMethod paymentMethod);

        void onClick(PaymentMethod paymentMethod);

        void onMoreClick(View anchor, PaymentMethod paymentMethod);
    }
}
