/*
 * Lets the signed-in user edit their profile and avatar, and start email confirmation or account
 * deletion. The form is filled from the user manager's cached profile, and saving sends first
 * name, last name and email through RegistrationViewModel. An avatar change runs from a chooser
 * dialog through a permission prompt and the camera or a gallery picker, then a square UCrop step,
 * then an upload. onActivityResult stores the crop result in a field and onResume handles it. The
 * view model's state and error LiveData drive the outcome: toasts, reloading the avatar, or
 * returning to the previous screen.
 */
package com.beldevia.whitelabel.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.android.material.snackbar.Snackbar;
import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.dialogs.MessageDialog;
import com.beldevia.whitelabel.helpers.ColorHelper;
import com.beldevia.whitelabel.models.BaseModel;
import com.beldevia.whitelabel.models.User;
import com.beldevia.whitelabel.network.SuccessCallback;
import com.beldevia.whitelabel.util.StringUtils;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.RegistrationViewModel;
import com.beldevia.whitelabel.views.AvatarDraweeView;
import com.beldevia.whitelabel.views.EditText_;
import com.beldevia.whitelabel.views.TextView_;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class EditProfileFragment extends InputFragment {

    /**
     * Content URI of the file the camera app writes into; set in takePhoto before the capture
     * starts and read back in onActivityResult, so it stays null if no file could be created.
     */
    Uri photoURI = null;
    /**
     * Crop result held from onActivityResult until onResume processes it and resets it to null, so
     * each crop is uploaded once.
     */
    private Intent cropResult;
    /**
     * Absolute path of the latest file made by createImageFile; it is only written there.
     */
    private String currentPhotoPath;
    private RegistrationViewModel viewModel;

    @BindView(R.id.profile_avatar)
    AvatarDraweeView avatar;

    @BindView(R.id.edit_avatar_button)
    ImageView editAvatarButton;

    @BindView(R.id.confirm_email)
    TextView_ mConfirmEmailTV;

    @BindView(R.id.input_phone_number)
    EditText_ inputPhoneNumber;

    @BindView(R.id.input_driving_license)
    EditText_ inputDrivingLicense;

    @BindView(R.id.profile_avatar_layout)
    RelativeLayout avatarLayout;

    /**
     * Request codes that tell the camera and gallery results apart in onActivityResult; UCrop's
     * own REQUEST_CROP marks the crop result.
     */
    private static final int REQUEST_TAKE_PICTURE = 2453;
    private static final int REQUEST_SELECT_PICTURE = 24531;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().logContentView("edit_profile");
        // Keeps the keyboard hidden when the screen opens and lets the window resize around it
        // when it does appear.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        initializeInputs(v);
        ButterKnife.bind(this, v);
        setAction(R.string.action_save);
        // populateData writes into the views bound on the line before, so it must run after
        // ButterKnife.bind.
        populateData();
        return v;
    }

    private void selectImage(Context context) {
        final CharSequence[] options;
        // The Remove entry is offered only when the cached profile reports an avatar, which moves
        // Cancel from index 2 to index 3.
        if (getApp().getUserManager().getProfile().isHasAvatar()) {
            options = new CharSequence[]{"Take Photo", "Choose from Gallery", "Remove", "Cancel"};
        } else {
            options = new CharSequence[]{"Take Photo", "Choose from Gallery", "Cancel"};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose your profile picture");

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Only the index picks the action, so the order of the option arrays above must
                // stay in step with these cases.
                switch (item) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        choosePhotoFromGallery();
                        break;
                    case 2:
                        // Without an avatar, item 2 is "Cancel".
                        if (options.length == 4) removeAvatar();
                        break;
                    case 3:
                        dialog.dismiss();
                        break;
                }
            }
        });
        builder.show();
    }

    private void takePhoto() {
        // The callback gets whether the camera permission was granted and whether a rationale was
        // shown; the capture starts only when it was granted.
        getApp().getActivity().promptExternalCammeraPermissions((granted, rationaleShown) -> {
            if (granted) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Proceeds only while the fragment is attached and some app can handle the capture
                // intent; otherwise nothing happens.
                if (getActivity() != null && takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // On failure photoFile stays null, so the capture below is skipped after
                        // the toast.
                        Toast.makeText(getContext(), "Save Photo Error", Toast.LENGTH_SHORT).show();
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The authority is the package name plus .provider and must match a
                        // declared FileProvider authority, or getUriForFile throws
                        // IllegalArgumentException.
                        photoURI = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", photoFile);
                        // add EXTRA_OUTPUT to intent
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        // Every branch sets the CAMERA_FACING extra to 1; from API 26 the
                        // USE_FRONT_CAMERA extra is added as well.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                            takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

                        } else {
                            takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                        }
                        // start camera activity with intent
                        startActivityForResult(takePictureIntent, REQUEST_TAKE_PICTURE);

                    }
                }
            } else {
                // Stops if the fragment is detached, since the snackbar needs its view and
                // resources.
                if (getActivity() == null) {
                    return;
                }
                Snackbar snackbar = Snackbar.make(getView(), R.string.camera_permission_rationale, Snackbar.LENGTH_LONG);
                // When no rationale was shown, the snackbar switches to the denied text and offers
                // a button that opens app settings.
                if (!rationaleShown) {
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

    private void choosePhotoFromGallery() {

        // Same flow as takePhoto but gated on the storage permission; the picker opens through a
        // chooser and returns with REQUEST_SELECT_PICTURE.
        getApp().getActivity().promptExternalStoragePermissions((granted, rationaleShown) -> {
            if (granted) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.change_avatar_intent_title)), REQUEST_SELECT_PICTURE);
            } else {
                if (getActivity() == null) {
                    return;
                }
                // The storage prompts reuse the certificate permission strings for the rationale
                // and denial texts.
                Snackbar snackbar = Snackbar.make(getView(), R.string.certificate_permission_rationale, Snackbar.LENGTH_LONG);
                if (!rationaleShown) {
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

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The file lives in app-private internal storage; the camera app reaches it only through
        // the FileProvider URI.
        File storageDir = getActivity().getFilesDir();
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        // Remember the file path
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Any of the four avatar views opens the chooser; nothing happens when the fragment is
     * detached.
     */
    @OnClick({R.id.profile_avatar, R.id.edit_avatar_button, R.id.edit_change_avatar, R.id.profile_avatar_layout})
    void changeAvatar() {

        if (getActivity() != null) {
            selectImage(getActivity());
        }

    }

    private void getPermissionsForOldVersions() {
        // Open the app settings so the user can grant permissions manually
        if (getActivity() == null) {
            return;
        }
        // Opens this app's details page in system settings, where the user can grant the denied
        // permission by hand.
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(uri);
        startActivity(i);
    }

    @Override
    public void onAction() {
        // Nothing is sent unless every input passes validation.
        if (!validateAll()) return;

        String email = emailInput.getText().toString().trim();

        String name = nameInput.getText().toString().trim();
        String lastname = nameLastInput.getText().toString().trim();

        // Only the trimmed first name, last name and email go into the update; the result arrives
        // later as state 1 or as an error message.
        HashMap<String, String> user = new HashMap<>();

        user.put("firstName", name);
        user.put("lastName", lastname);
        user.put("email", email);

        // The loading dialog stays up until the state or error observer set in onActivityCreated
        // dismisses it.
        showLoadingDialog();

        getApp().hideSoftKeyboard();
        viewModel.updateUser(user);

    }

    private void removeAvatar() {
        // Asks for confirmation; only the positive button deletes the avatar on the server, and
        // the local flag and view are cleared when the success callback runs.
        MessageDialog.build(getContext())
                .setTitle(R.string.remove_avatar)
                .setMessage(R.string.remove_avatar_message)
                .setPositiveButton(R.string.action_yes)
                .setNegativeButton(R.string.action_cancel)
                .setCancelable(true)
                .setListener(item -> {
                    switch (item) {
                        case DialogInterface.BUTTON_POSITIVE: {
                            App.Companion.getInstance().getWebService().deleteAvatar().enqueue(new SuccessCallback<BaseModel>() {
                                @Override
                                public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                                    // Clearing the flag also removes the Remove entry from the
                                    // next chooser.
                                    getApp().getUserManager().getProfile().setHasAvatar(false);
                                    populateAvatar(null);
                                    Toast.makeText(getContext(), "Removed", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        }
                    }
                })
                .create().show(getChildFragmentManager(), null);
    }


    /**
     * Refills the form from the cached profile when the screen comes back.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        populateData();
    }

    private void populateData() {
        // All values come from the user manager's cached profile, not from a fresh server request.
        User profile = getApp().getUserManager().getProfile();
        nameInput.setText(StringUtils.ltr(profile.getFirstName()));
        nameLastInput.setText(StringUtils.ltr(profile.getLastName()));
        emailInput.setText(profile.getEmail());

        inputPhoneNumber.setText(profile.getPhoneNumber());

        // The profile's toString() is given to the avatar view as its name.
        avatar.setName(profile.toString());
        populateAvatar(profile.getAvatarUrl(requireContext()));

        // Boolean.TRUE.equals treats a null flag as false, so the licence field shows only when
        // the default fleet explicitly requires it.
        if (Boolean.TRUE.equals(profile.getDefaultFleet().getDrivingLicenseRequired())) {
            inputDrivingLicense.setVisibility(View.VISIBLE);
        } else {
            inputDrivingLicense.setVisibility(View.GONE);
        }

        // handle drawable stroke color
        GradientDrawable gradientDrawable = (GradientDrawable) avatarLayout.getBackground();
        gradientDrawable.setStroke(3, Util.Companion.getPrimaryColor());


        // The label is visible in both cases: green confirmed text, or a tappable send-email
        // prompt.
        if (profile.isEmailConfirmed()) {
            mConfirmEmailTV.setVisibility(View.VISIBLE);
            mConfirmEmailTV.setText(getResources().getString(R.string.confirmed));
            mConfirmEmailTV.setTextColor(getResources().getColor(R.color.green_text_color));

        } else {
            mConfirmEmailTV.setVisibility(View.VISIBLE);
            mConfirmEmailTV.setText(getResources().getString(R.string.send_email));
            mConfirmEmailTV.setTextColor(getResources().getColor(R.color.delete_color));
            mConfirmEmailTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends to the email in the cached profile, not to the text now in the email
                    // field, and hides the prompt at once; state 26 hides it again and shows a
                    // toast.
                    viewModel.sendConfirmationEmail(profile.getEmail());

                    mConfirmEmailTV.setVisibility(View.GONE);
                }
            });
        }
    }


    private void populateAvatar(String url) {
        avatar.setImageURI(url);
    }

    /**
     * Empties Fresco's memory and disk caches, so an image at a reused URI is loaded fresh instead
     * of from cache.
     */
    public void cleanCash() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored; every accepted result first empties the
        // image caches.
        if (resultCode == Activity.RESULT_OK) {
            cleanCash();
            switch (requestCode) {
                case REQUEST_TAKE_PICTURE:
                    // photoURI is the file handed to the camera in takePhoto; the result intent is
                    // not read for this request.
                    if (photoURI != null) {
                        startCrop(photoURI);
                    } else {
                        Toast.makeText(getContext(), "Take Picture Error", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_SELECT_PICTURE:
                    // The gallery result carries the chosen image's URI in its data; a missing URI
                    // is dropped without a message.
                    Uri contentURI = data.getData();
                    if (contentURI != null) {
                        startCrop(contentURI);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // The crop is not handled here; onResume passes it to handleCropResult.
                    cropResult = data;
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model is scoped to this fragment, and its observers follow the view lifecycle,
        // so they stop when the view is destroyed.
        viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            // The loading dialog is dismissed for every state value, including values not handled
            // below.
            dismissLoadingDialog();
            switch (state) {

                // confirmation email sent
                case 26:
                    Toast.makeText(getContext(), "email sent", Toast.LENGTH_SHORT).show();
                    mConfirmEmailTV.setVisibility(View.GONE);
                    break;

                // profile data updated
                case 1: {
                    // Notifies user manager listeners with code 1, marks the previous fragment for
                    // invalidation, then leaves this screen.
                    getApp().getUserManager().notifyStateChanged(1);

                    getAppActivity().invalidatePreviousFragment();

                    navigateBack();
                    break;
                }

                // avatar uploaded
                case 25:
                    // The profile now has an avatar; the avatar view's cache is cleared before
                    // reloading, so the new image is fetched rather than the old cached one.
                    getApp().getUserManager().getProfile().setHasAvatar(true);
                    avatar.cleanCash();
                    populateAvatar(getApp().getUserManager().getProfile().getAvatarUrl(requireContext()));
                    Toast.makeText(getContext(), "image uploaded", Toast.LENGTH_SHORT).show();
                    break;
            }
        });


        // Every error closes the loading dialog and the keyboard before the message is shown in a
        // snackbar.
        viewModel.getErrorMessages().observe(getViewLifecycleOwner(), errorMessage -> {
            dismissLoadingDialog();
            getApp().hideSoftKeyboard();
            Util.Companion.showErrorSnackBar(requireView(), requireContext(), errorMessage);
        });
    }

    /**
     * Crops to a 1:1 square, scales down to at most 512x512 and writes JPEG at quality 20, keeping
     * the upload small.
     */
    private void startCrop(@NonNull Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(1f, 1f); // Fixed aspect ratio for square crop
        options.withMaxResultSize(512, 512); // Maximum result size
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(20);

        // Customize the UI
        options.setHideBottomControls(true);
        // All gestures are allowed on each of the three tabs, even though the bottom controls are
        // hidden.
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.ALL, UCropActivity.ALL);
        options.setStatusBarColor(ColorHelper.INSTANCE.getAttributeColor(requireContext(), R.attr.textColorPrimary));
        options.setToolbarColor(getResources().getColor(R.color.white));
        options.setCircleDimmedLayer(true);

        // The output always goes to cropped_avatar.jpg in the cache folder, so each crop
        // overwrites the last; passing this fragment sends the result to its own onActivityResult.
        UCrop.of(uri, Uri.fromFile(new File(requireActivity().getCacheDir(), "cropped_avatar.jpg")))
                .withOptions(options)
                .start(requireActivity(),this);
    }

    private void handleCropResult(@NonNull Intent result) {
        // UCrop.getOutput reads the output URI from the result; without one, nothing happens.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            final File pickFile = new File(resultUri.getPath());
            // The cropped file is shown at once, before the upload finishes; state 25 later
            // reloads the server copy.
            avatar.setImageURI(resultUri);
            showLoadingDialog();
            try {
                // If saveBitmapToFile throws IOException, nothing is uploaded: the loading dialog
                // is closed and the exception message is shown.
                viewModel.uploadAvatar(
                        Util.Companion.saveBitmapToFile(pickFile, requireContext())
                );
            } catch (IOException e) {
                dismissLoadingDialog();
                Util.Companion.showErrorSnackBar(requireView(), requireContext(), e.getMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles a crop stored by onActivityResult and clears it, so a later resume does not
        // upload it again.
        if (cropResult != null) {
            handleCropResult(cropResult);
            cropResult = null;
        }
    }

    @OnClick({R.id.delete_account_layout})
    void onDeleteAccountClick() {

        MessageDialog.create(getContext(),
                        R.string.delete_account,
                        R.string.remove_account_message,
                        R.string.delete_account, R.string.action_cancel,
                        item -> {
                            switch (item) {
                                case DialogInterface.BUTTON_POSITIVE:

                                    // Deletion is tried only when a network is available; when
                                    // offline, a snackbar explains and nothing is sent.
                                    if (Util.Companion.isOnline(requireContext())) {
                                        showLoadingDialog();
                                        getApp().logCustom("account_delete");

(getApp()).getUserManager().deleteAccount();
                                    } else {
                                        getApp().hideSoftKeyboard();
                                        Util.Companion.showErrorSnackBar(requireView(), requireContext(), getResources().getString(R.string.no_internet_connection_message));
                                    }


                                    break;

                            }
                        })
                .show(getFragmentManager());
    }
}
