/*
 * Dialog with two NumberPickers side by side, one for provinces and one for cities, where cities
 * holds one list per province at the same index. Turning the province wheel reloads the city wheel
 * from that index, and OK reports the two chosen indices to the listener.
 */
package com.garvalio.baseframe.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.garvalio.baseframe.address.Region;

import java.util.List;

/**
 * 省、市两列选择器
 */
public class AddressPicker implements NumberPicker.OnValueChangeListener, DialogInterface.OnClickListener {

    public interface OnSelectListener {
        void onSelect(int provinceIndex, int cityIndex, android.view.View view);
    }

    private final Context context;
    private final List<List<Region>> cities;
    private final OnSelectListener listener;
    private final LinearLayout layout;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;

    public AddressPicker(Context context, List<Region> provinces, List<List<Region>> cities, OnSelectListener listener) {
        this.context = context;
        this.cities = cities;
        this.listener = listener;
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        setValues(provincePicker, provinces);
        // cities.get(0) needs at least one province list; the first province's cities are shown
        // before any scrolling.
        setValues(cityPicker, cities.get(0));
        provincePicker.setOnValueChangedListener(this);
        layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(provincePicker, params);
        layout.addView(cityPicker, params);
    }

    private static void setValues(NumberPicker picker, List<Region> regions) {
        // The array keeps at least one slot, so an empty list shows a single blank entry instead
        // of a zero-length picker.
        String[] names = new String[Math.max(regions.size(), 1)];
        names[0] = "";
        for (int i = 0; i < regions.size(); i++) {
            names[i] = regions.get(i).a();
        }
        // Displayed values are cleared before the range changes because NumberPicker checks the
        // old array against a new, larger max; going from 3 cities to 5 would otherwise fail.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
    }

    public void show() {
        new AlertDialog.Builder(context).setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, this)
                .show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        setValues(cityPicker, cities.get(newVal));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A province with no cities shows only the blank entry, so OK does nothing for it.
        if (!cities.get(provincePicker.getValue()).isEmpty()) {
            listener.onSelect(provincePicker.getValue(), cityPicker.getValue(), layout);
        }
    }
}
