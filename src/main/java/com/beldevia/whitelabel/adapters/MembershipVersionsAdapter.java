/*
 * Shows memberships for sale as cards and keeps at most one of them selected, by index. A tap on a
 * card calls selectItem with the position captured when the card was bound. selectItem updates the
 * index, redraws every card so the old and the new selection change color, and tells the listener.
 * setBalances replaces the list and drops the selection, and getSelectedItem turns the index back
 * into a membership.
 */
package com.beldevia.whitelabel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.listeners.OnSelectListener;
import com.beldevia.whitelabel.models.Membership;
import com.beldevia.whitelabel.util.StringUtils;
import com.beldevia.whitelabel.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lists the memberships on sale with single selection. selectedItem is -1 when nothing is
 * selected.
 */
public class MembershipVersionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setBalances replaces this with a fresh copy rather than changing it in place.
     */
    protected List<Membership> memberships = new ArrayList<>();

    /**
     * bind reads the white, background and title text colors from this context's resources.
     */
    protected Context context;
    private final OnSelectListener mSelectListener;

    /**
     * This is an index into memberships, or -1 when nothing is selected.
     */
    private int selectedItem = -1;

    public MembershipVersionsAdapter(Context context, OnSelectListener listener) {
        this.context = context;
        mSelectListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_membership_version, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is typed on the base holder class, so this check guards the cast.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(memberships.get(position), position, selectedItem);
        }
    }

    @Override
    public int getItemCount() {
        return memberships.size();
    }

    /**
     * Tapping the selected position again clears the selection, and any other position replaces
     * it; -1 clears it too. The listener then receives the new index or -1.
     */
    public void selectItem(int position) {
        // For example, with card 2 selected, selectItem(2) gives -1 and selectItem(0) gives 0.
        // With nothing selected, selectItem(-1) leaves -1.
        if (selectedItem == position) {
            selectedItem = -1;
        } else {
            selectedItem = position;
        }
        // A full redraw is needed because both the previously selected card and the new one change
        // color. It also rebinds every click listener with its current position.
        notifyDataSetChanged();
        if (mSelectListener != null) {
            mSelectListener.onSelect(selectedItem);
        }
    }

    /**
     * Returns null when nothing is selected.
     */
    public Membership getSelectedItem() {
        // The bounds check also catches an index left over from a longer list, returning null
        // instead of throwing.
        if (selectedItem < 0 || selectedItem >= memberships.size())
            return null;
        else
            return memberships.get(selectedItem);
    }

    /**
     * Copies the given memberships and clears the selection.
     */
    public void setBalances(Collection<Membership> memberships) {
        this.memberships = new ArrayList<>(memberships);
        // The selection is reset because the old index would point at a different membership, or
        // past the end, of the new list.
        selectedItem = -1;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView mRootView;
        TextView membershipName;
        TextView amount;
        TextView description1;
        TextView description2;
        TextView fleetName;

        public ViewHolder(View view) {
            super(view);
            mRootView = view.findViewById(R.id.membership_layout);
            membershipName = view.findViewById(R.id.membership_name_tv);
            amount = view.findViewById(R.id.amount_tv);
            description1 = view.findViewById(R.id.description_1);
            description2 = view.findViewById(R.id.description_2);
            fleetName = view.findViewById(R.id.fleet_name_tv);
        }

        public void bind(Membership membership, int position, int selectedPosition) {
            membershipName.setText(membership.getName());
            // StringUtils formats the price with the membership's own currency.
            amount.setText(StringUtils.convertPriceDoubleToString(membership.getPrice(), membership.getCurrency()));
            description1.setText(membership.getFeatureLine1());
            description2.setText(membership.getFeatureLine2());
            // A membership without a fleet shows an empty fleet name.
            fleetName.setText(membership.getFleet() != null ? membership.getFleet().getName() : "");

            // The selected row gets the primary color background and white text, and the others
            // the default colors. Both branches set every color because holders are recycled.
            int textColor;
            if (selectedPosition == position) {
                mRootView.setCardBackgroundColor(Util.Companion.getPrimaryColor());
                textColor = context.getResources().getColor(R.color.white);
            } else {
                mRootView.setCardBackgroundColor(context.getResources().getColor(R.color.drawer_header_bg_color));
                textColor = context.getResources().getColor(R.color.title_text_color);
            }
            membershipName.setTextColor(textColor);
            amount.setTextColor(textColor);
            description1.setTextColor(textColor);
            description2.setTextColor(textColor);
            fleetName.setTextColor(textColor);

            // The position is fixed at bind time. It stays correct because setBalances and
            // selectItem both call notifyDataSetChanged, which rebinds every card.
            mRootView.setOnClickListener(view -> selectItem(position));
        }
    }
}
