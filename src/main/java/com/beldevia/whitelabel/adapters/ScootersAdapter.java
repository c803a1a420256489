/*
 * Lists nearby vehicles, showing each one's name, a battery icon chosen by power level, and its
 * range in the user's distance unit. The adapter owns its vehicle list: addAll appends and reports
 * only the new range, while reset empties it and redraws everything. Each row's ViewHolder binds
 * its views on creation and fills them from one Vehicle in bind.
 */
package com.beldevia.whitelabel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.activities.HomeActivity;
import com.beldevia.whitelabel.models.Vehicle;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.views.TextView_;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ScootersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected HomeActivity context;

    /**
     * The single list of vehicles shown; getItemCount and onBindViewHolder both read it by
     * position.
     */
    protected List<Vehicle> vehicls = new ArrayList<>();


    public ScootersAdapter(HomeActivity context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_scooter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are skipped and left as they were.
        if (holder instanceof ViewHolder)
            ((ViewHolder) holder).bind(vehicls.get(position));
    }

    @Override
    public int getItemCount() {
        return vehicls.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vehicle_name)
        TextView_ vehicleName;
        @BindView(R.id.distance)
        TextView_ distance;
        @BindView(R.id.battery_size)
        ImageView batterySize;
        private Vehicle vehicle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reads getPowerLevel and getRange through intValue, so both must be non-null here.
         */
        public void bind(Vehicle vehicle) {
            this.vehicle = vehicle;
            vehicleName.setText(vehicle.getName());
            // Power above 90 shows full, 51–90 half, 11–50 the smaller part and 1–10 empty. At 0
            // or below the image is cleared.
            if(vehicle.getPowerLevel().intValue() > 90)
                batterySize.setImageResource(R.drawable.battery_size);
            else if(vehicle.getPowerLevel().intValue() > 50)
                batterySize.setImageResource(R.drawable.battery_half_size);
            else if(vehicle.getPowerLevel().intValue() > 10)
                batterySize.setImageResource(R.drawable.battery_half_part_size);
            else if(vehicle.getPowerLevel().intValue() > 0)
                batterySize.setImageResource(R.drawable.battery_empty_size);
            else
                batterySize.setImageDrawable(null);
            // The range is converted by Util's getMeasuredDistance before the unit label from
            // settings is appended.
            distance.setText(Util.Companion.getMeasuredDistance(vehicle.getRange().intValue()) + " " +
                    App.Companion.getInstance().getSettings().getUOM());
        }
    }

    /**
     * Clears the list and triggers a full redraw, since the removed range is not reported.
     */
    public void reset() {
        this.vehicls.clear();
        notifyDataSetChanged();
    }

    /**
     * The insert notice starts at the old size; with 3 vehicles, adding 2 reports positions 3 and
     * 4 as new.
     */
    public void addAll(Collection<Vehicle> stations) {
        int startSize = getItemCount();
        this.vehicls.addAll(stations);
        notifyItemRangeInserted(startSize, stations.size());
    }

}
