/*
 * Wraps the suspending TopicsManager API in a Guava ListenableFuture so that callers outside
 * coroutines can request topics. getInstance builds the private implementation around a manager
 * from TopicsManager.obtain. getTopicsAsync runs each request in its own coroutine and delivers
 * the result or the failure through the future.
 */
package topics

import android.content.Context

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager

import com.google.common.util.concurrent.ListenableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

abstract class TopicsManagerFutures {
    abstract fun getTopicsAsync(
        request: GetTopicsRequest
    ): ListenableFuture<GetTopicsResponse>

    private class TopicsManagerImpl(
        private val mTopicsManager: TopicsManager
    ) : TopicsManagerFutures() {

        override fun getTopicsAsync(
            request: GetTopicsRequest
        ): ListenableFuture<GetTopicsResponse> {
            // Runs the suspending request in a new scope and exposes the result as a future
            return CoroutineScope(Dispatchers.Main).async {
                mTopicsManager.getTopics(request)
            }.asListenableFuture()
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): TopicsManagerFutures? {
            // When obtain gives no manager, getInstance returns null instead of an instance, so
            // callers must check for null.
            val manager: TopicsManager? = TopicsManager.obtain(context)
            return manager?.let {
                TopicsManagerImpl(manager)
            }
        }
    }
}
