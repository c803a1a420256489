/*
 * Shows a progress screen while a ride is ended, then reports the outcome to the hosting activity
 * through its result code. onCreate reads the ride id, group id, force flag, image URL, end type
 * and a JSON-encoded Ride from the arguments. onCreateView starts a worker thread that animates
 * the bar to 100% and then calls RideViewModel.endRide once with the current location. Observers
 * set in onActivityCreated finish the activity with code 1 on success, 10259 and a message on
 * error, or 5 with message and codes for an extra-charge error.
 */
package com.beldevia.whitelabel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.models.Ride;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.RideViewModel;
import com.beldevia.whitelabel.views.TextView_;

import java.util.List;

public class EndRideFragment extends AppFragment {

    @BindView(R.id.circularProgressbar)
    ProgressBar mProgress;
    @BindView(R.id.tv_percent)
    TextView_ tvPercent;

    /**
     * Set on the worker thread so that endRide is requested at most once.
     */
    private boolean isSend;
    private RideViewModel viewModel;
    private String imageURL;

    private String rideId;
    private String groupId;

    private boolean endRideForce;
    /**
     * Progress percentage from 0 to 100, written by the worker thread and read by runnables posted
     * to handler.
     */
    private int pStatus = 0;
    private String endType;
    private Ride ride;

    @Override
    public void onCreate(@Nullable Bundle onSavedInstanceState) {
        super.onCreate(onSavedInstanceState);
        getApp().logContentView("loading_end_scan");

        rideId = getArgs().getString("extra_ride_id", "");
        // The ride arrives as JSON and is rebuilt with the app's Gson instance.
        ride = getApp().getDefaultGson().fromJson(getArgs().getString("extra_group_ride", ""), Ride.class);
        groupId = getArgs().getString("extra_group_ride_id", "");
        endRideForce = getArgs().getBoolean("extra_endRideForce");
        imageURL = getArgs().getString("extra_uploaded_image_url", "");
        endType = getArgs().getString("extra_end_ride_type", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_loading, container, false);
        ButterKnife.bind(this, rootView);
        mProgress.setProgress(0);
        // Secondary progress and max are both 100, so only the primary value moves.
        mProgress.setSecondaryProgress(100);
        mProgress.setMax(100);

        // Start long running operation in a background thread
        new Thread(new Runnable() {
            public void run() {
                // A forced end jumps to 100% after a 500 ms pause; otherwise the bar climbs 1%
                // every 50 ms, about 5 seconds for the 100 steps.
                if (endRideForce) {
                    pStatus = 100;
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Views are touched only on the handler's thread, so updates are posted rather
                    // than set from the worker.
                    handler.post(new Runnable() {
                        public void run() {
                            mProgress.setProgress(pStatus);
                            tvPercent.setText(pStatus + "%");


                        }
                    });
                } else {
                    while (pStatus < 100) {
                        pStatus += 1;

                        // Each posted runnable reads pStatus when it runs, so the shown value may
                        // already be past the step that posted it.
                        handler.post(new Runnable() {
                            public void run() {
                                mProgress.setProgress(pStatus);
                                tvPercent.setText(pStatus + "%");


                            }
                        });
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The call is skipped if onActivityCreated has not yet set viewModel; endRide is
                // invoked from this worker thread.
                if (!isSend && viewModel != null) {
                    isSend = true;
                    List<Double> coordinates = Util.Companion.getCurrentLocation(rootView.getContext());
                    viewModel.endRide(coordinates, rideId, groupId, endRideForce, imageURL, endType, ride);
                }
            }
        }).start();
        return rootView;
    }

    /**
     * Created with the fragment, so it exists before the thread starts; it posts to the Looper of
     * the thread that constructed the fragment.
     */
    private final Handler handler = new Handler();

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(RideViewModel.class);
        // Only state 1 is acted on; other values are ignored.
        viewModel.getState().observe(getViewLifecycleOwner(), integer -> {
            // ride ended
            if (integer == 1) {
                updateData();
                // Result code 1 tells the caller the ride ended.
                getActivity().setResult(1, new Intent());
                getActivity().finish();
            }
        });
        viewModel.getErrorMessages().observe(getViewLifecycleOwner(), errorMessage -> {
            Intent intent = new Intent();
            intent.putExtra("errorMessage", errorMessage);
            // Same code and extra as onInternetUnavailable.
            getActivity().setResult(10259, intent);
            getActivity().finish();
        });
        // Extra-charge errors return code 5 with the message, the extra code and the error code.
        viewModel.getExtrachargeErrorMessage().observe(getViewLifecycleOwner(), errorModel -> {
            Intent intent = new Intent();
            intent.putExtra("errorMessage", errorModel.getMessage());
            intent.putExtra("code", errorModel.getExtraCode());
            intent.putExtra("errorCode", errorModel.getErrorCode());
            getActivity().setResult(5, intent);
            getActivity().finish();
        });
    }

    private void updateData() {
        // Sets the bar and label to 100% before the activity closes, wherever the animation stood.
        pStatus = 100;
        mProgress.setProgress(100);
        tvPercent.setText(pStatus + "%");
    }

    @Override
    public void onInternetUnavailable() {

        // Closes at once with the no-internet text as errorMessage, without waiting for endRide.
        getActivity().setResult(10259, new Intent().putExtra("errorMessage", getResources().getString(R.string.no_internet_connection_message)));
        getActivity().finish();
    }
}
