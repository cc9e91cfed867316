/*
 * Tests chat as user 1 against the StandIn chat server: opening a chat from the doctor tab,
 * sending a message that the server stores, a socket push that updates both the open chat and the
 * message list, and paging through older history. The chat helper returns only once the server
 * reports user 1 bound and the five history rows are loaded, so later steps can rely on both. New
 * messages therefore land at index 5, right after the history.
 */
package com.fenrania.chongwu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenrania.chongwu.R;
import com.garvalio.baseframe.pulltorefresh.PullToRefreshRecyclerView;
import com.garvalio.baseframe.util.SecurePrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Wait;
import standin.server.StandIn;

/** Doctors -> chat, sending, the socket push and the message list, as user 1. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private StandIn standIn;
    /**
     * Intent for a chat with partner oid 3, used by the tests that open the chat directly instead
     * of through the doctor list.
     */
    private final Intent doctor = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class)
            .putExtra("oid", "3").putExtra("name", "王医生").putExtra("head", "");

    @Before
    public void startServer() throws Exception {
        standIn = new StandIn();
        // Every test runs as user 1, the sender id the server records.
        SecurePrefsUtil.saveSecureValue(RuntimeEnvironment.getApplication(), "userId", "1");
    }

    @After
    public void stopServer() {
        standIn.stop();
    }

    /** Opens the chat once its history is shown and its socket is bound to the user. */
    private ChartActivity chat(Intent intent) {
        ChartActivity chat = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
        // a tap while the socket is down (an earlier test's server is gone) connects it again
        chat.findViewById(R.id.input).performClick();
        // Five rows is the first history page that the tests count on.
        Wait.until(() -> standIn.chat.bound("1") && chat.messages.size() == 5);
        return chat;
    }

    private static String bubble(ChartActivity chat, int position) {
        // Builds the adapter's view for that position with no parent and no view to reuse, then
        // reads its content text.
        return ((TextView) chat.chatAdapter.getView(position, null, null).findViewById(R.id.content)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Creates and binds a new holder instead of reading an on-screen child, so a row can be
        // checked even when the list has not laid it out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void doctorsChatSendsTextThatIsStoredAndShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_doctor).performClick();
        Wait.until(() -> main.findViewById(R.id.rv_yisheng) != null);
        RecyclerView doctors = ((PullToRefreshRecyclerView) main.findViewById(R.id.rv_yisheng)).getRefreshableView();
        // Waits for one doctor in the adapter and one laid-out row on screen.
        Wait.until(() -> doctors.getAdapter().getItemCount() == 1 && doctors.getChildCount() == 1);
        assertTrue("card keeps its top margin", doctors.getChildAt(0).getTop() > 0);
        row(doctors, 0).findViewById(R.id.tv_chart).performClick();
        ChartActivity chat = chat(shadowOf(main).getNextStartedActivity());
        assertEquals("王医生", chat.titleView.getText().toString());

        chat.inputEdit.setText("需要禁食吗？");
        chat.sendButton.performClick();
        Wait.until(() -> chat.messages.size() == 6);
        assertEquals("需要禁食吗？", bubble(chat, 5));
        // The time field is removed before comparing because it changes with each send; what
        // remains must be from, to and content in that order.
        assertEquals("{\"from\":\"1\",\"to\":\"3\",\"content\":\"需要禁食吗？\"}",
                standIn.chat.messages.get(standIn.chat.messages.size() - 1).toString().replaceAll(",\"time\":\"[^\"]*\"", ""));
        chat.findViewById(R.id.more).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_more).getVisibility());
    }

    @Test
    public void pushFromPartnerShowsInChatAndReloadsMessageList() throws Exception {
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView contacts = list.findViewById(R.id.rv_view_list);
        Wait.until(() -> contacts.getAdapter().getItemCount() == 2);
        ChartActivity chat = chat(doctor);

        // The server pushes a message from 3 to 1; style "2" marks it as received.
        standIn.chat.send("3", "1", "先禁食六小时");
        Wait.until(() -> chat.messages.size() == 6);
        assertEquals("2", chat.messages.get(5).style);
        assertEquals("先禁食六小时", bubble(chat, 5));
        // The contact list must reload on the push, so its first row's last message becomes the
        // pushed text.
        Wait.until(() -> ((TextView) row(contacts, 0).findViewById(R.id.tv_last_msg)).getText().toString().equals("先禁食六小时"));
        row(contacts, 0).performClick();
        assertEquals("3", shadowOf(list).getNextStartedActivity().getStringExtra("oid"));
    }

    @Test
    public void historyPagingGivesOlderRowsFirst() {
        ChartActivity chat = Robolectric.buildActivity(ChartActivity.class, doctor).setup().get();
        Wait.until(() -> chat.messages.size() == 5);
        assertEquals("精神还行，没有呕吐", chat.messages.get(0).content);
        // One pull adds two older rows in front of the current ones, so index 0 changes and index
        // 1 is a received message; a second pull finds no more and shows the no-more-data toast.
        chat.onPullDownToRefresh(chat.listView);
        Wait.until(() -> chat.messages.size() == 7);
        assertEquals("王医生您好，我家柯基两天不太吃东西", bubble(chat, 0));
        assertEquals("2", chat.messages.get(1).style);
        chat.onPullDownToRefresh(chat.listView);
        Wait.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
    }
}
