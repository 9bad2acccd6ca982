// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
/**
 * Kotlin forms of the KeyManager calls: create keys from key infos, then listen, get, set and
 * perform them.
 */
package dji.v5.et

import dji.sdk.keyvalue.key.DJIActionKeyInfo
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

/** The key of this info at componentIndex (the main component by default). */
fun <T> DJIKeyInfo<T>.create(componentIndex: ComponentIndexType = ComponentIndexType.LEFT_OR_MAIN): DJIKey<T> =
    KeyTools.createKey(this, componentIndex)

/** The action key of this info at componentIndex (the main component by default). */
fun <P, R> DJIActionKeyInfo<P, R>.create(
    componentIndex: ComponentIndexType = ComponentIndexType.LEFT_OR_MAIN,
): DJIKey.ActionKey<P, R> = KeyTools.createKey(this, componentIndex)

/**
 * Calls onChange with each value set on this key, and at once with the current one when
 * notifyOnListen (if one is set). KeyManager.cancelListen(holder) stops it.
 */
fun <T> DJIKey<T>.listen(holder: Any, notifyOnListen: Boolean = false, onChange: (T?) -> Unit) {
    KeyManager.getInstance().listen(this, holder, notifyOnListen) { _, newValue -> onChange(newValue) }
}

/** The stored value, null if none. */
fun <T> DJIKey<T>.get(): T? = KeyManager.getInstance().getValue(this)

/** Reads the value from the aircraft: successCallback gets it, failureCallback the refusal. */
fun <T> DJIKey<T>.get(successCallback: (T?) -> Unit, failureCallback: (IDJIError) -> Unit) {
    KeyManager.getInstance().getValue(this, object : CommonCallbacks.CompletionCallbackWithParam<T> {
        override fun onSuccess(t: T?) = successCallback(t)

        override fun onFailure(error: IDJIError) = failureCallback(error)
    })
}

/** Sets the value on the aircraft: successCallback once done, failureCallback on refusal. */
fun <T> DJIKey<T>.set(
    newValue: T,
    successCallback: () -> Unit = {},
    failureCallback: (IDJIError) -> Unit = {},
) {
    KeyManager.getInstance().setValue(this, newValue, object : CommonCallbacks.CompletionCallback {
        override fun onSuccess() = successCallback()

        override fun onFailure(error: IDJIError) = failureCallback(error)
    })
}

/** Performs the action with data: actionSuccessCallback gets its result, actionFailureCallback the refusal. */
fun <P, R> DJIKey.ActionKey<P, R>.action(
    data: P,
    actionSuccessCallback: (R?) -> Unit = {},
    actionFailureCallback: (IDJIError) -> Unit = {},
) {
    KeyManager.getInstance().performAction(this, data, object : CommonCallbacks.CompletionCallbackWithParam<R> {
        override fun onSuccess(t: R?) = actionSuccessCallback(t)

        override fun onFailure(error: IDJIError) = actionFailureCallback(error)
    })
}
