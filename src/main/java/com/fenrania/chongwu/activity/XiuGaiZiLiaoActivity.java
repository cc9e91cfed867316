/*
 * Profile-editing screen: it loads the user's info with a getUserInfo request, shows nickname,
 * signature, avatar, gender and address, and lets each be changed. Nickname and signature go
 * through a length-limited text dialog whose confirm handler sends updateInfo. Gender goes through
 * a bottom dialog whose buttons send sex 1 or 2, and address goes through the address loader. For
 * the avatar, it asks for storage and camera permission and builds the photo chooser; after a
 * capture or pick it shows the image and hands the file to OssUploader.
 */
package com.fenrania.chongwu.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.demo.media.OssUploader;
import com.garvalio.baseframe.image.ImageLoader;
import com.garvalio.baseframe.network.RequestCallback;
import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.address.Region;
import com.garvalio.baseframe.util.JsonUtil;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.garvalio.baseframe.util.ValidationUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.base.BaseActivity;
import com.fenrania.chongwu.model.UserInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

//修改资料
public class XiuGaiZiLiaoActivity extends BaseActivity implements View.OnClickListener, RequestCallback {
    Region selectedProvince;
    Region selectedCity;
    private ImageView backImage;
    private RelativeLayout addressLayout, genderLayout, avatarLayout, nicknameLayout, signatureLayout;
    private CircleImageView avatarImage;
    private TextView titleText, saveText, genderText;
    /**
     * Package-visible so listener classes in this package can update them; EditDialogClickListener
     * sets nicknameText and signatureText directly.
     */
    TextView addressText, signatureText, nicknameText;
    private Bitmap photoBitmap;
    /**
     * Placeholder file for a capture; takePhoto replaces it with the path MediaStore assigns, and
     * onActivityResult uploads that path.
     */
    private File tempPhotoFile;
    private Dialog genderDialog;
    private UserInfo userInfo;
    /**
     * Request codes passed to sendRequest and matched in onResult.
     */
    private final int requestUserInfoCode = 104;
    /**
     * Package-visible because EditDialogClickListener sends under it; onResult has no case for it,
     * so update responses are only logged and passed to the base class.
     */
    final int requestUpdateCode = 105;
    /**
     * Current sex code, 0 unknown, 1 male, 2 female, as in the server's sex field;
     * showGenderDialog uses it to pick highlight colours.
     */
    private String gender = "0";
    /**
     * Shared request map: the gender flow and EditDialogClickListener clear and refill it, while
     * uploadAvatar passes it to OssUploader as it stands.
     */
    Map<String, String> params = new HashMap<>();
    private int selectedItem = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_xiugaiziliao);
        titleText = (TextView) findViewById(R.id.tv_title);
        backImage = (ImageView) findViewById(R.id.iv_back);
        avatarLayout = (RelativeLayout) findViewById(R.id.rl_touxiang);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
        addressText = (TextView) findViewById(R.id.tv_address);
        genderLayout = (RelativeLayout) findViewById(R.id.rl_xingbie);
        saveText = (TextView) findViewById(R.id.tv_baocun);
        genderText = (TextView) findViewById(R.id.tv_xingbie);
        avatarImage = (CircleImageView) findViewById(R.id.iv_my_touxiang);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nicheng);
        nicknameText = (TextView) findViewById(R.id.tv_nicheng);
        signatureLayout = (RelativeLayout) findViewById(R.id.rl_qianming);
        signatureText = (TextView) findViewById(R.id.tv_qianming);
    }

    @Override
    protected void initData() {
        titleText.setText("修改资料");
        // The response arrives in onResult under requestUserInfoCode, which fills the labels.
        loadUserInfo(SecurePrefsUtil.loadSecureValue(this, "userId"));
        //相机权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                ) {
            // Request code 1 routes the answer to onRequestPermissionsResult; the photo chooser is
            // built only once both permissions are granted, so photoChooseDialog stays null until
            // then.
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    },
                    1);
        } else
            showPhotoChooser();
        // Sets up the upload helper with this context before any uploadAvatar call.
        OssUploader.init(this);
    }

    /**
     * Built in showPhotoChooser, shown from the avatar row, and dismissed by takePhoto.
     */
    AlertDialog photoChooseDialog;
    /**
     * Request code under which a picked gallery image returns to onActivityResult.
     */
    final int pickImageCode = 200;

    private void showPhotoChooser() {
        // Creates the temp directory if needed, since takePhoto creates its placeholder file
        // there.
        File imageFile = new File(tempImageDir);
        if (!imageFile.exists())
            imageFile.mkdirs();
        View photoChooseView = getLayoutInflater().inflate(R.layout.layout_choose_photo, null);
        photoChooseDialog = new AlertDialog.Builder(this)
                .setView(photoChooseView)
                .create();
        Button takeButton = (Button) photoChooseView.findViewById(R.id.button_take_photo);
        Button choiceButton = (Button) photoChooseView.findViewById(R.id.button_choice_photo);
        Button cancelButton = (Button) photoChooseView.findViewById(R.id.button_choice_cancer);
        // Each button delegates to a small listener class that holds this activity.
        choiceButton.setOnClickListener(new PickPhotoClickListener(this));
        takeButton.setOnClickListener(new TakePhotoClickListener(this));
        cancelButton.setOnClickListener(new DialogDismissClickListener(this));
    }

    /**
     * Frees the last bitmap's pixel memory and clears the reference, so a second call does
     * nothing.
     */
    private void recyclePhotoBitmap() {
        if (photoBitmap != null) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
    }

    /**
     * Request code for the camera intent; onActivityResult then uploads tempPhotoFile.
     */
    private final int captureCode = 100;
    /**
     * Directory for the capture placeholder, on external storage, shared by showPhotoChooser and
     * takePhoto.
     */
    private String tempImageDir = Environment.getExternalStorageDirectory().getPath() + "/temp_image";

    public void takePhoto() {
        // The chooser is closed first so it isn't left open behind the camera.
        photoChooseDialog.dismiss();
        final Intent intent;
        recyclePhotoBitmap();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            tempPhotoFile = new File(tempImageDir, "temp" + ".jpg");
            // Any old temp.jpg is deleted, so a fresh empty file is created on each capture.
            tempPhotoFile.delete();
            if (!tempPhotoFile.exists()) {
                try {
                    // If creation fails, the method logs, shows a toast and returns before
                    // starting the camera.
                    tempPhotoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    FileLogger.log("pqc", "io异常：" + e.toString());
                    Toast.makeText(this.getApplication(), "照片创建失败!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final int currentapiVersion = Build.VERSION.SDK_INT;
            Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
            // insert returns the Uri the camera writes into; the MediaStore chooses its file
            // (DATA), which becomes tempPhotoFile.
            final ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, tempPhotoFile.getName());
            Uri uri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            tempPhotoFile = new File(dataPath(uri));
            // The camera writes into the MediaStore entry behind uri, not into the placeholder
            // created above.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, captureCode);
        } else {
            // Without mounted external storage, a toast is shown and no camera starts.
            Toast.makeText(getApplication(), "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadUserInfo(String userId) {
        // Uses a local map rather than the shared params, so any pending update data is left as it
        // is.
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);
        sendRequest(requestUserInfoCode, "https://api.service.example/api.php/user/getUserInfo", params);
    }

    private void showUserInfo(UserInfo userInfo) {
        // Values that fail ValidationUtil.isNotEmpty give blank labels, and an empty photo falls
        // back to the launcher icon.
        if (ValidationUtil.isNotEmpty(userInfo.nickname))
            nicknameText.setText(userInfo.nickname);
        else
            nicknameText.setText("");
        if (ValidationUtil.isNotEmpty(userInfo.signature))
            signatureText.setText(userInfo.signature);
        else
            signatureText.setText("");
        if (!ValidationUtil.isNotEmpty(userInfo.photo)) {
            avatarImage.setImageResource(R.mipmap.ic_launcher);
        } else {
            ImageLoader.load(this, userInfo.photo, avatarImage);
        }
        // Sex 0, 1 and 2 set both the label and gender; any other value leaves gender unchanged
        // and only sets a hint.
        if (userInfo.sex.equals("0")) {
            genderText.setText("未知");
            gender = "0";
        } else if (userInfo.sex.equals("1")) {
            gender = "1";
            genderText.setText("男");
        } else if (userInfo.sex.equals("2")) {
            genderText.setText("女");
            gender = "2";
        } else {
            genderText.setHint("请设置性别");
        }
        // Province and city are joined with no separator, so "A" and "B" show as "AB".
        addressText.setText(userInfo.province + userInfo.city);
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        saveText.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_touxiang:
                // Needs photoChooseDialog, which exists only after showPhotoChooser has run.
                photoChooseDialog.show();
                break;
            case R.id.rl_nicheng:
                showEditDialog("修改昵称", "name");
                break;
            case R.id.rl_qianming:
                showEditDialog("修改签名", "signature");
                break;
            case R.id.rl_xingbie:
                // Fills uid and type=sex here; the male and female buttons later add value and
                // send, so this step must come before those clicks.
                params.clear();
                params.put("uid", SecurePrefsUtil.loadSecureValue(this, "userId"));
                params.put("type", "sex");
                showGenderDialog();
                break;
            case R.id.rl_address:
                // The picked address is handled by AddressSelectListener.
                getLoader().load(this, new AddressSelectListener(this));
                break;
            case R.id.bt_nan:
                // The dialog buttons share this onClick: the label and gender change locally, the
                // request is sent, then the dialog is cancelled.
                genderText.setText("男");
                gender = "1";
                params.put("value", gender);
                sendRequest(requestUpdateCode, "https://api.service.example/api.php/user/updateInfo", params);
                genderDialog.cancel();
                break;
            case R.id.tv_baocun:
                // Save only closes the screen, since each change was already sent when it was
                // made.
                finish();
                break;
            case R.id.bt_nv:
                genderText.setText("女");
                gender = "2";
                params.put("value", gender);
                sendRequest(requestUpdateCode, "https://api.service.example/api.php/user/updateInfo", params);
                genderDialog.cancel();
                break;
            default:
                break;
        }
    }

    private void showGenderDialog() {
        // A new dialog is built on each open, so its colours reflect the current gender.
        genderDialog = new Dialog(this, R.style.Dialog_FS);
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_xingbie, null);
        genderDialog.setContentView(layout);
        Button btNv = (Button) layout.findViewById(R.id.bt_nv);
        Button btNan = (Button) layout.findViewById(R.id.bt_nan);
        // The current choice gets the tab_radiobutton colour and the other button gets lanse; an
        // unknown gender colours both lanse.
        if (gender.equals("1")) {
            btNan.setTextColor(getResources().getColor(R.color.tab_radiobutton));
            btNv.setTextColor(getResources().getColor(R.color.lanse));
        } else if (gender.equals("2")) {
            btNan.setTextColor(getResources().getColor(R.color.lanse));
            btNv.setTextColor(getResources().getColor(R.color.tab_radiobutton));
        } else {
            btNan.setTextColor(getResources().getColor(R.color.lanse));
            btNv.setTextColor(getResources().getColor(R.color.lanse));
        }
        btNv.setOnClickListener(this);
        btNan.setOnClickListener(this);

        Window window = genderDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);

        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // With BOTTOM gravity, y is an offset from the bottom edge, so the dialog sits 130 pixels
        // above it.
        params.y = 130;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Full screen width; the height is the layout's own measured size.
        params.width = dm.widthPixels;
        // Passing 0 for both specs means UNSPECIFIED, so the measured height is the content's
        // natural height.
        layout.measure(0, 0);
        params.height = layout.getMeasuredHeight();
        params.alpha = 9.0f;
        window.setAttributes(params);
        genderDialog.show();
    }

    private void showEditDialog(String title, final String editType) {
        //判断是哪个
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_text, null);
        final EditText inputText = (EditText) dialogView.findViewById(R.id.et_context);
        //setFilters设置输入最大字符数
        if (editType.equals("name")) {
            // "name" limits input to 6 characters and any other type to 15, and the hints match
            // these limits.
            inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            inputText.setHint("不能超过6个字");
        } else {
            inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            inputText.setHint("不能超过15个字");
        }
        // The confirm handler gets the input field and type; the cancel button has no listener and
        // only closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(dialogView).setPositiveButton("确定", new EditDialogClickListener(this, inputText, editType)).setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onResult(int requestCode, int errCode, String result) {
        super.onResult(requestCode, errCode, result);
        JSONObject jsonObject;
        // Every response is logged, whatever its code; only user-info responses are parsed.
        FileLogger.log("pqc", result);
        switch (requestCode) {
            case requestUserInfoCode:
                // 900 is the success code these requests check; other codes leave the labels as
                // they are.
                if (errCode == 900) {
                    jsonObject = JsonUtil.parseObject(result);
                    userInfo = new UserInfo(jsonObject);
                    if (userInfo != null)
                        showUserInfo(userInfo);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath;
        switch (requestCode) {
            case captureCode:
                // The camera wrote the photo to tempPhotoFile (EXTRA_OUTPUT) and returns no data.
                if (resultCode == Activity.RESULT_OK) {
                    uploadAvatar(tempPhotoFile.getAbsolutePath());
                }
                break;
            case pickImageCode:
                // data carries the picked image's content Uri, which is resolved to a file path
                // before upload.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    filePath = dataPath(data.getData());
                    uploadAvatar(filePath);
                }
                break;
        }
    }

    /**
     * Resolves a content Uri to a file path through its DATA column, reading the first row.
     */
    private String dataPath(Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(
                uri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    /**
     * Shows the local file at once. When the upload ends, AvatarUploadCallback sends the header update.
     */
    private void uploadAvatar(String filePath) {
        avatarImage.setImageURI(Uri.parse(filePath));
        // OssUploader gets the shared params map, so it carries whatever the last gender or text
        // update left in it.
        OssUploader uploader = new OssUploader(1, params, new AvatarUploadCallback(this));
        uploader.upload(filePath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Code 1 needs both the storage and camera grants, in request order; any denial
                // closes the screen.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        ) {
                    showPhotoChooser();
                } else {
                    Toast.makeText(this, "权限申请失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case 2:
                // Code 2 checks only the first grant; a grant does nothing here, and a denial
                // closes the screen.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        ) {

                } else {
                    Toast.makeText(this, "权限申请失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

}
