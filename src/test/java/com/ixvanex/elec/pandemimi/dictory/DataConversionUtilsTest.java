/*
 * Checks how DataConversionUtils turns a map search tip into a PoiItem: a tip with no name takes
 * its district as title and city and keeps its coordinates, and a tip with no position gives null.
 */
package com.ixvanex.elec.pandemimi.dictory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataConversionUtilsTest {

    @Test
    public void tipWithoutNameTakesDistrictAsTitle() {
        Tip tip = new Tip();
        tip.setDistrict("Xuhui");
        tip.setAddress("Road 1");
        tip.setPostion(new LatLonPoint(31.2, 121.4));
        PoiItem poi = DataConversionUtils.changeToPoiItem(tip);
        assertEquals("Xuhui", poi.getTitle());
        assertEquals("Xuhui", poi.getCityName());
        // A delta of zero, so the latitude must pass through unchanged.
        assertEquals(31.2, poi.getLatLonPoint().getLatitude(), 0);
    }

    @Test
    public void tipWithoutPointGivesNull() {
        Tip tip = new Tip();
        tip.setName("Shop");
        assertNull(DataConversionUtils.changeToPoiItem(tip));
    }
}
