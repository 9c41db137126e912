/*
 * Checks that one FormattedKey builds each format result from that call's own argument, so the
 * second call does not reuse the first call's value.
 */
package com.umeng.pro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One key formats each call's own parameters (FormattedKey). */
@RunWith(RobolectricTestRunner.class)
public class FormattedKeyTest {

    @Test
    public void eachFormatCallUsesItsOwnParameters() {
        FormattedKey key = new FormattedKey(1, "a{1}");
        assertEquals("!_ax", key.format("x"));
        assertEquals("!_ay", key.format("y"));
    }
}
