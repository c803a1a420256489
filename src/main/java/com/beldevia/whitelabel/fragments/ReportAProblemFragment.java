/*
 * Offers three problem categories and forwards the choice to ReportProblemFragment as REPORT_TYPE
 * and VEHICLE_TYPE ints in the arguments bundle. For the broken-vehicle entry, the vehicle is
 * first chosen from the profile's available vehicle types. With a single type the choice is
 * skipped; otherwise a list dialog asks. The other two entries send report types 10 and 15 with
 * vehicle type -1. Views are bound in onCreateView and released in onDestroyView through the
 * stored Unbinder.
 */
package com.beldevia.whitelabel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.core.UserManager;
import com.beldevia.whitelabel.helpers.BundleBuilder;

import java.util.ArrayList;
import java.util.List;

public class ReportAProblemFragment extends AppFragment {

    @BindView(R.id.broken_vehicle_layout)
    RelativeLayout mChatLayout;
    @BindView(R.id.wrong_parking_layout)
    RelativeLayout mPhoneCallLayout;
    @BindView(R.id.issues_layout)
    RelativeLayout mEmailLayout;

    protected UserManager userManager;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().logContentView("report problem");
        setName(R.string.drawer_menu_report_problem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_a_problem, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupToolBar();
        // userManager is set here rather than in onCreate and is read only by click handlers,
        // which cannot fire before the view exists.
        userManager = App.Companion.getInstance().getUserManager();
        return view;
    }

    private void setupToolBar() {
        getAppActivity().getSupportActionBar().hide();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check covers a destroy without a bind. Resetting to null keeps a second destroy from
        // calling unbind again, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.close_btn)
    public void close() {
        navigateBack();
    }

    @OnClick(R.id.broken_vehicle_layout)
    public void onBrokenVehicleLayoutClick() {
        // vehiclesList and arrayAdapter are filled in step, so dialog index i names the same label
        // in vehiclesList.
        List<String> vehiclesList = new ArrayList<>();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.dialog_list_item);
        // No profile, no type collection or an empty one offers both bike and scooter.
        if (userManager.getProfile() == null || userManager.getProfile().getAvailableVehicleTypes() == null || userManager.getProfile().getAvailableVehicleTypes().size() == 0) {
            vehiclesList.add(getResources().getString(R.string.bike));
            vehiclesList.add(getResources().getString(R.string.scooter));
            arrayAdapter.add(getResources().getString(R.string.bike));
            arrayAdapter.add(getResources().getString(R.string.scooter));
        } else if (userManager.getProfile().getAvailableVehicleTypes().size() == 1) {
            // With exactly one type the dialog is skipped: type 15 is sent as 15, and any other
            // single type is sent as 5.
            goToReport(5, userManager.getProfile().getAvailableVehicleTypes().iterator().next() == 15 ? 15 : 5);
            return;
        } else {
            // Types 5, 10, 20 and 25 collapse into one bike entry, which isAdded allows only once.
            // Each 15 adds a scooter entry, and other codes add nothing. Example: types 10, 15, 20
            // in that order give the list bike, scooter.
            boolean isAdded = false;
            for (Integer vehicleType : userManager.getProfile().getAvailableVehicleTypes()) {
                switch (vehicleType) {
                    case 5:
                    case 10:
                    case 20:
                    case 25:
                        if (!isAdded) {
                            vehiclesList.add(getResources().getString(R.string.bike));
                            arrayAdapter.add(getResources().getString(R.string.bike));
                            isAdded = true;
                        }
                        break;
                    case 15:
                        vehiclesList.add(getResources().getString(R.string.scooter));
                        arrayAdapter.add(getResources().getString(R.string.scooter));
                        break;
                }
            }

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.select);
        // The list order follows the available types, so the chosen label decides the vehicle
        builder.setAdapter(arrayAdapter, (dialogInterface, i) -> {
            // The tapped label is matched against the scooter string, so scooter sends 15 and any
            // other label sends 5.
            goToReport(5, vehiclesList.get(i).equals(getResources().getString(R.string.scooter)) ? 15 : 5);
        });
        builder.show();
    }

    private void goToReport(int reportType, Integer vehicleType) {
        BundleBuilder bundleBuilder = new BundleBuilder()
                .putInt("REPORT_TYPE", reportType);
        // vehicleType is unboxed only after the null check; a null becomes -1 in the bundle, where
        // direct unboxing would throw.
        int finalVehicleType;
        if (vehicleType == null) {
            finalVehicleType = -1;
        } else {
            finalVehicleType = vehicleType;
        }
        bundleBuilder
                .putInt("VEHICLE_TYPE", finalVehicleType);
        navigate(ReportProblemFragment.class, bundleBuilder.toBundle());
    }

    @OnClick(R.id.wrong_parking_layout)
    void onWrongParkingLayoutClick() {
        goToReport(10, null);
    }

    @OnClick(R.id.issues_layout)
    void onIssueLayoutClick() {
        goToReport(15, null);
    }

    @Override
    public boolean onBackPressed() {
        // Navigates home before handing the press to AppFragment's default handling, and passes on
        // its return value.
        navigateHome();
        return super.onBackPressed();
    }
}
