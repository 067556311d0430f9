/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.belrifen.antara.android.android_cost_center_consumption;

public class DataBindingTriggerClass {
}
