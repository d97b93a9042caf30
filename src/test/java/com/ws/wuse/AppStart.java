package com.ws.wuse;

import android.content.Intent;

import com.ws.wuse.ui.mian.LaunchActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the program in Robolectric from WSApp and the manifest's launcher, with
 * the backend stand-in on loopback. A new user is led to the splash screen; a user registered on
 * the stand-in server logs in and reaches MainActivity. Prints each screen reached and saves a PNG
 * of it under target/screens. Not part of the test run: `mvn test -Dtest=AppStart`.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() {
        Tries.grantPermissions();
        Intent launcher = Tries.app().getPackageManager().getLaunchIntentForPackage(Tries.app().getPackageName());
        LaunchActivity launch = Tries.show(LaunchActivity.class, launcher);
        Tries.snap(launch, "1-launch");
        Tries.later(3000);
        SplashActivity splash = Tries.open(SplashActivity.class);
        Tries.snap(splash, "2-splash");

        String mobile = Tries.newMobile();
        Tries.register(mobile, "abc123", "试用户");
        Tries.show(SplashActivity.class, Tries.login(mobile, "abc123"));
        MainActivity main = Tries.open(MainActivity.class);
        Tries.later(1000);
        Tries.snap(main, "3-main");
    }
}
