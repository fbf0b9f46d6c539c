/*
 * Checks the personal-centre tab of MainActivity, both signed in and signed out. centre opens the
 * tab and stores the activity in main, which opened then uses to read the next started intent
 * after each entry click, so centre must run first. ENTRIES and SCREENS are parallel arrays.
 * Signed in, entry i must open screen i; signed out, every entry must open LoginActivity.
 */
package com.alleria.yiliaochaoren;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.AboutUsActivity;
import com.alleria.yiliaochaoren.activity.AddressListActivity;
import com.alleria.yiliaochaoren.activity.BankCardListActivity;
import com.alleria.yiliaochaoren.activity.FeedBackActivity;
import com.alleria.yiliaochaoren.activity.FriendActivity;
import com.alleria.yiliaochaoren.activity.InviteFriendActivity;
import com.alleria.yiliaochaoren.activity.LoginActivity;
import com.alleria.yiliaochaoren.activity.MainActivity;
import com.alleria.yiliaochaoren.activity.MyOrderActivity;
import com.alleria.yiliaochaoren.activity.MyWalletActivity;
import com.alleria.yiliaochaoren.activity.UserInfoActivity;
import com.alleria.yiliaochaoren.fragment.PersonalCentreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    /**
     * Order matters: index i pairs with SCREENS[i], and the signed-in test reads extras from
     * sent[0], sent[1] and sent[3] by position.
     */
    private static final int[] ENTRIES = {R.id.rl_head, R.id.rl_wallet, R.id.rl_order, R.id.rl_address, R.id.rl_bankcard,
            R.id.rl_friend, R.id.rl_invite, R.id.rl_feedback, R.id.rl_about};
    private static final Class<?>[] SCREENS = {UserInfoActivity.class, MyWalletActivity.class, MyOrderActivity.class,
            AddressListActivity.class, BankCardListActivity.class, FriendActivity.class, InviteFriendActivity.class,
            FeedBackActivity.class, AboutUsActivity.class};
    private MainActivity main;

    private View centre() {
        main = Harness.main().get();
        // The centre button in the bottom bar is clicked to switch tabs before the fragment's view
        // is fetched.
        main.findViewById(R.id.ll_bottom).findViewById(R.id.ll_centre).performClick();
        return Harness.tab(main, PersonalCentreFragment.class);
    }

    private Intent opened(View centre, int entry, Class<?> screen) {
        centre.findViewById(entry).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void showsUserAndEntriesOpenTheirScreens() {
        String phone = Harness.login();
        View centre = centre();
        TextView name = centre.findViewById(R.id.tv_name);
        // The mobile number fills in asynchronously, so the name is checked only after the number
        // shows.
        Harness.waitFor(() -> phone.equals(((TextView) centre.findViewById(R.id.tv_mobile)).getText().toString()));
        // The default name is the prefix plus the phone from index 7 on. For an 11-digit number
        // ending in 1234, that is just 1234.
        assertEquals("用户" + phone.substring(7), name.getText().toString());
        Intent[] sent = new Intent[ENTRIES.length];
        for (int i = 0; i < ENTRIES.length; i++) {
            sent[i] = opened(centre, ENTRIES[i], SCREENS[i]);
        }
        assertEquals("用户" + phone.substring(7), sent[0].getStringExtra("username"));
        assertEquals(phone, sent[0].getStringExtra("usermobile"));
        // getStringExtra gives null for a missing key, so these checks require the image and
        // gender extras to be present but empty.
        assertEquals("", sent[0].getStringExtra("img"));
        assertEquals("", sent[0].getStringExtra("gender"));
        // The defaults of -1 and 3 differ from the expected 0, so a missing extra fails instead of
        // passing by chance.
        assertEquals(0, sent[0].getIntExtra("is_bind_wx", -1));
        assertEquals(0, sent[1].getIntExtra("isPwd", 3));
        // The address list is opened with from set to 2; the default of 0 catches a missing extra.
        assertEquals(2, sent[3].getIntExtra("from", 0));
    }

    @Test
    public void loggedOutEntriesOpenLogin() {
        View centre = centre();
        // Signed out, the name field shows the login-or-register prompt instead of a user name.
        assertEquals("登录/注册", ((TextView) centre.findViewById(R.id.tv_name)).getText().toString());
        for (int entry : ENTRIES) {
            opened(centre, entry, LoginActivity.class);
        }
    }
}
