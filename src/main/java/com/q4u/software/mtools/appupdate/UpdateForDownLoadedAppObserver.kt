/*
 * Wraps a function as a LiveData Observer that forwards each changed value to it. It also
 * implements FunctionAdapter, so equality and hashing follow the wrapped function.
 */
package com.q4u.software.mtools.appupdate

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class UpdateForDownLoadedAppObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Any observer adapter wrapping the same function counts as equal
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * The hash matches equals, so two adapters over one function hash alike.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
