/*
 * Shows vehicles by name, one simple row each. The adapter owns its list. reset empties it and
 * refreshes every row, and addAll extends it while announcing only the inserted range. Each holder
 * binds its name view by annotation and shows the Vehicle at its position.
 */
package com.beldevia.whitelabel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.activities.HomeActivity;
import com.beldevia.whitelabel.models.Vehicle;
import com.beldevia.whitelabel.views.TextView_;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BikesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<Vehicle> vehicls = new ArrayList<>();

    /**
     * Used as the inflation context for rows, instead of the parent view's context.
     */
    protected HomeActivity context;

    public BikesAdapter(HomeActivity context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_bikes, parent, false);
        return new BikesAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BikesAdapter.ViewHolder) {
            BikesAdapter.ViewHolder viewHolder = (BikesAdapter.ViewHolder) holder;
            viewHolder.bind(vehicls.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return vehicls.size();
    }

    public void reset() {
        vehicls.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<Vehicle> vehicls) {
        int position = getItemCount();
        this.vehicls.addAll(vehicls);
        // The inserted range starts at the old size: 5 items plus 3 new ones announces positions 5
        // to 7.
        this.notifyItemRangeInserted(position, vehicls.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vehicle_name)
        TextView_ vehicleName;

        private Vehicle vehicle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        public void bind(Vehicle vehicle) {
            this.vehicle = vehicle;
            vehicleName.setText(vehicle.getName());
        }

    }
}
