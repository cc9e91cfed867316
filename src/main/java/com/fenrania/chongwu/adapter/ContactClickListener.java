/*
 * Opens ChartActivity for the tapped conversation, passing the other party's id, nickname and
 * photo as the extras "oid", "name" and "head". It reads the entry through the adapter when the
 * tap happens, using the position fixed when the row was bound.
 */
package com.fenrania.chongwu.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrania.chongwu.activity.ChartActivity;

class ContactClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final int position;

    ContactClickListener(ContactAdapter contactAdapter, int i) {
        this.adapter = contactAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, ChartActivity.class);
        intent.putExtra("oid", this.adapter.contacts.get(this.position).otherId);
        intent.putExtra("name", this.adapter.contacts.get(this.position).nickname);
        intent.putExtra("head", this.adapter.contacts.get(this.position).photo);
        this.adapter.context.startActivity(intent);
    }
}
