/*
 * Decides how a DispatchedTask resumes its continuation. dispatch either hands the task to the
 * continuation's dispatcher as a Runnable, runs it on the current thread's unconfined event loop,
 * or resumes the delegate directly. resume turns the task's stored state into a Result, and in
 * undispatched mode it installs and restores the coroutine's thread context around the call.
 * resumeUnconfined queues nested resumptions on a thread-local event loop instead of recursing
 * into them.
 */
package kotlinx.coroutines

import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.coroutines.Continuation

/**
 * The fast path needs a DispatchedContinuation delegate and requires that both modes agree on
 * being dispatched. For example, mode MODE_CANCELLABLE with resumeMode MODE_CANCELLABLE_REUSABLE
 * qualifies, while MODE_UNDISPATCHED never does.
 */
internal fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate = this.delegate
    val undispatched = mode == MODE_UNDISPATCHED
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isDispatchedMode == resumeMode.isDispatchedMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        // When the dispatcher reports no dispatch is needed, the task runs inline on this thread
        // through the unconfined event loop.
        if (dispatcher.isDispatchNeeded(context))
            dispatcher.dispatch(context, this)
        else
            resumeUnconfined()
    } else {
        // otherwise resume through the delegate directly
        resume(delegate, undispatched)
    }
}

/**
 * The cancellable modes count as dispatched, and only the reusable one is also reusable.
 * MODE_UNDISPATCHED is neither.
 */
internal val Int.isDispatchedMode: Boolean
    get() = this == MODE_CANCELLABLE || this == MODE_CANCELLABLE_REUSABLE

internal val Int.isReusableMode: Boolean get() = this == MODE_CANCELLABLE_REUSABLE

@Suppress("UNCHECKED_CAST")
internal fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, undispatched: Boolean) {
    // slow-path - use delegate
    val state = takeState()
    // The state is taken once, and an exceptional state becomes a failure Result while any other
    // state becomes a success.
    val exception = getExceptionalResult(state)
    val result = if (exception != null)
        Result.failure(exception) else Result.success(getSuccessfulResult<T>(state))
    if (undispatched) {
        val dc = delegate as DispatchedContinuation<T>
        val continuation = dc.continuation
        val countOrElement = dc.countOrElement
        val context = continuation.context
        // Installs the context's thread elements and keeps the previous values so they can be
        // restored after the resume.
        val oldValue = updateThreadContext(context, countOrElement)
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS)
            continuation.updateUndispatchedCompletion(context, oldValue) else null
        try {
            dc.continuation.resumeWith(result)
        } finally {
            // The context is restored here unless an undispatched completion exists and reports
            // that it will handle clearing itself.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

private fun <T> DispatchedTask<T>.resumeUnconfined() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    if (eventLoop.isUnconfinedLoopActive) {
        // When unconfined loop is active -- dispatch continuation for execution to avoid stack overflow
        eventLoop.dispatchUnconfined(this)
    } else {
        // Otherwise, enter unconfined loop
        eventLoop.incrementUseCount(unconfined = true)
        // The use count is raised before running and lowered in finally, so the loop counts as
        // active only while it is being drained.
        try {
            resume(delegate, true)
            // Runs every continuation queued during the resume above until the queue is empty.
            while (eventLoop.processUnconfinedEvent()) { /* just run all sub-continuations */
            }
        } catch (e: Throwable) {
            // Any throwable escaping the resume or the drain loop is passed to the fatal-exception
            // handler rather than propagated.
            handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(unconfined = true)
        }
    }
}
