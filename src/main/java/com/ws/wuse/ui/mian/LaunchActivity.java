/*
 * Shows a full-screen launch layout, asks for runtime permissions on newer Android versions, then
 * waits three seconds, requests an advertisement and moves on to either the ad screen or the
 * splash screen. The permission step and the delayed ad request are joined through next(): the
 * granted callback, the denied callback and the pre-API-23 branch all call it. The ad listener
 * keeps the model it receives and chooses the next screen in onFinish. A pending delayed request
 * is dropped in onDestroy, and onCancel repeats the same permission-or-next branch as onCreate.
 */
package com.ws.wuse.ui.mian;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.ws.base.grant.PermissionsManager;
import com.ws.base.grant.PermissionsResultAction;
import com.ws.base.hawk.Hawk;
import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.app.MessageEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.NewAdvModel;
import com.ws.wuse.ui.comom.BaseActivity;

public class LaunchActivity extends BaseActivity implements DialogInterface.OnCancelListener {

    /**
     * Created with the activity, so it posts to the main looper; it holds the delayed ad request
     * until it runs or onDestroy clears it.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so the title removal and
        // fullscreen flag are set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.launch_activity);
        // SDK_INT > 22 means API 23 and up, where runtime permissions exist; older devices go
        // straight to next().
        if(Build.VERSION.SDK_INT>22) { //申请授权
            requestPermissions();
        } else {
            next();
        }
        // Called only for its side effect; the returned instance is discarded.
        MessageEvent.getInstance();
    }
    private void initAdv(){
        HttpApi.getInstance().getNewAd( new BaseRequestListener<NewAdvModel>() {
            @Override
            public void onStart() {

            }
            // Stays null unless onSuccess runs, and goNewAdvActivity then falls back to
            // SplashActivity.
            NewAdvModel adv = null;
            @Override
            public void onSuccess(NewAdvModel model) {
                adv = model;
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // These two error codes remove the stored "key_logininfo" entry from Hawk.
                if(errorNo==20 || errorNo==236){
                    Hawk.remove("key_logininfo");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                goNewAdvActivity(adv);
            }
        });
    }
    private void next(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 3000 ms after next() is called, so the launch layout stays visible at least
                // that long.
                initAdv();
            }
        }, 3000);
    }
    private void goNewAdvActivity(NewAdvModel model){
        Intent intent=new Intent();
        // A null model goes to SplashActivity; otherwise the model travels as the "adv" extra,
        // which putExtra accepts only for a Serializable or Parcelable type. finish() removes the
        // launch screen from the back stack.
        if(model == null){
            intent.setClass(getApplicationContext(),SplashActivity.class);
        }else{
            intent.setClass(getApplicationContext(),NewAdvActivity.class);
            intent.putExtra("adv",model);
        }
        startActivity(intent);
        finish();
    }

    //动态授权
    private void requestPermissions(){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[] {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                next();
                L.e("requestPermissions onGranted");
            }
            @Override
            public void onDenied(String permission) {
                L.e("requestPermissions onDenied permission = "+permission);
                next();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops the pending initAdv runnable, so no ad request or navigation starts after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(Build.VERSION.SDK_INT>22) { //申请授权
            requestPermissions();
        } else {
            next();
        }
    }

}
