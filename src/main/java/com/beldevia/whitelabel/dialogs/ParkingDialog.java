/*
 * Shows a popup anchored at the top centre of the screen for one station: its name, its address
 * (hidden when empty), its dock count, its combined vehicle count, and a list of its e-bikes
 * followed by its bikes. The four-argument constructor supplies the station, context, status and
 * listener. onCreate builds the list adapter with this dialog as the adapter's action listener,
 * and onCreateView binds the views and fills them through setStation. Ring, report-missing and
 * reserve actions from list rows are passed on to the caller's listener, and then the dialog
 * closes.
 */
package com.beldevia.whitelabel.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.adapters.ParkingVehiclesAdapter;
import com.beldevia.whitelabel.core.UserManager;
import com.beldevia.whitelabel.interfaces.IVehicleDialogActionsListener;
import com.beldevia.whitelabel.models.Station;
import com.beldevia.whitelabel.models.Vehicle;
import com.beldevia.whitelabel.views.DividerItemDecoration;
import com.beldevia.whitelabel.views.TextView_;

public class ParkingDialog extends AppDialog implements IVehicleDialogActionsListener {

    @BindView(R.id.address_tv) TextView addressTv;
    @BindView(R.id.station_name_tv) TextView stationNameTv;
    @BindView(R.id.dock_count) TextView_ dockCount;
    @BindView(R.id.vehicles_count) TextView_ vehiclesCount;
    @BindView(R.id.vehicles_list_rv) RecyclerView recyclerView;
    private Context mContext;
    /**
     * Passed to the adapter unchanged; this class does not read it otherwise.
     */
    private int mStatus;
    private Station mStation;
    private ParkingVehiclesAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private UserManager userManager;
    private IVehicleDialogActionsListener mListener;

    /**
     * Used when the system re-creates the dialog (a rotation, a restored process). The station
     * and listener are not kept, so onCreateView closes such a dialog.
     */
    public ParkingDialog() {
    }

    public ParkingDialog(Context context, Station station, int status, IVehicleDialogActionsListener listener) {
        mContext = context;
        mStation = station;
        mStatus = status;
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made here with the constructor's context, before onCreateView fills it
        // through setStation, so its rows call back into this dialog's onRing, onReportMissing and
        // onVehicleReserve.
        adapter = new ParkingVehiclesAdapter(mContext, this, mStatus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A dialog made through the no-argument constructor has no station and nothing to show, so
        // it closes itself and builds no view.
        if (mStation == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.multiple_vehicle_details_new, container, false);
        ButterKnife.bind(this, view);
        // A colour int of 0 is fully transparent, so only the inflated layout is visible and the
        // window frame behind it is not.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.CENTER);
        userManager = App.Companion.getInstance().getUserManager();
        setStation(mStation);
        return view;
    }

    private void setStation(Station station) {
        // Both a null and an empty address hide the row entirely rather than leaving a blank line.
        if ((station.getAddress() != null) && (!station.getAddress().isEmpty())) {
            addressTv.setVisibility(View.VISIBLE);
            addressTv.setText(station.getAddress());
        } else {
            addressTv.setVisibility(View.GONE);
        }

        dockCount.setText(String.valueOf(station.getSlotCount()));
        // Counts both lists, e.g. 3 e-bikes and 2 bikes show "5", matching the rows added below.
        vehiclesCount.setText(String.valueOf(station.getEbikesArray().size() + station.getBikesArray().size()));
        stationNameTv.setText(station.getName());
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.addItemDecoration(new DividerItemDecoration(1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // E-bikes are added first, so they are listed above the regular bikes.
        adapter.addAll(station.getEbikesArray());
        adapter.addAll(station.getBikesArray());
        getApp().getUserManager().getProfile();
    }

    @Override
    public void onRing(Vehicle vehicle) {
        // The listener comes from the constructor; the dialog closes only after the caller has
        // handled the action.
        mListener.onRing(vehicle);
        dismiss();
    }

    @Override
    public void onReportMissing(Vehicle vehicle) {
        mListener.onReportMissing(vehicle);
        dismiss();
    }

    @Override
    public void onVehicleReserve(Vehicle vehicle) {
        mListener.onVehicleReserve(vehicle);
        dismiss();
    }
}
