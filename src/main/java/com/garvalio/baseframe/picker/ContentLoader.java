/*
 * Holds province and city lists in volatile fields; loadData replaces them wholesale, and load
 * reads them to build an AddressPicker.
 */
package com.garvalio.baseframe.picker;

import android.app.Activity;
import android.content.Context;

import com.garvalio.baseframe.address.AddressDatabase;
import com.garvalio.baseframe.address.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市数据：loadData在后台线程读取，load显示省市选择器
 */
public class ContentLoader {
    private volatile List<Region> provinces = new ArrayList<>();
    private volatile List<List<Region>> cities = new ArrayList<>();

    public void loadData(Context context) {
        AddressDatabase database = AddressDatabase.getInstance(context.getApplicationContext());
        List<Region> provinceList = database.getProvinces();
        List<List<Region>> cityList = new ArrayList<>();
        for (Region province : provinceList) {
            cityList.add(database.getCities(province.getCode()));
        }
        // cities is published before provinces, and load reads provinces first, so once provinces
        // is non-empty the matching cities list is visible too.
        cities = cityList;
        provinces = provinceList;
    }

    public List getProvinces() {
        return provinces;
    }

    public List getCities() {
        return cities;
    }

    public void load(Activity activity, AddressPicker.OnSelectListener listener) {
        // Until loadData has finished, provinces is still the empty list and no picker is shown.
        if (!provinces.isEmpty()) {
            new AddressPicker(activity, provinces, cities, listener).show();
        }
    }
}
