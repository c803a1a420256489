/*
 * Shows the details of one finished ride. The ride record is taken from the app bus in onCreate,
 * and onCreateView then either fills the ride-history views from it through bind or navigates back
 * when there was none. bind formats the dates, duration, distance, cost and calories, then drawMap
 * places start and finish markers on the child map fragment. Two tappable rows open
 * ReportProblemFragment, passing a report type, a vehicle type and a vehicle code as arguments.
 * The user view model is observed only to close the loading dialog and to show error snack bars.
 */
package com.beldevia.whitelabel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.beldevia.whitelabel.App
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.databinding.FragmentRideHistoryDetailBinding
import com.beldevia.whitelabel.helpers.BundleBuilder
import com.beldevia.whitelabel.models.RideHistory
import com.beldevia.whitelabel.util.StringUtils
import com.beldevia.whitelabel.util.Util
import com.beldevia.whitelabel.viewModels.UserViewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import kotlin.math.roundToInt

class RideHistoryDetailFragment : AppFragment() {
    lateinit var binding: FragmentRideHistoryDetailBinding

    /**
     * A new formatter is built on every read from the current configuration locale, so a locale
     * change is picked up; "hh:mm a" gives a 12-hour time such as 09:05 PM.
     */
    private val timeFormat: DateFormat
        get() = SimpleDateFormat("hh:mm a", resources.configuration.locale)

    /**
     * This one is also rebuilt on each read; the pattern gives the full weekday, the full month
     * name and the day of month, with no year.
     */
    private val dateFormat: DateFormat
        get() = SimpleDateFormat("EEEE, MMMM d", resources.configuration.locale)

    private lateinit var userViewModel: UserViewModel


    private var ride: RideHistory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ride is read here because onCreate runs before onCreateView, which needs it to
        // choose between bind and navigating back.
        ride = app.bus.popSticky(RideHistory::class.java)
        setName(R.string.ride_complete)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        // Any state change only closes the loading dialog, while error messages also show a snack
        // bar on the current view.
        userViewModel.state.observe(viewLifecycleOwner) { _: Int ->
            dismissLoadingDialog()
        }
        userViewModel.errorMessages.observe(viewLifecycleOwner) { message: String? ->
            dismissLoadingDialog()
            Util.showErrorSnackBar(requireView(), requireContext(), message)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRideHistoryDetailBinding.inflate(inflater)
        if (ride != null) {
            bind()
        } else {
            navigateBack()
        }
        // Listeners are attached in both branches, so the report rows are wired even when no ride
        // was found.
        setClickListeners()
        return binding.root
    }

    private fun setClickListeners() {
        binding.issuesLayout.setOnClickListener { onIssueLayoutClick() }
        binding.brokenVehicleLayout.setOnClickListener { onBrokenVehicleLayoutClick() }
    }

    // Report type codes understood by ReportProblemFragment: 15 for a ride issue, 5 for a broken vehicle
    fun onIssueLayoutClick() = goToReport(15, -1)

    fun onBrokenVehicleLayoutClick() {
        // Does nothing if the ride, its vehicle or the vehicle type is null.
        val vehicleType = ride?.vehicle?.type ?: return
        goToReport(5, vehicleType)
    }

    private fun goToReport(reportType: Int, vehicleType: Int) {
        // The vehicle code is passed to putString even when the ride has no vehicle, in which case
        // it is null.
        val updateExtras = BundleBuilder()
            .putInt("REPORT_TYPE", reportType)
            .putInt("VEHICLE_TYPE", vehicleType)
            .putString("VEHICLE_CODE", ride?.vehicle?.vehicleCode)
        navigate(ReportProblemFragment::class.java, updateExtras.toBundle())
    }

    fun bind() {
        // Vehicle type codes mapped to their icons; unknown types fall back to the bike icon
        when (ride?.vehicle?.type) {
            5 -> binding.rideHistoryView.vehicleIcon.setVectorSource(
                R.drawable.icon_bike
            )
            10 -> binding.rideHistoryView.vehicleIcon.setVectorSource(
                R.drawable.icon_electric_bike
            )
            15 -> binding.rideHistoryView.vehicleIcon.setVectorSource(
                R.drawable.icon_electric_scooter
            )
            25 -> binding.rideHistoryView.vehicleIcon.setVectorSource(
                R.drawable.ic_tricycle
            )
            else -> binding.rideHistoryView.vehicleIcon.setVectorSource(R.drawable.icon_bike)
        }
        binding.rideHistoryView.vehicleIdTv.text = if (ride?.vehicle == null) "" else ride?.vehicle?.name
        val profile = app.userManager.profile
        profile.getFleetById(ride?.fleet)?.let {
            binding.rideHistoryView.fleetNameTv.text = it.name
        }
        // Start time and date stay empty when startDate is null, so the period reads "-" followed
        // by the end time; with neither date it is just "-".
        var startTime = ""
        var date = ""
        val start = ride?.startDate
        if (start != null) {
            startTime = timeFormat.format(start)
            date = dateFormat.format(start)
        }
        binding.rideHistoryView.dateTv.text = date
        var endTime = ""
        val end = ride?.endDate
        if (end != null) {
            endTime = timeFormat.format(end)
        }
        binding.rideHistoryView.timePeriodTv.text = "$startTime-$endTime"
        // A missing feedback star sets the bar to 0 instead of leaving an earlier rating in place.
        ride?.feedbackStar?.let {
            binding.rideHistoryView.ratingBar.rating = it.toFloat()
        } ?: kotlin.run {
            binding.rideHistoryView.ratingBar.rating = 0f
        }
        val distance = ride!!.distance!!
        // The distance goes through Util.getMeasuredDistance and the shared formatter, then gets
        // the unit from settings and a bullet separator appended.
        val distanceTxt = Util.formater.format(Util.getMeasuredDistance(distance)) + " ${App.instance.settings.uom}  \u2219 "
        binding.rideHistoryView.distanceTv.text = distanceTxt
        val distanceUnit = requireActivity().getString(R.string.distance, App.instance.settings.uom)
        binding.rideHistoryView.distanceUomTv.text = distanceUnit

        ride?.duration?.let {
            val duration = it.toFloat()
            // Durations under 59 seconds print the raw value, such as "42 sec"; longer ones are
            // rounded and split, so 125 becomes "02m 05s" and 3725 becomes "01h 02m 05s".
            val durationTxt = if (duration < 59f) {
                "${ride?.duration} sec"
            } else {
                getDurationString(duration.roundToInt())
            }

            binding.rideHistoryView.timeTv.text = durationTxt
        }

        val cost = ride?.cost
        // A cost of exactly -1 shows the in-plan text instead of a price.
        if (cost != -1f) {
            binding.rideHistoryView.coastTv.text = StringUtils.convertPriceDoubleToString(cost?.toDouble(), ride?.currency)
        } else {
            binding.rideHistoryView.coastTv.setText(R.string.in_plan)
        }
        binding.rideHistoryView.arrowIcon.visibility = View.GONE
        // Calories are rounded to a whole number, and 0 is shown when they are missing.
        binding.rideHistoryView.pointsTv.text =
            (ride?.calories ?: 0f).roundToInt().toString()

        drawMap()
    }

    /**
     * The hours part is left out when it is zero, so any value under 3600 seconds shows only
     * minutes and seconds.
     */
    private fun getDurationString(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60
        return if (hours > 0) twoDigitString(hours) + "h " +
                twoDigitString(minutes) + "m " + twoDigitString(
            secs
        ) + "s"
        else twoDigitString(minutes) + "m " + twoDigitString(secs) + "s"
    }

    private fun twoDigitString(number: Int): String {
        // Single digits get a leading zero: 0 gives "00", 7 gives "07" and 12 stays "12".
        if (number == 0) {
            return "00"
        }
        return if (number / 10 == 0) {
            "0$number"
        } else number.toString()
    }

    private fun drawMap() {
        // If no map fragment is found under this id, nothing is drawn.
        val supportMapFragment = childFragmentManager.findFragmentById(R.id.google_map) as SupportMapFragment?
        supportMapFragment?.getMapAsync { googleMap ->
            val latLngStart = LatLng(
                ride?.startLocation?.coordinates?.getOrNull(0) ?: 0.0,
                ride?.startLocation?.coordinates?.getOrNull(1) ?: 0.0)
            val markerOptions = MarkerOptions().position(latLngStart)
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.start))
            val latLngEnd = LatLng(
                ride?.endLocation?.coordinates?.getOrNull(0) ?: 0.0,
                ride?.endLocation?.coordinates?.getOrNull(1) ?: 0.0)
            val markerOptions2 = MarkerOptions().position(latLngEnd)
            markerOptions2.icon(BitmapDescriptorFactory.fromResource(R.drawable.finish))
            // Clearing the map first keeps repeated callbacks from stacking markers.
            googleMap.clear()
            val builder = LatLngBounds.builder()
            builder.include(latLngStart)
            builder.include(latLngEnd)
            val latLngBounds = builder.build()
            val width = resources.displayMetrics.widthPixels
            // Passing the screen width and height explicitly lets newLatLngBounds work before the
            // map view has been laid out; the padding is a quarter of the width, such as 270 px on
            // a 1080 px screen.
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    latLngBounds,
                    width,
                    resources.displayMetrics.heightPixels, (width * 0.25).toInt()
                )
            )
            googleMap.addMarker(markerOptions)
            googleMap.addMarker(markerOptions2)
        }
    }
}
