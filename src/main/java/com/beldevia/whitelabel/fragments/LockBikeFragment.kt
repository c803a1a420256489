/*
 * Shows lock instructions for the vehicle type given in the launch arguments, then sends the user
 * on to EndRideFragment, either directly or after taking, checking and uploading a photo. The
 * photo path runs from onButtonNext through showTakePictureDialog and takePhoto into the
 * takePicture callback and then uploadImage. The upload result arrives through the RideViewModel
 * observer, which navigates on with request code 10257. Replies from that screen come back through
 * onActivityResult, which either finishes the activity, refetches the ride and shows a
 * parking-zone dialog, or shows an error. mediaFile and photoURI are set before the camera
 * launches and read in its callback, and imageURL is kept for a later forced end. viewModel is
 * only assigned in onActivityCreated, so the click handlers and result handlers rely on that
 * having run.
 */
package com.beldevia.whitelabel.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.databinding.FragmentLockBikeBinding
import com.beldevia.whitelabel.dialogs.TakePictureDialog
import com.beldevia.whitelabel.helpers.Compressor
import com.beldevia.whitelabel.listeners.DialogActionListener
import com.beldevia.whitelabel.models.UploadRideImageModel
import com.beldevia.whitelabel.models.Vehicle
import com.beldevia.whitelabel.util.Util
import com.beldevia.whitelabel.viewModels.RideViewModel

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class LockBikeFragment : AppFragment() {
    /**
     * Ride details are read from the launch arguments in onCreate and passed on unchanged to
     * EndRideFragment by createBikeArgs.
     */
    private var distance = 0
    private var calories = 0f
    private var duration: Long = 0
    private var endType: String? = null
    var rideId: String? = null
    private var ride: String? = null
    private var groupId: String? = null
    /**
     * Temp file that receives the camera photo. takePhoto sets it; the capture callback may
     * replace it with a compressed file or clear it on failure; uploadImage reads it.
     */
    private var mediaFile: File? = null
    /**
     * URL of the last uploaded photo. The parking-zone dialog's forced end passes it on, and it is
     * null if no upload has happened.
     */
    var imageURL: String? = null
    var photoURI: Uri? = null
    private var isWorkTakePictureLogic = false
    private var secondLocker = false
    lateinit var binding: FragmentLockBikeBinding
    /**
     * Defaults to 5. It selects the instruction image and text, and whether the parking dialog's
     * positive button unlocks or calls setStateManual.
     */
    var vehicle_type = 0
    lateinit var viewModel: RideViewModel

    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * created, as registerForActivityResult requires. A true result means the camera wrote into
     * photoURI.
     */
    val takePicture = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSuccess ->
        if (isSuccess) {
            try {
                if (photoURI == null || mediaFile == null) {
                    Toast.makeText(context, "Take Picture Error", Toast.LENGTH_SHORT).show()
                    return@registerForActivityResult
                }
                // Size in KB, for example a 204800-byte file gives 200.0. At or below
                // Util.minImageSize the photo is rejected, and above Util.maxImageSize it is
                // compressed first.
                val fileSizeInKB = getFileSizeKb(mediaFile!!)
                if (fileSizeInKB <= Util.minImageSize) {
                    Util.showErrorSnackBar(
                        requireView(),
                        requireContext(),
                        resources.getString(R.string.error_image_size)
                    )
                    return@registerForActivityResult
                } else if (fileSizeInKB > Util.maxImageSize) {
                    try {
                        // If compression fails, mediaFile is cleared so the check below reports an
                        // invalid file instead of uploading.
                        mediaFile = Compressor(context).compressToFile(mediaFile)
                    } catch (e: IOException) {
                        mediaFile = null
                        e.printStackTrace()
                    }
                }
                if (mediaFile == null) {
                    Util.showErrorSnackBar(
                        requireView(),
                        requireContext(),
                        resources.getString(R.string.message_invalid_image_file_provided)
                    )
                    return@registerForActivityResult
                }
                // The uploaded URL or an error comes back through the viewModel observers set in
                // onActivityCreated.
                uploadImage()
            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(context, "Take Picture Error", Toast.LENGTH_SHORT).show()
            }
        } else {
            // A cancelled capture hides the overlay that takePhoto showed before launching the
            // camera.
            binding.progressBarLayout.root.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app.logContentView("lock_Bike")
        // Missing arguments fall back to defaults: strings become empty, numbers become zero, and
        // the vehicle type becomes 5.
        distance = args.getInt("extra_distance", 0)
        vehicle_type = args.getInt("extra_vehicle_type", 5)
        calories = args.getFloat("extra_calories", 0f)
        rideId = args.getString("extra_ride_id", "")
        ride = args.getString("extra_group_ride", "")
        groupId = args.getString("extra_group_ride_id", "")
        endType = args.getString("extra_end_ride_type", "")
        duration = args.getLong("extra_duration", 0)
        secondLocker = args.getBoolean("extra_second", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLockBikeBinding.inflate(inflater)

        binding.progressBarLayout.progressBar.indeterminateDrawable.setColorFilter(
                Util.getPrimaryColor(), PorterDuff.Mode.MULTIPLY)

        // Types 5 and 10, and any type other than 15, use the bike image and text; only 15 uses
        // the scooter resources.
        if (vehicle_type == 5 || vehicle_type == 10) {
            binding.lock.setImageResource(R.drawable.bike_lock_instruction)
            binding.lockInstructionText.setText(R.string.lock_instruction_text)
        } else if (vehicle_type == 15) {
            binding.lock.setImageResource(R.drawable.scooter_lock_instruction)
            binding.lockInstructionText.setText(R.string.lock_instruction_text_scooter)
        } else {
            binding.lock.setImageResource(R.drawable.bike_lock_instruction)
            binding.lockInstructionText.setText(R.string.lock_instruction_text)
        }

        setClickListeners()
        return binding.root
    }

    private fun setClickListeners() {
        binding.btnCancel.setOnClickListener { onButtonCancel() }
        binding.btnNext.setOnClickListener { onButtonNext() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolBar()
        viewModel = ViewModelProvider(this).get(RideViewModel::class.java)
        // A state value of 23 finishes the host activity; every other value is ignored here.
        viewModel.state.observe(viewLifecycleOwner, Observer { i ->
            if (i == 23) {
                requireActivity().finish()
            }
        })
        viewModel.uploadedImageURL.observe(
            viewLifecycleOwner,
            Observer{ result: UploadRideImageModel ->
                imageURL = result.photoUrl
                // Each successful upload moves on with the new URL and a non-forced end. The reply
                // comes back through onActivityResult.
                navigateForResult(
                    EndRideFragment::class.java,
                    createBikeArgs(false, result.photoUrl),
                    10257)
            })

        viewModel.errorMessages.observe(viewLifecycleOwner,
            Observer{ message: String? -> Util.showErrorSnackBar(requireView(), requireContext(), message)
        })
    }

    private fun getFileSizeKb(file: File): Double {
        val fileSize = file.length()
        // A missing file yields 0.0, which the capture callback rejects as too small.
        return if (file.exists()) {
            fileSize.toDouble() / 1024
        } else {
            0.0
        }
    }

    /**
     * Only result codes 1, 5 and 10259 are acted on; any other code leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 1) {
            binding.progressBarLayout.root.visibility = View.GONE
            // Result code 1 stops the service via the user manager, then finishes the activity
            // with RESULT_OK and ISNEXT set to 3.
            app.userManager.notifyRemoveService()
            val intent = Intent()
            intent.putExtra("ISNEXT", 3)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        } else if (resultCode == 5) {
            binding.progressBarLayout.root.visibility = View.GONE
            // Stays 0 when the reply carries no extras, and is then passed as 0 to the
            // parking-zone dialog.
            var code = 0
            if (data != null && data.extras != null) {
                code = data.extras!!.getInt("code")
            }

            // The current ride is captured before the refetch. LiveData immediately replays its
            // current value to a new observer, and the identity check below skips that stale
            // value, so the dialog reacts only to the ride loaded by getRideById.
            val staleRide = viewModel.currentRide.value
            viewModel.getRideById(rideId)

            val finalCode = code
            // Earlier observers are removed first so repeated replies do not stack several
            // dialogs.
            viewModel.currentRide.removeObservers(viewLifecycleOwner)
            viewModel.currentRide.observe(viewLifecycleOwner, Observer { ride ->
                if (staleRide != null && ride === staleRide) return@Observer

                Util.showInvalidParkingZoneDialog(appActivity, object : DialogActionListener<Vehicle> {
                    override fun onPositiveBtnClick(`object`: Vehicle?) {
                        // Types other than 15 unlock the ride again, while type 15 calls
                        // setStateManual instead.
                        if (vehicle_type != 15) {
                            viewModel.unlock(rideId)
                        } else {
                            viewModel.setStateManual()
                        }
                    }

                    override fun onNegativeBtnClick(`object`: Vehicle?) {
                        // Forces the end, passing whatever photo URL was uploaded earlier; it may
                        // be null.
                        navigateForResult(EndRideFragment::class.java, createBikeArgs(true, imageURL), 10257)
                    }
                }, ride, finalCode)
            })
        } else if (resultCode == 10259) {
            // The error text comes from the reply's extras and may be null, in which case it is
            // passed as null to the snackbar helper.
            var error: String? = null
            if (data != null && data.extras != null) error = data.extras!!.getString("errorMessage")
            binding.progressBarLayout.root.visibility = View.GONE
            Util.showErrorSnackBar(requireView(), requireContext(), error)
        }
    }

    @Throws(IOException::class)
    private fun uploadImage() {
        // The loading dialog covers the upload; the observers handle its outcome.
        showLoadingDialog()
        viewModel.uploadPicture(rideId, mediaFile, requireContext())
    }

    private fun setupToolBar() {
        val ab = appActivity.supportActionBar
        ab?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
    }

    fun onButtonCancel() {
        requireActivity().finish()
    }

    fun onButtonNext() {
        val profile = app.userManager.profile
        // The view model decides from the profile's last ride whether a photo is required. Without
        // one, the user goes straight to EndRideFragment with no image URL.
        if (viewModel.isTakePicture(profile.lastRide)) {
            showTakePictureDialog()
        } else {
            navigateForResult(EndRideFragment::class.java, createBikeArgs(false, null), 10257)
        }
    }

    private fun showTakePictureDialog() {
        val dialog = TakePictureDialog(requireContext()) {
            takePhoto()
        }
        // A non-cancelable dialog cannot be dismissed by back press or an outside tap.
        dialog.isCancelable = false
        dialog.show(requireActivity().supportFragmentManager)
    }

    private fun takePhoto() {
        // Returns silently when the app holds no current activity, so nothing is shown.
        if (app.activity == null) return
        app.activity!!.promptExternalCammeraPermissions { granted, shouldShowRequestPermissionRationale ->
            if (granted!!) {
                // The overlay goes up before the file is created. It is hidden again if file
                // creation fails here or if the capture is cancelled.
                binding.progressBarLayout.root.visibility = View.VISIBLE
                try {
                    mediaFile = createImageFile()
                } catch (e: IOException) {
                    mediaFile = null
                    binding.progressBarLayout.root.visibility = View.GONE
                    Toast.makeText(context, "Save Photo Error", Toast.LENGTH_SHORT).show()
                }
                if (mediaFile != null) {
                    // The authority is the package name plus ".provider", which has to match a
                    // FileProvider declared for the app.
                    photoURI = FileProvider.getUriForFile(
                        requireContext(),
                        requireContext().packageName + ".provider", mediaFile!!
                    )

                    takePicture.launch(photoURI)
                }
            } else {
                if (activity == null) return@promptExternalCammeraPermissions
                // The settings shortcut appears only when no rationale is to be shown and the
                // camera permission is still not granted.
                val requestFirst = !shouldShowRequestPermissionRationale!!
                val shouldAsk = (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED)
                if (requestFirst && shouldAsk) {
                    Snackbar
                        .make(requireView(), R.string.camera_permission_rationale, Snackbar.LENGTH_LONG)
                        .also {
                            // The rationale string the snackbar is created with is replaced by the
                            // denied message formatted with the application name.
                            it.setText(
                                String.format(
                                    getString(R.string.camera_permission_denied),
                                    getString(R.string.application_name)
                                )
                            )
                        }
                        .setAction(R.string.permission_open_settings
                        ) { getPermissionsForOldVersions() }
                        .show()
                }
            }
        }
    }

    /**
     * Opens this app's details page in system settings, where the user can grant the permission by
     * hand.
     */
    private fun getPermissionsForOldVersions() {
        if (activity == null) return
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = uri
        startActivity(intent)
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The yyyyMMdd_HHmmss timestamp prefixes the name, and createTempFile appends generated
        // characters and .jpg, so repeated calls in the same second do not collide. With no
        // activity, the directory is null and Java uses the default temp directory.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val image = File.createTempFile(imageFileName, ".jpg", activity?.filesDir)

        return image
    }

    /**
     * isEndRideForce is true only from the parking dialog's negative button, and url is null when
     * no photo was taken.
     */
    fun createBikeArgs(isEndRideForce: Boolean, url: String?): Bundle {
        val bundle = Bundle()
        bundle.putString("extra_ride_id", rideId)
        bundle.putString("extra_group_ride", ride)
        bundle.putString("extra_group_ride_id", groupId)
        bundle.putString("extra_end_ride_type", endType)
        bundle.putLong("extra_duration", duration)
        bundle.putInt("extra_distance", distance)
        bundle.putFloat("extra_calories", calories)
        bundle.putBoolean("extra_endRideForce", isEndRideForce)
        bundle.putString("extra_uploaded_image_url", url)
        return bundle
    }

    /**
     * Requests camera and external storage permissions together under request code 200.
     */
    private fun requestPermissions() {
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            200
        )
    }

    companion object {
        private const val REQUEST_IMAGE_CAPTURE = 11
    }
}
