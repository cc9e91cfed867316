package com.garvalio.baseframe.picker;

import static org.junit.Assert.assertEquals;

import com.garvalio.baseframe.address.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentLoaderTest {

    @Test
    public void loadsProvincesThenEachProvincesCities() {
        ContentLoader loader = new ContentLoader();
        loader.loadData(RuntimeEnvironment.getApplication());
        List provinces = loader.getProvinces();
        assertEquals(4, provinces.size());
        assertEquals("广东省", ((Region) provinces.get(1)).getName());
        List cities = (List) loader.getCities().get(1);
        assertEquals(3, cities.size());
        assertEquals("深圳市", ((Region) cities.get(1)).getName());
    }
}
