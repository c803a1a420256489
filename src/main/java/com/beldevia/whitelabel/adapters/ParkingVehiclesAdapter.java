/*
 * Lists a station's vehicles in a dialog. addAll appends rows, and each bound row wires its ring,
 * report-missing and reserve buttons to the listener with that row's vehicle. The status given to
 * the constructor stays the same for the adapter's life and decides whether reserve can be tapped.
 */
package com.beldevia.whitelabel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.interfaces.IVehicleDialogActionsListener;
import com.beldevia.whitelabel.models.Vehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a station's vehicles, one view_vehicle row each, with ring, report-missing and reserve
 * actions that go to the listener. With status 1 (a ride going on) reserve is disabled.
 */
public class ParkingVehiclesAdapter extends RecyclerView.Adapter<ParkingVehiclesAdapter.ViewHolder> {

    private final List<Vehicle> vehicles = new ArrayList<>();
    private final Context context;
    private final IVehicleDialogActionsListener listener;
    private final int status;

    public ParkingVehiclesAdapter(Context context, IVehicleDialogActionsListener listener, int status) {
        this.context = context;
        this.listener = listener;
        this.status = status;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_vehicle, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(vehicles.get(position));
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    /**
     * Appends the vehicles after those already listed.
     */
    public void addAll(List<Vehicle> vehicles) {
        // The count is taken before adding so the inserted range starts at the first new row. For
        // example, with 3 vehicles listed and 2 added, rows 3 and 4 are announced.
        int position = getItemCount();
        this.vehicles.addAll(vehicles);
        // Only the new range is notified, so rows already shown are not rebound. An empty list
        // inserts zero rows.
        notifyItemRangeInserted(position, vehicles.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView vehicleName;
        private final View ring;
        private final View reportMissing;
        private final View reserve;

        public ViewHolder(View view) {
            super(view);
            vehicleName = view.findViewById(R.id.vehicle_name);
            ring = view.findViewById(R.id.ring);
            reportMissing = view.findViewById(R.id.report_missing);
            reserve = view.findViewById(R.id.reserve);
        }

        /**
         * The click listeners are set again on each bind, so a recycled row reports the vehicle it
         * shows now, not the one it showed before.
         */
        public void bind(Vehicle vehicle) {
            vehicleName.setText(vehicle.getName());
            ring.setOnClickListener(v -> listener.onRing(vehicle));
            reportMissing.setOnClickListener(v -> listener.onReportMissing(vehicle));
            reserve.setEnabled(status != 1);
            reserve.setOnClickListener(v -> listener.onVehicleReserve(vehicle));
        }
    }
}
