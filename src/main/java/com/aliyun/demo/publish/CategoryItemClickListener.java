/*
 * Handles taps in the category list: it highlights the tapped row and records its category id.
 */
package com.aliyun.demo.publish;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final PublishActivity activity;

    CategoryItemClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.categoryAdapter.setSelectedPosition(position);
        // selectedType is later sent as the "type" parameter of the release request in
        // PublishResultCallback.
        activity.selectedType = activity.categoryList.get(position).typeId;
    }
}
