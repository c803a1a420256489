/*
 * Shared helpers, all in a companion object: Java calls the @JvmStatic ones as Util.x() and the
 * rest through Util.Companion. Backend URLs join one string resource to a path picked by the
 * environment number that BeldeviaClient and GooglePayUtils read from storage. The brand colour is
 * a single mutable value set from a colour string and read by the marker and image code. Location
 * helpers prefer the location held in StorageService over device fixes, and the country lookup
 * falls back from telephony to geocoding to the locale; the rest build dialogs, marker bitmaps,
 * preference reads and card-brand mappings.
 */
package com.beldevia.whitelabel.util

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Geocoder
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.work.Data
import co.omise.android.models.CardBrand
import com.beldevia.whitelabel.App
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.activities.AppActivity
import com.beldevia.whitelabel.core.StorageService
import com.beldevia.whitelabel.listeners.DialogActionListener
import com.beldevia.whitelabel.listeners.NotificationHandler
import com.beldevia.whitelabel.listeners.ReserveListener
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.models.Vehicle
import com.google.android.gms.wallet.WalletConstants
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * App-wide helpers: the brand colour, locations, dialogs, markers, images, the environment's URLs
 * and the card brands.
 */
class Util {
    companion object {

        /**
         * The environments the settings' hidden panel offers (storage int "KEY_BASE_URL"):
         * 0 prod, 1 debug, 2 stage. Any other value, 4 by default, is prod.
         */
        private fun environmentPath(env: Int): String = when (env) {
            // For example getBaseUrl(1) is backendUrl + "/debug/api/", while getBaseUrl(0) and
            // getBaseUrl(4) are both backendUrl + "/api/".
            1 -> "/debug"
            2 -> "/stage"
            else -> ""
        }

        /** The backend's address, from the app's one setting (res/values/backend.xml). */
        private val backendUrl: String
            get() = App.instance.getString(R.string.backend_url).trimEnd('/')

        /**
         * Starts as this green and changes only through setPrimaryColor; it lives in memory only,
         * so a new process starts from the green again.
         */
        private var brandColor: Int = Color.parseColor("#5ac035")

        /**
         * A property named primaryColor and a function named getPrimaryColor would both compile to
         * a JVM method getPrimaryColor(); renaming the property's getter avoids that clash, so
         * Java calls getPrimaryColor() and Kotlin may use either.
         */
        @get:JvmName("primaryColorValue")
        val primaryColor: Int
            get() = brandColor

        @JvmStatic
        fun getPrimaryColor(): Int = brandColor

        /** A null or unreadable colour keeps the current one. */
        @JvmStatic
        fun setPrimaryColor(color: String?) {
            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException for anything else, which the catch below absorbs.
            try {
                if (color != null) brandColor = Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                // keep the current colour
            }
        }

        /**
         * Renamed getter for the same clash as primaryColor. "0.##" with US symbols prints at most
         * two decimals, with a dot, no grouping and no trailing zeros: 3.0 gives "3", 2.5 gives
         * "2.5", 1234.567 gives "1234.57".
         */
        @get:JvmName("formaterValue")
        val formater: DecimalFormat = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US))

        @JvmStatic
        fun getFormater(): DecimalFormat = formater

        /** Photo size bounds in KB. */
        const val minImageSize = 10.0
        const val maxImageSize = 2048.0

        @JvmStatic
        fun getMinImageSize(): Double = minImageSize

        @JvmStatic
        fun getMaxImageSize(): Double = maxImageSize

        /**
         * BeldeviaClient builds Retrofit on getBaseUrl(0) and, per request, replaces that prefix
         * with getBaseUrl(env), so both must start with the same backendUrl; env 2 turns
         * backendUrl/api/vehicle into backendUrl/stage/api/vehicle. The trailing "/" is required
         * by Retrofit's baseUrl.
         */
        fun getBaseUrl(env: Int): String = backendUrl + environmentPath(env) + "/api/"

        fun getSocketUrl(env: Int): String = backendUrl

        fun getAvatarBaseUrl(env: Int): String = backendUrl + environmentPath(env) + "/images/avatars"

        fun getFleetLogoBaseUrl(env: Int): String = backendUrl + environmentPath(env) + "/images/fleets"

        fun getSponsorLogoBaseUrl(env: Int): String = backendUrl + environmentPath(env) + "/images/sponsors/"

        /**
         * Ends in "/", so a TutorialModel img such as "step1.png" is joined as
         * .../images/tutorials/step1.png.
         */
        fun getTutorialLogoBaseUrl(env: Int): String = backendUrl + environmentPath(env) + "/images/tutorials/"

        fun getStripeKey(env: Int): String = App.instance.getString(R.string.stripe_publishable_key)

        /**
         * Debug (1) and stage (2) use Google Pay's test environment; 0, the default 4 and any
         * other number use production.
         */
        fun getStripeEnvironment(env: Int): Int =
            if (env == 1 || env == 2) WalletConstants.ENVIRONMENT_TEST else WalletConstants.ENVIRONMENT_PRODUCTION

        /**
         * density is pixels per dp: on a 3.0 screen, 40 dp gives 120 px.
         */
        fun convertDpToPixel(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

        /**
         * The division is truncated: 100 px at density 3.0 gives 33 dp, not 33.3.
         */
        fun convertPixelsToDp(px: Int, context: Context): Int = (px / context.resources.displayMetrics.density).toInt()

        fun tintView(view: View, color: Int) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
        }

        /**
         * getIdentifier returns 0 when no style has that name, so callers receive 0 rather than an
         * exception.
         */
        fun getStyleId(context: Context, name: String): Int =
            context.resources.getIdentifier(name, "style", context.packageName)

        /**
         * Does nothing when either view or context is null; a null message shows the generic
         * unknown-error text.
         */
        fun showErrorSnackBar(view: View?, context: Context?, message: String?) {
            if (view == null || context == null) return
            Snackbar.make(view, message ?: context.getString(R.string.unknown_error_message), Snackbar.LENGTH_LONG).show()
        }

        /** A distance in metres, in the unit the settings choose (KM or MILE). */
        fun getMeasuredDistance(distance: Float): Float =
            if (App.instance.settings.uom == "MILE") distance / 1609.344f else distance / 1000f

        // Location -----------------------------------------------------------------------------

        private fun hasLocationPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        /**
         * True when GPS or the network provider is switched on; it says nothing about permission,
         * which forceGetCurrentLocation checks.
         */
        fun isLocationServicesAvailable(context: Context?): Boolean {
            val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }

        /**
         * [latitude, longitude]: the location set in the app's settings, else the newest last
         * known fix of an enabled provider; null without permission or a fix.
         */
        fun getCurrentLocation(context: Context?): List<Double>? {
            // With both providers switched off this returns null even if a location is stored,
            // unlike forceGetCurrentLocation.
            if (context == null) return null
            return if (isLocationServicesAvailable(context)) forceGetCurrentLocation(context) else null
        }

        /** As getCurrentLocation, but also reads the providers' last fixes while they are switched off. */
        fun forceGetCurrentLocation(context: Context?): List<Double>? {
            // Permission is checked before the stored location too, so even a location chosen in
            // the app is withheld when neither location permission is granted.
            if (context == null || !hasLocationPermission(context)) return null
            // A location held in StorageService wins over any device fix.
            StorageService(context).lastLocation?.let { return it }
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
            return try {
                // Keeps the fix with the largest time: of a GPS fix at t=100 s and a network fix
                // at t=250 s, the network one is returned; when no provider has a fix the result
                // is null.
                manager.allProviders.mapNotNull { manager.getLastKnownLocation(it) }
                    .maxByOrNull { it.time }?.let { listOf(it.latitude, it.longitude) }
            } catch (e: SecurityException) {
                // getLastKnownLocation throws SecurityException if permission is revoked after the
                // check above; that is treated as having no fix.
                null
            }
        }

        /** ISO country code: the mobile network's, the SIM's, the current location's, or the locale's. */
        @Throws(IOException::class)
        fun getCurrentCountryCode(context: Context?): String? {
            if (context == null) return null
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // networkCountryIso is lower case, e.g. "fr", and becomes "FR" to match the other
            // sources; it is empty without a registered network, so the SIM's code is tried next.
            telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }?.let { return it.uppercase(Locale.US) }
            telephony?.simCountryIso?.takeIf { it.isNotEmpty() }?.let { return it.uppercase(Locale.US) }
            // Geocoder may do network I/O and throw IOException, which this method passes on; a
            // location with no address falls through to the locale.
            getCurrentLocation(context)?.let { location ->
                @Suppress("DEPRECATION")
                Geocoder(context, Locale.US).getFromLocation(location[0], location[1], 1)
                    ?.firstOrNull()?.countryCode?.let { return it }
            }
            // A locale without a country, such as plain "en", has an empty country and yields
            // null.
            return Locale.getDefault().country.takeIf { it.isNotEmpty() }
        }

        /**
         * No ConnectivityManager, no active network or no capabilities for it all count as
         * offline.
         */
        fun isOnline(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        fun getDeviceInfo(): String = "${Build.MANUFACTURER} ${Build.MODEL} (Android ${Build.VERSION.RELEASE})"

        // Preferences, in the store StorageService uses -------------------------------------------

        private fun preferences(context: Context) =
            context.getSharedPreferences(StorageService.PREFERENCES, Context.MODE_PRIVATE)

        /**
         * Reads the same SharedPreferences file as StorageService, so keys are shared; a key
         * stored under another type makes these getters throw ClassCastException.
         */
        fun getData(context: Context, key: String, defaultValue: Boolean): Boolean =
            preferences(context).getBoolean(key, defaultValue)

        fun getData(context: Context, key: String, defaultValue: Int): Int =
            preferences(context).getInt(key, defaultValue)

        fun getLongData(context: Context, key: String, defaultValue: Long): Long =
            preferences(context).getLong(key, defaultValue)

        /**
         * apply() updates the in-memory value at once, so the next getData sees it, and writes to
         * disk in the background.
         */
        fun saveData(context: Context, key: String, value: Int) {
            preferences(context).edit().putInt(key, value).apply()
        }

        fun saveData(context: Context, key: String, value: Long) {
            preferences(context).edit().putLong(key, value).apply()
        }

        // Store, sharing and background ------------------------------------------------------------

        fun goPlatMarket(context: Context) {
            val id = context.packageName
            try {
                // The market: scheme opens the Play Store app; when nothing handles it, the same
                // page opens in a browser below.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
            } catch (e: ActivityNotFoundException) {
                // If no browser exists either, this second call throws ActivityNotFoundException
                // to the caller.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
            }
        }

        /** Shares the picture through the app's FileProvider. */
        fun shareBitmap(bitmap: Bitmap, activity: Activity) {
            // A fixed name in cacheDir, so each share overwrites the previous picture.
            val file = File(activity.cacheDir, "share.png")
            // use closes the stream even when compress throws; PNG is lossless, so the quality 100
            // is ignored.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The authority must match the FileProvider declared for this app and the cache folder
            // must be among its paths, or getUriForFile throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
            // FLAG_GRANT_READ_URI_PERMISSION lets the app the user picks read the content URI
            // without any storage permission.
            val intent = Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_your_stats)))
        }

        /**
         * A ride left running while the screen is off: a reminder notification for it is queued
         * with WorkManager, which runs on every API level.
         */
        fun startBackgroundServiceBasedOnApi(context: Context, bikeId: String?, rideId: String?, battery: Int?, seconds: Long) {
            // 3725 seconds with battery 80 give the text "01:02:05 · 80%"; a null bikeId or
            // battery drops that part. The id is the ride id's hashCode, so the same ride gets the
            // same id each time.
            val data = Data.Builder()
                .putString("title", context.getString(R.string.label_you_are_riding) + " " + (bikeId ?: ""))
                .putString("text", TimeUtils.longToTimeString(seconds) + (battery?.let { " · $it%" } ?: ""))
                .putLong("id", (rideId ?: "").hashCode().toLong())
                .build()
            NotificationHandler.scheduleReminder(0, data, "ride")
        }

        /** Compresses the picture into JPEG at the given quality, in place. */
        @JvmOverloads
        @JvmStatic
        @Throws(IOException::class)
        fun saveBitmapToFile(file: File, context: Context, quality: Int = 75): File {
            // decodeFile returns null for a file that is not a readable image; the IOException is
            // thrown before the file is opened for writing, so the original stays untouched.
            // @JvmOverloads gives Java a two-argument form using quality 75.
            val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: throw IOException("Not an image: " + file.name)
            // Opening the stream empties the file, which is safe because the bitmap is already
            // decoded in memory; quality runs from 0 to 100.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            return file
        }

        // Dialogs ----------------------------------------------------------------------------------

        fun showReserveDialog(context: Context, listener: ReserveListener, vehicle: Vehicle) {
            // Only the positive and neutral buttons reach the listener; cancel, back or a tap
            // outside close the dialog with no callback.
            AlertDialog.Builder(context)
                .setTitle(R.string.reserve_title)
                .setMessage(R.string.reserve_vehicle_for_time)
                .setPositiveButton(R.string.reserve) { _, _ -> listener.onReserve(vehicle) }
                .setNeutralButton(R.string.drawer_menu_membership) { _, _ -> listener.getMembership() }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        fun showRingDialog(context: Context) {
            AlertDialog.Builder(context).setMessage(R.string.ring).setPositiveButton(R.string.ok, null).show()
        }

        fun showSuccessfullyDialog(context: Context) {
            AlertDialog.Builder(context).setMessage(R.string.text_successfully_submitted).setPositiveButton(R.string.ok, null).show()
        }

        /**
         * The end point is outside the parking zones: unlock again (positive), or end anyway
         * (negative) where the backend allows it (code 1; 2 and 3 forbid it: outside, or in a red zone).
         */
        fun showInvalidParkingZoneDialog(activity: AppActivity, listener: DialogActionListener<Vehicle>, ride: Ride?, code: Int) {
            // Not cancelable, so back and taps outside do nothing and a button must be chosen; a
            // null ride hands the listener a null vehicle.
            val builder = AlertDialog.Builder(activity)
                .setTitle(R.string.wrong_parking_zone_title)
                .setMessage(R.string.wrong_parking_zone_text)
                .setCancelable(false)
                .setPositiveButton(R.string.unlock_again) { _, _ -> listener.onPositiveBtnClick(ride?.vehicle) }
            // Only code 1 adds the force-end button; with 2, 3 or any other code, unlocking again
            // is the only choice.
            if (code == 1) builder.setNegativeButton(R.string.force_end_ride) { _, _ -> listener.onNegativeBtnClick(ride?.vehicle) }
            builder.show()
        }

        // Map markers ------------------------------------------------------------------------------

        private fun markerColor(type: Int?): Int = when (type) {
            // Types 5, 10, 15 and 25 each get their own colour; any other type, or null, gets the
            // slate default.
            5 -> Color.parseColor("#2E7D32")
            10 -> Color.parseColor("#1565C0")
            15 -> Color.parseColor("#6A1B9A")
            25 -> Color.parseColor("#EF6C00")
            else -> Color.parseColor("#455A64")
        }

        private fun circleMarker(context: Context, color: Int, label: String): Bitmap {
            // A 40 dp square, at least 1 px so createBitmap never gets a zero size: 80 px on a 2.0
            // density screen.
            val size = convertDpToPixel(40f, context).toInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
            // The radius is half the side, so the disc fills the square and its corners stay
            // transparent.
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
            paint.color = Color.WHITE
            paint.textAlign = Paint.Align.CENTER
            // Text height is 40% of the side, e.g. 32 px on an 80 px marker.
            paint.textSize = size * 0.4f
            // ascent is negative and descent positive, so subtracting their half-sum from the
            // centre puts the middle of the glyphs, not the baseline, at the disc's centre.
            canvas.drawText(label, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint)
            return bitmap
        }

        /**
         * A vehicle: a disc in its type's colour, with its battery level when it has a charger,
         * greyed when reserved (state 35), with a gold dot for a gift.
         */
        fun createCustomMarker(context: Context, haveCharger: Boolean, label: String, type: Int?, state: Int?, power: Int?, gift: Boolean?): Bitmap {
            val color = if (state == 35) Color.GRAY else markerColor(type)
            // The battery number replaces the label only when haveCharger is true and power is
            // known: power 73 shows "73", otherwise label is drawn.
            val bitmap = circleMarker(context, color, if (haveCharger && power != null) "$power" else label)
            if (gift == true) {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = Color.parseColor("#FFC107") }
                // The dot's radius is 15% of the side and its centre sits at 85% across and 15%
                // down, so it touches the top and right edges: on an 80 px marker, radius 12 at
                // (68, 12).
                Canvas(bitmap).drawCircle(bitmap.width * 0.85f, bitmap.height * 0.15f, bitmap.width * 0.15f, paint)
            }
            return bitmap
        }

        fun createParkingMarker(context: Context): Bitmap = circleMarker(context, Color.parseColor("#0D47A1"), "P")

        /**
         * Reads the brand colour at call time, so icons made before setPrimaryColor keep the old
         * colour.
         */
        fun createGroupIcon(context: Context): Bitmap = circleMarker(context, getPrimaryColor(), "+")

        // Cards --------------------------------------------------------------------------------------

        fun normaliseCardNumber(number: String): String = number.replace(Regex("[^0-9]"), "")

        /** The brand a card number's first digits name, or null for an unknown one. */
        fun getCardBrand(number: String): CardBrand? {
            // Spaces, dashes and any other non-digits are stripped first, so "4111 1111" counts as
            // Visa.
            val digits = normaliseCardNumber(number)
            return when {
                digits.startsWith("4") -> CardBrand("Visa")
                // Looks at the first two digits only, 51–55 or 22–27, so numbers starting "5500"
                // or "2300" are both MasterCard here.
                Regex("^(5[1-5]|2[2-7])").containsMatchIn(digits) -> CardBrand("MasterCard")
                // 34 or 37 means American Express; any other start, such as 6, gives null.
                Regex("^3[47]").containsMatchIn(digits) -> CardBrand("American Express")
                else -> null
            }
        }

        /** 1 Visa, 2 MasterCard; 0 for a brand the app does not take. */
        fun getCardBrandInteger(name: String): Int = when (name.lowercase(Locale.US)) {
            "visa" -> 1
            "mastercard" -> 2
            else -> 0
        }

        /**
         * Takes the integers from getCardBrandInteger; 0 or any other value gets the generic card
         * icon whatever active is.
         */
        fun getCardBrandDrawable(brand: Int, active: Boolean): Int = when (brand) {
            1 -> if (active) R.drawable.ic_visa_active else R.drawable.ic_visa_inactive
            2 -> if (active) R.drawable.ic_master_active else R.drawable.ic_master_inactive
            else -> R.drawable.icon_card_other
        }

        /**
         * Matches "mastercard" and "master" in any case; a null or unknown name gets the generic
         * card icon.
         */
        fun getCardBrandDrawable(brand: String?): Int = when (brand?.lowercase(Locale.US)) {
            "visa" -> R.drawable.icon_visa
            "mastercard", "master" -> R.drawable.icon_mastercard
            else -> R.drawable.icon_card_other
        }
    }
}
