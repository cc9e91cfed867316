/*
 * Tests the home tab's VideoListFragment as user id 1 against a StandIn server. It covers the
 * category labels, paging by pull up and down, the grid's item decoration and liking from a row.
 * It also covers a reload after a like, empty and failed pages, and replies that arrive after the
 * activity is destroyed. The class also holds helpers the other screen tests share. settle steps
 * the main looper a second at a time until a condition holds, and pull fires the list's refresh
 * listener directly. settleRequests waits on OkHttp's dispatcher, so tests that expect no change
 * still let every reply run.
 */
package com.fenrania.chongwu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenrania.chongwu.R;
import com.fenrania.chongwu.activity.MainActivity;
import com.garvalio.baseframe.network.ApiClient;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import standin.Wait;
import standin.server.StandIn;

/** The home tab: categories, the first video list with its paging, and liking from the grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeVideosTest {
    private StandIn standIn;

    @Before
    public void startServer() throws Exception {
        standIn = new StandIn();
        SecurePrefsUtil.saveSecureValue(RuntimeEnvironment.getApplication(), "userId", "1");
    }

    @After
    public void stopServer() {
        standIn.stop();
    }

    /** Lets answers and the screens' one-second delays run until the condition holds. */
    public static void settle(BooleanSupplier condition) {
        Wait.until(() -> {
            // Advancing the clock one second per try lets work the screens scheduled with a delay
            // run, which Wait.until's plain idling would leave pending.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Lets every request sent so far answer and its reply run. */
    private static void settleRequests() {
        // The default ApiClient's OkHttp dispatcher counts calls still running; zero means every
        // request has been answered.
        Dispatcher calls = ApiClient.getDefaultInstance().getClient().dispatcher();
        settle(() -> calls.runningCallsCount() == 0);
        // One more idle runs the callbacks the last answer posted to the main looper after the
        // count reached zero.
        ShadowLooper.idleMainLooper();
    }

    /** A pull released past the edge: the view refreshes and its listener is told, as the library does. */
    public static void pull(PullToRefreshBase<?> view, boolean up) throws Exception {
        // The listener is a private field of PullToRefreshBase, so it is read by reflection and
        // the name must match the library's field.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(view);
        // Puts the view into its refreshing state, so isRefreshing stays true until the fragment's
        // answer ends it; tests wait on that.
        view.setRefreshing(false);
        if (up) {
            listener.onPullUpToRefresh(view);
        } else {
            listener.onPullDownToRefresh(view);
        }
    }

    @Test
    public void categoriesPagesAndLikeFromGrid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoListFragment list = (VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_home_main);
        // Three rows and a stopped spinner mean the first page and its reply are done.
        settle(() -> list.adapter.getItemCount() == 3 && !list.recyclerView.isRefreshing());
        assertEquals("猫咪", ((RadioButton) main.findViewById(R.id.rb_type2)).getText().toString());
        assertEquals("其他", ((RadioButton) main.findViewById(R.id.rb_type3)).getText().toString());

        // Pulling up loads page 2 and brings the grid to 4 rows. A second pull up gets an empty
        // page and raises the toast read below. A pull down reloads page 1, which brings the grid
        // back to 3 rows.
        pull(list.recyclerView, true);
        settle(() -> list.adapter.getItemCount() == 4 && !list.recyclerView.isRefreshing());
        pull(list.recyclerView, true);
        settle(() -> !list.recyclerView.isRefreshing());
        // The toast has a custom view, so its text is read from that view's toast_view_text.
        assertEquals("没有更多数据...", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.garvalio.baseframe.R.id.toast_view_text)).getText());
        pull(list.recyclerView, false);
        settle(() -> list.adapter.getItemCount() == 3 && !list.recyclerView.isRefreshing());

        RecyclerView grid = list.recyclerView.getRefreshableView();
        Rect second = new Rect();
        Rect third = new Rect();
        // The decoration's offsets are asked for directly. Position 1 gets a top gap and position
        // 2 gets none.
        grid.getItemDecorationAt(0).getItemOffsets(second, grid.findViewHolderForAdapterPosition(1).itemView, grid, null);
        grid.getItemDecorationAt(0).getItemOffsets(third, grid.findViewHolderForAdapterPosition(2).itemView, grid, null);
        assertTrue("first row has a top gap", second.top > 0);
        assertEquals(0, third.top);
        assertEquals("1", firstLike(grid).getText().toString());
        firstLike(grid).performClick();
        // Liking from the grid raises the first row's count from 1 to 2 once the reload settles.
        settle(() -> "2".equals(firstLike(grid).getText().toString()));
    }

    private static TextView firstLike(RecyclerView grid) {
        return grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_guanzhu);
    }

    /** A like reloads page 1: the stale fourth row goes at once, not a second later; empty and failed pages end the spinner. */
    @Test
    public void aReloadShowsItsRowsAtOnceAndEveryAnswerEndsTheSpinner() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoListFragment list = (VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_home_main);
        RecyclerView grid = list.recyclerView.getRefreshableView();
        settle(() -> list.adapter.getItemCount() == 3 && !list.recyclerView.isRefreshing());
        pull(list.recyclerView, true);
        // getChildCount counts laid-out views rather than adapter items, so the fourth row must
        // actually be drawn.
        settle(() -> grid.getChildCount() == 4 && !list.recyclerView.isRefreshing());
        firstLike(grid).performClick();
        // Wait.until idles without moving the clock, so the adapter drops to 3 from the reload's
        // answer alone. The 100 ms step then checks that the laid-out rows follow without the
        // one-second delay.
        Wait.until(() -> list.adapter.getItemCount() == 3);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(3, grid.getChildCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // With every type 1 video removed, the next reload gets an empty page. The grid must show
        // no rows and the spinner must stop.
        standIn.videos.videos.removeIf(video -> video.optString("type").equals("1"));
        pull(list.recyclerView, false);
        settle(() -> grid.getChildCount() == 0 && !list.recyclerView.isRefreshing());
        // With the server stopped the reload fails, and the spinner must still end.
        standIn.stop();
        pull(list.recyclerView, false);
        settle(() -> !list.recyclerView.isRefreshing());
    }

    /** No categories on the server: the three tabs open and stay empty. */
    @Test
    public void tabsWithoutTheirCategoryStayEmpty() {
        // The server's category list is emptied before MainActivity is built, so the home screen
        // starts with no categories.
        while (standIn.videos.types.length() > 0) {
            standIn.videos.types.remove(0);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoListFragment list = (VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_home_main);
        // Tapping the other two tabs with no categories must leave the first list empty.
        // settleRequests lets every request and reply finish before the count is read.
        main.findViewById(R.id.rb_type2).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rb_type3).performClick();
        settleRequests();
        assertEquals(0, list.adapter.getItemCount());
    }

    /** The app is left while the home lists load: their answers arrive with no view to show them in. */
    @Test
    public void answersAfterTheAppClosedAreDropped() {
        // The activity is torn down right after setup, while its first requests may still be
        // running. The test passes if their replies then run without throwing.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        settleRequests();
    }
}
