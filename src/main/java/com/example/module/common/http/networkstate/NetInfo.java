package com.example.module.common.http.networkstate;

/**
 * Describes the current network for NetworkStateListener, which nothing implements yet.
 */
public class NetInfo {
}
