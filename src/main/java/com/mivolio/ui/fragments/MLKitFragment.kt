/*
 * Runs the live camera scan screen. It binds a CameraX preview and an image-analysis stream,
 * passes each frame to a barcode processor, and opens the product screen when a code is found.
 * onResume calls setupCameraProvider, which waits for the provider from ScanViewModel and for
 * camera permission; bindUseCases then binds the preview first and the analysis second. Detected
 * codes arrive through onBarcodeDetected and are moved to the main thread. handleBarcode then
 * stops the processor and records the code in pendingBarcode. A local "resume_camera" broadcast,
 * received only while the view exists, hides the scanning text and clears that pending code.
 */
package com.mivolio.ui.fragments

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.BindView
import butterknife.ButterKnife

import com.airbnb.lottie.LottieAnimationView
import com.mivolio.R
import com.mivolio.barcodescanner.BarcodeAnalyzer
import com.mivolio.barcodescanner.GraphicOverlay
import com.mivolio.model.Database
import com.mivolio.ui.activities.MainActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import scanner.BarcodeProcessor
import scanner.BarcodeResultListener
import scanner.ScanViewModel
import base.BaseFragment
import helpers.AppHelper
import helpers.VibrationHelper
import mlkit.ImageProcessingException

/**
 * Implements BarcodeResultListener so that the BarcodeAnalyzer created in bindImageAnalysis can
 * report decoded codes back to this fragment.
 */
class MLKitFragment : BaseFragment(), BarcodeResultListener {
    private val logTag = Unit.javaClass.simpleName
    /**
     * Length in milliseconds of the system-vibrator pulse in vibrateDevice. The VibrationHelper
     * call there passes its own 150 instead.
     */
    private val vibrateDuration: Long = 200

    private val lensFacingBack = CameraSelector.LENS_FACING_BACK
    /**
     * Sent with every requestPermissions call and matched in onRequestPermissionsResult. Results
     * that carry any other code are ignored.
     */
    private val permissionRequestCode = 108

    @BindView(R.id.ad_view_container)
    lateinit var ad_view_container: FrameLayout
    private var adView: AdView? = null
    private var vibrationHelper: VibrationHelper? = null
    private var database: Database? = null
    private var resumeReceiver: BroadcastReceiver? = null
    /**
     * Set when a code is handed to the product screen, and cleared only by the resume_camera
     * broadcast. If the view is recreated while it is still set, onCreateView reopens the product
     * screen for it.
     */
    private var pendingBarcode: String? = null

    @BindView(R.id.textView)
    lateinit var scanCodeTxt: TextView

    @BindView(R.id.textView4)
    lateinit var scanCodeTxtDesc: TextView

    /**
     * Filled with findViewById in onCreateView rather than by ButterKnife. Both must be set before
     * any use case is bound, since bindPreview and processImage read them.
     */
    lateinit var previewView: PreviewView
    lateinit var graphicOverlay: GraphicOverlay

    @BindView(R.id.scanningTxt)
    lateinit var scanningTxt: TextView

    private val selectedModelKey = "selected_model"
    private val lensFacingKey = "lens_facing"

    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var barcodeProcessor: BarcodeProcessor? = null
    /**
     * Set to true each time a new analysis use case is bound. processImage then sends the frame
     * size to the overlay once, on the first frame after that bind, and clears the flag.
     */
    private var needUpdateGraphicOverlayImageSourceInfo = false

    /**
     * Restored from the saved state in onCreateView and used to build cameraSelector. processImage
     * treats LENS_FACING_FRONT frames as mirrored.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    private var cameraSelector: CameraSelector? = null
    // true if we already showed the "enable permission for app settings" dialog
    private var permissionDialogShown = false

    init {
        initialize()
    }

    fun initialize() {
    }

    //OVERRIDE METHODS
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept in the companion until onDestroy clears it.
        instance = this
        database = Database()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_mlkit_scan, container, false)
        previewView = rootView.findViewById(R.id.preview_view)
        graphicOverlay = rootView.findViewById(R.id.graphic_overlay)

        val animationView = rootView.findViewById<LottieAnimationView>(R.id.animation_view)
        animationView.addAnimatorUpdateListener { }
        // Lottie loads this animation from the assets and loops it for as long as the view exists.
        animationView.setAnimation("scan4.json")
        animationView.loop(true)
        animationView.playAnimation()

        // The flag is set on the activity's window, so full-screen applies to the whole activity,
        // not only this fragment's view.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // ButterKnife fills the annotated text views and the ad container. Everything below that
        // reads them must come after this call.
        ButterKnife.bind(this, rootView)
        // Registered per view because onDestroyView unregisters it; without this line a recreated
        // view would not hear resume_camera.
        registerResumeReceiver() // again for each view: onDestroyView unregisters it
        if (savedInstanceState != null) {
            // Falls back to the back lens when the saved state has no lens key.
            lensFacing = savedInstanceState.getInt(lensFacingKey, lensFacingBack)
        }
        // Any failure while creating or loading the banner is recorded to Crashlytics, and the
        // screen carries on without an ad.
        try {
            adView = AdView(requireContext())
            ad_view_container.addView(adView)
            loadBannerAd()
        } catch (e: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        (activity as MainActivity).runOnUiThread { applyTypefaces() }

        // Coming back to a view while a code is still pending reopens its product screen. History
        // is passed as false, and ProductInfoFragment writes a history record only when history
        // and scanned are both true, so the same scan is not logged twice.
        if (pendingBarcode != null) {
            clearScanState()
            val fragment =
                ProductInfoFragment.newInstance(
                    pendingBarcode!!, true,
                    false
                )
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, fragment)
                .addToBackStack("productInfo").commit()
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the receiver registered in onCreateView for this view, so each view holds one
        // registration at most.
        if (resumeReceiver != null && activity != null) {
            LocalBroadcastManager.getInstance(activity!!)
                .unregisterReceiver(resumeReceiver!!)
        }
        barcodeProcessor?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    override fun onPause() {
        super.onPause()
        // Frames stop while the screen is paused. onResume binds the use cases again through
        // setupCameraProvider.
        barcodeProcessor?.stop()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a permission granted in the system settings is noticed when the
        // user comes back.
        setupCameraProvider()

        //set current screen on analytics
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        val name = "Scan Screen"
        // Reports the screen name to Firebase Analytics on each resume.
        mFirebaseAnalytics.setCurrentScreen(requireActivity(), name, null)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            // An empty result array, as the platform gives for an interrupted request, leaves the
            // screen unchanged and shows no dialog.
            if (!grantResults.isEmpty()) {
                // The number of results matches what requestCameraPermissions asked for: one entry
                // on Android 13 and later, three before.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Android 13 and above: only CAMERA permission was requested
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        bindUseCases()
                        return
                    }
                } else {
                    // below Android 13: CAMERA, READ AND WRITE permissions were requested
                    val isCameraGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                    val isStorageReadGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED
                    val isStorageWriteGranted = grantResults[2] == PackageManager.PERMISSION_GRANTED

                    // All three results must be granted before binding. Any denial falls through
                    // to the settings dialog below.
                    if (isCameraGranted && isStorageReadGranted && isStorageWriteGranted) {
                        bindUseCases()
                        return
                    }
                }

                // a permission was denied, so ask the user to allow it from the app settings
                showPermissionDialog()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the lens direction survives recreation. pendingBarcode is not saved.
        outState.putInt(lensFacingKey, lensFacing)
    }

    override fun onBarcodeDetected(barcode: String?) {
        // Posts to the main thread, so the view changes and fragment transaction in handleBarcode
        // run there whichever thread the processor reports on.
        Handler(Looper.getMainLooper()).post {
            handleBarcode(barcode)
        }
    }

    /** Stops reading frames and unbinds the use cases while a detail screen covers the scan tab. */
    fun stopCamera() {
        barcodeProcessor?.stop()
        // unbindAll removes both preview and analysis. setupCameraProvider binds them again on the
        // next resume.
        cameraProvider?.unbindAll()
    }

    private fun bindUseCases() {
        // Binds the preview first and the analysis second. Each one unbinds its own previous use
        // case, so calling this again replaces them rather than adding duplicates.
        bindPreview()
        bindImageAnalysis()
    }

    fun setupCameraProvider() {
        // Must run before any bind, because bindPreview and bindImageAnalysis both dereference
        // cameraSelector with !!.
        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        // The ViewModel is scoped to this fragment, so the provider LiveData outlives each view
        // and keeps its last value across recreation.
        val cameraProviderLiveData = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application).let { ViewModelProvider(this, it).get(ScanViewModel::class.java).processCameraProvider }

        // Both use cases are bound only once a provider exists, the fragment is attached and
        // permissions are granted. The view keeps one observer: each resume replaces the last.
        cameraProviderLiveData.removeObservers(viewLifecycleOwner)
        cameraProviderLiveData.observe(viewLifecycleOwner) {
            provider: ProcessCameraProvider ->
            cameraProvider = provider
            if (isAdded && hasRequiredPermissions()) {
                bindUseCases()
            }
        }

        // While permissions are missing, the system prompt is shown only until the settings dialog
        // has appeared once; after that, the user must grant access from the settings screen and
        // return. With permissions granted, bindPreview runs at once if a provider is already
        // known, and the observer above binds both use cases when the provider value is delivered.
        if (!hasRequiredPermissions()) {
            if (!permissionDialogShown) {
                requestCameraPermissions()
            }
        } else {
            bindPreview()
        }
    }

    private fun loadBannerAd() {
        adView!!.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id))

        // Create an ad request.
        val adRequest: AdRequest = AdRequest.Builder().build()

        // Get the adaptive ad size.
        val adSize: AdSize = (activity as MainActivity?)!!.getBannerAdSize(ad_view_container)
        // The adaptive size depends on the container, which MainActivity measures in
        // getBannerAdSize.
        adView!!.setAdSize(adSize)
        adView!!.setBackgroundColor(resources.getColor(R.color.dark_background))

        // Start loading the ad in the background.
        adView!!.loadAd(adRequest)
    }

    private fun clearScanState() {
    }

    /**
     * Method for setting the typefaces of fonts in this screen.
     */
    private fun applyTypefaces() {
        scanCodeTxt.typeface = getTitleTypeface()
        scanCodeTxtDesc.typeface = getDescriptionTypeface()
    }

    private fun requestCameraPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and above, request CAMERA permission
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                permissionRequestCode
            )
        } else {
            // below Android 13, request CAMERA, READ AND WRITE permissions
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ),
                permissionRequestCode
            )
        }
    }

    private fun showPermissionDialog() {
        if (isAdded) {
            // Marking the dialog as shown stops setupCameraProvider from asking again on later
            // resumes.
            permissionDialogShown = true
            // The dialog cannot be cancelled; its only button opens the app's settings page.
            AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.app_name))
                .setMessage("This app needs access to the phone's camera to work properly. Please enable the permissions from app settings.")
                .setCancelable(false)
                .setPositiveButton("ok") { dialog: DialogInterface?, which: Int -> openAppSettings() }
                .show()
        }
    }

    private fun vibrateDevice() {
        //vibrate on barcode detection
        try {
            // Gives two pulses one after the other: 150 ms through VibrationHelper, then
            // vibrateDuration (200 ms) through the system Vibrator. Any failure is only recorded.
            vibrationHelper = VibrationHelper(requireContext())
            vibrationHelper!!.vibrate(150)

            val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(vibrateDuration)
        } catch (e: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun hasRequiredPermissions(): Boolean {
        // The permissions checked here must match those requested in requestCameraPermissions,
        // because setupCameraProvider asks again whenever this returns false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and above, check CAMERA permission
            ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // below Android 13, check CAMERA, READ AND WRITE permissions
            ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun openAppSettings() {
        try {
            val openSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package: URI naming this app, so the settings screen opens on this app's own
            // details page.
            openSettings.data = Uri.fromParts("package", requireActivity().packageName, null)
            startActivity(openSettings)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Declare and bind the preview use case
     */
    private fun bindPreview() {
        // Does nothing until the provider has arrived. The observer in setupCameraProvider calls
        // this again once it has.
        cameraProvider?.let {
            if (preview != null) {
                it.unbind(preview!!)
            }

            preview = Preview.Builder().build()
            preview!!.setSurfaceProvider(previewView.getSurfaceProvider())

            // Bound to the view's lifecycle, so CameraX releases the preview when the view is
            // destroyed.
            it.bindToLifecycle(viewLifecycleOwner, cameraSelector!!, preview!!)
        }
    }

    /**
     * Declare and bind the image analysis use case that feeds frames to the barcode processor
     */
    private fun bindImageAnalysis() {
        cameraProvider?.let {
            if (imageAnalysis != null) {
                it.unbind(imageAnalysis!!)
            }
            // The previous processor is stopped before a new one replaces it, so frames never feed
            // two processors.
            if (barcodeProcessor != null) {
                barcodeProcessor!!.stop()
            }

            barcodeProcessor = try {
                BarcodeAnalyzer(requireActivity(), this)
            } catch (e: Exception) {
                Toast.makeText(
                    requireActivity(),
                    "Can not create image processor: " + e.localizedMessage,
                    Toast.LENGTH_LONG
                ).show()
                // If creation fails, no analysis use case is bound and only the preview runs.
                return
            }

            imageAnalysis = ImageAnalysis.Builder().build()

            needUpdateGraphicOverlayImageSourceInfo = true

            // The analyzer runs on the main executor, so processImage and its overlay updates run
            // on the main thread, one frame at a time.
            imageAnalysis!!.setAnalyzer(
                ContextCompat.getMainExecutor(requireActivity())
            ) { imageProxy -> processImage(this, imageProxy) }

            it.bindToLifecycle(viewLifecycleOwner, cameraSelector!!, imageAnalysis!!)
        }
    }

    private fun handleBarcode(barcode: String?) {
        try {
            // Nothing happens for a null or empty code, a detached fragment or no network; the
            // processor keeps running in those cases.
            if (activity != null && barcode != null && barcode.isNotEmpty() && AppHelper.isNetworkAvailable(requireActivity())) {
                //show the scanning text
                setScanningVisibility(View.VISIBLE)

                if (barcodeProcessor != null) {
                    barcodeProcessor!!.stop()
                }

                // Recorded before the transaction so that a view recreated on the way back can
                // reopen this code.
                pendingBarcode = barcode.toString()

                // Counts this scan toward the open-counter threshold that ProductInfoFragment
                // checks before showing the rate prompt.
                incrementOpenCounter()
                clearScanState()

                val fragment = ProductInfoFragment.newInstance(
                    barcode, true,
                    true
                )
                // replace destroys this view, and its onDestroyView then unregisters the receiver
                // and stops the processor. The back-stack entry lets Back return here.
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.mainContainer, fragment)
                    .addToBackStack(null).commit()

                //show feedback on detection
                vibrateDevice()

                val fragmentActivity = (activity as MainActivity?)
                fragmentActivity?.onBarcodeScanned()
            }
        } catch (e: java.lang.Exception) {
            // Any exception in the steps above shows the invalid-code toast and rebinds preview
            // and analysis, so scanning starts again.
            e.printStackTrace()
            setScanningVisibility(View.INVISIBLE)

            val toast = Toast.makeText(
                activity,
                "Barcode is not a valid UPC, EAN or ISBN.",
                Toast.LENGTH_LONG
            )

            // Offsets are in pixels above the bottom edge: 150 in landscape, 350 in portrait.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                toast.setGravity(Gravity.BOTTOM, 0, 150)
            } else {
                toast.setGravity(Gravity.BOTTOM, 0, 350)
            }

            toast.show()

            //resume scanner again
            bindUseCases()
        }
    }

    private fun setScanningVisibility(visibility: Int) {
        scanningTxt.visibility = visibility
    }

    /**
     * Register a broadcast receiver for resuming the scan and barcode processing state
     */
    private fun registerResumeReceiver() {
        // Stops nothing itself; it only hides the scanning text and clears pendingBarcode, so the
        // next onCreateView does not reopen the product screen.
        resumeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    if (intent.action == "resume_camera") {
                        //now hide scanning.txt again
                        setScanningVisibility(View.INVISIBLE)

                        //and clear the pending barcode
                        pendingBarcode = null
                    }
                } catch (e: java.lang.Exception) {
                    Log.e(logTag, "Cannot deliver broadcast: " + e.message)
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }

        // Registered only while attached. Otherwise resumeReceiver is set but never registered.
        if (activity != null) LocalBroadcastManager.getInstance(
            requireActivity()
        ).registerReceiver(resumeReceiver!!, IntentFilter("resume_camera"))
    }

    private fun incrementOpenCounter() {
        // only count while the stored open counter is set and less than 3
        val openCounter: Int = AppHelper.getInt(activity, "open_counter")
        // Example: a stored 1 becomes 2 and a stored 2 becomes 3. A stored 3, or -1, is left
        // unchanged.
        if (openCounter != -1 && openCounter < 3) AppHelper.putInt(
            activity, openCounter + 1,
            "open_counter"
        ) // increment the open counter
    }

    companion object {
        private var instance: MLKitFragment? = null

        private fun processImage(
            fragment: MLKitFragment,
            imageProxy: ImageProxy
        ) {
            // With a rotation of 90 or 270 degrees the frame is sideways to the screen, so width
            // and height swap: a 640x480 frame at 90 degrees reaches the overlay as 480 by 640.
            if (fragment.needUpdateGraphicOverlayImageSourceInfo) {
                val isImageFlipped = fragment.lensFacing == CameraSelector.LENS_FACING_FRONT
                val rotationDegrees : Int = imageProxy.imageInfo.rotationDegrees
                if (rotationDegrees == 0 || rotationDegrees == 180) {
                    fragment.graphicOverlay.setImageSourceInfo(
                        imageProxy.getWidth(), imageProxy.getHeight(), isImageFlipped
                    )
                } else {
                    fragment.graphicOverlay.setImageSourceInfo(
                        imageProxy.getHeight(), imageProxy.getWidth(), isImageFlipped
                    )
                }
                fragment.needUpdateGraphicOverlayImageSourceInfo = false
            }

            try {
                // Only ImageProcessingException is caught, and it shows a short toast; other
                // exceptions are not handled here.
                fragment.barcodeProcessor!!.process(imageProxy, fragment.graphicOverlay)
            } catch (e: ImageProcessingException) {
                Toast.makeText(
                    fragment.requireActivity(),
                    e.localizedMessage,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }
}
