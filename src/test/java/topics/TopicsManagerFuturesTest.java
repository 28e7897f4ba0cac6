/*
 * Robolectric tests for TopicsManagerFutures, which wraps androidx's suspend-based TopicsManager
 * in ListenableFuture calls. The first test shows that when there is no Topics service, both
 * TopicsManager.obtain and getInstance give null. The second wraps a fake manager in the private
 * TopicsManagerImpl. It then checks that the future from getTopicsAsync, once the main looper has
 * run, holds exactly the manager's response.
 */
package topics;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest;
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse;
import androidx.privacysandbox.ads.adservices.topics.Topic;
import androidx.privacysandbox.ads.adservices.topics.TopicsManager;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class TopicsManagerFuturesTest {

    @Test
    public void getInstanceIsNullWhenTheTopicsServiceIsMissing() {
        // obtain is asserted first, which ties the null from getInstance to the missing service
        // rather than to the wrapper.
        assertNull(TopicsManager.obtain(RuntimeEnvironment.getApplication()));
        assertNull(TopicsManagerFutures.getInstance(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void getTopicsAsyncGivesAFutureOfTheManagersAnswer() throws Exception {
        GetTopicsResponse answer = new GetTopicsResponse(Collections.singletonList(new Topic(1, 2, 3)));
        TopicsManager manager = new TopicsManager() {
            @Override
            public Object getTopics(GetTopicsRequest request, Continuation<? super GetTopicsResponse> c) {
                // Returning the value directly, rather than COROUTINE_SUSPENDED, completes the
                // suspend call at once, so the fake needs no coroutine machinery.
                return answer;
            }
        };
        // TopicsManagerImpl is private: built by reflection, as getInstance would wrap a real manager
        TopicsManagerFutures futures = ReflectionHelpers.callConstructor(
                Class.forName("topics.TopicsManagerFutures$TopicsManagerImpl").asSubclass(TopicsManagerFutures.class),
                ClassParameter.from(TopicsManager.class, manager));
        ListenableFuture<GetTopicsResponse> future = futures.getTopicsAsync(new GetTopicsRequest());
        // The main looper is idled before isDone is checked, so any completion that getTopicsAsync
        // posted to the main thread has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(future.isDone());
        // assertSame checks that the very response object is passed through, not an equal copy.
        assertSame(answer, future.get());
    }
}
