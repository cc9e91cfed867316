/*
 * Tests the posts tab as user id 3. Setup opens the tab from MainActivity, finds XindeFragment's
 * pull-to-refresh list and waits for ten rows with more than two laid out. The tests page the list
 * by dragging it with touch events, and follow and unfollow an author, which must update every row
 * of that author. They open the details screen and hand its result back to the feed, stop the
 * server to check that spinners end on failure, and open the image gallery. The h1000dp qualifier
 * gives a tall screen so several rows lay out at once.
 */
package com.fenrania.chongwu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrania.chongwu.R;
import com.fenrania.chongwu.activity.MainActivity;
import com.fenrania.chongwu.activity.XinDeDetailsActivity;
import com.fenrania.chongwu.activity.XinDeViewPagerActivity;
import com.garvalio.baseframe.pulltorefresh.PullToRefreshRecyclerView;
import com.garvalio.baseframe.util.SecurePrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

import standin.Wait;
import standin.server.StandIn;

/** The posts tab, as user 3 (who follows user 1, not user 2), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class XindeFragmentTest {
    private StandIn standIn;
    private MainActivity main;
    private PullToRefreshRecyclerView pull;
    private RecyclerView rows;

    @Before
    public void openFeed() throws Exception {
        standIn = new StandIn();
        SecurePrefsUtil.saveSecureValue(RuntimeEnvironment.getApplication(), "userId", "3");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab click adds the fragment; idling commits it before the loop looks it up.
        main.findViewById(R.id.rb_xinde).performClick();
        ShadowLooper.idleMainLooper();
        // If no XindeFragment is present, pull stays null and the line after the loop throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof XindeFragment) {
                pull = fragment.getView().findViewById(R.id.pl_rv_view);
            }
        }
        rows = pull.getRefreshableView();
        // Ten rows make the first page. More than two must be laid out because tests read child 2.
        Wait.until(() -> rows.getAdapter().getItemCount() == 10 && rows.getChildCount() > 2);
    }

    @After
    public void stopServer() {
        standIn.stop();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The follow labels of the shown rows of one author. */
    private Set<String> labels(String nickname) {
        Set<String> labels = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.tv_nicheng).equals(nickname)) {
                labels.add(text(rows.getChildAt(i), R.id.tv_guanzhu));
            }
        }
        return labels;
    }

    /** Scrolls to the end, drags the list up, lets go and waits for the spinner to stop. */
    private void pullUp() {
        // The list is first scrolled to its last row, so the drag begins with it already at its
        // end.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Wait.until(() -> !rows.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Eleven events 1 ms apart. DOWN is at y 200, each MOVE climbs 300/9 px and reaches y
            // -100 at i=9, and UP stays there because i is capped at 9. That makes a 300 px upward
            // drag.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, 100, 200 - 300 * Math.min(i, 9) / 9f, 0));
        }
        // The release must start a refresh; the wait lets the page's answer end it.
        assertTrue(pull.isRefreshing());
        Wait.until(() -> !pull.isRefreshing());
    }

    @Test
    public void pullUpPagesAndTheSpinnerStopsOnEmptyOrFailedPages() {
        pullUp();
        // The first page's 10 rows plus 2 from page 2.
        assertEquals(12, rows.getAdapter().getItemCount());
        // The second pull gets an empty page and the third a failed request; both leave 12 rows,
        // and pullUp checks the spinner stops each time.
        pullUp();
        standIn.stop();
        pullUp();
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    @Test
    public void followThenUnfollowChangesEveryRowOfTheAuthor() {
        // Clicking follow on row 0 makes user 3 follow user 2, so row 0 and row 2 share that
        // author.
        assertTrue(rows.getChildCount() > 2 && text(rows.getChildAt(2), R.id.tv_nicheng).equals("喵星人"));
        rows.getChildAt(0).findViewById(R.id.tv_guanzhu).performClick();
        // Every laid-out row of that author must show the same label; a set of size one means none
        // were missed.
        Wait.until(() -> labels("喵星人").equals(Set.of("已关注")));
        assertTrue(standIn.store.isFollowing("3", "2"));
        rows.getChildAt(2).findViewById(R.id.tv_guanzhu).performClick();
        Wait.until(() -> labels("喵星人").equals(Set.of("关注")));
        assertFalse(standIn.store.isFollowing("3", "2"));
        // Rows of user 1, followed from the start, keep their label, so only the clicked author
        // changes.
        assertEquals(Set.of("已关注"), labels("豆豆妈"));
    }

    @Test
    public void detailsShowCommentsFollowFromTheHeaderAndUpdateTheFeed() {
        rows.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(XinDeDetailsActivity.class, open).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) details.findViewById(R.id.pl_rv_view)).getRefreshableView();
        // The two children are the header holding the post and one comment.
        Wait.until(() -> list.getChildCount() == 2);
        assertEquals("写得很实用", text(list.getChildAt(1), R.id.tv_context));
        // Row 1's author starts followed, so the three taps unfollow, follow and unfollow. Each
        // tap waits for the header's label before the next.
        for (String label : new String[]{"关注", "已关注", "关注"}) {
            list.getChildAt(0).findViewById(R.id.tv_guanzhu).performClick();
            Wait.until(() -> text(list.getChildAt(0), R.id.tv_guanzhu).equals(label));
        }
        assertFalse(standIn.store.isFollowing("3", "1"));
        details.finish();
        // Robolectric does not deliver the result by itself, so it is passed back by hand. The
        // feed must then show every row of user 1 as not followed.
        shadowOf(main).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        Wait.until(() -> labels("豆豆妈").equals(Set.of("关注")));
    }

    @Test
    public void detailsSpinnerStopsWhenTheCommentsFail() throws Exception {
        rows.getChildAt(1).performClick();
        Activity details = Robolectric.buildActivity(XinDeDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        PullToRefreshRecyclerView comments = details.findViewById(R.id.pl_rv_view);
        Wait.until(() -> comments.getRefreshableView().getChildCount() == 2);
        // With the server stopped the pull-down reload fails, and the spinner must still stop.
        standIn.stop();
        HomeVideosTest.pull(comments, false);
        Wait.until(() -> !comments.isRefreshing());
    }

    @Test
    public void imagesOpenTheGallery() {
        // Tapping the image area opens XinDeViewPagerActivity. Page index 1 must show 2/3, with
        // one dot per image.
        rows.getChildAt(1).findViewById(R.id.ll_layout).performClick();
        Activity gallery = Robolectric.buildActivity(XinDeViewPagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((ViewPager) gallery.findViewById(R.id.vp_view)).setCurrentItem(1);
        assertEquals("2/3", text(gallery.getWindow().getDecorView(), R.id.tv_position));
        assertEquals(3, ((LinearLayout) gallery.findViewById(R.id.ll_dots)).getChildCount());
    }
}
