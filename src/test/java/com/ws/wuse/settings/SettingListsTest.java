package com.ws.wuse.settings;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.setting.BlackListActivity;
import com.ws.wuse.ui.setting.SettingActivity;
import com.ws.wuse.ui.setting.SettingMyManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J43 and J44: a room manager and a blocked user are listed in Settings and removed from their lists on the server. */
@RunWith(AppTestRunner.class)
public class SettingListsTest {

    @Test
    public void managerIsRemoved() {
        Tries.register(Tries.newMobile(), "abc123", "房管乙");
        MainActivity main = Steps.newUser(Tries.newMobile(), "abc123", "主播甲");
        String managerId = Steps.userIdOf("房管乙");
        // made a manager from the live room's user card
        Steps.done(l -> HttpApi.getInstance().addManager(managerId, l));

        SettingActivity set = Steps.fromMe(main, R.id.me_head, SettingActivity.class);
        Tries.click(set, R.id.setting_my_manager);
        SettingMyManagerActivity managers = Tries.open(SettingMyManagerActivity.class);
        View row = firstRow(managers);
        assertEquals("房管乙", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("取消管理员", ((TextView) row.findViewById(R.id.del)).getText().toString());
        row.findViewById(R.id.del).performClick();
        Tries.waitUntil(() -> "取消管理员成功".equals(Tries.toast()));
        // the list reloads from the server, which has no manager left
        Tries.waitUntil(() -> managers.findViewById(R.id.setting_black_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) managers.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void blockedUserIsUnblocked() {
        Tries.register(Tries.newMobile(), "abc123", "黑名单乙");
        MainActivity main = Steps.newUser(Tries.newMobile(), "abc123", "用户甲");
        String otherId = Steps.userIdOf("黑名单乙");
        // blocked from that user's page
        Steps.done(l -> HttpApi.getInstance().black(otherId, 1, l));

        SettingActivity set = Steps.fromMe(main, R.id.me_head, SettingActivity.class);
        Tries.click(set, R.id.setting_black_list);
        BlackListActivity blacks = Tries.open(BlackListActivity.class);
        View row = firstRow(blacks);
        assertEquals("黑名单乙", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        row.findViewById(R.id.del).performClick();
        RecyclerView list = blacks.findViewById(R.id.recycler_view);
        Tries.waitUntil(() -> list.getAdapter().getItemCount() == 0);

        // read back: the list opened again is empty
        Tries.click(set, R.id.setting_black_list);
        BlackListActivity again = Tries.open(BlackListActivity.class);
        Tries.waitUntil(() -> again.findViewById(R.id.setting_black_empty).getVisibility() == View.VISIBLE);
    }

    static View firstRow(android.app.Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Tries.waitUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }
}
