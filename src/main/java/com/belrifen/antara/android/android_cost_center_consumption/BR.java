/*
 * Declares one public integer constant, _all, whose value is zero.
 */
package com.belrifen.antara.android.android_cost_center_consumption;

public class BR {
    public static final int _all = 0;
}
