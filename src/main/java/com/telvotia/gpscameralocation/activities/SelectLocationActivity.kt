/*
 * Lets the user pick a location on a map, either from the device's current fix (Automatic) or by
 * panning the map and editing the coordinate and address fields by hand (Manual). setupViews loads
 * the saved values from locationHelper into six text fields, and the watchers on those fields copy
 * every change back into the activity's string properties. Each camera move reverse-geocodes the
 * map centre and refreshes the same properties. Automatic mode first runs a location-settings
 * check and then one current-location request. The save menu item writes all values back as a
 * group, with the three city values stored as one comma-joined line.
 */
package com.telvotia.gpscameralocation.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import com.telvotia.gpscameralocation.R
import com.telvotia.gpscameralocation.utils.AppFolders

import java.io.IOException
import java.util.Locale

/**
 * Acts as its own map-ready callback and as the click listener for the Automatic/Manual popup
 * menu.
 */
class SelectLocationActivity : BasePermissionActivity(), OnMapReadyCallback, PopupMenu.OnMenuItemClickListener {
    private var mapFragment: SupportMapFragment? = null
    /**
     * Null until onMapReady. updateMapUiSettings and requestLastLocation dereference it with !!,
     * so they must not run before the map is ready.
     */
    private var googleMap: GoogleMap? = null

    /**
     * False until the first camera change has been handled. That first pass keeps the address
     * values loaded from storage, and later passes overwrite them with geocoder results.
     */
    private var cameraSettled = false

    /**
     * Coordinates are kept as text so that an unparsable entry survives until save validates it.
     * These properties are what onOptionsItemSelected writes.
     */
    private var latitude: String = ""
    private var longitude: String = ""
    private var addressOne: String = ""
    private var addressTwo: String = ""
    private var addressThree: String = ""
    private var addressFour: String = ""
    /**
     * Holds "Automatic" or "Manual" once the popup is used. Before that it holds the raw string
     * stored under location_type.
     */
    private var locationType: String = ""

    /**
     * Returns the first address line of the first match. A null coordinate, an IOException or no
     * match all give an empty string, so callers only test for empty.
     */
    private fun lookupAddressLine(coordinate: LatLng?): String {
        if (coordinate == null) return ""
        val locale = Locale.getDefault()
        val geocoder = Geocoder(this, locale)
        var matches: List<Address>? = null

        try {
            matches = geocoder.getFromLocation(coordinate.latitude, coordinate.longitude, 1)
        } catch (exception: IOException) {
            exception.printStackTrace()
        }

        return if (!matches.isNullOrEmpty()) matches[0].getAddressLine(0) else ""
    }

    /**
     * Joins locality, admin area and country with bare commas and turns each null part into an
     * empty one: a match with no locality gives ",Bavaria,Germany". This is the same format that
     * applyCityAddress splits. Null input, an IOException or no match give an empty string.
     */
    private fun lookupCityLine(coordinate: LatLng?): String {
        if (coordinate == null) return ""
        val geocoder = Geocoder(this, Locale.getDefault())
        var matches: List<Address>? = null

        try {
            matches = geocoder.getFromLocation(coordinate.latitude, coordinate.longitude, 5)
        } catch (exception: IOException) {
            exception.printStackTrace()
        }

        return if (!matches.isNullOrEmpty()) "${matches[0].locality ?: ""},${matches[0].adminArea ?: ""},${matches[0].countryName ?: ""}" else ""
    }


    /**
     * Order matters here: the map is requested, then the mode label and field locking are set from
     * storage, then the stored values fill the fields, and only then are the watchers attached.
     * Every getString read here is dereferenced with !!, so these keys must hold non-null values.
     */
    private fun setupViews() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setTitle("")
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        mapFragment = supportFragmentManager.findFragmentById(R.id.mapLocation) as SupportMapFragment?
        mapFragment?.getMapAsync(this)

        // Any stored type other than "Automatic", including an empty one, is shown as Manual with
        // editable fields.
        if (locationHelper.getString("location_type") == "Automatic") {
            findViewById<AppCompatTextView>(R.id.tvLatLonType).setText("Automatic")
            disableAddressFields()
        } else {
            findViewById<AppCompatTextView>(R.id.tvLatLonType).setText("Manual")
            enableAddressFields()
        }

        findViewById<AppCompatTextView>(R.id.tvLatLonType).setOnClickListener { view ->
            PopupMenu(
                this, view
            ).apply {
                setOnMenuItemClickListener(this@SelectLocationActivity)
                inflate(R.menu.menu_location_select)
                show()
            }
        }

        // Keeps the raw stored string, so it can differ from the label above when the stored value
        // is neither mode.
        locationType = locationHelper.getString("location_type")!!

        latitude = locationHelper.getString("location_latitude")!!
        longitude = locationHelper.getString("location_longitude")!!
        addressOne = locationHelper.getString("location_address")!!

        showAddressFields()

        // An empty city line clears the three properties. Any other value must contain at least
        // two commas for applyCityAddress.
        if (locationHelper.getString("location_address_city") == "") {
            addressTwo = ""
            addressThree = ""
            addressFour = ""
        } else {
            applyCityAddress(locationHelper.getString("location_address_city")!!)
        }

        // Each watcher copies the final text into its property after every change, whether typed
        // or set by code, so saving reads exactly what the fields show.
        findViewById<AppCompatEditText>(R.id.edtAddressLat).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                latitude = editable.toString()
            }
        })

        findViewById<AppCompatEditText>(R.id.edtAddressLon).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                longitude = editable.toString()
            }
        })

        findViewById<AppCompatEditText>(R.id.edtAddressOne).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                addressOne = editable.toString()
            }
        })

        findViewById<AppCompatEditText>(R.id.edtAddressTwo).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                addressTwo = editable.toString()
            }
        })

        findViewById<AppCompatEditText>(R.id.edtAddressThree).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                addressThree = editable.toString()
            }
        })

        findViewById<AppCompatEditText>(R.id.edtAddressFour).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                addressFour = editable.toString()
            }
        })
    }

    /**
     * The loading dialog appears after a one-second delay, and any exception there is only
     * printed. On success the flow goes straight to requestLastLocation. RESOLUTION_REQUIRED
     * launches the system prompt, whose answer returns through onActivityResult under
     * settingsRequestCode. SETTINGS_CHANGE_UNAVAILABLE only logs and hides the dialog.
     */
    private fun checkLocationSettings() {
        Handler().postDelayed({
            try {
                showLoadingDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 1000)

        val settingsBuilder = LocationSettingsRequest.Builder()
        val locationRequest = LocationRequest()
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        settingsBuilder.addLocationRequest(locationRequest)
        settingsBuilder.setAlwaysShow(true)
        locationSettingsRequest = settingsBuilder.build()
        val settingsClient = LocationServices.getSettingsClient(applicationContext)

        settingsClient.checkLocationSettings(locationSettingsRequest).addOnSuccessListener(OnSuccessListener<LocationSettingsResponse?> {
            requestLastLocation()
        }).addOnFailureListener(OnFailureListener { exception ->
            when ((exception as ApiException).statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    try {
                        val resolvable = exception as ResolvableApiException
                        startIntentSenderForResult(
                            resolvable.resolution.intentSender, settingsRequestCode, null, 0, 0, 0, null
                        )
                    } catch (sendException: IntentSender.SendIntentException) {
                        exception.printStackTrace()
                        Handler().postDelayed({ dismissLoadingDialog() }, 1000)
                    }
                }

                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    Log.e("GPS", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.")
                    // The loading dialog is shown after its delay, so it is dismissed after the same delay.
                    Handler().postDelayed({ dismissLoadingDialog() }, 1000)
                }
            }
        }).addOnCanceledListener(CheckSettingsCanceledListener())
    }

    /**
     * Fills only the coordinate and first-address fields, and the watchers then store the same
     * text back into the properties.
     */
    private fun showAddressFields() {
        findViewById<AppCompatEditText>(R.id.edtAddressLat).setText(latitude)
        findViewById<AppCompatEditText>(R.id.edtAddressLon).setText(longitude)
        findViewById<AppCompatEditText>(R.id.edtAddressOne).setText(addressOne)
    }

    /**
     * Manual mode makes all six inputs editable.
     */
    private fun enableAddressFields() {
        findViewById<EditText>(R.id.edtAddressLat).isEnabled = true
        findViewById<EditText>(R.id.edtAddressLon).isEnabled = true
        findViewById<EditText>(R.id.edtAddressOne).isEnabled = true
        findViewById<EditText>(R.id.edtAddressTwo).isEnabled = true
        findViewById<EditText>(R.id.edtAddressThree).isEnabled = true
        findViewById<EditText>(R.id.edtAddressFour).isEnabled = true
    }

    /**
     * Passes false to the three uiSettings calls in Automatic mode and true otherwise. It needs
     * googleMap set, so it is called from onMapReady and from the menu handler.
     */
    private fun updateMapUiSettings() {
        if (locationType == "Automatic") {
            googleMap!!.uiSettings.a(false)
            googleMap!!.uiSettings.c(false)
            googleMap!!.uiSettings.b(false)
        } else {
            googleMap!!.uiSettings.a(true)
            googleMap!!.uiSettings.c(true)
            googleMap!!.uiSettings.b(true)
        }
    }

    /**
     * Automatic mode locks all six inputs, so their values then change only through a location fix
     * or camera movement.
     */
    private fun disableAddressFields() {
        findViewById<EditText>(R.id.edtAddressLat).isEnabled = false
        findViewById<EditText>(R.id.edtAddressLon).isEnabled = false
        findViewById<EditText>(R.id.edtAddressOne).isEnabled = false
        findViewById<EditText>(R.id.edtAddressTwo).isEnabled = false
        findViewById<EditText>(R.id.edtAddressThree).isEnabled = false
        findViewById<EditText>(R.id.edtAddressFour).isEnabled = false
    }

    /**
     * Splits on commas, trims each part and indexes the first three, so the input needs at least
     * two commas. For example, "Paris, Île-de-France ,France" gives "Paris", "Île-de-France" and
     * "France". The ",," that save writes for three empty fields splits into three empty strings.
     */
    private fun applyCityAddress(value: String) {
        val parts = value.split(",").map { it.trim() }
        addressTwo = parts[0]
        addressThree = parts[1]
        addressFour = parts[2]

        findViewById<AppCompatEditText>(R.id.edtAddressTwo).setText(addressTwo)
        findViewById<AppCompatEditText>(R.id.edtAddressThree).setText(addressThree)
        findViewById<AppCompatEditText>(R.id.edtAddressFour).setText(addressFour)
    }

    /**
     * Asks once for a high-accuracy fix; onStop can cancel the request through
     * cancellationTokenSource. A fix clears the map, recentres at zoom 16, adds a marker once the
     * map has loaded, and fills every field from previewHelper's lookups. The dialog is dismissed
     * one second after completion in every case.
     */
    @SuppressLint("MissingPermission")
    fun requestLastLocation() {
        fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token).addOnCompleteListener(object : OnCompleteListener<Location> {
            override fun onComplete(task: Task<Location>) {
                Handler().postDelayed({
                    try {
                        dismissLoadingDialog()
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }, 1000)

                // A successful task can still carry a null location; that case falls to the else
                // branch and shows the toast, while a cancelled task ends silently.
                if (task.isSuccessful && task.result != null) {
                    val currentLocation: Location = task.result

                    googleMap!!.clear()
                    val latLng = LatLng(currentLocation.latitude, currentLocation.longitude)

                    // Moving the camera also fires the camera-change listener from onMapReady,
                    // which geocodes the new centre and writes the coordinate and address
                    // properties again.
                    googleMap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
                    googleMap?.animateCamera(CameraUpdateFactory.zoomTo(16f), 200, null)

                    googleMap?.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {
                        override fun onMapLoaded() {
                            val markerOptions = MarkerOptions()
                            markerOptions.position(latLng)
                            googleMap!!.addMarker(markerOptions)
                        }
                    })

                    // The !! requires previewHelper to return an address for any fix.
                    addressOne = previewHelper.getAddressFromLocation(currentLocation, this@SelectLocationActivity)!!
                    latitude = currentLocation.latitude.toString()
                    longitude = currentLocation.longitude.toString()

                    showAddressFields()

                    // A null result is not equal to "", so only a non-null string may come back
                    // here; a non-empty one must split into three parts.
                    val cityLine = previewHelper.getLocalityAdminCountry(
                        currentLocation, this@SelectLocationActivity
                    )
                    // When no city line is found, the three city values and their fields are
                    // cleared.
                    if (cityLine == "") {
                        addressTwo = ""
                        addressThree = ""
                        addressFour = ""
                        findViewById<AppCompatEditText>(R.id.edtAddressTwo).setText(addressTwo)
                        findViewById<AppCompatEditText>(R.id.edtAddressThree).setText(addressThree)
                        findViewById<AppCompatEditText>(R.id.edtAddressFour).setText(addressFour)
                    } else {
                        applyCityAddress(cityLine!!)
                    }
                } else if (!task.isCanceled) {
                    Toast.makeText(this@SelectLocationActivity, "Location not found. Please try again.", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Stores the map, applies the mode's UI settings, centres on the saved coordinate with a
     * marker if one exists, and installs the listener that ties the fields to the map centre.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        updateMapUiSettings()

        if (locationHelper.getString("location_longitude")!!.isNotEmpty()) {
            val latLng = LatLng(
                locationHelper.getString("location_latitude")!!.toDouble(),
                locationHelper.getString("location_longitude")!!.toDouble()
            )

            googleMap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
            googleMap?.animateCamera(CameraUpdateFactory.zoomTo(16f), 200, null)

            googleMap?.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {
                override fun onMapLoaded() {
                    val markerOptions = MarkerOptions()
                    markerOptions.position(latLng)
                    googleMap!!.addMarker(markerOptions)
                }
            })
        }

        googleMap!!.setOnCameraChangeListener(object : GoogleMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {
                val centerLat = (googleMap?.cameraPosition!!.target.latitude)
                val centerLng = (googleMap?.cameraPosition!!.target.longitude)

                // Every camera change triggers a fresh Geocoder lookup of the new centre. Like the
                // city fields, addressOne keeps its saved value on the first camera change and
                // takes the result on later ones.
                val addressLine = lookupAddressLine(LatLng(centerLat, centerLng))
                if (cameraSettled) addressOne = addressLine

                val preciseLat = "%.7f".format(Locale.US, centerLat).toDouble()
                val preciseLng = "%.7f".format(Locale.US, centerLng).toDouble()

                // Unlike the address values, the coordinates are replaced on every pass, including
                // the first.
                latitude = "$preciseLat"
                longitude = "$preciseLng"

                showAddressFields()

                val cityLine = lookupCityLine(LatLng(centerLat, centerLng))

                // City fields are kept on the first camera change and refreshed on later ones.
                if (cameraSettled) {
                    if (cityLine == "") {
                        addressTwo = ""
                        addressThree = ""
                        addressFour = ""

                        findViewById<AppCompatEditText>(R.id.edtAddressTwo).setText(addressTwo)
                        findViewById<AppCompatEditText>(R.id.edtAddressThree).setText(addressThree)
                        findViewById<AppCompatEditText>(R.id.edtAddressFour).setText(addressFour)
                    } else {
                        applyCityAddress(cityLine)
                    }
                }

                cameraSettled = true
            }
        })
    }

    /**
     * Any result under settingsRequestCode, including a refused settings change, leads to
     * requestLastLocation; a failure there then ends in the toast.
     */
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        when (requestCode) {
            settingsRequestCode -> requestLastLocation()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The layout must be set before setupViews looks up views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_location)

        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_white, menu)
        return true
    }

    /**
     * Choosing the mode that is already active does nothing. Automatic locks the fields, applies
     * the map settings and then runs the settings check, or asks for permission first. Manual
     * unlocks the fields and the map settings. The click is always reported as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menu_automatic -> if (locationType != "Automatic") {
                locationType = "Automatic"
                findViewById<AppCompatTextView>(R.id.tvLatLonType).setText(locationType)
                disableAddressFields()
                updateMapUiSettings()

                // If permission is missing, it is requested for the Automatic choice made just
                // above, and onRequestPermissionsResult applies the same in-memory test.
                if (hasLocationPermissions()) {
                    checkLocationSettings()
                } else if (locationType == "Automatic") {
                    requestLocationPermission()
                }
            }

            R.id.menu_manual -> if (locationType != "Manual") {
                locationType = "Manual"
                findViewById<AppCompatTextView>(R.id.tvLatLonType).setText(locationType)
                enableAddressFields()
                updateMapUiSettings()
            }
        }
        return true
    }

    /**
     * Writes the first address, the three city values joined by commas, both coordinates and the
     * mode, sets the saved flag in AppFolders and closes the screen. Three empty city fields are
     * stored as ",,", which is not empty, so the next load sends it through applyCityAddress.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.menu_save_white -> {
                // Each coordinate must be a number, since the next onMapReady parses it as a
                // Double. The text is saved exactly as typed.
                if (latitude.toDoubleOrNull() == null) {
                    Toast.makeText(this, "Please enter latitude.", Toast.LENGTH_SHORT).show()
                } else if (longitude.toDoubleOrNull() == null) {
                    Toast.makeText(this, "Please enter longitude.", Toast.LENGTH_SHORT).show()
                } else {
                    locationHelper.putString("location_address", addressOne)
                    locationHelper.putString(
                        "location_address_city", "$addressTwo,$addressThree,$addressFour"
                    )
                    locationHelper.putString("location_latitude", latitude)
                    locationHelper.putString("location_longitude", longitude)
                    locationHelper.putString("location_type", locationType)

                    AppFolders.Companion.setLocationSaved(true)
                    finish()
                }
                true
            }

            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        when (requestCode) {
            locationRequestCode -> {
                // The settings check runs only when the permission was granted and the chosen
                // type is "Automatic", matching the condition used when it was requested.
                if (locationType == "Automatic" && hasLocationPermissions()) {
                    checkLocationSettings()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Cancelling the token ends a pending fix request, whose completion then takes the cancelled
     * path in requestLastLocation without a toast.
     */
    override fun onStop() {
        super.onStop()
        cancellationTokenSource.cancel()
    }

    /**
     * Only logs a cancelled settings check.
     */
    private class CheckSettingsCanceledListener : OnCanceledListener {
        override fun onCanceled() {
            Log.e("GPS", "checkLocationSettings -> onCanceled")
        }
    }
}
