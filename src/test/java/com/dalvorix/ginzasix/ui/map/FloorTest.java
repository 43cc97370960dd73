/*
 * Checks that the Floor enum lines up one-to-one with the floor numbers of the building info
 * loaded from the app, and that name lookup trims and ignores case.
 */
package com.dalvorix.ginzasix.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalvorix.ginzasix.ui.map.building.BuildingInfoLoader;
import com.galtanor.slutilities.buildinginfo.BuildingInfo;
import com.galtanor.slutilities.type.FloorNr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Floors by the names of the shop data and by the positioning service's floor numbers of the
 * bundled building.
 */
@RunWith(RobolectricTestRunner.class)
public class FloorTest {

    @Test
    public void eachFloorIsFoundByItsNameAndInTheBuilding() {
        BuildingInfo building = new BuildingInfoLoader(RuntimeEnvironment.getApplication(), null, null).loadBuildingInfo();

        // The counts must match, and each Floor's getIndex() is its position in the building's
        // floor list, so the order of the two must agree.
        assertEquals(Floor.values().length, building.getAvailableFloorNrs().size());
        for (Floor floor : Floor.values()) {
            FloorNr floorNr = building.getAvailableFloorNrs().get(floor.getIndex());
            assertEquals(floor, Floor.fromFloorNr(floorNr));
        }
        assertEquals(Floor.F13, Floor.fromName("13F"));
        assertEquals(Floor.B2, Floor.fromName(" b2 "));
        // A name or floor number with no Floor maps to null rather than throwing.
        assertNull(Floor.fromName("7F"));
        assertNull(Floor.fromFloorNr(new FloorNr(7)));
    }
}
