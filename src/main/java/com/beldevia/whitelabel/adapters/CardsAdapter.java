/*
 * Feeds a RecyclerView a mixed list of Card and PaymentType objects, choosing each row's layout
 * and holder from the item's runtime class. getItemViewType maps an item to TYPE_CARD or
 * TYPE_PAYMENT, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * item back based on the holder's class, so items and view types must stay in step. The holders
 * are inner classes that read the adapter's state and listener directly. The state fixed at
 * construction decides whether card rows are tapped for selection or show a menu, and taps go to
 * the single Listener if one is set.
 */
package com.beldevia.whitelabel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.fragments.AppFragment;
import com.beldevia.whitelabel.models.Card;
import com.beldevia.whitelabel.models.PaymentType;
import com.beldevia.whitelabel.views.TextView_;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CARD = 1;
    private static final int TYPE_PAYMENT = 2;
    /**
     * Fixed per adapter; only the value 2 is checked, in CardViewHolder, to choose selection mode
     * over menu mode.
     */
    private final int state;
    /**
     * Holds both Card and PaymentType entries; its indexes are the adapter positions used by every
     * lookup below.
     */
    protected List<Object> items = new ArrayList<>();
    protected AppFragment appFragment;
    private Listener listener;

    public CardsAdapter(final AppFragment appFragment, final int state) {
        this.state = state;
        this.appFragment = appFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_CARD: {
                final View view = layoutInflater.inflate(R.layout.view_cards, parent, false);

                return new CardViewHolder(view);
            }
            case TYPE_PAYMENT:
                final View view1 = layoutInflater.inflate(R.layout.view_payments_types,
                        parent, false);

                return new PaymentViewHolder(view1);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's class rather than the item; the cast below relies on
        // getItemViewType having given this position the matching holder.
        if (holder instanceof CardViewHolder) {
            final Card card = (Card) items.get(position);

            ((CardViewHolder) holder).bind(card);
        } else if (holder instanceof PaymentViewHolder) {
            final PaymentType paymentType = (PaymentType) items.get(position);

            ((PaymentViewHolder) holder).bind(paymentType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);

        if (item instanceof PaymentType) {
            return TYPE_PAYMENT;
        } else if (item instanceof Card) {
            return TYPE_CARD;
        }

        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(final int position) {
        if (position < items.size()) {
            final Object item = items.get(position);

            // Payment rows use their own id; other rows get a negative id derived from the
            // position, e.g. position 3 gives -300 and position 0 gives 0.
            return item instanceof PaymentType ? ((PaymentType) item).getId() : -position * 100;
        }

        return -getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void reset() {
        this.items.clear();
    }

    public void addAll(final Collection<Object> items) {
        // Appends after any existing items, then redraws the whole list because the inserted range
        // is not reported.
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void remove(Card card) {
        // indexOf matches by equals, so only the first equal card is removed; a card not in the
        // list is ignored.
        final int index = items.indexOf(card);

        if (index != -1) {
            items.remove(index);
            notifyItemRangeRemoved(index, 1);
        }
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.payment_icon)
        ImageView paymentIcon;
        @BindView(R.id.payment_text)
        TextView_ paymentText;
        private PaymentType paymentType;

        public PaymentViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(PaymentType paymentType) {
            this.paymentType = paymentType;

            // getIcon is used as a drawable resource id, resolved through the fragment's context
            // and set as the background.
            paymentIcon.setBackground(ContextCompat.getDrawable(appFragment.getContext(), this.paymentType.getIcon()));
            paymentText.setText(paymentType.getName());
        }

        @Override
        public void onClick(final View view) {
            if (listener == null) {
                return;
            }

            // Forwards the PaymentType from the latest bind, so a recycled holder reports the row
            // it currently shows.
            listener.onClick(paymentType);
        }
    }

    public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.card_number)
        TextView_ cardNumber;
        @BindView(R.id.card_type)
        TextView_ cardType;
        @BindView(R.id.menu_button)
        ImageButton itemMenu;
        @BindView(R.id.next_icon)
        ImageButton nextIcon;
        @BindView(R.id.ll_credit_card_list)
        LinearLayout llCreditCardlist;
        private Card card;

        public CardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // State 2: cards are selectable for payment instead of managed via the menu
            if (state == 2) {
                nextIcon.setVisibility(View.VISIBLE);
                cardNumber.setOnClickListener(this);
                cardType.setOnClickListener(this);
                nextIcon.setOnClickListener(this);
                itemMenu.setVisibility(View.GONE);
            } else {
                nextIcon.setVisibility(View.GONE);
                itemMenu.setVisibility(View.VISIBLE);
                // The lambda reads the card field at tap time, so it reports whichever card was
                // bound most recently.
                itemMenu.setOnClickListener(view -> listener.onMoreClick(itemMenu, card));
            }
        }

        public void bind(Card card) {
            this.card = card;

            cardNumber.setText(String.valueOf(card.getCardNumber()));
            if (card.isDefaultCard()) {
                // A lone asterisk marks the default card; other cards get an empty string so
                // recycled rows do not keep a stale mark.
                cardType.setText("*");
            } else {
                cardType.setText("");
            }
        }

        @Override
        public void onClick(final View view) {
            if (listener == null) {
                return;
            }

            listener.onSelect(card);
        }
    }

    /**
     * Callbacks for the three interactions: selecting a card in state 2, opening a card's menu
     * otherwise, and tapping a payment type.
     */
    public interface Listener {

        void onSelect(final Card card);

        void onMoreClick(final View view, final Card card);

        void onClick(final PaymentType paymentType);
    }
}
