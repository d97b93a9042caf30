/*
 * Starts StartAppSevice the way Android would and checks that it restarts the app. After a delay
 * it starts SplashActivity in a new task, and it kills the current process.
 */
package com.ws.wuse.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.Tries;
import com.ws.wuse.app.StartAppSevice;
import com.ws.wuse.ui.mian.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

/** J66: the restart (StartAppSevice -> StartAppReceiver). */
@RunWith(AppTestRunner.class)
public class ReceiversTest {

    @Test
    public void restartOpensTheSplashInAFreshProcess() {
        // Android starts the service that logout and exit ask for
        Robolectric.buildService(StartAppSevice.class).create().startCommand(0, 1);
        Tries.later(100);
        // Nothing has started after 100 ms, so the restart is delayed rather than immediate.
        assertTrue(shadowOf(Tries.app()).getNextStartedActivity() == null);
        Tries.later(300);
        Intent splash = Tries.nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The current process is killed, so the splash comes up in a fresh one.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
