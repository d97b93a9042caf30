package com.ws.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ws.base.hawk.Hawk;
import com.ws.base.utils.ComomUtils;
import com.ws.base.widget.dialog.NormalDialog;
import com.ws.base.widget.dialog.OnBtnClickL;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.Tries;
import com.ws.wuse.model.LoginInfoModel;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rules of the library layer that every job rests on. */
@RunWith(AppTestRunner.class)
public class BaseRulesTest {

    @Test
    public void passwordsAreSentAsLowercaseHexMd5() {
        assertEquals("e99a18c428cb38d5f260853678922e03", ComomUtils.md5("abc123"));
    }

    @Test
    public void hawkGivesBackTheTypeThatWasPut() {
        LoginInfoModel login = new LoginInfoModel();
        login.setUserId(42);
        login.setUserToken("token");
        Hawk.put("key_logininfo", login);
        LoginInfoModel back = Hawk.get("key_logininfo");
        assertEquals(42, back.getUserId());
        assertEquals("token", back.getUserToken());

        Hawk.put("list", new ArrayList<>(Arrays.asList("a", "b")));
        List<String> list = Hawk.get("list");
        assertEquals(Arrays.asList("a", "b"), list);

        Hawk.remove("key_logininfo");
        assertEquals(null, Hawk.get("key_logininfo"));
    }

    @Test
    public void aPostSurvivesTheParcelThatCarriesItToTheFullScreenVideo() {
        com.ws.wuse.model.DynamicModel post = new com.ws.wuse.model.DynamicModel();
        post.setId(7);
        post.setUserNickName("作者");
        post.setVideoUrl("http://127.0.0.1/v.mp4");
        post.setRedFlag(1);
        post.setLike(true);
        post.setDynDesc("描述");
        android.os.Parcel parcel = android.os.Parcel.obtain();
        post.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        com.ws.wuse.model.DynamicModel back = com.ws.wuse.model.DynamicModel.CREATOR.createFromParcel(parcel);
        assertEquals(7, back.getId());
        assertEquals("作者", back.getUserNickName());
        assertEquals("http://127.0.0.1/v.mp4", back.getVideoUrl());
        assertEquals(1, back.getRedFlag());
        assertTrue(back.isLike());
        assertEquals("描述", back.getDynDesc());
    }

    @Test
    public void eachDialogButtonCallsItsOwnListener() {
        final List<String> clicked = new ArrayList<>();
        NormalDialog dialog = new NormalDialog(Tries.app());
        dialog.content("确定吗?").btnText("取消", "确定");
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                clicked.add("取消");
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                clicked.add("确定");
            }
        });
        dialog.show();
        Tries.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals(Arrays.asList("确定"), clicked);
    }

    @Test
    public void pullingDownRefreshesAndPullingUpLoadsMore() {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        View screen = LayoutInflater.from(host).inflate(com.ws.wuse.R.layout.activity_black_list, null);
        host.setContentView(screen);
        PullToRefreshLayout layout = screen.findViewById(com.ws.wuse.R.id.refresh_layout);
        RecyclerView list = screen.findViewById(com.ws.wuse.R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(Tries.app()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        Tries.later(100);
        final List<String> calls = new ArrayList<>();
        layout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                calls.add("load");
            }
        });
        drag(layout, 100, 700);
        assertEquals(Arrays.asList("refresh"), calls);
        layout.refreshFinish(PullToRefreshLayout.SUCCEED);
        Tries.later(2000);
        drag(layout, 700, 100);
        assertEquals(Arrays.asList("refresh", "load"), calls);
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 240, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 240, toY, 0));
    }
}
