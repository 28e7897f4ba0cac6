/*
 * Requests the CameraX provider once, when the view model is created, and publishes it through
 * processCameraProvider. Because the view model outlives configuration changes, rotating the
 * screen does not request the provider again.
 */
package scanner

import android.app.Application
import android.util.Log

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Hands the camera provider to the scan screen once CameraX has made one. Where CameraX cannot
 * make one (no camera, or CameraX not configured) the LiveData stays empty.
 */
class ScanViewModel(application: Application) : AndroidViewModel(application) {
    private val logTag = "ScanViewModel"
    private val cameraProviderLiveData = MutableLiveData<ProcessCameraProvider>()

    val processCameraProvider: LiveData<ProcessCameraProvider>
        get() = cameraProviderLiveData

    init {
        try {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(application)
            // The listener runs on the main executor, so setting value directly is allowed, and
            // get does not block because the future is complete when listeners run.
            cameraProviderFuture.addListener({
                try {
                    cameraProviderLiveData.value = cameraProviderFuture.get()
                } catch (e: Exception) {
                    Log.e(logTag, "Camera provider unavailable: " + e.message)
                }
            }, ContextCompat.getMainExecutor(application))
        } catch (e: Exception) {
            // Covers getInstance failing at once, before any listener is added.
            Log.e(logTag, "Camera provider unavailable: " + e.message)
        }
    }
}
