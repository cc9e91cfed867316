/*
 * Title bar view that inflates base_title into itself and exposes setters for a centre title and a
 * left and a right side text. Every setter except setTitleGravity checks that its view was found.
 * Colour setters take resource ids, resolve them through ResUtil, and ignore 0. Setting a side
 * text or icon also makes that side visible.
 */
package com.garvalio.baseframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.baseframe.R;
import com.garvalio.baseframe.util.ResUtil;

public class BaseTitle extends RelativeLayout {
	private TextView leftText, rightText;
	private TextView titleText;
	private RelativeLayout titleBar;
	private Context context;

	public BaseTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public BaseTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BaseTitle(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this as the root, the layout is attached as a child, and the returned view is this
		// layout, which the lookups search.
		View view = mInflater.inflate(R.layout.base_title, this);
		titleBar = (RelativeLayout) view.findViewById(R.id.rl_title);
		titleText = (TextView) view.findViewById(R.id.tv_title);
		leftText = (TextView) view.findViewById(R.id.tv_left);
		rightText = (TextView) view.findViewById(R.id.tv_right);
	}

	public void setBgColor(int color) {
		if (titleBar != null) {
			// color is a resource id resolved by ResUtil; 0 leaves the background unchanged.
			if (color != 0) {
				titleBar.setBackgroundColor(ResUtil.getColor(context, color));
			}
		}
	}

	public void setTitle(String title) {
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	public void setTitle(int title) {
		if (titleText != null) {
			// title is a string resource id here; 0 leaves the text unchanged.
			if (title != 0) {
				titleText.setText(title);
			}
		}
	}

	public void setTitleColor(int color) {
		if (titleText != null) {
			if (color != 0) {
				titleText.setTextColor(ResUtil.getColor(context, color));
			}
		}
	}

	public void setSideTextColor(int color) {
		if (leftText != null) {
			if (color != 0) {
				leftText.setTextColor(ResUtil.getColor(context, color));
			}
		}
		if (rightText != null) {
			if (color != 0) {
				rightText.setTextColor(ResUtil.getColor(context, color));
			}
		}
	}

	public void setTitleGravity(int gravity) {
		// Unlike the other setters it does not check for null, so it relies on initView having
		// found tv_title.
		titleText.setGravity(gravity);
	}

	public void setLeftIcon(int ResId) {
		if (leftText != null) {
			// setCompoundDrawables draws at the drawable's own bounds, so the icon appears only if
			// ResUtil.getDrawable returns it with bounds set. The left slot is used here;
			// setRightIcon uses the right slot.
			leftText.setCompoundDrawables(ResUtil.getDrawable(context, ResId), null,
					null, null);
			leftText.setVisibility(VISIBLE);
		}
	}

	public void setLeftText(String title) {
		if (leftText != null) {
			leftText.setText(title);
			leftText.setVisibility(VISIBLE);
		}
	}

	public void setLeftText(int title) {
		if (leftText != null) {
			leftText.setText(title);
			leftText.setVisibility(VISIBLE);
		}
	}

	public void setRightText(String title) {
		if (rightText != null) {
			rightText.setText(title);
			rightText.setVisibility(VISIBLE);
		}
	}

	public void setRightText(int title) {
		if (rightText != null) {
			rightText.setText(title);
			rightText.setVisibility(VISIBLE);
		}
	}

	public void setRightIcon(int ResId) {
		if (rightText != null) {

			rightText.setCompoundDrawables(null, null,
					ResUtil.getDrawable(context, ResId), null);
			rightText.setVisibility(VISIBLE);
		}
	}

	public void setLeftOnClickListener(OnClickListener listener) {
		if (leftText != null) {
			leftText.setOnClickListener(listener);
		}
	}

	public void setRightOnClickListener(OnClickListener listener) {
		if (rightText != null) {
			rightText.setOnClickListener(listener);
		}
	}

	public void setTitleOnClickListener(OnClickListener listener) {
		if (titleText != null) {
			titleText.setOnClickListener(listener);
		}
	}

	/**
	 * Returns the TextView itself, so callers can change it beyond what these setters cover.
	 */
	public TextView getTitle() {
		return titleText;
	}
}
