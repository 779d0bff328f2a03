package activity.result

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller

/**
 * Registers Activity result callbacks.
 */
interface ActivityResultRegistrar {

    /**
     * Registers an activity result callback using [activityResultCaller].
     * Does nothing by default.
     *
     * @param [activityResultCaller] The Activity using callback.
     * @param [activityResultCallback] The Activity completion result callback.
     *
     *
     * @see [ActivityResultCallback]
     */
    fun <I, O> register(
        activityResultCaller: ActivityResultCaller,
        activityResultCallback: ActivityResultCallback<O>
    ) = Unit

    /**
     * Unregisters. Does nothing by default.
     */
    fun unregister() = Unit
}
