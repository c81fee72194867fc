package com.tv66.tv.ac;

import android.app.Activity;

/**
 * An Activity subclass that adds no members and overrides nothing.
 */
public class WBAuthActivity extends Activity{

}
