package com.zaltenex.newclass.ui.material;

/**
 * What a refresh of the download list found: hasCompleted is true when a material finished
 * downloading since the last refresh.
 */
public class MaterialLoadState {

    public boolean hasCompleted;
}
