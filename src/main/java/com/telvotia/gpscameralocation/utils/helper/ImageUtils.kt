/*
 * Groups helpers for the camera screen: bitmap work (aspect class, rotate, mirror, side-by-side
 * merge, view snapshot, ImageProxy decode), reverse geocoding of a Location into address strings,
 * storage folder and timestamp helpers, and reading or seeding PrefsManager keys. The class has no
 * fields; shared state lives in PrefsManager. setDefaultPreferences seeds display keys that
 * applyMapSettings reads, applyMapSettings also needs location_latitude and location_longitude
 * stored beforehand, and formatCityAddress expects location_address_city in the three-part comma
 * shape that getLocalityAdminCountry returns.
 */
package com.telvotia.gpscameralocation.utils.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.telvotia.gpscameralocation.utils.AppFolders
import com.telvotia.gpscameralocation.utils.PrefsManager
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class ImageUtils {


    /**
     * Classifies by the long-to-short side ratio, so orientation does not matter, and ties go to
     * 4:3. For 1920x1080 the ratio is about 1.778, about 0.444 from 4:3 and 0 from 16:9, giving 1.
     * A zero side makes the ratio infinite, both differences infinite, and the result 0.
     */
    fun getAspectRatioType(width: Int, height: Int): Int {
        val landscapeImageRatio = max(width, height) / min(width, height).toDouble()
        val diffRatio4_3 = abs(landscapeImageRatio - 4.0 / 3.0)
        val diffRatio16_9 = abs(landscapeImageRatio - 16.0 / 9.0)
        // 0 for 4:3, 1 for 16:9
        return if (diffRatio4_3 <= diffRatio16_9) {
            0
        } else {
            1
        }
    }

    fun combineBitmaps(mapBitmap: Bitmap, stampBitmap: Bitmap): Bitmap {
        // The stamp is drawn at map width * 1.1. For map 200 and stamp 300: width 220 + 300 =
        // 520, stamp at x 220.
        val width: Int = (mapBitmap.width * 1.1 + stampBitmap.width).roundToInt()
        // The canvas is only as tall as the map, so stamp rows below the map height are cut off;
        // the stamp sits after a gap of one tenth of the map width.
        val height: Int = mapBitmap.height
        val finalBitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(finalBitmap)
        canvas.drawBitmap(mapBitmap, 0f, 0f, null)
        canvas.drawBitmap(stampBitmap, mapBitmap.width * 1.1f, 0f, null)
        return finalBitmap
    }

    /**
     * For map 180 and stamp 300: width 180 / 0.9 + 300 = 500, and the stamp is drawn at x 198.
     */
    fun combineBitmapsScaled(mapBitmap: Bitmap, stampBitmap: Bitmap): Bitmap {
        // Since 1/0.9 is slightly above 1.1, the width leaves spare room past the stamp's right
        // edge, such as the 2 px in the example above; the height still comes from the map alone.
        val width: Int = (mapBitmap.width / 0.9 + stampBitmap.width).roundToInt()
        val height: Int = mapBitmap.height
        val finalBitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(finalBitmap)
        canvas.drawBitmap(mapBitmap, 0f, 0f, null)
        canvas.drawBitmap(stampBitmap, mapBitmap.width * 1.1f, 0f, null)
        return finalBitmap
    }

    /**
     * Creates the folder, with any missing parents, under getStorageDir; an existing folder is
     * left as is, and the mkdirs result is not checked.
     */
    fun createFolder(folderName: String) {
        val directory =
            File(getStorageDir().toString() + File.separator + folderName)
        if (!directory.exists()) {
            directory.mkdirs()
        }
    }

    /**
     * Returns a new flipped bitmap and leaves the input alive, unlike rotateBitmap, which recycles
     * its input.
     */
    fun mirrorBitmap(bitmap: Bitmap): Bitmap {
        val matrix = Matrix()

        // horizontal flip
        matrix.preScale(-1.0f, 1.0f)

        // Create a new bitmap with same width, height, and configuration
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
    /**
     * preScale puts the flip before the rotation, so pixels are mirrored first and then rotated;
     * at 90 or 270 degrees the result has width and height swapped.
     */
    fun rotateAndMirrorBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
        val matrix = Matrix()

        // apply rotation
        matrix.postRotate(degrees.toFloat())

        // horizontal flip
        matrix.preScale(-1.0f, 1.0f)

        // Create a new bitmap with same width, height, and configuration
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
    /**
     * Returns an empty string for a null location, a geocoder IOException (only printed) or no
     * results; otherwise the first address line of the single requested result, which can itself
     * be null. The geocoder call runs synchronously on the calling thread.
     */
    fun getAddressFromLocation(
        location: Location?,
        baseContext: Context
    ): String? {

        if (location == null) {
            return ""
        }

        var addresses: MutableList<Address>? = null

        val gcd = Geocoder(baseContext, Locale.getDefault())

        try {
            addresses = gcd.getFromLocation(location.latitude, location.longitude, 1)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (addresses != null && addresses.isNotEmpty()) {
            return addresses[0].getAddressLine(0)
        }
        return ""
    }

    /**
     * Same null and failure handling as getAddressFromLocation; up to five results are requested,
     * but only the first is used.
     */
    fun getLocalityAdminCountry(
        location: Location?,
        baseContext: Context
    ): String? {

        if (location == null) {
            return ""
        }

        var addresses: MutableList<Address>? = null

        val gcd = Geocoder(baseContext, Locale.getDefault())

        try {
            addresses = gcd.getFromLocation(location.latitude, location.longitude, 5)

        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (addresses != null && addresses.isNotEmpty()) {
            // Missing fields are left empty, e.g. ",State,Country".
            return "${addresses[0].locality ?: ""},${addresses[0].adminArea ?: ""},${addresses[0].countryName ?: ""}"
        }
        return ""

    }

    /**
     * Draws the view at its current laid-out size, so the view must already be measured: a zero
     * width or height makes createBitmap throw.
     */
    fun viewToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Formats the current time in the default locale as day-month-year with a 12-hour clock and an
     * AM/PM marker.
     */
    fun getCurrentTimestamp(): String {
        val currentTime: Date = Date()
        val format = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault())
        return format.format(currentTime)
    }

    fun getStorageDir(): File {
        return File(AppFolders.getFolderPath())
    }

    fun getFlashMode(prefs: PrefsManager): Int {
        // Unset defaults to flash off.
        return prefs.getInt("sPrefFlashCamera", ImageCapture.FLASH_MODE_OFF)
    }

    /**
     * Copies all of plane 0 and decodes it with BitmapFactory, which fits an ImageProxy holding
     * one compressed image, such as CameraX JPEG capture output. rewind resets the position so a
     * buffer read earlier is copied from its start. The result is mutable so it can be drawn on,
     * and the ImageProxy is not closed here.
     */
    fun imageProxyToBitmap(image: ImageProxy): Bitmap {

        val plane = image.planes[0]
        val buffer: ByteBuffer = plane.buffer
        buffer.rewind()
        val data = ByteArray(buffer.capacity())
        buffer.get(data)
        val options: BitmapFactory.Options = BitmapFactory.Options()
        options.inMutable = true
        return BitmapFactory.decodeByteArray(data, 0, data.size, options)
    }

    /**
     * Recycles the input after building the rotated copy, so the caller must not use img
     * afterwards; at 90 or 270 degrees width and height swap.
     */
    fun rotateBitmap(img: Bitmap, rotationDegree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotationDegree.toFloat())
        val rotated = Bitmap.createBitmap(
            img,
            0, 0,
            img.width,
            img.height,
            matrix,
            true
        )
        img.recycle()
        return rotated
    }

    /**
     * Seeds defaults without overwriting stored choices: string keys are written only when their
     * current value equals the empty string, boolean keys only when the key is absent, so a stored
     * false survives.
     */
    fun setDefaultPreferences(prefs: PrefsManager) {
        if (prefs.getString("selected_folder").equals("")) {
            prefs.putString(
                "selected_folder",
                getStorageDir().toString() + File.separator + "Default"
            )
        }
        if (prefs.getString("location_type").equals("")) {
            prefs.putString("location_type", "Automatic")
        }
        if (prefs.getInt("camera_timer", 0) == 0) {
            prefs.putInt("camera_timer", 0)
        }
        if (prefs.getString("grid_type").equals("")) {
            prefs.putString("grid_type", "None")
        }
        if (!prefs.containsKey("is_map")) {
            prefs.putBoolean("is_map", true)
        }
        if (!prefs.containsKey("is_address")) {
            prefs.putBoolean("is_address", true)
        }
        if (!prefs.containsKey("is_lat_lon")) {
            prefs.putBoolean("is_lat_lon", true)
        }
        if (!prefs.containsKey("is_date_time")) {
            prefs.putBoolean("is_date_time", true)
        }
        if (!prefs.containsKey("is_compass")) {
            prefs.putBoolean("is_compass", true)
        }
        if (prefs.getString("map_display_type").equals("")) {
            prefs.putString("map_display_type", "Normal")
        }
        if (prefs.getString("selected_bg_color").equals("")) {
            prefs.putString("selected_bg_color", "Default color")
        }
        if (prefs.getString("stamp_position").equals("")) {
            prefs.putString("stamp_position", "Bottom")
        }
    }

    fun applyMapSettings(googleMap: GoogleMap?, pref: PrefsManager, zoom: Float) {
        googleMap?.clear()
        val lat = pref.getString("location_latitude")!!.toDouble()
        val long = pref.getString("location_longitude")!!.toDouble()
        val latLong = LatLng(lat, long)

        // An unknown or empty map_display_type leaves the current map type unchanged.
        if (pref.getString("map_display_type").equals("Normal")) {
            googleMap?.setMapType(GoogleMap.MAP_TYPE_NORMAL)
        } else if (pref.getString("map_display_type").equals("Satellite")) {
            googleMap?.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
        } else if (pref.getString("map_display_type").equals("Terrain")) {
            googleMap?.setMapType(GoogleMap.MAP_TYPE_TERRAIN)
        } else if (pref.getString("map_display_type").equals("Hybrid")) {
            googleMap?.setMapType(GoogleMap.MAP_TYPE_HYBRID)
        }

        // moveCamera centres instantly, then animateCamera changes only the zoom over 200 ms,
        // keeping that centre.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLng(latLong))
        googleMap?.animateCamera(CameraUpdateFactory.zoomTo(zoom), 200, null)
        googleMap?.setOnMapLoadedCallback(
            object : GoogleMap.OnMapLoadedCallback {
                override fun onMapLoaded() {
                    // put a marker at the stored location
                    val markerOpts = MarkerOptions()
                    markerOpts.position(latLong)
                    // googleMap is non-null here, since this object is only built when the safe
                    // call to setOnMapLoadedCallback runs.
                    googleMap.addMarker(markerOpts)
                }
            })
    }

    /**
     * Each part is trimmed first. Expects either no comma or at least three parts; parts after the
     * third are ignored, and exactly two parts makes parts[2] throw.
     */
    fun formatCityAddress(prefs: PrefsManager): String {
        val cityAddress = prefs.getString("location_address_city")
        val parts = cityAddress!!.split(",").map(String::trim)
        if (parts.size == 1) {
            return parts[0]
        } else {
            var city1 = parts[0]
            val city2 = parts[1]
            val city3 = parts[2]
            // The branches join the non-empty parts with commas in order, so no stray commas
            // remain: A,,C gives A,C; ,B,C gives B,C; A,B, gives A,B; ,,C gives C; and all empty
            // gives an empty string.
            if (city1 == "" && city2 == "" && city3 == "") {
                city1 = ""
            } else if (city1 == "" && city2 == "") {
                city1 = city3
            } else if (city2 == "" && city3 == "") {
                // only the first part is set, keep it as it is
            } else if (city1 == "" && city3 == "") {
                city1 = city2
            } else if (city1 == "") {
                city1 = "$city1$city2,$city3"
            } else if (city2 == "") {
                city1 = "$city1,$city2$city3"
            } else if (city3 == "") {
                city1 = "$city1,$city3$city2"
            } else {
                city1 = "$city1,$city2,$city3"
            }
            return city1
        }
    }
}
