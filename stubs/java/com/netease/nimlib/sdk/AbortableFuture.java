// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** No callback arrives after an abort. */
    boolean abort();
}
