/*
 * Single-method callback that BaseChannel queues until the channel's init succeeds, then calls
 * with null.
 */
package com.daldelia.sdk.base;

public interface _Callback {
    void OnResult(Object obj);
}
