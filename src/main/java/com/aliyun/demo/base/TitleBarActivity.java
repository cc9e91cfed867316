/*
 * Base activity that wraps every content view in a full-screen layout with a toolbar used as the
 * support action bar. Subclasses call setContentView, which adds their layout to the inflated
 * container and then builds the bar. The protected setters then change the left, center and right
 * controls. The left and right controls go through two slots, each of which remembers one
 * visibility and one click listener and moves them onto whichever view is attached.
 */
package com.aliyun.demo.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.demo.editor.R;

public abstract class TitleBarActivity extends AppCompatActivity {
    private LinearLayout container;
    private ImageView nextButton;
    private ImageView backButton;
    private TextView centerText;
    private TextView rightText;
    private TextView leftText;
    private ActionBar actionBar;
    private View customView;
    /**
     * Each slot starts with visibility 0, which is View.VISIBLE, and with no click listener.
     */
    private ActionBarSlot rightSlot = new ActionBarSlot();
    private ActionBarSlot leftSlot = new ActionBarSlot();

    private View.OnClickListener backClickListener = new BackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The container exists only after onCreate, so a subclass must call super.onCreate before
        // any setContentView overload.
        container = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_action_bar, null);
    }


    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated without a parent, so its root's layout attributes are not applied
        // when it is added to the container.
        View bodyView = LayoutInflater.from(this).inflate(layoutResID, null);
        container.addView(bodyView);
        super.setContentView(container);
        initActionBar();
    }

    @Override
    public void setContentView(View view) {
        container.addView(view);
        super.setContentView(container);
        initActionBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        container.addView(view, params);
        // The same params are used for the body inside the container and for the container in the
        // window.
        super.setContentView(container, params);
        initActionBar();
    }



    private void initActionBar() {
        Toolbar toolbar = (Toolbar) container.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            // With a custom view set, none of the button and text fields are looked up, so the
            // setters that null-check those fields do nothing.
            if (customView != null) {
                actionBar.setCustomView(customView);
            } else {
                View view = LayoutInflater.from(this).inflate(R.layout.
                        action_bar_profile, null);
                actionBar.setCustomView(view);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(layoutParams);
                View customView = actionBar.getCustomView();
                backButton = (ImageView) customView.findViewById(R.id.iv_left);
                centerText = (TextView) customView.findViewById(R.id.tv_center);
                nextButton = (ImageView) customView.findViewById(R.id.iv_right);
                rightText=(TextView) customView.findViewById(R.id.tv_right);
                leftText = (TextView) customView.findViewById(R.id.tv_left);
                backButton.setOnClickListener(backClickListener);
                backButton.setImageResource(R.mipmap.icon_back);
                nextButton.setImageResource(R.mipmap.icon_next);
                // The next button starts visible with no click handler until setRightClickListener
                // is called. The back button gets backClickListener again through its slot, so
                // later attaches keep it.
                rightSlot.attach(nextButton);
                leftSlot.attach(backButton);
                leftSlot.setClickListener(backClickListener);
            }
        }
    }

    /**
     * Holds one side of the bar. Visibility and listener are stored even while no view is
     * attached. Attach hides and unhooks the previous view, then replays the stored visibility and
     * listener onto the new one.
     */
    class ActionBarSlot {
        private View view;
        private int visibility;
        private OnClickListener clickListener;

        public void attach(View view) {
            detach();
            this.view = view;
            this.view.setVisibility(visibility);
            this.view.setOnClickListener(clickListener);
        }

        private void detach() {
            if (view != null) {
                view.setVisibility(View.GONE);
                view.setOnClickListener(null);
            }
        }

        public void setVisibility(int visibility) {
            if (view != null) {
                view.setVisibility(visibility);
            }
            this.visibility = visibility;
        }

        public void setClickListener(OnClickListener clickListener) {
            this.clickListener = clickListener;
            if (view != null) {
                view.setOnClickListener(this.clickListener);
            }
        }
    }

    protected void setBackIcon(int resId) {
        if (backButton != null) {
            backButton.setImageResource(resId);
            // Re-attaching the back button hides whatever the left slot showed before, such as the
            // left text.
            leftSlot.attach(backButton);
        }
    }

    protected void setLeftText(String text) {
        if (leftText != null) {
            leftText.setText(text);
            // The left text replaces the back button: attach sets the button GONE and removes its
            // listener, and the text takes over the slot's visibility and listener.
            leftSlot.attach(leftText);
        }
    }

    protected void setLeftVisibility(int visibility) {
        leftSlot.setVisibility(visibility);
    }


    protected void setCenterText(String text){
        if(centerText!=null){
            centerText.setText(text);
        }
    }

    protected void setCenterVisibility(int visibility){
        if(centerText!=null){
            centerText.setVisibility(visibility);
        }
    }

    protected void setRightIcon(int resId) {
        if (nextButton != null) {
            nextButton.setImageResource(resId);
            rightSlot.attach(nextButton);
        }
    }

    protected void setRightVisibility(int visibility) {
        rightSlot.setVisibility(visibility);
    }

    protected void setRightClickListener(OnClickListener listener) {
        rightSlot.setClickListener(listener);
    }

    protected void setLeftClickListener(OnClickListener listener) {
        leftSlot.setClickListener(listener);
    }

    protected int getRightViewId() {
        // Reads the attached view directly, so this needs a view in the slot, which only the
        // default bar built in initActionBar provides.
        return rightSlot.view.getId();
    }

    protected int getLeftViewId() {
        return leftSlot.view.getId();
    }
}
