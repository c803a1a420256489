/*
 * Builds the problem-report screen. It reads the report type, an optional vehicle type and an
 * optional vehicle code from the arguments, asks ReportViewModel for categories, and renders them
 * as checkboxes that behave as a single choice. The user can attach a photo from the camera or the
 * gallery, which is size-checked and compressed when large, and can set a vehicle code with a
 * scanner. lastCheckedCheckBox, vehicleCode and mediaFile are shared by the click handlers,
 * onActivityResult and submit. updateSubmitButton turns them into the submit button's enabled
 * state, and submit sends them through viewModel.setFeedback.
 */
package com.beldevia.whitelabel.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.adapters.PhotoSelectionAdapter;
import com.beldevia.whitelabel.dialogs.PickerDialog;
import com.beldevia.whitelabel.helpers.Compressor;
import com.beldevia.whitelabel.helpers.DialogHelper;
import com.beldevia.whitelabel.helpers.ImagePickUpUtil;
import com.beldevia.whitelabel.interfaces.DataPass;
import com.beldevia.whitelabel.models.FeedbackReportProblem;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.ReportViewModel;
import com.beldevia.whitelabel.views.EditText_;
import com.beldevia.whitelabel.views.ImageView_;
import com.beldevia.whitelabel.views.TextView_;
import com.beldevia.whitelabel.views.VButton;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ButterKnife-bound fields are set in onCreateView, so any code that touches them must run
 * after the view is inflated.
 */
public class ReportProblemFragment extends AppFragment {

    /**
     * Assigned in onActivityCreated, and null before that; submit and all three observers rely on
     * it being set.
     */
    private ReportViewModel viewModel;

    /**
     * Read from the REPORT_TYPE argument, and 0 when there are no arguments. It is sent as the
     * "type" part and compared against 15 in updateSubmitButton.
     */
    private int reportId;
    /**
     * Request code for the gallery chooser, matched in onActivityResult.
     */
    private static final int REQUEST_SELECT_PICTURE = 24531;

    /**
     * Single-column list used when there is no vehicle type. Each category adds a checkbox and a
     * divider view here.
     */
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * First column for the vehicle layout; it receives the first half of the sorted categories.
     */
    @BindView(R.id.radio_group_c_1)
    RadioGroup radioGroupC1;

    /**
     * Second column for the vehicle layout; it receives the remaining categories, including the
     * extra one when the count is odd.
     */
    @BindView(R.id.radio_group_c_2)
    RadioGroup radioGroupC2;

    @BindView(R.id.input_comment)
    EditText_ inputComment;

    @BindView(R.id.submit_button)
    VButton submitButton;

    @BindView(R.id.take_picture_btn)
    VButton mTakePictureBtn;

    @BindView(R.id.take_picture_icon)
    ImageView takePictureIcon;

    @BindView(R.id.scan_code_btn)
    VButton mScanBtn;

    @BindView(R.id.vehicle_layout)
    RelativeLayout mVehicleLayout;

    @BindView(R.id.vehicle_construction_iv)
    ImageView_ mVehicleConstruction;

    @BindView(R.id.root_view)
    LinearLayout rootView;

    @BindView(R.id.scanned_text)
    TextView_ mScannedTextTV;

    /**
     * The vehicle code to report, or null when none is known. It is set from the arguments, the
     * in-app scanner or a ZXing JSON payload, and is added to the request only when non-null.
     */
    private String vehicleCode;

    /**
     * A code preset by the caller. When present, the scan button is disabled so the code cannot be
     * replaced by scanning.
     */
    private String vehicleCodePassed;

    /**
     * -1, the default for a missing VEHICLE_TYPE, selects the plain list and sends null to the
     * view model. Any other value selects the two-column layout and the diagram.
     */
    private int vehicleType;

    /**
     * The most recently touched category box, taken from whichever group it sits in. Its tag is
     * the category id sent as categoryId, and it may be unchecked while still referenced.
     */
    AppCompatCheckBox lastCheckedCheckBox;

    /**
     * The photo attached to the report, or null for none. It is handed as-is to setFeedback.
     */
    private File mediaFile;

    /**
     * File the camera writes into; it becomes mediaFile only once a capture succeeds.
     */
    private File captureFile;

    private Uri imageUri;

    /**
     * Request code for the camera intent started in takePhoto.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    /**
     * Content URI for captureFile, built by FileProvider and passed to the camera as EXTRA_OUTPUT.
     * onActivityResult treats a null value as a failed capture.
     */
    Uri photoURI = null;

    DataPass dataPasser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getApp().logContentView("report_problem");
        setName(R.string.page_title_report_problem);

        // ADJUST_RESIZE shrinks the window while the keyboard is open, so the comment field and
        // the button stay reachable. STATE_ALWAYS_HIDDEN keeps the keyboard closed on entry.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if(getArguments() != null){
            // getInt returns 0 if the key is absent, while VEHICLE_TYPE explicitly defaults to -1.
            reportId = getArguments().getInt("REPORT_TYPE");
            vehicleType = getArguments().getInt("VEHICLE_TYPE", -1);
            vehicleCodePassed = getArguments().getString("VEHICLE_CODE", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_fragment, container, false);
        ButterKnife.bind(this, view);
        // The button starts disabled because no category exists yet. Categories arrive later from
        // the view model.
        setSubmitButtonEnable(false);

        if(vehicleType == -1) {
            mVehicleLayout.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
        } else {
            mVehicleLayout.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);

            // Only the diagram image depends on the type: 15 shows the scooter diagram, while 5
            // and any other value show the bike diagram.
            switch (vehicleType)
            {
                case 5:
                    mVehicleConstruction.setImageResource(R.drawable.bike_diagram_);
                    break;
                case 15:
                    mVehicleConstruction.setImageResource(R.drawable.scooter_diagram_);
                    break;
                default:
                    mVehicleConstruction.setImageResource(R.drawable.bike_diagram_);
                    break;
            }
        }

        // At this point the categories are not loaded, so lastCheckedCheckBox is null and
        // updateSubmitButton leaves the button disabled. The call still records the code's
        // presence for later checks.
        if(vehicleCodePassed != null) {
            vehicleCode = vehicleCodePassed;
            mScanBtn.setEnabled(false);
            mScannedTextTV.setText(vehicleCode);
            mScannedTextTV.setVisibility(View.VISIBLE);
            updateSubmitButton();
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // and its LiveData survive configuration changes.
        viewModel = ViewModelProviders.of(this).get(ReportViewModel.class);
        // The ternary boxes the type for the view model, with -1 mapped to null.
        viewModel.reportProblemCategories(reportId, vehicleType == -1 ? null : vehicleType);
        // Any state value closes the loading dialog and the keyboard, but only 1 shows the success
        // dialog.
        viewModel.getState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable final Integer integer) {
                dismissLoadingDialog();
                getApp().hideSoftKeyboard();

                switch (integer) {
                    case 1:
                        View customDialog = View.inflate(getContext(), R.layout.dialog_successfull_tick, null);
                        LottieAnimationView iv_complete_icon = customDialog.findViewById(R.id.iv_complete_icon);
                        TextView_ tv_complete_text = customDialog.findViewById(R.id.tv_complete_text);
                        tv_complete_text.setText(R.string.text_successfully_submitted);

                        // Finishing is tied to the end of the animation. The app-level result is
                        // set to 1 and the screen navigates back only after the tick has played.
                        iv_complete_icon.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                getApp().setReportFragmentResult(1);
                                updateSubmitButton();
                                navigateBack();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        DialogHelper.getInstance().showCustomDialog(getContext(), 200,customDialog, false, null, null, null, Util.Companion.getStyleId(getContext(),"transparentBackgroundDialog"), false);

                        // The animation starts after the listener is attached, so onAnimationEnd
                        // is sure to fire for this playback.
                        iv_complete_icon.playAnimation();
                        break;
                }
            }
        });


        // A null list is ignored. Each non-null emission appends new views to the groups.
        viewModel.getProblemsItemsData().observe(getViewLifecycleOwner(), new Observer<List<FeedbackReportProblem>>() {
            @Override
            public void onChanged(@Nullable List<FeedbackReportProblem> problemItemList) {
                if(problemItemList == null) return;

                // Full-width rows 50 dp high for the plain list; the column boxes use the 40 dp
                // radioParams instead.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Util.Companion.convertDpToPixel(50f, getContext()));
                LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) Util.Companion.convertDpToPixel(40f, getContext()));
                // The divider is 1 px high, inset by 10 dp on both sides.
                LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                viewParams.setMargins((int) Util.Companion.convertDpToPixel(10f, getContext()), 0,
                        (int) Util.Companion.convertDpToPixel(10f, getContext()), 0);

                if(vehicleType == -1) {
                    for(int position = 0; position < problemItemList.size(); position++) {
                        FeedbackReportProblem item = problemItemList.get(position);
                        AppCompatCheckBox radioButton = new AppCompatCheckBox(getContext());
                        radioButton.setText(item.getName());
                        // The tag holds the category id, which submit reads back through toString.
                        radioButton.setTag(item.getId());
                        radioButton.setLayoutParams(layoutParams);
                        radioButton.setButtonTintList(ColorStateList.valueOf(Util.Companion.getPrimaryColor()));
                        radioButton.setTextColor(getResources().getColor(R.color.dis_text_color));
                        radioButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                        // RTL direction mirrors the row's layout, so the check mark and the
                        // start-aligned text swap sides.
                        radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        radioButton.setPadding((int) Util.Companion.convertDpToPixel(10f, getContext()),0,0,0);

                        // This emulates a single choice across plain checkboxes. When B is checked
                        // while A is, A.setChecked(false) fires A's own listener first, where
                        // buttonView is A and nothing more is unchecked. Only after that call does
                        // the outer listener set lastCheckedCheckBox to B, so B ends as the
                        // selection. Unchecking the current box keeps it referenced but not
                        // checked, which disables submit.
                        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if(lastCheckedCheckBox != null && lastCheckedCheckBox != buttonView) {
                                lastCheckedCheckBox.setChecked(false);
                            }

                            lastCheckedCheckBox = (AppCompatCheckBox) buttonView;
                            lastCheckedCheckBox.setTag(buttonView.getTag());
                            updateSubmitButton();
                        });

                        radioGroup.addView(radioButton);

                        View view = new View(getContext());
                        view.setLayoutParams(viewParams);
                        view.setBackgroundColor(getResources().getColor(R.color.black_divider));
                        radioGroup.addView(view);
                    }
                } else {

                    // The categories are sorted by ascending order before being split, so the
                    // column contents follow that order.
                    Collections.sort(problemItemList, (o1, o2) -> {
                        return Integer.compare(o1.getOrder(), o2.getOrder());
                    });

                    // For 5 items, size/2 is 2: indices 0 and 1 go to the first column and indices
                    // 2 to 4 to the second.
                    for(int position = 0; position < problemItemList.size()/2; position++) {
                        FeedbackReportProblem item = problemItemList.get(position);
                        AppCompatCheckBox radioButton = new AppCompatCheckBox(getContext());
                        radioButton.setText(item.getName());
                        radioButton.setTag(item.getId());
                        radioButton.setLayoutParams(radioParams);
                        radioButton.setButtonTintList(ColorStateList.valueOf(Util.Companion.getPrimaryColor()));
                        radioButton.setTextColor(getResources().getColor(R.color.dis_text_color));

                        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if(lastCheckedCheckBox != null && lastCheckedCheckBox != buttonView) {
                                lastCheckedCheckBox.setChecked(false);
                            }

                            lastCheckedCheckBox = (AppCompatCheckBox) buttonView;
                            lastCheckedCheckBox.setTag(buttonView.getTag());
                            updateSubmitButton();
                        });
                        radioGroupC1.addView(radioButton);
                    }

                    // Only the second column's boxes get start alignment and RTL direction; the
                    // first column keeps the default layout.
                    for(int position = problemItemList.size()/2; position < problemItemList.size(); position++) {
                        FeedbackReportProblem item = problemItemList.get(position);
                        AppCompatCheckBox radioButton = new AppCompatCheckBox(getContext());
                        radioButton.setText(item.getName());
                        radioButton.setTag(item.getId());
                        radioButton.setLayoutParams(radioParams);
                        radioButton.setButtonTintList(ColorStateList.valueOf(Util.Companion.getPrimaryColor()));
                        radioButton.setTextColor(getResources().getColor(R.color.dis_text_color));
                        radioButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                        radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

                        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if(lastCheckedCheckBox != null && lastCheckedCheckBox != buttonView) {
                                lastCheckedCheckBox.setChecked(false);
                            }

                            lastCheckedCheckBox = (AppCompatCheckBox) buttonView;
                            lastCheckedCheckBox.setTag(buttonView.getTag());
                            updateSubmitButton();
                        });
                        radioGroupC2.addView(radioButton);
                    }
                }
            }
        });

        // Closes the loading dialog and shows the message. The submit button, disabled in submit,
        // stays disabled until a checkbox change calls updateSubmitButton.
        viewModel.getErrorMessages().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String errorMessage) {
                dismissLoadingDialog();
                Util.Companion.showErrorSnackBar(requireView(), requireContext(), errorMessage);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The button is disabled first and then recomputed from the current state, for example
        // after returning from the camera or the scanner.
        submitButton.setEnabled(false);
        updateSubmitButton();
    }

    private void setSubmitButtonEnable(boolean isEnabled)
    {
        submitButton.setEnabled(isEnabled);
    }

    /**
     * When permission is granted, the in-app scanner is opened for a result. When it is refused, a
     * rationale snackbar is shown; if the system will not ask again, its text changes and it gains
     * an action that opens this app's settings page.
     */
    @OnClick(R.id.scan_code_btn)
    public void scanCode() {
        getApp().getActivity().promptExternalCammeraPermissions((isGranted, canAskAgain) -> {
            if(isGranted){
                // 65535: request code of the in-app bar code scanner
                navigateForResult(BarCodeScannerFragment.class, 65535);
            }else{
                Snackbar snackbar =
                        Snackbar.make(rootView, R.string.camera_permission_rationale, Snackbar.LENGTH_LONG);
                if(!canAskAgain){
                    snackbar.setText(getResources().getString(R.string.camera_permission_denied, getResources().getString(R.string.application_name)));
                    snackbar.setAction(R.string.permission_open_settings, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package" scheme URI makes the settings intent target this app's
                            // details page.
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                }
                snackbar.show();
            }
        });


    }

    private void handleImageResult(Uri uri)
    {
        if(uri != null)
        {
            takePictureIcon.setImageURI(uri);
            takePictureIcon.setVisibility(View.VISIBLE);
            mTakePictureBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled for the photo request codes. The scanner codes below
        // are examined whatever the result code is.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode)
            {
                case REQUEST_IMAGE_CAPTURE:
                    // The camera writes into captureFile through EXTRA_OUTPUT, which becomes
                    // mediaFile here, so the returned intent is not read. A missing file measures
                    // 0 KB and falls into the too-small branch. A file over the maximum is
                    // replaced by its compressed copy. A too-small file or a compression failure
                    // clears mediaFile and brings back the take-picture button.
                    if(photoURI != null) {
                        if(captureFile != null) {
                            mediaFile = captureFile;
                            double fileSize = getFileSizeKb(mediaFile);
                            if(fileSize <= Util.Companion.getMinImageSize()) {
                                Util.Companion.showErrorSnackBar(requireView(), requireContext(), getResources().getString(R.string.error_image_size));
                                mediaFile = null;
                            } else if(fileSize > Util.Companion.getMaxImageSize()) {
                                try {
                                    Compressor compressor = new Compressor(requireContext());
                                    mediaFile = compressor.compressToFile(mediaFile);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    mediaFile = null;
                                }
                            }

                            if(mediaFile == null) {
                                takePictureIcon.setVisibility(View.GONE);
                                mTakePictureBtn.setVisibility(View.VISIBLE);

                                // The invalid-file message is shown only when the size passed the
                                // minimum, meaning compression failed. A too-small file already
                                // got its size message, so for example a 5 KB file under a 10 KB
                                // minimum shows only error_image_size.
                                if(fileSize > Util.Companion.getMinImageSize()) {
                                    Util.Companion.showErrorSnackBar(requireView(), requireContext(), getResources().getString(R.string.message_invalid_image_file_provided));
                                }
                            } else {
                                Uri uri = Uri.fromFile(mediaFile);
                                takePictureIcon.setImageURI(uri);
                                takePictureIcon.setVisibility(View.VISIBLE);
                                mTakePictureBtn.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(getContext(), "Take Picture Error", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "Take Picture Error", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case REQUEST_SELECT_PICTURE:
                    // The content URI chosen in the gallery picker.
                    Uri selectedImageUri = data.getData();
                    // The preview is shown before the path is resolved. If resolution fails,
                    // the preview is hidden and mediaFile is cleared.
                    if(selectedImageUri != null) {
                        takePictureIcon.setImageURI(selectedImageUri);
                        takePictureIcon.setVisibility(View.VISIBLE);
                        mTakePictureBtn.setVisibility(View.GONE);

                        // The URI is turned into a file path because the size check and the
                        // compressor work on a File. A null path means the image cannot be used.
                        String mFileName = ImagePickUpUtil.getPath(getContext(), selectedImageUri);
                        if(mFileName == null) {
                            mediaFile = null;
                            takePictureIcon.setVisibility(View.GONE);
                            mTakePictureBtn.setVisibility(View.VISIBLE);
                            Util.Companion.showErrorSnackBar(requireView(), requireContext(), getResources().getString(R.string.message_invalid_image_file_provided));
                        } else {
                            File file = new File(mFileName);
                            double fileSize = getFileSizeKb(file);
                            // Same limits as the camera path. A file at or below the minimum is
                            // rejected, and one above the maximum is replaced by its compressed
                            // copy.
                            if(fileSize <= Util.Companion.getMinImageSize()) {
                                Util.Companion.showErrorSnackBar(requireView(), requireContext(), getResources().getString(R.string.error_image_size));
                                file = null;
                            } else if(fileSize > Util.Companion.getMaxImageSize()) {
                                try {
                                    Compressor compressor = new Compressor(requireContext());
                                    file = compressor.compressToFile(file);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // A null file at this point means the size check rejected it. The
                            // preview is then withdrawn and the button shown again.
                            if(file != null) {
                                mediaFile = file;
                            } else {
                                mediaFile = null;
                                takePictureIcon.setVisibility(View.GONE);
                                mTakePictureBtn.setVisibility(View.VISIBLE);

                                if(fileSize > Util.Companion.getMinImageSize()) {
                                    Util.Companion.showErrorSnackBar(requireView(), requireContext(), getResources().getString(R.string.message_invalid_image_file_provided));
                                }
                            }
                        }
                    }
                    break;
            }
        }

        // 65535: in-app scanner, 49374: ZXing IntentIntegrator
        if(requestCode != 65535 && requestCode != 49374)
        {
            // Other request codes go to the superclass and stop here.
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // The in-app scanner returns result code 10258 with the scanned value in the "code" extra.
        if (resultCode == 10258 && data != null) {
            vehicleCode = data.getExtras().getString("code");
            mScannedTextTV.setText(vehicleCode);
            mScannedTextTV.setVisibility(View.VISIBLE);
            updateSubmitButton();
        } else {
            // Any other scanner result, including one from the in-app scanner without 10258, is
            // parsed as a ZXing result. Null contents, as on cancel, leave the current code
            // unchanged.
            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);//getting the scan results
            if(result.getContents()!= null){
                try {
                    // The contents must be a JSON object with a "code" field: {"code":"A12"} sets
                    // vehicleCode to "A12". Text that is not JSON or has no such field clears the
                    // code and hides the label.
                    vehicleCode = new JSONObject(result.getContents()).getString("code");
                    mScannedTextTV.setText(vehicleCode);
                    mScannedTextTV.setVisibility(View.VISIBLE);
                    updateSubmitButton();
                } catch (JSONException e) {
                    vehicleCode = null;
                    mScannedTextTV.setVisibility(View.GONE);
                    updateSubmitButton();
                }
            }
        }
    }

    /**
     * The button is enabled only when a box is currently checked and either reportId is 15 or a
     * vehicle code is known. For example, with reportId 3, a checked box and no code, it stays
     * disabled.
     */
    private void updateSubmitButton() {
        setSubmitButtonEnable(lastCheckedCheckBox != null && lastCheckedCheckBox.isChecked() && (reportId == 15 || vehicleCode != null));
    }

    /**
     * The button can only be enabled when lastCheckedCheckBox is non-null and checked, which is
     * what allows getTag to be dereferenced here.
     */
    @OnClick(R.id.submit_button)
    public void submit() {
        // The loading dialog is closed by the state or error observer when the view model replies;
        // disabling the button blocks a second send meanwhile.
        showLoadingDialog();
        submitButton.setEnabled(false);
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody problemName =
                RequestBody.create(MediaType.parse("text/plain"), lastCheckedCheckBox.getTag().toString());
        RequestBody comment =
                RequestBody.create(MediaType.parse("text/plain"), inputComment.getText().toString());
        // The report type is sent as its decimal string, so 15 becomes "15".
        RequestBody reportType =
                RequestBody.create(MediaType.parse("text/plain"), reportId + "");


        // Part names are the keys the view model receives: categoryId, comment, type and, when a
        // code exists, vehicleCode.
        map.put("categoryId", problemName);
        map.put("comment", comment);
        map.put("type", reportType);

        if(vehicleCode != null) {
            RequestBody vehicleCodeRequestBody =
                    RequestBody.create(MediaType.parse("text/plain"), vehicleCode);

            map.put("vehicleCode", vehicleCodeRequestBody);
        }

        // mediaFile may be null when no photo is attached; it is passed along as-is.
        viewModel.setFeedback(map, mediaFile, getContext());
    }

    @OnClick({R.id.take_picture_btn, R.id.take_picture_layout})
    void onClickTakePictureLayout() {
        // The chosen index maps to an action: 0 opens the camera, 1 opens the gallery, and any
        // other index does nothing. The order follows R.array.photo_libs.
        PickerDialog.build(getContext())
                .setTitle(R.string.select_image_title)
                .setAdapter(new PhotoSelectionAdapter(getResources().getStringArray(R.array.photo_libs), getResources().obtainTypedArray(R.array.photo_images)))
                .setList(R.array.photo_libs)
                .setListener((dialogInterface, i) -> {
                    switch (i) {
                        case 0:
                            takePhoto();
                            break;

                        case 1:
                            choosePhotoFromGallery();
                            break;
                    }
                }).create().show(getChildFragmentManager());
    }

    /**
     * Creates an empty .jpg in the app's internal files directory for the camera to fill.
     * createTempFile adds a unique part after the timestamp prefix, so two captures in the same
     * second do not collide.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getFilesDir();
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Needs camera permission and an app that can handle ACTION_IMAGE_CAPTURE; if no such app
     * resolves, nothing happens.
     */
    private void takePhoto() {
        getApp().getActivity().promptExternalCammeraPermissions((isGranted, canAskAgain) -> {
            if (isGranted) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (getActivity() != null && takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    // Reset first so that a failed createImageFile leaves captureFile null,
                    // skipping the launch instead of reusing an earlier file.
                    captureFile = null;
                    try {
                        captureFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        Toast.makeText(getContext(), "Save Photo Error", Toast.LENGTH_SHORT).show();
                    }

                    if (captureFile != null) {
                        // The authority is the package name plus ".provider". getUriForFile throws
                        // if that provider's configured paths do not cover the files directory.
                        photoURI = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", captureFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        // The result comes back to onActivityResult under REQUEST_IMAGE_CAPTURE,
                        // where captureFile becomes mediaFile.
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    }
                }
            } else {
                // The permission callback may arrive after the fragment has been detached, so no
                // snackbar is built then.
                if (getActivity() == null) return;
                Snackbar snackbar =
                        Snackbar.make(getView(), R.string.camera_permission_rationale, Snackbar.LENGTH_LONG);
                if (!canAskAgain) {
                    snackbar.setText(getResources().getString(R.string.camera_permission_denied, getResources().getString(R.string.application_name)));
                    snackbar.setAction(R.string.permission_open_settings, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getPermissionsForOldVersions();
                        }
                    });
                }
                snackbar.show();
            }
        });
    }

    /**
     * Needs storage permission, then opens a chooser for openable images. The picked URI is
     * handled under REQUEST_SELECT_PICTURE.
     */
    private void choosePhotoFromGallery() {
        getApp().getActivity().promptExternalStoragePermissions((isGranted, canAskAgain) -> {
            if (isGranted) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.change_avatar_intent_title)),
                        REQUEST_SELECT_PICTURE);
            } else {
                if (getActivity() == null) return;
                Snackbar snackbar =
                        Snackbar.make(getView(), R.string.certificate_permission_rationale, Snackbar.LENGTH_LONG);
                if (!canAskAgain) {
                    snackbar.setText(getResources().getString(R.string.certificate_permission_denied, getResources().getString(R.string.application_name)));
                    snackbar.setAction(R.string.permission_open_settings, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getPermissionsForOldVersions();
                        }
                    });
                }
                snackbar.show();
            }
        });
    }

    /**
     * Opens this app's details page in system settings. FLAG_ACTIVITY_NEW_TASK starts it as a
     * separate task, and nothing happens if the fragment is detached.
     */
    private void getPermissionsForOldVersions() {
        if (getActivity() == null) return;
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Returns the size in kilobytes as a double: 2048 bytes gives 2.0. A missing file gives 0,
     * which the callers treat as too small.
     */
    private double getFileSizeKb(File mediaFile) {
        if (mediaFile.exists()) {
            double kb = mediaFile.length() / 1024.0;
            return kb;
        } else return 0;
    }

}
