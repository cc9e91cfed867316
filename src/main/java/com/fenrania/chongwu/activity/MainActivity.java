/*
 * Hosts the app's four-tab main screen and launches short-video recording. initData builds the
 * home, Xinde, doctor and My fragments and hands them, with the fl_main container and the tab
 * RadioGroup, to a FragmentTabController. Tapping iv_pai starts recording at once if camera and
 * external-storage write are both granted. Otherwise it asks for both, and
 * onRequestPermissionsResult starts recording once both come back granted. Back presses go through
 * a two-press exit kept by the static isExit flag and a one-second timer.
 */
package com.fenrania.chongwu.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.aliyun.demo.recorder.asset.AssetCopier;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.garvalio.baseframe.widget.FragmentTabController;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.base.BaseActivity;
import com.fenrania.chongwu.home.DoctorFragment;
import com.fenrania.chongwu.home.HomeFragment;
import com.fenrania.chongwu.home.MyFragment;
import com.fenrania.chongwu.home.XindeFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

public class MainActivity extends BaseActivity {

    /**
     * Fragments in the order they are handed to FragmentTabController; filled by initData.
     */
    private ArrayList<Fragment> mfragmentarrylist = new ArrayList<>();

    private FragmentTabController mFragmentTabController;

    private ImageView mBtPai;

    private RadioGroup mRg;

    /**
     * Filter list passed to the recorder, built once by initFilterPaths.
     */
    private String[] filterPaths;

    /**
     * Static, so every MainActivity instance shares it; true means a first back press has happened
     * and the next press goes on to super.onBackPressed.
     */
    static Boolean isExit = false;
    /**
     * The timer of the pending flag reset; ResetFlagTask cancels it once it has run.
     */
    Timer exitTimer;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);

        mBtPai = (ImageView) findViewById(R.id.iv_pai);

        mRg = (RadioGroup) findViewById(R.id.tab_group);
    }

    @Override
    protected void initData() {

        setTitleVisible(false);

        HomeFragment homeFragment = new HomeFragment();
        XindeFragment moodFragment = new XindeFragment();
        DoctorFragment doctorFragment = new DoctorFragment();
        MyFragment myfragment = new MyFragment();

        // Cleared first so a repeated initData call does not leave duplicate fragments; the add
        // order below is the order the controller receives.
        mfragmentarrylist.clear();
        mfragmentarrylist.add(homeFragment);
        mfragmentarrylist.add(moodFragment);
        mfragmentarrylist.add(doctorFragment);
        mfragmentarrylist.add(myfragment);

        mFragmentTabController = new FragmentTabController(this, mfragmentarrylist, R.id.fl_main, mRg);

        initFilterPaths();
    }

    @Override
    protected void initListener() {
        // Relies on mBtPai having been set in initView; clicks arrive at onClick below.
        mBtPai.setOnClickListener(this);
    }


    private void initFilterPaths() {
        // The base folder is the cache directory plus AliyunDemo, with a trailing separator so the
        // relative filter names can be appended directly.
        String path = StorageUtils.getCacheDirectory(this).getAbsolutePath() + File.separator + "AliyunDemo" + File.separator;
        // Sixteen entries: a null at index 0, then fifteen filter directories under the base
        // folder, in the order given to setFilterList.
        filterPaths = new String[]{null, path + "filter/chihuang",
                path + "filter/fentao", path + "filter/hailan",
                path + "filter/hongrun", path + "filter/huibai",
                path + "filter/jingdian", path + "filter/maicha",
                path + "filter/nonglie", path + "filter/rourou",
                path + "filter/shanyao",
                path + "filter/xianguo", path + "filter/xueli",
                path + "filter/yangguang", path + "filter/youya",
                path + "filter/zhaoyang",};
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_pai:  // 拍摄小视频

                // Both permissions must already be granted. If either is missing, both are
                // requested under request code 1, which onRequestPermissionsResult matches.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    startRecording();

                } else {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                }

                break;

            default:
                break;
        }

    }


    private void startRecording() {
        // Filter directories are copied from the assets; copy them before recording (existing ones are skipped)
        AssetCopier.init(this);

        // Durations are written as seconds times 1000: a recording runs 3 to 10 seconds, an added
        // video must last 4 to 29 seconds, and a crop must last at least 3 seconds.
        AliyunVideoRecorder.startRecord(this, new AliyunSnapVideoParam.Builder()
                // 设置录制分辨率
                .setResulutionMode(3)
                // 设置录制比例
                .setRatioMode(2)
                // 设置录制模式
                .setRecordMode(2)
                // 设置滤镜列表
                .setFilterList(filterPaths)
                // 设置美颜数值
                .setBeautyLevel(80)
                // 设置美颜开关
                .setBeautyStatus(true)
                // 设置摄像头方向
                .setCameraType(CameraType.FRONT)
                // 设置闪光灯模式
                .setFlashType(FlashType.ON)
                // 设置视频质量
                .setVideQuality(VideoQuality.HD)
                // 设置最大录制时长
                .setMaxDuration(10 * 1000)
                // 设置最小录制时长
                .setMinDuration(3 * 1000)
                // 视频码率
                .setVideoBitrate(0)
                // 设置视频帧率
                .setFrameRate(25)
                // 设置I帧间隔
                .setGop(5)
                // 设置最小裁剪时长
                .setMinCropDuration(3 * 1000)
                // 设置是否需要裁剪
                .setNeedClip(true)
                // 设置最小添加视频时长
                .setMinVideoDuration(4 * 1000)
                // 设置最大添加视频时长
                .setMaxVideoDuration(29 * 1000)
                // 设置剪裁模式
                .setCropMode(ScaleMode.PS)
                .build());
    }


    @Override
    public void onBackPressed() {
        // Back handling goes ahead only when shouldExit() returns true; otherwise the press ends
        // here with no effect.
        if (shouldExit()) {
            handleBackPress();
        }
    }

    private void handleBackPress() {
        // On the first press, set the flag, hint with a toast and schedule ResetFlagTask for 1000
        // ms later. A second press before the flag is cleared falls through to
        // super.onBackPressed.
        if (!isExit) {
            isExit = true;
            Toast.makeText(MainActivity.this, "再按一次退出程序！", Toast.LENGTH_SHORT).show();
            exitTimer = new Timer();
            exitTimer.schedule(new ResetFlagTask(this), 1000);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                // The length check covers an empty or short result array, as when the request is
                // interrupted. Index 0 is the camera grant and index 1 the storage grant,
                // following the order requested in onClick.
                if (grantResults.length > 1  && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    startRecording();

                } else {
                    Toast.makeText(this, "权限申请失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
