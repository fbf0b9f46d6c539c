/*
 * Checks the friends screen. A new user sees an empty list and the invite row, and tapping the row
 * opens ShareActivity. A second user then signs up through the stub server's invite form, using
 * the first user's id as the code. After a refresh, that friend is listed by user name and the
 * invite row is hidden.
 */
package com.alleria.yiliaochaoren;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.FriendActivity;
import com.alleria.yiliaochaoren.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendTest {

    @Test
    public void friendsListsInviteesAndEmptyListInvites() throws Exception {
        int uid = Accounts.byPhone(Harness.login()).id;
        FriendActivity a = Robolectric.buildActivity(FriendActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_friend_list);
        View invite = a.findViewById(R.id.ll_invit);
        Harness.waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, invite.getVisibility());
        invite.performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A friend signs up on the share link's page, as its form posts it.
        String friend = Harness.newPhone();
        // The inviter's uid goes in as code; the asserts below show that this links the new phone
        // to the logged-in user.
        HttpURLConnection c = (HttpURLConnection) new URL(Harness.server().baseUrl() + "invite").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("code=" + uid + "&phone=" + friend).getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes next() return the whole body as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("注册成功"));
        }
        // onRefresh reloads the list; waitFor then runs the looper until the answer lands in the
        // adapter.
        a.onRefresh();
        Harness.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, invite.getVisibility());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_friend_id);
        assertEquals(Accounts.byPhone(friend).userName, name.getText().toString());
    }
}
