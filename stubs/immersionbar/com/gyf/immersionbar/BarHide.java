// Stand-in for ImmersionBar's BarHide: the 3.2.2 AAR is built for AndroidX and does not load beside
// the support library.
package com.gyf.immersionbar;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR
}
