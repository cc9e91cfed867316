/*
 * Wraps one Toast that uses a custom layout inflated once in the constructor. Each show call sets
 * the message text, a short duration, and the same view on the same Toast before showing it.
 */
package com.garvalio.baseframe.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.baseframe.R;

public class CustomToast {
	private ImageView iconView;
	private TextView messageView;
	private Toast toast;
	private Context context;
	private View view;

	public CustomToast(Context context) {
		this.context = context;
		// Inflated with no parent, so the root's layout params are not applied.
		view = LayoutInflater.from(this.context).inflate(R.layout.base_toast,
				null);
		iconView = (ImageView) view.findViewById(R.id.toast_view_img);

		messageView = (TextView) view.findViewById(R.id.toast_view_text);

		toast = new Toast(this.context);
	}

	public void show(String message) {

		this.messageView.setText(message);

		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);

		toast.show();
	}
}
