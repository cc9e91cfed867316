/*
 * Tests the "my" tab, the profile editor and the follow and fan lists as user 1 against the
 * StandIn server. me is the server's live record for user 1, so a test can wait on its fields to
 * see an edit arrive, then reopen the editor to check what is shown after a reload. Photos go
 * through MediaStore rows: write puts bytes into a row's file, and uploaded reads the object the
 * server stored under the last segment of the photo URL, so the two byte arrays must match.
 */
package com.fenrania.chongwu.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrania.chongwu.R;
import com.garvalio.baseframe.address.Region;
import com.garvalio.baseframe.pulltorefresh.PullToRefreshRecyclerView;
import com.garvalio.baseframe.util.SecurePrefsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Wait;
import standin.server.StandIn;

/** The "my" page, profile editing and the follow / fans lists against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StandIn standIn;
    /**
     * The server's own record for user 1, read live; waiting on its fields shows when an edit has
     * reached the server.
     */
    private JSONObject me;

    @Before
    public void startServer() throws Exception {
        standIn = new StandIn();
        me = standIn.store.user("1");
        SecurePrefsUtil.saveSecureValue(RuntimeEnvironment.getApplication(), "userId", "1");
        // Camera and storage are granted and storage is mounted, so the avatar chooser can create
        // its MediaStore rows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        standIn.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static XiuGaiZiLiaoActivity openEditor() {
        XiuGaiZiLiaoActivity activity = Robolectric.buildActivity(XiuGaiZiLiaoActivity.class).setup().get();
        // The nickname fills only after the profile load, so a non-empty nickname means the editor
        // is ready.
        Wait.until(() -> !text(activity, R.id.tv_nicheng).isEmpty());
        return activity;
    }

    @Test
    public void nicknameGenderAndAddressShowAfterReload() throws Exception {
        XiuGaiZiLiaoActivity activity = openEditor();
        activity.findViewById(R.id.rl_nicheng).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.et_context)).setText("阿黄");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Each change is saved when its dialog closes, and the test waits on the server record
        // before starting the next one.
        Wait.until(() -> me.optString("nickname").equals("阿黄"));
        activity.findViewById(R.id.rl_xingbie).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_nan).performClick();
        Wait.until(() -> me.optString("sex").equals("1"));
        // The address dialog needs the loader's cities; its positive button keeps the first
        // province and that province's first city, whose names joined give the expected address.
        Wait.until(() -> !activity.getLoader().getCities().isEmpty());
        activity.findViewById(R.id.rl_address).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String address = ((Region) activity.getLoader().getProvinces().get(0)).getName()
                + ((Region) ((List) activity.getLoader().getCities().get(0)).get(0)).getName();
        Wait.until(() -> (me.optString("province") + me.optString("city")).equals(address));
        activity.findViewById(R.id.tv_baocun).performClick();
        // Save must finish the editor.
        assertTrue(activity.isFinishing());

        // A second editor loads from the server again, so matching texts prove the values were
        // stored.
        XiuGaiZiLiaoActivity reloaded = openEditor();
        assertEquals("阿黄", text(reloaded, R.id.tv_nicheng));
        assertEquals("男", text(reloaded, R.id.tv_xingbie));
        assertEquals(address, text(reloaded, R.id.tv_address));
    }

    @Test
    public void photoFromCameraAndGalleryBecomesTheAvatar() throws Exception {
        XiuGaiZiLiaoActivity activity = openEditor();
        activity.findViewById(R.id.rl_touxiang).performClick();
        activity.photoChooseDialog.findViewById(R.id.button_take_photo).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = {1, 2, 3};
        // Acts as the camera: writes into the row named by EXTRA_OUTPUT, then returns OK with no
        // data.
        write(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), photo);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The photo becomes a URL under the server's base URL followed by /pet-media/.
        Wait.until(() -> me.optString("photo").startsWith(standIn.store.baseUrl + "/pet-media/"));
        assertArrayEquals(photo, uploaded());

        activity.findViewById(R.id.rl_touxiang).performClick();
        activity.photoChooseDialog.findViewById(R.id.button_choice_photo).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
        // Acts as a gallery pick: a new external image row whose uri comes back as the result's
        // data.
        Uri row = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        write(row, new byte[]{4, 5});
        // The current photo URL is kept so the wait can tell when the second upload has replaced
        // it.
        String before = me.optString("photo");
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(row));
        Wait.until(() -> !me.optString("photo").equals(before));
        assertArrayEquals(new byte[]{4, 5}, uploaded());
    }

    /** Writes a photo into the file of a MediaStore row, as the camera or the gallery's owner does. */
    private static void write(Uri row, byte[] photo) throws Exception {
        // The row's DATA column gives the file path; parent folders are created before the bytes
        // are written.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(row, null, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
        cursor.close();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), photo);
    }

    private byte[] uploaded() {
        String photo = me.optString("photo");
        // The key is the last path segment of the photo URL; for example, .../pet-media/abc.jpg
        // gives abc.jpg.
        return standIn.storage.objects.get(photo.substring(photo.lastIndexOf('/') + 1));
    }

    private static MyGuanZhuActivity openList(Activity my, int id, int rows) {
        my.findViewById(id).performClick();
        MyGuanZhuActivity list = Robolectric.buildActivity(MyGuanZhuActivity.class,
                shadowOf(my).getNextStartedActivity()).setup().get();
        // Waits for the expected row count, then gives a second of looper time so the rows get
        // laid out.
        Wait.until(() -> list.adapter.getItemCount() == rows);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return list;
    }

    private static TextView badge(MyGuanZhuActivity list, int row) {
        RecyclerView rv = ((PullToRefreshRecyclerView) list.findViewById(R.id.rv_guanzhu_list)).getRefreshableView();
        // getChildAt covers only laid-out rows, so it waits until the list has a child at that
        // index.
        Wait.until(() -> rv.getChildCount() > row);
        return rv.getChildAt(row).findViewById(R.id.tv_state);
    }

    @Test
    public void followFanBackAndUnfollowFromTheMyPageLists() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.tab_group);
        // Tab 3 is the "my" page, which shows the fan and follow counts.
        tabs.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        Wait.until(() -> text(main, R.id.tv_fensi).equals("2"));
        assertEquals("1", text(main, R.id.tv_guanzhu));

        MyGuanZhuActivity fans = openList(main, R.id.ll_fensi, 2);
        assertEquals("已关注", badge(fans, 1).getText().toString());
        // Clicking the badge on fan row 1 follows user 3 back, and the badge must switch to the
        // mutual text.
        badge(fans, 1).performClick();
        Wait.until(() -> badge(fans, 1).getText().toString().equals("互相关注"));
        assertTrue(standIn.store.isFollowing("1", "3"));

        // The follow list now has two rows, because user 3 was just added to the one shown before.
        // Clicking row 0's mutual badge unfollows user 2.
        MyGuanZhuActivity follows = openList(main, R.id.ll_guanzhu, 2);
        assertEquals("互相关注", badge(follows, 0).getText().toString());
        badge(follows, 0).performClick();
        Wait.until(() -> badge(follows, 0).getText().toString().equals("已关注"));
        assertFalse(standIn.store.isFollowing("1", "2"));
    }
}
