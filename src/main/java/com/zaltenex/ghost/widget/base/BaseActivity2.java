/*
 * An empty Activity subclass that adds no fields, methods or overrides.
 */
package com.zaltenex.ghost.widget.base;

import android.app.Activity;

public class BaseActivity2 extends Activity {
}
