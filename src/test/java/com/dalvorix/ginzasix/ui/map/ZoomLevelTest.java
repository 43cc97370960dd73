/*
 * Plain JUnit test of ZoomLevel.forZoom at its band edges: below 18.5 there is no band, large
 * starts at 18.5 and still holds 19.0, medium holds 19.1, and small holds 20.0 and above.
 */
package com.dalvorix.ginzasix.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The zoom bands of the shop labels: each from its own minimum up to the next one.
 */
public class ZoomLevelTest {

    @Test
    public void eachZoomFallsInTheBandWhoseMinimumItReaches() {
        assertNull(ZoomLevel.forZoom(18.4f));
        assertEquals(ZoomLevel.large, ZoomLevel.forZoom(18.5f));
        assertEquals(ZoomLevel.large, ZoomLevel.forZoom(19.0f));
        assertEquals(ZoomLevel.medium, ZoomLevel.forZoom(19.1f));
        assertEquals(ZoomLevel.small, ZoomLevel.forZoom(20.0f));
        assertEquals(ZoomLevel.small, ZoomLevel.forZoom(21.0f));
    }
}
