package com.ws.wuse.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.Tries;
import com.ws.wuse.app.StartAppSevice;
import com.ws.wuse.events.NetWorkChangeEvent;
import com.ws.wuse.ui.mian.SplashActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

/** J66: the restart (StartAppSevice -> StartAppReceiver); J67: the network receiver (NetBroadcastReceiver). */
@RunWith(AppTestRunner.class)
public class ReceiversTest {

    @Test
    public void restartOpensTheSplashInAFreshProcess() {
        // Android starts the service that logout and exit ask for
        Robolectric.buildService(StartAppSevice.class).create().startCommand(0, 1);
        Tries.later(100);
        assertTrue(shadowOf(Tries.app()).getNextStartedActivity() == null);
        Tries.later(300);
        Intent splash = Tries.nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    public static class Listener {
        final List<Integer> stats = new ArrayList<>();

        @Subscribe
        public void onEvent(NetWorkChangeEvent event) {
            stats.add(event.getStat());
        }
    }

    @Test
    public void networkChangesAreTold() {
        Listener listener = new Listener();
        HermesEventBus.getDefault().register(listener);
        ConnectivityManager cm = (ConnectivityManager) Tries.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Tries.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Tries.later(10);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        Tries.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Tries.later(10);
        HermesEventBus.getDefault().unregister(listener);
        assertEquals("[0, 1]", listener.stats.toString());
    }
}
