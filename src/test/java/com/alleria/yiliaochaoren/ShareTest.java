/*
 * Checks the share and invite screens against the share info the server returns. The share test
 * reads that info first through the API, then opens ShareActivity. It checks that the web view
 * loaded the invite page for the account's id, taps each share button and matches the intent sent
 * to the WeChat package against the info, extra by extra. The invite test only waits for
 * InviteFriendActivity to load the info's H5 address.
 */
package com.alleria.yiliaochaoren;

import android.content.Intent;
import android.webkit.WebView;

import com.alleria.yiliaochaoren.activity.InviteFriendActivity;
import com.alleria.yiliaochaoren.activity.ShareActivity;
import com.alleria.yiliaochaoren.bean.ShareBean;
import com.alleria.yiliaochaoren.net.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareSendsTheShareInfoToFriendAndMoments() {
        String phone = Harness.login();
        // The share info is read directly from the API first, so the same values can be compared
        // with what each button sends.
        ShareBean.DataBean info = Http.getHttpService().share().blockingFirst().getData();
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class).setup().get();
        WebView web = a.findViewById(R.id.wb_share);
        // The page loads asynchronously, so the URL is compared only once one has been loaded.
        Harness.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(Harness.server().baseUrl() + "invite?code=" + Accounts.byPhone(phone).id,
                shadowOf(web).getLastLoadedUrl());
        int[] buttons = {R.id.tv_wxfriend, R.id.tv_circle};
        // The index is the expected scene: 0 for the friend button, 1 for moments.
        for (int scene = 0; scene < 2; scene++) {
            a.findViewById(buttons[scene]).performClick();
            // What the real SDK hands to WeChat (an app this device lacks).
            Intent wx = shadowOf(a).getNextStartedActivity();
            assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
            // The default of -1 makes a missing scene extra fail for both buttons.
            assertEquals(scene, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
            assertEquals(info.getShareLink(), wx.getStringExtra("_wxwebpageobject_webpageUrl"));
            assertEquals(info.getShareTitle(), wx.getStringExtra("_wxobject_title"));
            assertEquals(info.getShareDesc(), wx.getStringExtra("_wxobject_description"));
        }
    }

    @Test
    public void inviteLoadsTheSharePage() {
        Harness.login();
        // The H5 address comes from the share endpoint, so the invite screen must load exactly
        // what the server returns.
        String h5 = Http.getHttpService().share().blockingFirst().getData().getH5Url();
        InviteFriendActivity a = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        WebView web = a.findViewById(R.id.wb_share);
        Harness.waitFor(() -> h5.equals(shadowOf(web).getLastLoadedUrl()));
    }
}
