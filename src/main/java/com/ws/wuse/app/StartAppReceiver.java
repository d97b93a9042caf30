/*
 * Restarts the app when it receives the app's own start action. After a 300 ms delay it opens
 * SplashActivity in a new task and then kills the current process, so the splash screen comes up
 * in a fresh process. Any other action is only logged.
 */
package com.ws.wuse.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Process;

import com.ws.base.utils.L;
import com.ws.wuse.ui.mian.SplashActivity;

public class StartAppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();

        L.e("StartAppReceiver action = "+action);

        if(Constant.ACTION_START_MAINACTIVIRT.equals(action))
        {
            // Handler() binds to the looper of the calling thread, which for onReceive is the main
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent dialogIntent = new Intent(context, SplashActivity.class);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dialogIntent);
                    // startActivity hands the launch request to the system before this kill runs.
                    Process.killProcess(Process.myPid());
                }
            },300);
        }
    }
}
