package com.ws.wuse.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.setting.SettingActivity;
import com.ws.wuse.ui.setting.SettingModifyLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J42: a live cover picked, cropped and uploaded is saved on the server; submitting none says to pick one. */
@RunWith(AppTestRunner.class)
public class SettingLiveCoverTest {

    @Test
    public void coverIsUploadedAndSaved() {
        MainActivity main = Steps.newUser(Tries.newMobile(), "abc123", "封面甲");
        SettingActivity set = Steps.fromMe(main, R.id.me_head, SettingActivity.class);
        Tries.click(set, R.id.setting_modify_live);
        SettingModifyLiveActivity live = Tries.open(SettingModifyLiveActivity.class);

        Tries.click(live, R.id.setting_modify_live_btn);
        assertEquals(Steps.str(R.string.text_hint_live_null), Tries.toast());

        Steps.installGallery();
        Tries.click(live, R.id.setting_modify_live_preview);
        Steps.pickAndCrop(live, Tries.image("cover"));
        Tries.click(live, R.id.setting_modify_live_btn);
        Tries.waitUntil(() -> Steps.str(R.string.text_hint_live_success).equals(Tries.toast()));
        assertTrue(live.isFinishing());
        String cover = Steps.serverUser().getString("userCoverUrl");
        assertTrue(cover, cover.startsWith("http"));
    }
}
