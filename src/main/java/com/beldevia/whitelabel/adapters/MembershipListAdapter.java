/*
 * Shows the user's memberships in a RecyclerView, one view_membership row each. setItems replaces
 * the adapter's own copy of the list and redraws every row. onBindViewHolder hands each holder its
 * membership, and the holder keeps it, so a tap on the row passes that same membership to the
 * listener.
 */
package com.beldevia.whitelabel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.models.UserMembership;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The user's memberships on the wallet screen: name, first feature line and expiry. A tap reports
 * the membership to the listener's onSelect.
 */
public class MembershipListAdapter extends RecyclerView.Adapter<MembershipListAdapter.ViewHolder> {

    /**
     * The adapter owns this list. setItems copies into it, so later changes to the caller's list
     * do not show until setItems is called again.
     */
    private final List<UserMembership> items = new ArrayList<>();
    private Listener listener;

    @Inject
    public MembershipListAdapter() {
    }

    /**
     * This can be set after rows are bound, because a holder reads the field when the row is
     * tapped, not when the holder is created.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given memberships and redraws every row.
     */
    public void setItems(List<UserMembership> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_membership, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView planName;
        TextView planDescription;
        TextView expiry;
        private UserMembership membership;

        public ViewHolder(View itemView) {
            super(itemView);
            planName = itemView.findViewById(R.id.plan_name);
            planDescription = itemView.findViewById(R.id.plan_description);
            expiry = itemView.findViewById(R.id.plan_price);
            itemView.setOnClickListener(this);
        }

        /**
         * This runs again each time a holder is recycled. Every view and the stored membership are
         * set on each call, so a tap always reports the membership the row shows.
         */
        public void bind(UserMembership membership) {
            this.membership = membership;
            // A membership without its plan shows empty name and description.
            planName.setText(membership.getPlan() != null ? membership.getPlan().getName() : "");
            planDescription.setText(membership.getPlan() != null ? membership.getPlan().getFeatureLine1() : "");
            // "---" stands for a membership without an expiry date.
            String date = membership.getPlanExpiryDate() != null
                    ? new SimpleDateFormat("dd.MM.yyyy h:mm a").format(membership.getPlanExpiryDate())
                    : "---";
            // The date fills a format string. SimpleDateFormat writes a two-digit day and month, a
            // four-digit year and a 12-hour time with the default locale's am/pm marker.
            expiry.setText(itemView.getContext().getString(R.string.expiration_date_text, date));
        }

        @Override
        public void onClick(View view) {
            // Taps made before a listener is set are ignored.
            if (listener == null) return;
            listener.onSelect(membership);
        }
    }

    /**
     * onMoreClick receives the tapped view as its anchor.
     */
    public interface Listener {
        void onSelect(UserMembership item);

        void onClick(UserMembership item);

        void onMoreClick(View anchor, UserMembership item);
    }
}
