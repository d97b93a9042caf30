package com.ws.wuse.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ws.base.utils.L;

/**
 * 重启应用: started on logout and on exit. It sends the restart broadcast that StartAppReceiver
 * answers by opening SplashActivity in a fresh process, then stops.
 */
public class StartAppSevice extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.e("StartAppSevice restart app");
        Intent restart = new Intent(Constant.ACTION_START_MAINACTIVIRT);
        restart.setClass(getApplicationContext(), StartAppReceiver.class);
        sendBroadcast(restart);
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
