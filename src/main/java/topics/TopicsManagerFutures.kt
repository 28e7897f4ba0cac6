package topics

import android.content.Context

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager

import ce.b1_2
import ce.i_2
import ce.m0_2

import v8.e_2

/**
 * Wraps TopicsManager so callers get a future instead of calling a suspending function.
 */
abstract class TopicsManagerFutures {
    abstract fun getTopicsAsync(
        request: GetTopicsRequest
    ): e_2<GetTopicsResponse>

    private class TopicsManagerImpl(
        private val mTopicsManager: TopicsManager
    ) : TopicsManagerFutures() {

        override fun getTopicsAsync(
            request: GetTopicsRequest
        ): e_2<GetTopicsResponse> {
            // Runs the suspending request in a new scope and exposes the result as a future
            return y1.b_2.c(
                i_2.b(m0_2.a(b1_2.c())) {
                    mTopicsManager.getTopics(request)
                }
            )
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): TopicsManagerFutures? {
            // obtain may return null, and then getInstance returns null rather than a wrapper.
            val manager: TopicsManager? = TopicsManager.obtain(context)
            return manager?.let {
                TopicsManagerImpl(manager)
            }
        }
    }
}
