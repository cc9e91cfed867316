/*
 * Drives the video pager under Robolectric as user id 1 against a StandIn server. Each test goes
 * through open: it builds MainActivity, waits for the home grid's three rows and taps one. The
 * intent that tap starts is sent through a Parcel and used to build VideoActivity. The tests then
 * click comments, likes, follows and the avatar on the pager's pages, using row and
 * HomeVideosTest.settle so replies and delayed posts run before each check.
 */
package com.fenrania.chongwu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrania.chongwu.R;
import com.fenrania.chongwu.home.HomeVideosTest;
import com.fenrania.chongwu.view.VideoCommentView;
import com.garvalio.baseframe.pulltorefresh.PullToRefreshRecyclerView;
import com.garvalio.baseframe.util.SecurePrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.Wait;
import standin.server.StandIn;

/** The video pager opened from the home grid: comments, likes and following the author. */
@RunWith(RobolectricTestRunner.class)
public class VideoPagerTest {
    private StandIn standIn;
    /**
     * Both are set by open. grid() and the like test's result hand-back read them, so open must
     * run first.
     */
    private MainActivity main;
    private Intent opened;

    @Before
    public void startServer() throws Exception {
        standIn = new StandIn();
        // Saved before any activity is built, so the screens find "1" under userId when they
        // start.
        SecurePrefsUtil.saveSecureValue(RuntimeEnvironment.getApplication(), "userId", "1");
    }

    @After
    public void stopServer() {
        standIn.stop();
    }

    private RecyclerView grid() {
        // The pull-to-refresh wrapper holds the list. getRefreshableView returns the inner
        // RecyclerView that owns the adapter and view holders.
        return ((PullToRefreshRecyclerView) main.findViewById(R.id.pl_rv_view)).getRefreshableView();
    }

    /** The home grid's row at this position, tapped, opens the pager. */
    private VideoActivity open(int position) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out yet, so the
        // click below would throw without this wait.
        HomeVideosTest.settle(() -> grid().getAdapter().getItemCount() == 3);
        grid().findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric only records the started intent. It is kept in opened so the like test can
        // later answer it with receiveResult.
        opened = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(VideoActivity.class, parceled(opened)).setup().get();
    }

    /** The intent as another activity receives it on a device: a copy, its extras serialized. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start; without it createFromParcel would begin reading after the written
        // data.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Lets answers and the screens' delays run until the list's row at position shows the text. */
    private static View row(RecyclerView list, int position, int id, String text) {
        // The null check comes first because a row that is not bound yet has no holder, and
        // reading its text would throw.
        HomeVideosTest.settle(() -> list.findViewHolderForAdapterPosition(position) != null
                && text.equals(text(list.findViewHolderForAdapterPosition(position).itemView, id)));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void commentsLoadPostReplyAndLike() throws Exception {
        // videoViews holds one VideoCommentView per pager page. Index 0 is the video tapped in the
        // grid.
        VideoCommentView page = open(0).videoViews.get(0);
        page.findViewById(R.id.tv_pinglun).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_pinglun).getVisibility());
        PullToRefreshRecyclerView panel = page.findViewById(R.id.pl_rv_view);
        RecyclerView comments = panel.getRefreshableView();
        View seed = row(comments, 0, R.id.tv_nicheng, "喵星人");
        assertEquals("全部评论(2)", text(page, R.id.tv_pinglun_number));
        // Pulling up asks for more comments. After the spinner stops the adapter still holds one
        // row, so paging past the end adds none.
        HomeVideosTest.pull(panel, true);
        HomeVideosTest.settle(() -> !panel.isRefreshing());
        assertEquals(1, comments.getAdapter().getItemCount());

        EditText reply = page.findViewById(R.id.et_huifu);
        // Tapping a nested reply sets the reply box's hint to that reply's author. Tapping the
        // comment row itself switches the hint to the comment's author.
        row((RecyclerView) seed.findViewById(R.id.rv_view), 0, R.id.tv_name1, "豆豆妈").performClick();
        assertEquals("@豆豆妈", reply.getHint().toString());
        seed.performClick();
        assertEquals("@喵星人", reply.getHint().toString());
        reply.setText("它叫豆豆");
        page.findViewById(R.id.tv_fasong).performClick();
        // The sent reply must show as the second nested row of comment 0, after the existing
        // reply.
        row((RecyclerView) row(comments, 0, R.id.tv_nicheng, "喵星人").findViewById(R.id.rv_view), 1, R.id.tv_content, "它叫豆豆");
        EditText comment = page.findViewById(R.id.et_view);
        comment.setText("雪地里好开心");
        // The comment box sends on Enter and the new comment goes to the top. The header then
        // counts the starting 2 plus the reply and this comment, which makes 4.
        comment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        row(comments, 0, R.id.tv_context, "雪地里好开心");
        HomeVideosTest.settle(() -> text(page, R.id.tv_pinglun_number).equals("全部评论(4)"));

        // Each tap toggles the like on the top comment, 0 to 1 and back to 0. row waits for each
        // count, so every tap lands on the row as currently bound.
        row(comments, 0, R.id.tv_huifu_zan, "0").findViewById(R.id.tv_huifu_zan).performClick();
        row(comments, 0, R.id.tv_huifu_zan, "1").findViewById(R.id.tv_huifu_zan).performClick();
        row(comments, 0, R.id.tv_huifu_zan, "0");
    }

    @Test
    public void likeAndUnlikeVideoThenTheGridFollows() {
        VideoActivity video = open(0);
        View page = video.videoViews.get(0);
        assertEquals("1", text(page, R.id.tv_zan));
        page.findViewById(R.id.tv_zan).performClick();
        Wait.until(() -> "2".equals(text(page, R.id.tv_zan)));
        assertEquals("1", video.videoList.get(0).like);
        // Delivers the pager's result to MainActivity as if the pager had closed, parceled like
        // the launch intent. The grid's first row must then show 2.
        shadowOf(main).receiveResult(opened, shadowOf(video).getResultCode(), parceled(shadowOf(video).getResultIntent()));
        row(grid(), 0, R.id.tv_guanzhu, "2");
        page.findViewById(R.id.tv_zan).performClick();
        Wait.until(() -> "1".equals(text(page, R.id.tv_zan)));
        assertEquals("0", video.videoList.get(0).like);
    }

    @Test
    public void swipeToAnotherAuthorAndFollowAndUnfollow() {
        VideoActivity video = open(0);
        View next = video.videoViews.get(1);
        assertEquals("喵星人", text(next, R.id.tv_nicheng));
        assertEquals(View.GONE, video.videoViews.get(0).findViewById(R.id.tv_guanzhu_s).getVisibility());
        // Moving to page 1 updates currentPosition. That page's author starts followed, so each
        // tap flips the label and moves the fan count between 1 and 0.
        video.viewPager.setCurrentItem(1);
        assertEquals(1, video.currentPosition);
        assertEquals("已关注", text(next, R.id.tv_guanzhu_s));
        next.findViewById(R.id.tv_guanzhu_s).performClick();
        Wait.until(() -> "粉丝:0".equals(text(next, R.id.tv_fensi)));
        assertEquals("关注", text(next, R.id.tv_guanzhu_s));
        next.findViewById(R.id.tv_guanzhu_s).performClick();
        Wait.until(() -> "粉丝:1".equals(text(next, R.id.tv_fensi)));
        assertEquals("已关注", text(next, R.id.tv_guanzhu_s));
    }

    @Test
    public void avatarOpensTheAuthorsProfile() {
        VideoActivity video = open(0);
        video.viewPager.setCurrentItem(1);
        // Tapping the avatar starts MyVideoListActivity, which must load this author's nickname.
        video.videoViews.get(1).findViewById(R.id.iv_my_touxiang).performClick();
        Intent intent = shadowOf(video).getNextStartedActivity();
        MyVideoListActivity profile = Robolectric.buildActivity(MyVideoListActivity.class, parceled(intent)).setup().get();
        Wait.until(() -> "昵称:喵星人".equals(text(profile.getWindow().getDecorView(), R.id.tv_nicheng)));
    }
}
