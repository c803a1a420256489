/*
 * Shows a camera preview and a progress circle while a ride is started or unlocked, then closes
 * the host activity with a result. onCreate reads the QR code, ride id, ride type and group id
 * from the arguments. onCreateView starts a background thread that steps the progress to 90%
 * through a main-thread handler. onActivityCreated sends the request to RideViewModel and observes
 * its state and error messages. Success fills the bar and finishes. Error states and network loss
 * finish with a result code and a message, and state 14 navigates to memberships.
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

import com.journeyapps.barcodescanner.CameraPreview;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.data.RideType;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.RideViewModel;
import com.beldevia.whitelabel.views.TextView_;

import java.util.List;

public class LoadingCameraFragment extends AppFragment {

  private RideViewModel viewModel;

  @BindView(R.id.camera_preview)
  CameraPreview cameraPreview;

  @BindView(R.id.tv_percent)
  TextView_ tvPercent;

  @BindView(R.id.circularProgressbar)
  ProgressBar mProgress;

  private String qrCode;
  private boolean unlockByCode;
  private String rideId;
  /**
   * Written by the progress thread and read by each posted runnable when it runs, so the displayed
   * value can be ahead of the step that posted it.
   */
  private int pStatus = 0;
  private String rideType;
  private String groupId;

  /**
   * UI updates from the progress thread are posted through this handler, which is tied to the
   * looper of the thread that constructs the fragment.
   */
  private final Handler handler = new Handler();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getApp().logContentView("loading_scan");
    // Each argument has a default, so missing extras give an empty code, no ride id, and empty
    // type and group strings.
    qrCode = getArgs().getString("extra_qr_code", "");
    unlockByCode = getArgs().getBoolean("extra_qr_by_code", false);
    rideId = getArgs().getString("extra_ride_id", null);
    rideType = getArgs().getString("RIDE_TYPE","");
    groupId = getArgs().getString("GROUP_ID","");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_loading_camera, container, false);
    ButterKnife.bind(this,view);
    mProgress.setProgress(0);
    // A secondary progress of 100 draws the full track behind the primary arc on the 0 to 100
    // scale.
    mProgress.setSecondaryProgress(100);
    mProgress.setMax(100);

    new Thread(new Runnable() {
      @Override
      public void run() {
        // Ninety steps at 50 ms take about 4.5 seconds. The bar stops at 90%, and only a success
        // state moves it to 100.
        while(pStatus < 90){
          pStatus +=1;

          handler.post(new Runnable() {
            @Override
            public void run() {
              mProgress.setProgress(pStatus);
              tvPercent.setText(pStatus+"%");
            }
          });
          try{
            Thread.sleep(50);
          }catch (InterruptedException e){
            e.printStackTrace();
          }
        }
      }
    }).start();
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The preview is paused only if it is still active at this point.
    if (cameraPreview.isPreviewActive()) {
      cameraPreview.pause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restarted on every resume to pair with the blocking pauseAndWait in onPause.
    cameraPreview.resume();

  }

  @Override
  public void onPause() {
    super.onPause();
    cameraPreview.pauseAndWait();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The location is fetched for both branches, but only startRide receives it.
    List<Double> currentLocation = Util.Companion.getCurrentLocation(getContext());
    viewModel = ViewModelProviders.of(this).get(RideViewModel.class);
    // A non-empty ride id unlocks that existing ride. Otherwise a new ride starts from the scanned
    // or typed code.
    if (rideId != null && !rideId.isEmpty()) {
      viewModel.unlock(rideId);
    } else {
      // Any rideType other than the single-ride type starts a group ride with groupId. A single
      // ride passes an empty group id.
      if (rideType.equals(RideType.SINGLE_RIDE.getType())){
        viewModel.startRide(getContext(), qrCode, currentLocation, unlockByCode, RideType.SINGLE_RIDE,"");
      }else{
        viewModel.startRide(getContext(), qrCode, currentLocation, unlockByCode, RideType.GROUP_RIDE,groupId);
      }
    }

    viewModel.getState().observe(getViewLifecycleOwner(), state -> {
      switch (state) {
        // Ride started: complete the progress and close
        case 1:
        case 23:
          pStatus = 100;
          mProgress.setProgress(pStatus);
          tvPercent.setText(pStatus+"%");
          getActivity().finish();
          break;
        // Error states hand their code and message back to the caller
        case 33:
          Intent intent = new Intent();
          // The current error message from the view model is attached so the caller can show it
          // alongside code 33, and state 35 does the same with its own code.
          intent.putExtra("message", viewModel.getErrorMessage().getValue());
          getActivity().setResult(33,intent);
          getActivity().finish();
          break;

        case 35:
          Intent errorUnlockintent = new Intent();
          errorUnlockintent.putExtra("message", viewModel.getErrorMessage().getValue());
          getActivity().setResult(35,errorUnlockintent);
          getActivity().finish();
          break;

        case 14:
          // Membership state opens the membership screen and also closes this activity.
          navigate(MembershipFragment.class);
          getActivity().finish();
      }
    });

    // Every emitted error message ends the screen with result code 10259, the same code used when
    // the internet is unavailable.
    viewModel.getErrorMessages().observe(getViewLifecycleOwner(), errorMsg -> {
      Intent intent = new Intent();
      intent.putExtra("message", errorMsg);
      getActivity().setResult(10259, intent);
      getActivity().finish();
    });
  }

  @Override
  public void onInternetUnavailable() {
    Intent intent = new Intent();
    intent.putExtra("message", getResources().getString(R.string.no_internet_connection_message));
    getActivity().setResult(10259, intent);
    getActivity().finish();
  }

  @Override
  public boolean isToolbarEnabled() {
    // The loading screen has no toolbar.
    return false;
  }
}
