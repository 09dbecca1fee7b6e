// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.impl.Store;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SystemMessageObserve {
    /** A system message to the logged-in account, e.g. a friend request. */
    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        Store.systemMessageReceived.register(observer, register);
    }
}
