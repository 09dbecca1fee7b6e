// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.msg.model;

/** Decides which incoming messages this device drops (neither kept in its history nor reported). */
public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
