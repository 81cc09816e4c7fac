/*
 * Runs the camera screen: a CameraX preview with tap-to-focus, flash, timer, lens switching and
 * grid options, plus an on-screen stamp built from a stored location, address, time, compass
 * heading and map. The location, stamp options and folder choice live in locationHelper's
 * key-value store. fetchLastLocation fills the location keys, and updateOverlayLeft and
 * updateOverlayRight copy them into two overlay layouts. A capture runs through takePicture,
 * capturePhoto, a saveImage method picked by the frame's rotation, stampOverlay and
 * saveBitmapToFile, which writes a JPEG, rebinds the camera and refreshes the gallery thumbnail.
 * onResume reads and clears flags in AppFolders' companion to redraw parts of the screen, and the
 * compass sensor starts and stops with the lifecycle.
 */
package com.telvotia.gpscameralocation.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.tasks.Task
import com.telvotia.gpscameralocation.R
import com.telvotia.gpscameralocation.utils.AppFolders
import com.telvotia.gpscameralocation.utils.BitmapUtils
import com.telvotia.gpscameralocation.utils.helper.ImageUtils
import com.telvotia.gpscameralocation.utils.sensor.CompassDirections
import com.telvotia.gpscameralocation.utils.sensor.OrientationSensor
import com.telvotia.gpscameralocation.utils.widgets.AlertDialogHelper
import com.telvotia.gpscameralocation.utils.widgets.FocusLayout
import com.telvotia.gpscameralocation.utils.widgets.VerticalTextView
import media.commons.app.extensions.getRealPathFromURI
import media.commons.app.extensions.queryAnyMediaId
import media.commons.app.extensions.scanPaths
import media.commons.app.extensions.shareMediaFile
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The activity is itself the OnMapReadyCallback for the main map fragment, so onMapReady below
 * receives mapMain. The right-hand map uses its own anonymous callback in setupMapRight.
 */
class MainActivity : BasePermissionActivity(), OnMapReadyCallback {
    /**
     * Rebuilt on every startCamera call. After that, only displayListener changes its target
     * rotation.
     */
    private var preview: Preview? = null
    /**
     * Countdown length in seconds: 0, 3 or 5. It is restored from "camera_timer" in
     * initializeScreen and changed by cycleTimerMode. takePicture treats any other value as no
     * countdown.
     */
    private var timerMode = 0
    /**
     * Null until the first provider future completes in startCamera, then reused by later calls.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Null until startCamera's listener has bound the use cases. Until then the ?. call in
     * capturePhoto skips the capture without any message.
     */
    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Result of the last successful bindToLifecycle. setupTouchFocus dereferences it with !!,
     * which holds because the touch listener is only installed after a bind succeeds.
     */
    private var camera: Camera? = null
    /**
     * Single thread on which capture callbacks run. saveImage0 to saveImage270 therefore start off
     * the main thread, which is why they hop to runOnUiThread for the map snapshot. It is created
     * in initializeScreen before startCamera, so it exists once any ImageCapture can fire.
     */
    private lateinit var cameraExecutor: ExecutorService
    private var sensorRotation = 0
    /**
     * Content URI of the newest image in the external images collection. loadLastImageThumbnail
     * sets it and shareLastImage reads it; it keeps its previous value when the query finds
     * nothing.
     */
    private var mPreviewUri: Uri? = null
    /**
     * Set in onMapReady. capture only uses it when the map card is visible, and then only through
     * ?., so a null map means the snapshot callback never fires.
     */
    private var mapMain: GoogleMap? = null
    private var mapFragmentMain: SupportMapFragment? = null
    /**
     * Set in setupMapRight's callback. It gets the same zoom and map type as mapMain but is never
     * snapshotted into a photo.
     */
    private var mapRight: GoogleMap? = null
    private var mapFragmentRight: SupportMapFragment? = null
    /**
     * Created in initCompass during onCreate. onStart, onResume, onPause and onStop all
     * dereference it with !!, so setupLayout must keep running before those callbacks.
     */
    private var compassSensor: OrientationSensor? = null
    /**
     * Turns a heading into direction text for both compass labels. The listener reads it through
     * ?., so a null value gives null text instead of a crash.
     */
    private var compassDirection: CompassDirections? = null
    /**
     * Last heading the arrows were animated to, so the next animation starts where the previous
     * one stopped. For example, after 30 a new heading of 90 animates from -30 to -90 degrees.
     */
    private var arrowRotation = 0f
    /**
     * Read by startCamera to pick the lens and by each saveImage method to decide on mirroring.
     * toggleLensFacing flips it between the back and front lenses.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    /**
     * Fetched once on first access. Registration in setupLayout and the attach and detach
     * callbacks all go through this same instance.
     */
    private val displayManagerLazy by lazy { getSystemService(Context.DISPLAY_SERVICE) as DisplayManager }
    // Display listener: updates the target rotation of the use cases when the display changes
    private val displayListener = object : DisplayManager.DisplayListener {
        // Only changes to the viewfinder's display matter, so additions and removals are ignored.
        override fun onDisplayAdded(displayId: Int) = Unit

        override fun onDisplayRemoved(displayId: Int) = Unit

        // When the view is not attached, display is null, so the displayId comparison is false and
        // nothing is updated.
        @SuppressLint("UnsafeExperimentalUsageError")
        override fun onDisplayChanged(displayId: Int) {
            // The preview's display, which a view has on every API level, unlike the activity.
            val display = findViewById<PreviewView>(R.id.viewFinder).display
            if (displayId == display?.displayId) {
                // Keeping the target rotation in step with the screen means that, later in
                // capturePhoto, rotationDegrees reflects how the device is held, and capturePhoto
                // picks the saveImage method from that value.
                preview?.setTargetRotation(display!!.rotation)
                imageCapture?.setTargetRotation(display!!.rotation)
                imageAnalysis?.setTargetRotation(display!!.rotation)
            }
        }
    }

    // Holds the current ImageCapture flash mode, persisted in SharedPreferences
    private var flashMode by FlashModeObserver(ImageCapture.FLASH_MODE_OFF, ImageCapture.FLASH_MODE_OFF, this)

    // Initializes and binds CameraX preview and image capture use-cases
    private fun startCamera() {
        // getInstance returns a future. The listener is registered on the main executor, so every
        // view lookup and bind below runs on the UI thread, even when startCamera is called from
        // the capture thread in saveBitmapToFile.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            // getRealMetrics reports the full display size, including areas under system bars, and
            // the aspect ratio type is chosen from those full dimensions.
            val displayMetrics = DisplayMetrics()
            findViewById<PreviewView>(R.id.viewFinder).display.getRealMetrics(displayMetrics)
            // The same ratio type goes to both Preview and ImageCapture, so the two use cases
            // share one target aspect ratio.
            val screenAspectRatio = previewHelper.getAspectRatioType(
                displayMetrics.widthPixels,
                displayMetrics.heightPixels)
            // This rotation is only the starting value; any later change arrives through
            // displayListener.
            val rotation = findViewById<PreviewView>(R.id.viewFinder).display.rotation
            // Shadows the field with a non-null local, so the code below needs no further null
            // checks.
            val cameraProvider =
                cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
            val cameraSelector =
                CameraSelector.Builder().requireLensFacing(lensFacing).build()
            // New use cases are built on every call. Binding a lens switch or a post-save rebind
            // therefore never reuses the previous ones.
            preview = Preview.Builder().setTargetAspectRatio(
                screenAspectRatio
            ).setTargetRotation(rotation).build()
            // Capture prefers latency over quality. The flash mode comes from the flashMode
            // property, so the user's choice survives each rebind.
            imageCapture =
                ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setFlashMode(flashMode).setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(rotation).build()
            // startCamera runs again after every save and every lens switch, so use cases bound by
            // an earlier call are released before new ones are bound.
            cameraProvider.unbindAll()
            try {
                // Binding to the activity's lifecycle lets CameraX open and close the camera as
                // the activity starts and stops, without explicit calls here.
                camera = cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector,
                    preview,
                    imageCapture,
                )
                // The surface provider is attached only after a successful bind, so a failed bind
                // leaves the viewfinder without frames.
                preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.viewFinder).surfaceProvider)
                // The touch listener is installed only here, after camera has been assigned, which
                // is what lets setupTouchFocus use camera!!.
                setupTouchFocus()

            } catch (exc: Exception) {
                // A failed bind, for example when no camera matches the requested lens, only shows
                // this toast. The error is not logged and no retry is made.
                Toast.makeText(
                    this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT
                ).show()
            }
        }, ContextCompat.getMainExecutor(this))
    }

    // Starts a coroutine countdown when timerMode is set; triggers capture after countdown
    private fun takePicture() = lifecycleScope.launch(Dispatchers.Main) {
        // Maps timerMode to seconds of countdown. For example, 5 shows 5, 4, 3, 2 and 1 for one
        // second each, so the picture is taken about five seconds after the tap.
        val start = when (timerMode) {
            5 -> 5
            3 -> 3
            else -> 0
        }
        // Any mode other than 3 or 5 skips the countdown and the timer text stays hidden.
        if (timerMode == 3 || timerMode == 5) {
            findViewById<TextView>(R.id.tvTimer).visibility = View.VISIBLE

            // The range stops at 1, so 0 is never shown before the capture.
            for (i in start downTo 1) {
                findViewById<TextView>(R.id.tvTimer).text = i.toString()
                // delay suspends without blocking the main thread. The coroutine lives in
                // lifecycleScope, so destroying the activity cancels a running countdown and no
                // capture follows.
                delay(1_000)
            }
        }
        // Hidden on every path, including when no countdown ran.
        findViewById<TextView>(R.id.tvTimer).visibility = View.GONE
        // Each tap launches its own coroutine, so this call always comes from the main thread once
        // the countdown has finished.
        capturePhoto()
    }


    // Animates compass ImageViews to rotate to the specified heading angle
    private fun rotateArrows(heading: Float) {
        // Both angles are negated and the pivot is the view's centre (0.5, 0.5 relative to
        // itself). For example, from a stored 10 to a new heading of 45, the arrow turns from -10
        // to -45 degrees.
        val animation =
            RotateAnimation(-arrowRotation, -heading, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        arrowRotation = heading
        animation.duration = 500
        animation.repeatCount = 0
        // fillAfter keeps the arrow at the end angle. Without it the arrow would snap back to 0
        // and the next animation's start angle, taken from arrowRotation, would not match what is
        // on screen.
        animation.fillAfter = true
        // One Animation object drives both arrows, so the left and right compasses always show the
        // same rotation.
        findViewById<AppCompatImageView>(R.id.arrowView).startAnimation(animation)
        findViewById<AppCompatImageView>(R.id.arrowViewRight).startAnimation(animation)
    }

    // Sets up the camera, thumbnail, stamp overlay, timer and location
    @SuppressLint("ClickableViewAccessibility")
    private fun initializeScreen() {
        // The executor must exist before startCamera binds ImageCapture, because capturePhoto
        // passes it to takePicture.
        cameraExecutor = Executors.newSingleThreadExecutor()
        startCamera()
        loadLastImageThumbnail()
        // The "Default" folder is created before the default preferences are written.
        previewHelper.createFolder("Default")
        previewHelper.setDefaultPreferences(locationHelper)
        // The left overlay is only filled once an address is stored. Otherwise fetchLastLocation
        // fills it later through updateOverlayLeft. The !! throws if the key returns null.
        val addressLeft = locationHelper.getString("location_address")
        if (addressLeft?.length!! > 0) {
            updateOverlayLeft()
        }
        // Restores the saved timer, defaulting to 0. The icon below follows the same 3, 5 and
        // other mapping as takePicture.
        timerMode = locationHelper.getInt("camera_timer", 0)
        if (timerMode == 3) {
            findViewById<AppCompatImageView>(R.id.timer_mode_btn).setImageResource(R.drawable.ic_timer_three)
        } else if (timerMode == 5) {
            findViewById<AppCompatImageView>(R.id.timer_mode_btn).setImageResource(R.drawable.ic_timer_five)
        } else {
            findViewById<AppCompatImageView>(R.id.timer_mode_btn).setImageResource(R.drawable.ic_timer)
        }

        // With permission granted, the flow goes straight to the settings check. Without it, only
        // Automatic mode asks, because manual mode works from stored coordinates alone.
        if (hasLocationPermissions()) {
            checkLocationSettings()
        } else {
            if (locationHelper.getString("location_type").equals("Automatic")) {
                requestLocationPermission()
            }
        }
        loadDisplayMetrics()
    }

    // Captures a picture and stamps it according to its rotation
    private fun capturePhoto() {
        // The in-memory callback variant delivers an ImageProxy on cameraExecutor instead of
        // writing a file, so the stamp can be drawn before anything is saved.
        imageCapture?.takePicture(cameraExecutor, object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                // rotationDegrees is the clockwise turn needed to make the frame upright, and each
                // branch applies it. Values other than 0, 90, 180 and 270 fall back to the
                // unrotated path.
                when (image.imageInfo.rotationDegrees) {
                    0 -> saveImage0(image)
                    90 -> saveImage90(image)
                    180 -> saveImage180(image)
                    270 -> saveImage270(image)
                    else -> saveImage0(image)
                }
                // The base implementation closes the ImageProxy. It runs after the saveImage
                // method has already converted the image to a bitmap, so the buffer is released
                // only once it has been read.
                super.onCaptureSuccess(image)
            }

            // onError runs on cameraExecutor, hence runOnUiThread for the toast.
            override fun onError(exception: ImageCaptureException) {
                super.onError(exception)
                runOnUiThread {
                    Toast.makeText(this@MainActivity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Only the exact value "Top" counts as top. Any other value, including null, stamps at the
     * bottom.
     */
    private fun isStampTop() = locationHelper.getString("stamp_position").equals("Top")
    /**
     * Passes the viewfinder and the overlay container along with both bitmaps. Any return value is
     * ignored, so the saved file is whatever BitmapUtils leaves in bitmap.
     */
    private fun stampOverlay(bitmap: Bitmap?, stampBitmap: Bitmap?) {
        if (isStampTop()) {
            BitmapUtils.overlayBitmapTop(
                this@MainActivity,
                bitmap,
                stampBitmap,
                findViewById<PreviewView>(R.id.viewFinder),
                findViewById<LinearLayout>(R.id.llMainView)
            )
        } else {
            BitmapUtils.overlayBitmapBottom(
                this@MainActivity,
                bitmap,
                stampBitmap,
                findViewById<PreviewView>(R.id.viewFinder),
                findViewById<LinearLayout>(R.id.llMainView)
            )
        }
    }

    private fun saveImage0(image: ImageProxy) {
        // The conversion happens first, while the ImageProxy is still open, before the callback's
        // super call closes it.
        val bitmap = previewHelper.imageProxyToBitmap(image)
        // At 0 degrees, the back lens keeps the frame as is and the front lens is mirrored only.
        // If mirrorBitmap returns null, the elvis falls back to the unmirrored bitmap.
        val rotatedBitmap1 =
            (if (lensFacing == CameraSelector.LENS_FACING_FRONT) previewHelper.mirrorBitmap(bitmap) else null) ?: bitmap

        // With the map card hidden, only the info view is stamped. Otherwise the map is
        // snapshotted asynchronously on the main thread, the only one the map may be used on, and
        // the stamp and save happen inside the callback. If mapMain is still null, no file is
        // written.
        if (findViewById<CardView>(R.id.llMapView).visibility == View.GONE) {
            // Renders the info panel as it looks right now, so the stamp carries whatever address,
            // coordinates and time the overlay is currently showing.
            val stampBitmap =
                previewHelper.viewToBitmap(findViewById<LinearLayout>(R.id.llInfoView))
            stampOverlay(rotatedBitmap1, stampBitmap)
            // In this branch the file is written on cameraExecutor, while the map branch below
            // writes it on the main thread from the snapshot callback.
            saveBitmapToFile(rotatedBitmap1!!)
        } else {
            // The snapshot callback fires later on the main thread, so stamping and saving happen
            // only after the map has been drawn into a bitmap.
            runOnUiThread { mapMain?.snapshot(object : GoogleMap.SnapshotReadyCallback {
                override fun onSnapshotReady(bitmap: Bitmap?) {
                    val stampBitmap =
                        previewHelper.viewToBitmap(findViewById<LinearLayout>(R.id.llInfoView))
                    // Rounds the map snapshot's corners with a radius of _6sdp pixels before it
                    // joins the info panel.
                    val mapBitmap = BitmapUtils.roundCorners(
                        bitmap, resources.getDimension(R.dimen._6sdp)
                    )
                    // The map image and the info panel are merged into one stamp bitmap, which
                    // stampOverlay then draws onto the photo.
                    val combinedBitmap = previewHelper.combineBitmaps(mapBitmap, stampBitmap!!)
                    stampOverlay(rotatedBitmap1, combinedBitmap)
                    saveBitmapToFile(rotatedBitmap1!!)
                }
            }) }
        }
    }

    /**
     * Same stamp and save paths as saveImage0. Both lenses turn 180 degrees, and the front lens is
     * also mirrored.
     */
    private fun saveImage180(image: ImageProxy) {
        val bitmap = previewHelper.imageProxyToBitmap(image)
        // A 180 degree turn is the same angle for both lenses, unlike the 90 and 270 cases below.
        val rotatedBitmap1 = if (lensFacing == CameraSelector.LENS_FACING_FRONT) previewHelper.rotateAndMirrorBitmap(
            bitmap, 180
        ) else previewHelper.rotateBitmap(
            bitmap, 180
        )

        if (findViewById<CardView>(R.id.llMapView).visibility == View.GONE) {
            val stampBitmap =
                previewHelper.viewToBitmap(findViewById<LinearLayout>(R.id.llInfoView))
            stampOverlay(rotatedBitmap1, stampBitmap)
            saveBitmapToFile(rotatedBitmap1!!)
        } else {
            runOnUiThread { mapMain?.snapshot(object : GoogleMap.SnapshotReadyCallback {
                override fun onSnapshotReady(bitmap: Bitmap?) {
                    val stampBitmap =
                        previewHelper.viewToBitmap(findViewById<LinearLayout>(R.id.llInfoView))
                    val mapBitmap = BitmapUtils.roundCorners(
                        bitmap, resources.getDimension(R.dimen._6sdp)
                    )
                    val combinedBitmap = previewHelper.combineBitmaps(mapBitmap, stampBitmap!!)
                    stampOverlay(rotatedBitmap1, combinedBitmap)
                    saveBitmapToFile(rotatedBitmap1!!)
                }
            }) }
        }
    }

    /**
     * Same stamp and save paths as saveImage0. The back lens rotates 270 degrees, while the front
     * lens goes through rotateAndMirrorBitmap with 90.
     */
    private fun saveImage270(image: ImageProxy) {
        val bitmap = previewHelper.imageProxyToBitmap(image)
        // For rotationDegrees 270, the front lens uses 90 with mirroring and the back lens uses a
        // plain 270. saveImage90 swaps these two angles.
        val rotatedBitmap1 = if (lensFacing == CameraSelector.LENS_FACING_FRONT) previewHelper.rotateAndMirrorBitmap(
            bitmap, 90
        ) else previewHelper.rotateBitmap(
            bitmap, 270
        )

        if (findViewById<CardView>(R.id.llMapView).visibility == View.GONE) {
            val stampBitmap =
                previewHelper.viewToBitmap(findViewById<LinearLayout>(R.id.llInfoView))
            stampOverlay(rotatedBitmap1, stampBitmap)
            saveBitmapToFile(rotatedBitmap1!!)
        } else {
            runOnUiThread { mapMain?.snapshot(object : GoogleMap.SnapshotReadyCallback {
                override fun onSnapshotReady(bitmap: Bitmap?) {
                    val stampBitmap =
                        previewHelper.viewToBitmap(findViewById<LinearLayout>(R.id.llInfoView))
                    val mapBitmap = BitmapUtils.roundCorners(
                        bitmap, resources.getDimension(R.dimen._6sdp)
                    )
                    val combinedBitmap = previewHelper.combineBitmaps(mapBitmap, stampBitmap!!)
                    stampOverlay(rotatedBitmap1, combinedBitmap)
                    saveBitmapToFile(rotatedBitmap1!!)
                }
            }) }
        }
    }

    /**
     * Same structure as saveImage0. The back lens rotates 90 degrees, the front lens goes through
     * rotateAndMirrorBitmap with 270, and the map stamp is built by combineBitmapsScaled.
     */
    private fun saveImage90(image: ImageProxy) {
        val bitmap = previewHelper.imageProxyToBitmap(image)
        val rotatedBitmap1 = if (lensFacing == CameraSelector.LENS_FACING_FRONT) previewHelper.rotateAndMirrorBitmap(
            bitmap, 270
        ) else previewHelper.rotateBitmap(
            bitmap, 90
        )

        if (findViewById<CardView>(R.id.llMapView).visibility == View.GONE) {
            val stampBitmap =
                previewHelper.viewToBitmap(findViewById<LinearLayout>(R.id.llInfoView))
            stampOverlay(rotatedBitmap1, stampBitmap)
            saveBitmapToFile(rotatedBitmap1!!)
        } else {
            runOnUiThread { mapMain?.snapshot(object : GoogleMap.SnapshotReadyCallback {
                override fun onSnapshotReady(bitmap: Bitmap?) {
                    val stampBitmap =
                        previewHelper.viewToBitmap(findViewById<LinearLayout>(R.id.llInfoView))
                    val mapBitmap = BitmapUtils.roundCorners(
                        bitmap, resources.getDimension(R.dimen._6sdp)
                    )
                    // This rotation is the only one that merges the map and the info panel with
                    // combineBitmapsScaled instead of combineBitmaps.
                    val combinedBitmap = previewHelper.combineBitmapsScaled(mapBitmap, stampBitmap!!)
                    stampOverlay(rotatedBitmap1, combinedBitmap)
                    saveBitmapToFile(rotatedBitmap1!!)
                }
            }) }
        }
    }

    /**
     * densityDpi / 160 gives pixels per dp, and the result is rounded. For example, 24 dp at 480
     * dpi is 24 * 3 = 72 px. System resources are used, so the result does not depend on this
     * activity's configuration.
     */
    private fun Float.dpToPx() = (this * (Resources.getSystem().displayMetrics.densityDpi / 160f)).roundToInt()

    /**
     * Returns the lazily created DisplayManager, so registering and unregistering displayListener
     * always act on the same instance.
     */
    @Suppress("DEPRECATION")
    private fun getDisplayManagerInstance() = displayManagerLazy

    /**
     * For the camera request, once the camera is granted, initializeScreen is posted to the view so
     * that it runs once the view is attached. For the location request, only Automatic mode with the
     * permission granted goes on to check settings.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // The camera permission is re-read with checkSelfPermission instead of using grantResults.
        // A denial leaves the screen uninitialised without a message.
        if (requestCode == cameraRequestCode) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                val viewFinder = findViewById<PreviewView>(R.id.viewFinder)
                viewFinder.post(PreviewLayoutTask(viewFinder, this))
            }
        } else if (requestCode == locationRequestCode) {
            // Manual location mode never triggers the settings check, even when the permission was
            // just granted.
            if (locationHelper.getString("location_type").equals("Automatic") && hasLocationPermissions()) {
                checkLocationSettings()
            }
        }
        // The base class still sees every result after the handling above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Yes finishes every activity in the task, No only dismisses, and the neutral button has an
     * empty label and no action.
     */
    private fun showExitDialog() {
        val confirmationDialog = AlertDialogHelper()
        confirmationDialog.showDialog(
            this, getString(R.string.confirmation), getString(R.string.sure_exit), getString(R.string.yes), getString(R.string.no), "", object :
                AlertDialogHelper.ButtonClickListener {
                override fun onPositiveClick() {
                    finishAffinity()
                }

                override fun onNegativeClick() {
                    confirmationDialog.dismissDialog()
                }

                override fun onNeutralClick() {

                }

            })

    }

    /**
     * The base back handling is never called, so back never closes the screen directly; only the
     * dialog's Yes button does.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    // Listener for OrientationSensor that updates the compass UI on the UI thread
    private fun createCompassListener(): OrientationSensor.OrientationListener {
        // Orientation updates are pushed to the UI thread. The left and right arrows and labels
        // are updated from the same heading in one step.
        return object : OrientationSensor.OrientationListener {
            override fun onOrientationChanged(heading: Float) {
                runOnUiThread {
                    rotateArrows(heading)
                    // A null compassDirection gives null text, which clears the label instead of
                    // throwing.
                    findViewById<AppCompatTextView>(R.id.tvCompass).text = compassDirection?.getDirection(heading)
                    findViewById<VerticalTextView>(R.id.tvCompassRight).text = compassDirection?.getDirection(heading)
                }
            }
        }
    }

    /**
     * Gravity.LEFT opens the drawer on the physical left whatever the layout direction, while the
     * drawer buttons below close it with Gravity.START.
     */
    @SuppressLint("RtlHardcoded")
    // Wire up UI event listeners and start core initialization
    private fun setupLayout() {
        // The compass is created before anything else because onStart, which runs right after
        // onCreate, calls compassSensor!!.start().
        compassDirection = CompassDirections(this@MainActivity)
        initCompass()
        // With permission, the startup runnable is queued on the viewfinder, so it runs on the
        // main thread after the view is attached rather than inside onCreate.
        if (hasCameraPermissions()) {
            val viewFinder = findViewById<PreviewView>(R.id.viewFinder)
            viewFinder.post(PreviewLayoutRunnable(viewFinder, this))
        } else {
            // Without permission, initialisation waits for onRequestPermissionsResult.
            requestCameraPermissions()
        }

        // Assigned while onCreate is still running, before the posted runnable reaches
        // startCamera, so the first ImageCapture is built with the stored flash mode.
        flashMode = previewHelper.getFlashMode(locationHelper)
        getDisplayManagerInstance().registerDisplayListener(displayListener, null)
        // The cast is nullable, so a layout without this fragment simply never receives
        // onMapReady.
        mapFragmentMain = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragmentMain?.getMapAsync(this)
        setupMapRight()
        // Ties the display listener to the viewfinder's window attachment, so rotation updates
        // stop while the view is detached and resume when it returns.
        findViewById<PreviewView>(R.id.viewFinder).addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                getDisplayManagerInstance().registerDisplayListener(displayListener, null)
            }

            override fun onViewDetachedFromWindow(v: View) {
                getDisplayManagerInstance().unregisterDisplayListener(displayListener)
            }
        })
        findViewById<AppCompatImageView>(R.id.btnMenu).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.LEFT)
        }

        findViewById<AppCompatImageView>(R.id.flashToggle).setOnClickListener {
            cycleFlashMode()
        }

        findViewById<AppCompatImageView>(R.id.flipCameraLensFacing).setOnClickListener {
            toggleLensFacing()
        }

        // The thumbnail doubles as the share button. It only shares once a folder has been chosen.
        findViewById<AppCompatImageView>(R.id.btnShare).setOnClickListener {
            if (locationHelper.containsKey("selected_folder")) shareLastImage()
        }

        // The folder screen opens once the latitude key exists, even if its value is empty.
        findViewById<LinearLayout>(R.id.btnFolder).setOnClickListener {
            if (locationHelper.containsKey("location_latitude")) startActivity(
                Intent(
                    this, AddOrSelectFolderActivity::class.java
                )
            )
        }

        findViewById<AppCompatImageView>(R.id.btnCapture).setOnClickListener {
            // Only capture once a location has been stored
            if (locationHelper.containsKey("location_latitude")
                && !locationHelper.getString("location_latitude").equals("")
            ) {
                takePicture()
            }
        }

        /**
         * On click change timer mode in different states
         */
        findViewById<AppCompatImageView>(R.id.timer_mode_btn).setOnClickListener {
            cycleTimerMode()
        }

        findViewById<AppCompatImageView>(R.id.btnGrid).setOnClickListener {
            startActivity(Intent(this@MainActivity, GridSelectActivity::class.java))
        }

        findViewById<AppCompatImageView>(R.id.btnOptions).setOnClickListener(NoOpClickListener.instance)

        // Unlike the folder and template buttons, this one also requires the stored latitude to be
        // non-empty, the same condition as capture.
        findViewById<LinearLayout>(R.id.btnSetting).setOnClickListener {
            if (locationHelper.containsKey("location_latitude") && !locationHelper.getString("location_latitude").equals("")) startActivity(
                Intent(this@MainActivity, SelectLocationActivity::class.java)
            )
        }

        findViewById<LinearLayout>(R.id.btnRateUs).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
            // Opens the store listing through the market scheme. Without an app that handles it,
            // the exception is caught and only printed, so the tap does nothing visible.
            val uri: Uri = Uri.parse("market://details?id=" + packageName)
            val goToMarketIntent = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(goToMarketIntent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        findViewById<LinearLayout>(R.id.btnShareApp).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
            // The text goes through shareText, so the user picks the target app in the system
            // chooser.
            shareText("Download GPS Map Camera App from here: http://play.google.com/store/apps/details?id=$packageName")
        }

        findViewById<LinearLayout>(R.id.btnPrivacy).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
            startActivity(Intent(this@MainActivity, WebViewActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.btnTemplate).setOnClickListener {
            // Checks only that the latitude key exists, not that it is non-empty.
            if (locationHelper.containsKey("location_latitude")) startActivity(
                Intent(
                    this@MainActivity, TemplateActivity::class.java
                )
            )
        }

        findViewById<LinearLayout>(R.id.btnSendError).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
            startActivity(Intent(this@MainActivity, SendErrorActivity::class.java))
        }

        // Reads the installed versionName for the drawer label.
        val pInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        findViewById<AppCompatTextView>(R.id.dwVersion).text = "Version " + pInfo.versionName

    }

    /**
     * Mirrors onMapReady for the right-hand map, except that Automatic mode never fetches a
     * location here. It only applies settings when a longitude is already stored.
     */
    private fun setupMapRight() {
        mapFragmentRight = supportFragmentManager.findFragmentById(R.id.mapRight) as SupportMapFragment?
        mapFragmentRight?.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap?) {
                mapRight = googleMap
                val locationType = locationHelper.getString("location_type")
                // In Automatic mode, the stored location is applied only while location permission
                // is held. In any other mode a non-empty stored longitude is enough.
                if (locationType.equals("Automatic")) {
                    if (hasLocationPermissions()) {
                        // Zoom level 14 is the same one used for mapMain in onMapReady and
                        // zoomMapsToLocation.
                        if (locationHelper.getString("location_longitude")!!.length > 0) previewHelper.applyMapSettings(
                            mapRight, locationHelper, 14f
                        )
                    }
                } else {
                    if (locationHelper.getString("location_longitude")!!.length > 0) previewHelper.applyMapSettings(
                        mapRight, locationHelper, 14f
                    )
                }
            }
        })
    }

    /**
     * Shows a loading dialog only when no location has been stored yet. If none has arrived 15000
     * ms (15 s) later, a toast follows. The delayed check re-reads the key, so a fix stored in the
     * meantime suppresses the toast.
     */
    private fun checkLocationSettings() {
        if (!locationHelper.containsKey("location_latitude")) {
            showLoadingDialog()
            Handler().postDelayed({
                if (!locationHelper.containsKey("location_latitude")) {
                    Toast.makeText(this@MainActivity, "Slow internet.Please wait.", Toast.LENGTH_SHORT).show()
                }
            }, 15000)
        }
        // Describes a high-accuracy request and asks Play services to always show the resolution
        // dialog, so the check reports whether the device can serve that accuracy.
        val builder = LocationSettingsRequest.Builder()
        val locationRequest = LocationRequest()
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        builder.addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)
        // Stored in the shared field before the check starts.
        locationSettingsRequest = builder.build()

        val settingsTask = LocationServices.getSettingsClient(applicationContext).checkLocationSettings(locationSettingsRequest)
        // Success means the settings already allow high accuracy, so the location is requested
        // straight away.
        settingsTask.addOnSuccessListener {
            fetchLastLocation()
        }.addOnFailureListener { exception ->
            when ((exception as ApiException).statusCode) {
                // RESOLUTION_REQUIRED launches the system dialog to turn location on. Its outcome
                // arrives in onActivityResult under settingsRequestCode.
                CommonStatusCodes.RESOLUTION_REQUIRED -> {
                    try {
                        val resolvable = exception as ResolvableApiException
                        startIntentSenderForResult((resolvable.resolution).intentSender, settingsRequestCode, null, 0, 0, 0, null)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // If the dialog cannot be launched, the loading dialog is dismissed so the
                        // screen is usable again.
                        dismissLoadingDialog()
                    }
                }

                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    // SETTINGS_CHANGE_UNAVAILABLE is only logged, and no dialog or fetch follows.
                    Log.e("GPS", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.")
                }
            }
        }.addOnCanceledListener(LocationSettingsCanceledListener)
    }

    private fun saveBitmapToFile(bitmap: Bitmap) {
        // Compress and write image
        val path = locationHelper.getString("selected_folder")
        // The file name is the current time in milliseconds plus .jpg, inside the folder stored
        // under "selected_folder".
        val out = File(path, "${System.currentTimeMillis()}.jpg")
        out.createNewFile()
        // The whole JPEG at quality 100 is built in memory and written in one call. use closes the
        // stream even if the write throws.
        val bos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        val bitmapdata = bos.toByteArray()
        FileOutputStream(out).use { fos ->
            fos.write(bitmapdata)
            fos.flush()
        }
        // Rebinds the camera after each save. startCamera does its work on the main executor, so
        // calling it from either the capture thread or the snapshot callback is fine.
        startCamera()
        // The new file is registered with the media store first. The callback then reloads the
        // thumbnail and sends a refresh broadcast with the saved path to one specific gallery
        // package.
        scanPaths(listOf(out.absolutePath), {
            loadLastImageThumbnail()
            Intent("com.simplemobiletools.REFRESH_MEDIA").apply {
                putExtra("refresh_path", out.absolutePath)
                setPackage("com.simplemobiletools.gallery")
                sendBroadcast(this)
            }
        })
    }

    /**
     * Flips between the front and back lenses and rebinds at once. If the new lens is missing,
     * startCamera's catch shows the toast.
     */
    private fun toggleLensFacing() {
        lensFacing = if (CameraSelector.LENS_FACING_FRONT == lensFacing) {
            CameraSelector.LENS_FACING_BACK
        } else {
            CameraSelector.LENS_FACING_FRONT
        }
        startCamera()
    }

    /**
     * Cycles OFF to ON to AUTO and back to OFF, and treats any unknown mode as AUTO so it resets
     * to OFF. The icon always matches the new mode.
     */
    private fun cycleFlashMode() {
        when (flashMode) {
            ImageCapture.FLASH_MODE_AUTO -> {
                flashMode = ImageCapture.FLASH_MODE_OFF
                findViewById<AppCompatImageView>(R.id.flashToggle).setImageResource(R.drawable.ic_flash_off)
            }

            ImageCapture.FLASH_MODE_ON -> {
                flashMode = ImageCapture.FLASH_MODE_AUTO
                findViewById<AppCompatImageView>(R.id.flashToggle).setImageResource(R.drawable.ic_flash_auto)
            }

            ImageCapture.FLASH_MODE_OFF -> {
                flashMode = ImageCapture.FLASH_MODE_ON
                findViewById<AppCompatImageView>(R.id.flashToggle).setImageResource(R.drawable.ic_flash)
            }

            else -> {
                flashMode = ImageCapture.FLASH_MODE_OFF
                findViewById<AppCompatImageView>(R.id.flashToggle).setImageResource(R.drawable.ic_flash_off)
            }
        }

        // Applied to the live ImageCapture so no rebind is needed, and stored under
        // "sPrefFlashCamera".
        imageCapture?.setFlashMode(flashMode)
        locationHelper.putInt("sPrefFlashCamera", flashMode)
    }

    /**
     * Lets applyGridType switch each included grid layout with one call.
     */
    private fun setGridView(id: Int, visibility: Int) {
        findViewById<View>(id).visibility = visibility
    }

    // Check and update grid overlay from saved preference
    private fun applyGridType() {
        // An empty grid_type leaves the grids untouched. A non-empty value that matches no case
        // hides all four grids. The !! throws if the key returns null.
        if (locationHelper.getString("grid_type")?.length!! > 0) {
            when (locationHelper.getString("grid_type")) {
                "Crosshair" -> {
                    setGridView(R.id.incGridThree, View.GONE)
                    setGridView(R.id.incGridPhiThree, View.GONE)
                    setGridView(R.id.incGridFourTwo, View.GONE)
                    setGridView(R.id.incGridCrossHair, View.VISIBLE)
                }

                "3x3" -> {
                    setGridView(R.id.incGridCrossHair, View.GONE)
                    setGridView(R.id.incGridPhiThree, View.GONE)
                    setGridView(R.id.incGridFourTwo, View.GONE)
                    setGridView(R.id.incGridThree, View.VISIBLE)
                }

                "4x2" -> {
                    setGridView(R.id.incGridCrossHair, View.GONE)
                    setGridView(R.id.incGridThree, View.GONE)
                    setGridView(R.id.incGridPhiThree, View.GONE)
                    setGridView(R.id.incGridFourTwo, View.VISIBLE)
                }

                "Phi 3x3" -> {
                    setGridView(R.id.incGridCrossHair, View.GONE)
                    setGridView(R.id.incGridThree, View.GONE)
                    setGridView(R.id.incGridFourTwo, View.GONE)
                    setGridView(R.id.incGridPhiThree, View.VISIBLE)
                }

                else -> {
                    setGridView(R.id.incGridCrossHair, View.GONE)
                    setGridView(R.id.incGridThree, View.GONE)
                    setGridView(R.id.incGridPhiThree, View.GONE)
                    setGridView(R.id.incGridFourTwo, View.GONE)
                }
            }
        }
    }

    // Taps to focus
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchFocus() {
// Automatically focus on tapped area
        findViewById<PreviewView>(R.id.viewFinder).setOnTouchListener { _, event ->
            when (event.action) {
                // Returning true for ACTION_DOWN keeps the gesture with this view, which is needed
                // for ACTION_UP to arrive.
                MotionEvent.ACTION_DOWN -> true
                MotionEvent.ACTION_UP -> {
                    // The factory divides by the view's pixel size. For example, a tap at (540,
                    // 960) on a 1080 x 1920 view becomes the centre point (0.5, 0.5).
                    val factory = SurfaceOrientedMeteringPointFactory(
                        findViewById<PreviewView>(R.id.viewFinder).width.toFloat(),
                        findViewById<PreviewView>(R.id.viewFinder).height.toFloat()
                    )
                    val autoFocusPoint = factory.createPoint(event.x, event.y)
                    try {

                        // Draws the focus rectangle around the tap in view coordinates, sized from
                        // the viewfinder's width and height.
                        findViewById<FocusLayout>(R.id.focus_layout).setFocusRect(BitmapUtils.createRect(
                            event.x.toInt(),
                            event.y.toInt(),
                            findViewById<PreviewView>(R.id.viewFinder).width,
                            findViewById<PreviewView>(R.id.viewFinder).height
                        ))
                        val control = camera!!.cameraControl
                        val builder = FocusMeteringAction.Builder(
                            autoFocusPoint, FocusMeteringAction.FLAG_AF
                        )
                        // Without disableAutoCancel, CameraX would drop the focus point after its
                        // default timeout. Here it stays until the next action.
                        builder.disableAutoCancel()
                        // focusSucceed is called before the action starts, not on the action's
                        // result.
                        findViewById<FocusLayout>(R.id.focus_layout).focusSucceed()
                        control.startFocusAndMetering(builder.build())
                        Log.d("touch", "touchClick")
                    } catch (e: CameraInfoUnavailableException) {
                        Log.d("ERROR", "cannot access camera", e)
                    }
                    true
                }

                else -> false
            }
        }
    }

    // Update the map type (layers) based on saved preference
    private fun applyMapDisplayType() {
        // A map_display_type value that matches none of the four names leaves both map types
        // unchanged.
        when {
            locationHelper.getString("map_display_type").equals("Normal") -> {
                mapMain?.setMapType(GoogleMap.MAP_TYPE_NORMAL)
                mapRight?.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            }

            locationHelper.getString("map_display_type").equals("Satellite") -> {
                mapMain?.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
                mapRight?.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
            }

            locationHelper.getString("map_display_type").equals("Terrain") -> {
                mapMain?.setMapType(GoogleMap.MAP_TYPE_TERRAIN)
                mapRight?.setMapType(GoogleMap.MAP_TYPE_TERRAIN)
            }

            locationHelper.getString("map_display_type").equals("Hybrid") -> {
                mapMain?.setMapType(GoogleMap.MAP_TYPE_HYBRID)
                mapRight?.setMapType(GoogleMap.MAP_TYPE_HYBRID)
            }
        }
    }

    /**
     * A false flag gives GONE rather than INVISIBLE, so hidden stamp rows free their space in the
     * layout.
     */
    private fun visibilityOf(key: String): Int = if (locationHelper.getBoolean(key)) View.VISIBLE else View.GONE

    // Populate left overlay UI with location, map, timestamp and compass visibility
    @SuppressLint("SetTextI18n")
    private fun updateOverlayLeft() {
        // Made visible on every call, so the first stored address is what makes the left overlay
        // appear.
        findViewById<LinearLayout>(R.id.llMainView).visibility = View.VISIBLE
        // Full width, height wrapped to the content. Only "Bottom" anchors it to the bottom; any
        // other value, including null, anchors it to the top. Each side gets a _12sdp margin.
        val layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        if (locationHelper.getString("stamp_position").equals("Bottom")) {
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.setMarginStart(resources.getDimensionPixelSize(R.dimen._12sdp))
            layoutParams.setMarginEnd(resources.getDimensionPixelSize(R.dimen._12sdp))
            layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen._12sdp)
        } else {
            layoutParams.gravity = Gravity.TOP
            layoutParams.setMarginStart(resources.getDimensionPixelSize(R.dimen._12sdp))
            layoutParams.setMarginEnd(resources.getDimensionPixelSize(R.dimen._12sdp))
            layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen._12sdp)
        }

        findViewById<LinearLayout>(R.id.llMainView).layoutParams = layoutParams
        // A selected_bg_color matching none of these names keeps the panel's current background.
        when {
            locationHelper.getString("selected_bg_color").equals("Default color") -> {
                findViewById<LinearLayout>(R.id.llInfoView).setBackgroundResource(R.drawable.ic_bg_default_square)
            }

            locationHelper.getString("selected_bg_color").equals("Bg Color 1") -> {
                findViewById<LinearLayout>(R.id.llInfoView).setBackgroundResource(R.drawable.ic_bg_one_square)
            }

            locationHelper.getString("selected_bg_color").equals("Bg Color 2") -> {
                findViewById<LinearLayout>(R.id.llInfoView).setBackgroundResource(R.drawable.ic_bg_two_square)
            }

            locationHelper.getString("selected_bg_color").equals("Bg Color 3") -> {
                findViewById<LinearLayout>(R.id.llInfoView).setBackgroundResource(R.drawable.ic_bg_three_square)
            }

            locationHelper.getString("selected_bg_color").equals("Bg Color 4") -> {
                findViewById<LinearLayout>(R.id.llInfoView).setBackgroundResource(R.drawable.ic_bg_four_square)
            }

            locationHelper.getString("selected_bg_color").equals("Bg Color 5") -> {
                findViewById<LinearLayout>(R.id.llInfoView).setBackgroundResource(R.drawable.ic_bg_five_square)
            }
        }

        val addVisible = visibilityOf("is_address")
        findViewById<AppCompatTextView>(R.id.tvAddress).visibility = addVisible
        findViewById<AppCompatTextView>(R.id.tvCityAddress).visibility = addVisible

        findViewById<AppCompatTextView>(R.id.tvAddress).text = locationHelper.getString("location_address")
        // The same two address lines and their visibility are set in updateOverlayRight, so the
        // left and right stamps stay in step.
        findViewById<AppCompatTextView>(R.id.tvCityAddress).text = previewHelper.formatCityAddress(locationHelper)

        findViewById<CardView>(R.id.llMapView).visibility = visibilityOf("is_map")

        findViewById<AppCompatTextView>(R.id.tvLatLon).visibility = visibilityOf("is_lat_lon")

        // Two lines in the form "Lat <latitude>" and "Lon <longitude>", using the stored strings
        // exactly as saved.
        findViewById<AppCompatTextView>(R.id.tvLatLon).text =
            "Lat " + locationHelper.getString("location_latitude") + "\nLon " + locationHelper.getString("location_longitude")

        val tvDateTimeLeft = findViewById<AppCompatTextView>(R.id.tvDateTime)
        if (locationHelper.getBoolean("is_date_time")) {
            tvDateTimeLeft.visibility = View.VISIBLE
            // The timestamp is written only when this method runs. A photo stamped later carries
            // this text, not the moment of capture.
            tvDateTimeLeft.text = previewHelper.getCurrentTimestamp()
        } else {
            tvDateTimeLeft.visibility = View.GONE
        }

        // When is_compass is false, only the label and arrow are hidden, and llWeatherCompass
        // keeps whatever visibility it already had.
        if (locationHelper.getBoolean("is_compass")) {
            findViewById<LinearLayout>(R.id.llWeatherCompass).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvCompass).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.arrowView).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tvCompass).visibility = View.GONE
            findViewById<ImageView>(R.id.arrowView).visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateOverlayRight() {
        // The right overlay fills its parent, centred, with a _12sdp margin on every side, unlike
        // the left overlay's top or bottom anchoring.
        val layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER
        layoutParams.setMarginStart(resources.getDimensionPixelSize(R.dimen._12sdp))
        layoutParams.setMarginEnd(resources.getDimensionPixelSize(R.dimen._12sdp))
        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen._12sdp)
        layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen._12sdp)
        findViewById<LinearLayout>(R.id.llMainViewRight).layoutParams = layoutParams
        when {
            locationHelper.getString("selected_bg_color").equals("Default color") -> {
                findViewById<LinearLayout>(R.id.addStampRightLayout).setBackgroundResource(R.drawable.ic_bg_default_square)
            }

            locationHelper.getString("selected_bg_color").equals("Bg Color 1") -> {
                findViewById<LinearLayout>(R.id.addStampRightLayout).setBackgroundResource(R.drawable.ic_bg_one_square)
            }

            locationHelper.getString("selected_bg_color").equals("Bg Color 2") -> {
                findViewById<LinearLayout>(R.id.addStampRightLayout).setBackgroundResource(R.drawable.ic_bg_two_square)
            }

            locationHelper.getString("selected_bg_color").equals("Bg Color 3") -> {
                findViewById<LinearLayout>(R.id.addStampRightLayout).setBackgroundResource(R.drawable.ic_bg_three_square)
            }

            locationHelper.getString("selected_bg_color").equals("Bg Color 4") -> {
                findViewById<LinearLayout>(R.id.addStampRightLayout).setBackgroundResource(R.drawable.ic_bg_four_square)
            }

            locationHelper.getString("selected_bg_color").equals("Bg Color 5") -> {
                findViewById<LinearLayout>(R.id.addStampRightLayout).setBackgroundResource(R.drawable.ic_bg_five_square)
            }
        }

        val addVisible = visibilityOf("is_address")
        findViewById<VerticalTextView>(R.id.tvAddressRight).visibility = addVisible
        findViewById<VerticalTextView>(R.id.tvCityAddressRight).visibility = addVisible
        findViewById<VerticalTextView>(R.id.tvAddressRight).text = locationHelper.getString("location_address")
        findViewById<VerticalTextView>(R.id.tvCityAddressRight).text = previewHelper.formatCityAddress(locationHelper)

        findViewById<FrameLayout>(R.id.llMapViewRight).visibility = visibilityOf("is_map")

        findViewById<VerticalTextView>(R.id.tvLatLonRight).visibility = visibilityOf("is_lat_lon")

        findViewById<VerticalTextView>(R.id.tvLatLonRight).text =
            "Lat " + locationHelper.getString("location_latitude") + "\nLon " + locationHelper.getString("location_longitude")

        val tvDateTimeRight = findViewById<VerticalTextView>(R.id.tvDateTimeRight)
        if (locationHelper.getBoolean("is_date_time")) {
            tvDateTimeRight.visibility = View.VISIBLE
            tvDateTimeRight.text = previewHelper.getCurrentTimestamp()
        } else {
            tvDateTimeRight.visibility = View.GONE
        }

        if (locationHelper.getBoolean("is_compass")) {
            // As on the left, a false is_compass hides only the label and arrow, so
            // llWeatherCompassRight keeps its visibility, which updateTextSizes then reads.
            findViewById<LinearLayout>(R.id.llWeatherCompassRight).visibility = View.VISIBLE
            findViewById<VerticalTextView>(R.id.tvCompassRight).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.arrowViewRight).visibility = View.VISIBLE
        } else {
            findViewById<VerticalTextView>(R.id.tvCompassRight).visibility = View.GONE
            findViewById<ImageView>(R.id.arrowViewRight).visibility = View.GONE
        }
        // Runs last because it reads the map and compass visibilities set above.
        updateTextSizes()
    }

    // Cycle timer mode: off -> 5s -> 3s -> off, persist and update UI
    private fun cycleTimerMode() {
        // Cycles 0 to 5 to 3 and back to 0, and any unexpected value goes to 5. The value is saved
        // under "camera_timer" for the next initializeScreen.
        when (timerMode) {
            3 -> {
                timerMode = 0
                findViewById<AppCompatImageView>(R.id.timer_mode_btn).setImageResource(R.drawable.ic_timer)
            }

            5 -> {
                timerMode = 3
                findViewById<AppCompatImageView>(R.id.timer_mode_btn).setImageResource(R.drawable.ic_timer_three)
            }

            else -> {
                timerMode = 5
                findViewById<AppCompatImageView>(R.id.timer_mode_btn).setImageResource(R.drawable.ic_timer_five)
            }
        }
        locationHelper.putInt("camera_timer", timerMode)
    }

    // Adjusts overlay text sizes based on which overlays are visible
    private fun updateTextSizes() {
        // With the map shown and the compass hidden, the right texts get _4ssp and _3ssp. With
        // both shown, they drop to _3ssp and _2ssp. Without the map, they rise to _5ssp and _4ssp.
        if (findViewById<FrameLayout>(R.id.llMapViewRight).visibility == View.VISIBLE && findViewById<LinearLayout>(R.id.llWeatherCompassRight).visibility != View.VISIBLE) {
            findViewById<VerticalTextView>(R.id.tvCityAddressRight).setTextSize(resources.getDimensionPixelSize(R.dimen._4ssp).toFloat())
            findViewById<VerticalTextView>(R.id.tvAddressRight).setTextSize(resources.getDimensionPixelSize(R.dimen._3ssp).toFloat())
            findViewById<VerticalTextView>(R.id.tvLatLonRight).setTextSize(resources.getDimensionPixelSize(R.dimen._3ssp).toFloat())
            findViewById<VerticalTextView>(R.id.tvDateTimeRight).setTextSize(resources.getDimensionPixelSize(R.dimen._3ssp).toFloat())
        } else {
            if (findViewById<FrameLayout>(R.id.llMapViewRight).visibility == View.VISIBLE && findViewById<LinearLayout>(R.id.llWeatherCompassRight).visibility == View.VISIBLE) {
                findViewById<VerticalTextView>(R.id.tvCityAddressRight).setTextSize(resources.getDimensionPixelSize(R.dimen._3ssp).toFloat())
                findViewById<VerticalTextView>(R.id.tvAddressRight).setTextSize(resources.getDimensionPixelSize(R.dimen._2ssp).toFloat())
                findViewById<VerticalTextView>(R.id.tvLatLonRight).setTextSize(resources.getDimensionPixelSize(R.dimen._2ssp).toFloat())
                findViewById<VerticalTextView>(R.id.tvDateTimeRight).setTextSize(resources.getDimensionPixelSize(R.dimen._2ssp).toFloat())
            } else {
                findViewById<VerticalTextView>(R.id.tvCityAddressRight).setTextSize(resources.getDimensionPixelSize(R.dimen._5ssp).toFloat())
                findViewById<VerticalTextView>(R.id.tvAddressRight).setTextSize(resources.getDimensionPixelSize(R.dimen._4ssp).toFloat())
                findViewById<VerticalTextView>(R.id.tvLatLonRight).setTextSize(resources.getDimensionPixelSize(R.dimen._4ssp).toFloat())
                findViewById<VerticalTextView>(R.id.tvDateTimeRight).setTextSize(resources.getDimensionPixelSize(R.dimen._4ssp).toFloat())
            }
        }
    }

    private fun initCompass() {
        // Initialize the compass sensor
        compassSensor = OrientationSensor(this)
        // The listener is attached before the first start() in onStart, so no heading update is
        // missed.
        compassSensor!!.setOrientationListener(
            createCompassListener()
        )
    }

    // Load the most recent MediaStore image into the gallery thumbnail
    private fun loadLastImageThumbnail() {
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // An id of 0 is treated as no image found. mPreviewUri and the thumbnail then stay as they
        // were.
        val id = queryAnyMediaId(collection)
        if (id != 0L) {
            mPreviewUri = Uri.withAppendedPath(collection, id.toString())
        } else {
            return
        }
        // This may run from the media scan callback, so Glide is started on the UI thread. It is
        // skipped after destruction, because Glide rejects loads for a destroyed activity.
        runOnUiThread {
            if (!isDestroyed) {
                Glide.with(this).load(mPreviewUri).centerCrop().placeholder(R.drawable.ic_preview_image)
                    .into(findViewById<AppCompatImageView>(R.id.btnShare))
            }
        }
    }

    /**
     * Plain text sent through the system chooser with the title "Share".
     */
    private fun shareText(text: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(sharingIntent, "Share"))
    }

    /**
     * Setting shareOpened makes onResume reload the thumbnail when the user returns from the
     * share sheet. The URI string is used when no file path can be resolved.
     */
    private fun shareLastImage() {
        if (mPreviewUri != null) {
            AppFolders.Companion.shareOpened = true
            applicationContext.let {
                // Resolves a file path for the URI. If no path is found, the URI string itself is
                // passed to shareMediaFile.
                val realPath = it.getRealPathFromURI(mPreviewUri!!)
                shareMediaFile(realPath ?: mPreviewUri!!.toString(), false, "com.telvotia.gpscameralocation")
            }
        }
    }

    // Apply the saved location to both maps
    private fun zoomMapsToLocation() {
        // Both maps get zoom level 14 from the same stored location, so they always show the same
        // place.
        previewHelper.applyMapSettings(mapMain, locationHelper, 14f)
        previewHelper.applyMapSettings(mapRight, locationHelper, 14f)
    }

    // Fetch the current location and update preferences and UI
    @SuppressLint("MissingPermission")
    fun fetchLastLocation() {
        // Asks for one fresh high-accuracy fix. onStop cancels cancellationTokenSource, which ends
        // a pending request, and the canceled check below then suppresses the error toast.
        val locationTask: Task<Location> = fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token)
        locationTask.addOnCompleteListener { task: Task<Location> ->
            dismissLoadingDialog()
            // The result is null when no fix could be obtained, and that case gets the "Location
            // not found" toast.
            if (task.isSuccessful && task.result != null) {
                val location = task.result as Location
                // Only Automatic mode stores the fix. In manual mode the result is dropped, so the
                // user's chosen location is never overwritten.
                if (locationHelper.getString("location_type").equals("Automatic")) {
                    val address = previewHelper.getAddressFromLocation(location, this@MainActivity)
                    // Coordinates are stored as strings, and capture plus several buttons check
                    // that location_latitude is non-empty. The address !! throws if geocoding
                    // returns null.
                    locationHelper.putString("location_address", address!!)
                    locationHelper.putString(
                        "location_address_city", previewHelper.getLocalityAdminCountry(
                            location, this@MainActivity
                        )
                    )
                    locationHelper.putString("location_latitude", location.latitude.toString())
                    locationHelper.putString("location_longitude", location.longitude.toString())
                    // Updates the maps and the left overlay only. The right overlay is refreshed
                    // in onResume when locationSaved or templateSaved is set.
                    zoomMapsToLocation()
                    updateOverlayLeft()
                }
            } else if (!task.isCanceled) {
                Toast.makeText(this@MainActivity, "Location not found. Please try again.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * In Automatic mode with permission, a stored longitude is applied and a missing one triggers
     * a fetch. Without permission, nothing happens. In manual mode, only a stored longitude is
     * applied.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        mapMain = googleMap
        val locationType = locationHelper.getString("location_type")
        if (locationType.equals("Automatic")) {
            if (hasLocationPermissions()) {
                if (locationHelper.getString("location_longitude")!!.length > 0) previewHelper.applyMapSettings(mapMain, locationHelper, 14f)
                else fetchLastLocation()
            }
        } else {
            if (locationHelper.getString("location_longitude")!!.length > 0) previewHelper.applyMapSettings(mapMain, locationHelper, 14f)
        }
    }

    /**
     * settingsRequestCode is the result of the location-settings dialog started in
     * checkLocationSettings. Declining it finishes every activity in the task, so the app cannot
     * be used without location.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == settingsRequestCode) {
            when (resultCode) {
                RESULT_OK -> {
                    fetchLastLocation()
                }

                RESULT_CANCELED -> {
                    finishAffinity()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView inflates the layout. For example, a status
        // bar of 96 px on a 480 dpi screen is taller than 24 dp = 72 px, so the notch theme is
        // used.
        val statusBarHeight = getStatusBarHeight()
        val notchHeight = 24f.dpToPx()
        if (statusBarHeight > notchHeight) {
            setTheme(R.style.cameraThemeNotch)
        } else {
            setTheme(R.style.cameraTheme)
        }
        setContentView(R.layout.activity_main)
        setupLayout()
    }

    /**
     * Reads the framework's status_bar_height dimension by name. If the identifier is not found, 0
     * is returned and the default camera theme is used.
     */
    private fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }


    override fun onResume() {
        // Each AppFolders flag is cleared before it is acted on, so every refresh runs once per
        // time the flag is set.
        if (AppFolders.Companion.gridChanged == true) {
            AppFolders.Companion.gridChanged = false
            applyGridType()
        }
        if (AppFolders.Companion.locationSaved == true) {
            AppFolders.Companion.locationSaved = false
            zoomMapsToLocation()
            updateOverlayLeft()
            // A saved location redraws both overlays and re-zooms both maps. A saved template also
            // reapplies the map type.
            updateOverlayRight()
        }
        if (AppFolders.Companion.shareOpened == true) {
            AppFolders.Companion.shareOpened = false
            loadLastImageThumbnail()
        }
        if (AppFolders.Companion.templateSaved == true) {
            AppFolders.Companion.templateSaved = false
            updateOverlayLeft()
            applyMapDisplayType()
            updateOverlayRight()
        }
        // Starts the sensor here as well as in onStart. onPause stops it, so the compass only runs
        // while the screen is in the foreground.
        compassSensor!!.start()
        super.onResume()
    }

    override fun onPause() {
        compassSensor!!.stop()
        super.onPause()
    }

    override fun onStart() {
        compassSensor!!.start()
        super.onStart()
    }

    override fun onStop() {
        compassSensor!!.stop()
        // Cancelling the token ends any pending getCurrentLocation call from fetchLastLocation.
        cancellationTokenSource.cancel()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Static entry points that take the activity and reach its private members: one sets
     * sensorRotation, the other runs initializeScreen.
     */
    companion object {
        fun setSensorRotation(activity: MainActivity, rotation: Int) {
            activity.sensorRotation = rotation
        }

        /**
         * Runs the whole screen setup. It needs camera permission, since it starts the camera.
         */
        fun onInitRequested(activity: MainActivity) {
            activity.initializeScreen()
        }
    }
}
