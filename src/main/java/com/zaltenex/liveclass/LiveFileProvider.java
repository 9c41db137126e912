/*
 * Subclasses the support FileProvider unchanged, giving the app its own provider class.
 */
package com.zaltenex.liveclass;

import android.support.v4.content.FileProvider;

public class LiveFileProvider extends FileProvider {
}
