// Stand-in for ItemTouchHelperExtension (swipe-to-reveal row helper; no registry serves it): a row that tells how wide its revealed actions are.
package com.loopeer.itemtouchhelperextension;

public interface Extension {

    float getActionWidth();
}
