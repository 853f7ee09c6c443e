/*
 * Common FragmentActivity base for the app's activities, with no behavior of its own.
 */
package com.garnorio.ccpay.app;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

}
