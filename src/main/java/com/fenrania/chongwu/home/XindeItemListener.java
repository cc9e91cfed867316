/*
 * Opens the detail screen for a tapped post, passing the Post under the key xinde and starting it
 * for a result. The changed follow state comes back through XindeFragment.onActivityResult.
 */
package com.fenrania.chongwu.home;

import android.content.Intent;
import android.view.View;

import com.fenrania.chongwu.activity.XinDeDetailsActivity;
import com.fenrania.chongwu.adapter.XindeAdapter;

class XindeItemListener implements XindeAdapter.OnItemClickListener {
    final XindeFragment fragment;

    XindeItemListener(XindeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(fragment.context, XinDeDetailsActivity.class);
        intent.putExtra("xinde",fragment.items.get(position));
        fragment.startActivityForResult(intent,99);
    }
}
