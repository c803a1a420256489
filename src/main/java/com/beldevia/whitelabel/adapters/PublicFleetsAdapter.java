/*
 * Lists public fleets, each row showing a name and a city, and tells a SelectListener which fleet
 * was tapped. Fleets are kept in the base class's items list and cast back to PublicFleetModel
 * when bound. addAll appends and redraws the whole list. Because this class overrides the count,
 * the base class's loading row is never shown here.
 */
package com.beldevia.whitelabel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.models.PublicFleetModel;
import com.beldevia.whitelabel.views.TextView_;

import java.util.Collection;

public class PublicFleetsAdapter extends RecyclerViewAdapter {
    private final Context context;
    private SelectListener listener;

    public PublicFleetsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_public_fleet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind((PublicFleetModel)items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // This overrides the base count, so no loading row is counted whatever loadingMode holds.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with a fleet when the list shifts.
        return position;
    }

    @Override
    public void reset() {
        // Only the items are cleared: isLoadingVisible and reachedEnd keep their values, and no
        // change notice is sent until the next addAll redraws the list.
        items.clear();
    }

    public void addAll(Collection<PublicFleetModel> fleets) {
        items.addAll(fleets);
        // Appends and then redraws every row rather than a range.
        notifyDataSetChanged();
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener {
        void onSelect(PublicFleetModel fleet);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.fleet_name) TextView_ nameTV;
        @BindView(R.id.fleet_city) TextView_ cityTV;

        /**
         * Holds the fleet last bound, which onClick reports.
         */
        private PublicFleetModel fleet;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(PublicFleetModel fleet) {
            this.fleet = fleet;
            nameTV.setText(fleet.getName());
            cityTV.setText(fleet.getCity());
        }

        @Override
        public void onClick(View view) {
            if (listener != null) listener.onSelect(fleet);
        }
    }
}
