/*
 * Robolectric tests that drive the four chat screens against the Firebase database and a
 * MockWebServer, whose address is put in the fcm.url system property so that each push the app
 * sends can be read back as a recorded request. setUp creates bob and ann and starts the server,
 * and tearDown puts the old property value back. Most checks run through chatRoundTrip, one case
 * for each screen. The helpers message and token write the same node shapes the screens read, open
 * starts a screen with the peer's uid as the "userid" extra, and push takes the next recorded
 * request and parses its JSON body.
 */
package com.landavo.entameen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.auth.notification.DeviceToken;
import app.chat.ui.ChatMessageAdapter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The chats elhal_chat, elkhyal_chat, elmohal_chat, message_activity, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Queues every request it receives. push() takes them one at a time, and takeRequest with a
     * short timeout returning null shows that nothing was pushed.
     */
    private MockWebServer server;
    /**
     * The fcm.url value from before the test. It is null when the property was unset, and tearDown
     * then clears the property instead of setting it.
     */
    private String oldUrl;
    /**
     * Uid of the peer. Each chat test opens its screen with this as the "userid" extra.
     */
    private String bob;
    private String ann;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server = new MockWebServer();
        // Answers every path with the same empty JSON object so that any push call succeeds.
        // push() checks the path itself.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        oldUrl = System.getProperty("fcm.url");
        // push() expects the app's requests to arrive at /fcm/send under this base URL.
        System.setProperty("fcm.url", server.url("/").toString());
        bob = TestSupport.account("bob@host.com", "user").getUid();
        ann = TestSupport.account("ann@host.com", "user").getUid(); // ann stays signed in
    }

    @After
    public void tearDown() throws Exception {
        // System.setProperty rejects a null value, so an unset property has to be cleared instead.
        if (oldUrl == null) {
            System.clearProperty("fcm.url");
        } else {
            System.setProperty("fcm.url", oldUrl);
        }
        // Stopped after the property is restored, so no later test sees a URL that points at a
        // closed server.
        server.shutdown();
    }

    @Test
    public void elhalChat() throws Exception {
        // The arguments are the screen, its database node, its seen-flag field, its title string,
        // and the ids of its name view, input, send button and message list.
        chatRoundTrip(elhal_chat.class, "Elhal_Chat", "elhal_isseen", R.string.ard_elhal, R.id.elhal_chat_username,
                R.id.elhal_chat_text_send, R.id.elhal_chat_btn_send, R.id.recyclerView_inChat_elhal_chat);
    }

    @Test
    public void elkhyalChat() throws Exception {
        chatRoundTrip(elkhyal_chat.class, "ElKhyal_Chat", "elkhyal_isseen", R.string.ard_elkhyal, R.id.elkhyal_chat_username,
                R.id.elkhyal_chat_text_send, R.id.elkhyal_chat_btn_send, R.id.elkhyal_chat_recycler_view_inChat);
    }

    @Test
    public void elmohalChat() throws Exception {
        chatRoundTrip(elmohal_chat.class, "ElMohal_Chat", "elmohal_isseen", R.string.ardelmohal, R.id.elmohal_chat_username,
                R.id.elmohal_chat_text_send, R.id.elmohal_chat_btn_send, R.id.elmohal_chat_recycler_view_inChat);
    }

    @Test
    public void openChat() throws Exception {
        chatRoundTrip(message_activity.class, "Chat", "open_isseen", R.string.hwar_maftoh, R.id.message_activity_username,
                R.id.message_activity_text_send, R.id.message_activity_btn_send, R.id.recyclerView_inChat_open_chat);
    }

    /** ann opens her chat with bob, sees his message marked seen, answers, bob's device is pushed. */
    private <T extends Activity> void chatRoundTrip(Class<T> screen, String node, String seen, int title, int nameId,
            int inputId, int sendId, int listId) throws Exception {
        // Written before the screen opens with the flag false, so the true read at the next check
        // can only come from opening the screen.
        String heard = message(node, bob, ann, "hi ann", seen);
        // Without a token for bob, the push after the send would have no "to" value to check.
        token(bob, "tokB");
        ActivityController<T> chat = open(screen, bob);
        Activity a = chat.get();
        assertEquals("bob", ((TextView) a.findViewById(nameId)).getText().toString());
        assertEquals(true, TestSupport.read(node + "/" + heard + "/" + seen).getValue());
        // Opening the chat stores this device's instance token under Tokens/<ann>.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), TestSupport.read("Tokens/" + ann + "/token").getValue());
        // While the chat is open, "currentuser" holds the peer's uid. Pausing sets it to "none".
        assertEquals(bob, prefs().getString("currentuser", null));

        // The padding is stripped before storing, so the stored message reads "hello bob".
        send(a, inputId, sendId, " hello bob ");
        // Push keys sort by creation time, so the last child read is ann's reply.
        DataSnapshot sent = last(node);
        assertEquals(ann, sent.child("sender").getValue());
        assertEquals(bob, sent.child("reciver").getValue());
        assertEquals("hello bob", sent.child("message").getValue());
        assertEquals(false, sent.child(seen).getValue());
        // Two rows: bob's "hi ann" and ann's reply.
        assertEquals(2, ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount());

        JsonObject push = push();
        assertEquals("tokB", push.get("to").getAsString());
        JsonObject data = push.getAsJsonObject("data");
        // The body joins the sender's name and the trimmed text with ": ".
        assertEquals("ann: hello bob", data.get("body").getAsString());
        assertEquals(a.getString(title), data.get("title").getAsString());
        assertEquals(ann, data.get("user").getAsString());
        // "user" carries the sender's uid and "sented" the receiver's.
        assertEquals(bob, data.get("sented").getAsString());

        chat.pause();
        assertEquals("none", prefs().getString("currentuser", null));

        // back on the chat, bob's next message is marked seen again
        chat.resume();
        // Written after resume, so the seen check proves that resuming starts marking again.
        String later = message(node, bob, ann, "again", seen);
        TestSupport.idle();
        assertEquals(true, TestSupport.read(node + "/" + later + "/" + seen).getValue());

        // a blank send, then a change to ann's profile, pushes nothing
        send(a, inputId, sendId, "");
        FirebaseDatabase.getInstance().getReference("Users").child(ann).child("age").setValue("21");
        TestSupport.idle();
        // Waiting one second with no request shows that neither the blank send nor the Users
        // change started a push.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));

        // once closed, the chat no longer loads the conversation
        RecyclerView list = a.findViewById(listId);
        // Kept so the check after destroy can show that no listener put a new adapter on the list.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        chat.pause().stop().destroy();
        message(node, bob, ann, "after", seen);
        TestSupport.idle();
        assertSame(shown, list.getAdapter());
    }

    @Test
    public void adminShowsAndSendsAsEntaMeen() throws Exception {
        // adminone is the peer and admintwo is the other admin account. With admins on both sides,
        // the header and the push body's name both read as the entaMeen string instead of a user
        // name.
        String boss = TestSupport.account("adminone@host.com", "admin").getUid();
        TestSupport.account("admintwo@host.com", "admin");
        token(boss, "tokBoss");
        elkhyal_chat chat = open(elkhyal_chat.class, boss).get();
        String entaMeen = chat.getString(R.string.entaMeen);
        assertEquals(entaMeen, chat.usernameView.getText().toString());

        send(chat, R.id.elkhyal_chat_text_send, R.id.elkhyal_chat_btn_send, "hi");
        assertEquals(entaMeen + ": hi", push().getAsJsonObject("data").get("body").getAsString());
    }

    @Test
    public void conversationKeepsOnlyThisPair() throws Exception {
        // Six messages, of which only the first and third pass between bob and ann. The rows with
        // a null sender or a null receiver must be skipped without failing.
        message("ElMohal_Chat", bob, ann, "from bob", "elmohal_isseen");
        message("ElMohal_Chat", "carl", ann, "from carl", "elmohal_isseen");
        message("ElMohal_Chat", ann, bob, "to bob", "elmohal_isseen");
        message("ElMohal_Chat", ann, "carl", "to carl", "elmohal_isseen");
        message("ElMohal_Chat", null, ann, "no sender", "elmohal_isseen");
        message("ElMohal_Chat", bob, null, "no receiver", "elmohal_isseen");
        elmohal_chat chat = open(elmohal_chat.class, bob).get();

        RecyclerView list = chat.recyclerView;
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        String[] texts = {"from bob", "to bob"};
        // bob's message to ann goes on the left and ann's message to bob on the right.
        int[] sides = {ChatMessageAdapter.MSG_TYPE_LEFT, ChatMessageAdapter.MSG_TYPE_RIGHT};
        for (int i = 0; i < 2; i++) {
            assertEquals(sides[i], adapter.getItemViewType(i));
            // Each row is created and bound directly, so its shown text can be read without a
            // layout pass.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(row, i);
            assertEquals(texts[i], ((TextView) row.itemView.findViewById(R.id.show_message)).getText().toString());
        }
    }

    @Test
    public void seenOnlyForPeerToMeWhileOpen() throws Exception {
        // Only a message from the opened peer to the signed-in user is marked. ann's own message
        // and carl's message keep false.
        String fromBob = message("Chat", bob, ann, "a", "open_isseen");
        String toBob = message("Chat", ann, bob, "b", "open_isseen");
        String fromCarl = message("Chat", "carl", ann, "c", "open_isseen");
        ActivityController<message_activity> chat = open(message_activity.class, bob);
        assertEquals(true, TestSupport.read("Chat/" + fromBob + "/open_isseen").getValue());
        assertEquals(false, TestSupport.read("Chat/" + toBob + "/open_isseen").getValue());
        assertEquals(false, TestSupport.read("Chat/" + fromCarl + "/open_isseen").getValue());

        chat.pause();
        // Written while paused, so it must stay unseen.
        String whilePaused = message("Chat", bob, ann, "d", "open_isseen");
        TestSupport.idle();
        assertEquals(false, TestSupport.read("Chat/" + whilePaused + "/open_isseen").getValue());
    }

    @Test
    public void blankMessageIsNotSent() throws Exception {
        token(bob, "tokB");
        elhal_chat chat = open(elhal_chat.class, bob).get();
        // A spaces-only text counts as blank: nothing is written under Elhal_Chat, the input is
        // cleared and no push is sent.
        send(chat, R.id.elhal_chat_text_send, R.id.elhal_chat_btn_send, "   ");
        assertFalse(TestSupport.read("Elhal_Chat").exists());
        assertEquals("", chat.messageInput.getText().toString());
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void eachSendPushesOnceToTheReceiversToken() throws Exception {
        token(bob, "tokB");
        // carl's token is a decoy. The push must go to tokB only.
        token("carl", "tokC");
        message_activity chat = open(message_activity.class, bob).get();
        send(chat, R.id.message_activity_text_send, R.id.message_activity_btn_send, "one");
        assertEquals("tokB", push().get("to").getAsString());
        // A second request within a second would mean that one send pushed twice.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));

        // a later change to the sender's profile pushes nothing; the next send pushes once
        FirebaseDatabase.getInstance().getReference("Users").child(ann).child("age").setValue("21");
        TestSupport.idle();
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        send(chat, R.id.message_activity_text_send, R.id.message_activity_btn_send, "two");
        assertEquals("ann: two", push().getAsJsonObject("data").get("body").getAsString());
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, String other) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("userid", other);
        // setup() runs create, start and resume, so the screen is in the open state the tests
        // expect.
        ActivityController<T> chat = Robolectric.buildActivity(screen, intent).setup();
        TestSupport.idle();
        return chat;
    }

    private static void send(Activity chat, int inputId, int sendId, String text) {
        ((EditText) chat.findViewById(inputId)).setText(text);
        chat.findViewById(sendId).performClick();
        TestSupport.idle();
    }

    /**
     * Builds the message shape the chats read. The flag is named per screen and always starts
     * false. The push key is returned so callers can read node/key/flag afterwards.
     */
    private static String message(String node, String sender, String reciver, String text, String seen) {
        Map<String, Object> map = new HashMap<>();
        map.put("sender", sender);
        map.put("reciver", reciver);
        map.put("message", text);
        map.put(seen, false);
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(node).push();
        ref.setValue(map);
        return ref.getKey();
    }

    // stored as the chats store this device's token
    private static void token(String uid, String token) {
        FirebaseDatabase.getInstance().getReference("Tokens").child(uid).setValue(new DeviceToken(token));
    }

    private static DataSnapshot last(String node) {
        // Stays null when the node has no children.
        DataSnapshot last = null;
        for (DataSnapshot child : TestSupport.read(node).getChildren()) {
            last = child;
        }
        return last;
    }

    private JsonObject push() throws Exception {
        // Waits up to five seconds and fails if no push arrives in that time.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no push request", request);
        assertEquals("/fcm/send", request.getPath());
        TestSupport.idle();
        return new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
    }

    private static android.content.SharedPreferences prefs() {
        // The "PREFS" file, where the chat screens keep "currentuser".
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
    }
}
