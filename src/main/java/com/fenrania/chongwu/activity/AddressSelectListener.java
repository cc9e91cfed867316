/*
 * Handles a pick in the address picker: it stores the chosen province and city on the edit-profile
 * activity and shows their names joined together. It then posts a profile update whose value is a
 * small JSON object holding both names. The reply comes back to the activity under
 * requestUpdateCode.
 */
package com.fenrania.chongwu.activity;

import android.view.View;

import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.address.Region;
import com.garvalio.baseframe.picker.AddressPicker;
import com.garvalio.baseframe.util.SecurePrefsUtil;

import java.util.List;

/**
 * 修改地址
 */
class AddressSelectListener implements AddressPicker.OnSelectListener {
           final XiuGaiZiLiaoActivity activity;

    AddressSelectListener(XiuGaiZiLiaoActivity xiuGaiZiLiaoActivity) {
        activity = xiuGaiZiLiaoActivity;
    }

    @Override
    public void onSelect(int provinceIndex, int cityIndex, View view) {
        activity.selectedProvince = (Region) activity.getLoader().getProvinces().get(provinceIndex);
        // The cities list is indexed first by province, so cityIndex only counts within the
        // province just picked.
        activity.selectedCity = (Region) ((List) activity.getLoader().getCities().get(provinceIndex)).get(cityIndex);
        activity.addressText.setText(activity.selectedProvince.getName() + activity.selectedCity.getName());
        // The params map belongs to the activity and is reused, so it is cleared first to keep
        // keys from an earlier request out of this one.
        activity.params.clear();
        activity.params.put("uid", SecurePrefsUtil.loadSecureValue(activity, "userId"));
        activity.params.put("type", "address");
        // Example: province "A" and city "B" give {"province":"A","city":"B"}.
        String address = "{\"province\":\"" + activity.selectedProvince.getName() + "\",\"city\":\"" + activity.selectedCity.getName() + "\"}";
        FileLogger.log("pqc", address);
        activity.params.put("value", address);
        activity.sendRequest(activity.requestUpdateCode, "https://api.petapp.example/api.php/user/updateInfo", activity.params);
    }
};
