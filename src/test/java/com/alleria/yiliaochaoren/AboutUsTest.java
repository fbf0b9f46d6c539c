/*
 * Robolectric test of the About Us screen against the local test server. It checks the fixed
 * texts. It checks that the agreement and privacy rows open WebActivity with from = 1, their title
 * and a URL under the server's base. It checks that the update row does nothing while the app is
 * current, and opens the download page with ACTION_VIEW once the server reports a newer version.
 */
package com.alleria.yiliaochaoren;

import android.content.Intent;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.AboutUsActivity;
import com.alleria.yiliaochaoren.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void aboutUsShowsTextsOpensPagesAndOffersANewVersionAfterRefresh() {
        Harness.login();
        String base = Harness.server().baseUrl();
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView update = a.findViewById(R.id.tv_update_text);
        // The update text comes from a network call, so the test waits until it is filled before
        // reading it.
        Harness.waitFor(() -> update.getText().length() > 0);
        assertEquals("已是最新版本", update.getText().toString());
        assertEquals("医疗超人健康科技有限公司", text(a, R.id.tv_company_message));
        assertEquals("Copyright © 2019 医疗超人 版权所有", text(a, R.id.tv_law_message));
        assertEquals("Versions 1.0", text(a, R.id.tv_verstion));
        String[][] rows = {{"用户协议", "page/agreement"}, {"隐私协议", "page/privacy"}};
        int[] ids = {R.id.rl_user_agreement, R.id.rl_user_privacy};
        for (int i = 0; i < 2; i++) {
            a.findViewById(ids[i]).performClick();
            Intent web = shadowOf(a).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(1, web.getIntExtra("from", -1));
            assertEquals(rows[i][0], web.getStringExtra("title"));
            assertEquals(base + rows[i][1], web.getStringExtra("url"));
        }
        a.findViewById(R.id.rl_version_update).performClick();
        // Null means nothing was started, because no newer version was known.
        assertNull(shadowOf(a).getNextStartedActivity());

        // latestVersion is static server state shared by all tests, so it is restored in finally
        // and later tests still see the current version.
        String was = Accounts.latestVersion;
        Accounts.latestVersion = "9.9";
        try {
            // Calling onRefresh directly reloads the version info; the wait ends once the label
            // shows the server's update text.
            a.onRefresh();
            Harness.waitFor(() -> Accounts.updateText.equals(update.getText().toString()));
        } finally {
            Accounts.latestVersion = was;
        }
        a.findViewById(R.id.rl_version_update).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(base + "page/download", view.getDataString());
    }

    private static String text(AboutUsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
