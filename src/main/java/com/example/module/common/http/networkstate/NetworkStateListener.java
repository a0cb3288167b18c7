/*
 * Callback that receives whether the network is connected, together with its NetInfo.
 */
package com.example.module.common.http.networkstate;

public interface NetworkStateListener {
    void onNetworkState(boolean isNetConnect, NetInfo net);
}
