/*
 * Shows a two-column grid of five feature tiles and opens the feature that the user taps. On
 * Android M and above it asks at creation for the camera, audio and storage permissions that are
 * not yet granted. The permission result sets permissionGranted, and every tap checks that flag
 * first. A tap goes from the view holder's click, through the listener set in initRecyclerView, to
 * a switch on the adapter position.
 */
package com.fenrania.chongwu;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.common.utils.ToastUtil;
import com.aliyun.demo.recorder.CameraDemo;
import com.aliyun.demo.recorder.RecorderSettingTest;
import com.aliyun.demo.importer.MediaActivity;
import com.aliyun.struct.common.ScaleMode;

import java.util.ArrayList;
import java.util.List;

public class FeatureListActivity extends Activity {
    private RecyclerView recyclerView;
    private FeatureAdapter adapter = new FeatureAdapter();

    /**
     * iconIds and titleIds are parallel arrays indexed by adapter position. getItemCount uses
     * iconIds.length, so titleIds must be at least as long, and the order must match the cases in
     * onItemClick.
     */
    int[] iconIds = new int[]{
            R.mipmap.demo_camera_icon,
            R.mipmap.demo_crop_icon,
            R.mipmap.demo_vedio_icon,
            R.mipmap.demo_edit_icon,
            R.mipmap.demo_ui_icon
    };

    private int[] titleIds = new int[]{
            R.string.magic_camera,
            R.string.crop,
            R.string.record,
            R.string.edit,
            R.string.help
    };

    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runtime permission requests exist only from M onward; below M no request is made and
        // permissionGranted stays true.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            checkPermissions();
        }
        setContentView(R.layout.activity_demo);
        initRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions() {
        // Only the missing permissions go into the list. If all four are already granted, no
        // request is made, onRequestPermissionsResult is not called, and the flag stays true.
        List<String> needApplyPermissionList = new ArrayList<>();
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needApplyPermissionList.add(permission);
            }
        }
        if (needApplyPermissionList.size() > 0) {
            String[] needApplyPermissions = needApplyPermissionList.toArray(new String[needApplyPermissionList.size()]);
            // 1001 is the request code that onRequestPermissionsResult matches.
            requestPermissions(needApplyPermissions, 1001);
        }
    }

    /**
     * Starts as true and only a denial result sets it to false.
     */
    boolean permissionGranted = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001:
                // Only the first permission in the filtered request decides the flag. For example,
                // if CAMERA was already granted and RECORD_AUDIO comes first and is denied, the
                // flag becomes false. An empty result array, as on a cancelled request, sets it to
                // true.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtil.showToast(FeatureListActivity.this, getString(R.string.need_permission));
                    permissionGranted = false;
                } else {
                    permissionGranted = true;
                }
                break;
        }
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.demo_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        adapter.setListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Blocks every tile, the help tile included, while the flag is false.
                if (!permissionGranted) {
                    ToastUtil.showToast(FeatureListActivity.this, getString(R.string.need_permission));
                    return;
                }
                switch (position) {
                    case 0:
                        startActivity(new Intent(FeatureListActivity.this, CameraDemo.class));
                        break;
                    case 1:
                        // Crop: after picking media, each one opens in the crop screen, crop mode fill (PS)
                        startActivity(new Intent(FeatureListActivity.this, MediaActivity.class)
                                .putExtra("crop_mode", ScaleMode.PS));
                        break;
                    case 2:
                        startActivity(new Intent(FeatureListActivity.this, RecorderSettingTest.class));
                        break;
                    // Opens the same MediaActivity as position 1 but without the crop_mode extra.
                    case 3:
                        startActivity(new Intent(FeatureListActivity.this, MediaActivity.class));
                        break;
                    case 4:
                        // The OK button has a null listener, so pressing it only dismisses the
                        // dialog.
                        new AlertDialog.Builder(FeatureListActivity.this).setTitle(R.string.help)
                                .setMessage(R.string.demo_help).setPositiveButton(android.R.string.ok, null).show();
                        break;
                }
            }
        });
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private class FeatureAdapter extends RecyclerView.Adapter {
        private OnItemClickListener listener;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns FeatureViewHolder.
            bindHolder((FeatureViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public FeatureViewHolder createHolder(ViewGroup parent, int viewType) {
            // Each holder copies the adapter's listener when it is created, so a listener set
            // later does not reach holders that already exist. With a null parent, the layout
            // params from the item XML root are not applied.
            return new FeatureViewHolder(View.inflate(FeatureListActivity.this, R.layout.layout_demo, null), listener);
        }

        public void bindHolder(FeatureViewHolder holder, int position) {
            holder.iconView.setImageResource(iconIds[position]);
            holder.titleView.setText(titleIds[position]);
        }

        @Override
        public int getItemCount() {
            return iconIds.length;
        }

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        class FeatureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private OnItemClickListener listener;

            ImageView iconView;
            TextView titleView;

            public FeatureViewHolder(View itemView, OnItemClickListener listener) {
                super(itemView);
                this.listener = listener;
                iconView = (ImageView) itemView.findViewById(R.id.demo_icon);
                titleView = (TextView) itemView.findViewById(R.id.demo_title);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition can return NO_POSITION (-1) while a layout is pending,
                    // and no case in onItemClick matches -1, so such a tap does nothing.
                    listener.onItemClick(view, getAdapterPosition());
                }
            }
        }

    }
}
