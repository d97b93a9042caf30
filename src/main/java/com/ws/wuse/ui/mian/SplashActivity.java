/*
 * Runs the app's entry screen: it routes an already logged-in user onward using the cached login
 * state, or offers phone login, registration and WeChat, QQ or Weibo login through ShareSDK. A
 * third-party click shows a loading dialog, stores the chosen platform in mPlatform and hands it
 * to ShareUtils with this activity as the listener. The onComplete, onError and onCancel callbacks
 * then end the attempt. On a successful server login, onComplete saves the result, starts the AV
 * SDK and hands off to goThenKill with this class. onNewIntent then routes again by the cached
 * state.
 */
package com.ws.wuse.ui.mian;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.avlive.QavsdkManager;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.LoginInfoModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.login.DataActivity;
import com.ws.wuse.ui.login.LoginActivity;
import com.ws.wuse.ui.login.RegistActivity;
import com.ws.wuse.utils.ShareUtils;
import com.ws.wuse.widget.dialog.HintWeakDialog;
import com.ws.wuse.widget.dialog.LoadingDialog;

import java.util.HashMap;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseFrameAvtivity<SplashDelegate> implements View.OnClickListener, PlatformActionListener{
	/**
	 * Only goMainActivity sets this to true; onDestroy checks it to decide whether to broadcast
	 * and exit the process.
	 */
	boolean isLogined=false;
	private LoadingDialog mLialog;
	@Override
	protected Class<SplashDelegate> getDelegateClass() {
		return SplashDelegate.class;
	}

	/**
	 * If the user is logged in with full info, this finishes and opens MainActivity. With
	 * incomplete info it opens LoginActivity but keeps this screen. If not logged in, the splash
	 * buttons stay, and LoginActivity also opens when the launching intent asks for a re-login.
	 */
	@Override
	protected void initViews() {
		//判断用户是否已登录
		if (UserInfoCache.getInstance().isLogin()){
			//判断用户信息是否完整
			if (UserInfoCache.getInstance().getIsInfoFull()==1){
				L.e("TAG","用户已经登陆过，用户信息，完整");
				finish();
				go(MainActivity.class);
			}else{
				L.e("TAG","用户已经登陆过，用户信息，不完整");
				go(LoginActivity.class);
			}
		}else {
			// The extra defaults to false, so an ordinary launch just shows the splash buttons.
			if (getIntent().getBooleanExtra("isReLogin",false)){
				go(LoginActivity.class);
			}
			L.e("TAG","用户没有登陆过");
		}
	}

	@Override
	protected void initEvents() {
		// ShareSDK is initialized here, before any login button can be clicked; each third-party
		// click initializes it again.
		viewDelegate.setOnClickListener(this,R.id.splash_phone_login,
				R.id.splash_user_regist,R.id.splash_login_weixin,R.id.splash_login_qq,R.id.splash_login_weibo);
		//初始化
		ShareSDK.initSDK(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			//跳转到登录页面
			case R.id.splash_phone_login:
				startActivity(new Intent(getApplicationContext(),
						LoginActivity.class).putExtra("flag","regist"));
				break;
			//跳转到注册页面
			case R.id.splash_user_regist:
				startActivity(new Intent(getApplicationContext(),
						RegistActivity.class).putExtra("flag","regist").putExtra("from","splash"));
				break;
			//微信登录
			case R.id.splash_login_weixin:
				ShareSDK.initSDK(this);
				// Only WeChat checks that its client is installed; QQ and Weibo go straight to
				// authorization.
				boolean isInstalled=new Wechat(this).isClientValid();
				if (!isInstalled){
					new HintWeakDialog(this).showHintDialog("请先安装微信客户端",2000);
					return;
				}
				// The dialog is kept in a field so that onResume and the login callbacks can
				// dismiss it; each click replaces the earlier reference.
				mLialog = new LoadingDialog(this);
				mLialog.show();
				if (mPlatform != null) {
					mPlatform = null;
				}
				mPlatform = ShareSDK.getPlatform(Wechat.NAME);
				goThirdLogin (mPlatform);
				break;
			//QQ登录
			case R.id.splash_login_qq:
				ShareSDK.initSDK(this);
				mLialog = new LoadingDialog(this);
				mLialog.show();
				if (mPlatform != null) {
					mPlatform = null;
				}
				mPlatform = ShareSDK.getPlatform(QQ.NAME);
				goThirdLogin (mPlatform);
				break;
			//微博登录
			case R.id.splash_login_weibo:
				ShareSDK.initSDK(this);
				mLialog = new LoadingDialog(this);
				mLialog.show();
				if (mPlatform != null) {
					mPlatform = null;
				}
				mPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
				goThirdLogin (mPlatform);
				break;
		}
	}
	 /**
	  * Coming back from a platform's authorization screen dismisses the loading dialog, even while
	  * a server request may still be running.
	  */
	 @Override
	protected void onResume() {
			super.onResume();
			if (mLialog != null && mLialog.isShowing()) {
				mLialog.dismiss();
			}
		}
	//第三方登录
		Platform mPlatform;

		/**
		 * Clearing a valid stored authorization forces the platform to authorize again instead of
		 * reusing a cached token.
		 */
		private void goThirdLogin (Platform platform) {

			if (platform.isValid()) {
				platform.removeAccount();
			}

			ShareUtils.getInstance().login(platform, this);
		}

		/**
		 * Full info goes through goThenKill to MainActivity, incomplete info goes to DataActivity,
		 * and a logged-out user goes to LoginActivity.
		 */
		@Override
		protected void onNewIntent(Intent intent) {
			//全局监听重新登录事件
			if (UserInfoCache.getInstance().isLogin()){
				//判断用户信息是否完整
				if (UserInfoCache.getInstance().getIsInfoFull()==1){

					goThenKill(MainActivity.class);
				}else{
					go(DataActivity.class);
				}
			}else {
				go(LoginActivity.class);
			}
		}

		/**
		 * Any platform that is neither Weibo nor QQ is sent as type 4 (WeChat), and only that
		 * branch sends an avatar URL; the others send an empty string. With a null user id, no
		 * request is made.
		 */
		@Override
		public void onComplete(Platform platform, int action,
							   HashMap<String, Object> hashMap) {
			// 获取第三方平台用户唯一标识
			String userId = platform.getDb().getUserId();
			String third_icon = "";
			//			2 新浪微博，3 QQ，4 微信
			int type;
			if(platform.getName().equals(SinaWeibo.NAME)){
				type = 2;
			}else if(platform.getName().equals(QQ.NAME)){
				type = 3;
			}else{
				type = 4;
                third_icon = platform.getDb().getUserIcon();
			}
			if(userId != null) {
				HttpApi.getInstance().thirdLogin(type,userId,platform.getDb().getToken(),third_icon, new BaseRequestListener<LoginInfoModel>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(LoginInfoModel result) {
						L.e("login result  userId = "+result.getUserId());
						L.e("login before  userSig received = "+(result.getUserSig() != null));
						if (UserInfoCache.getInstance().saveLoginInfo(result)) {
							L.e("login after userId = "+UserInfoCache.getInstance().getUserId());
							L.e("login after userSig saved = "+(UserInfoCache.getInstance().getUserSig() != null));
						}
						QavsdkManager.getInstance().init(getApplicationContext());
						// After 500 ms the dialog is dismissed and control passes to goThenKill.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mLialog.dismiss();
								goThenKill(SplashActivity.class);
							}
						}, 500);
					}

					@Override
					public void onError(int errorNo, String strMsg) {
						// The server's error message is shown for 2000 ms.
						mLialog.dismiss();
						new HintWeakDialog(SplashActivity.this).showHintDialog(strMsg,2000);
					}
				});
			}
		}

		/**
		 * Removing the partial authorization makes the next attempt start fresh.
		 */
		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			platform.removeAccount();
			mLialog.dismiss();
		}

		@Override
		public void onCancel(Platform platform, int i) {
			platform.removeAccount();
			mLialog.dismiss();
		}

		/**
		 * 用户登录AVSDK IM系统
		 */
		private void doLogin(LoginInfoModel result) {
			//登录AVSDK系统
			QavsdkManager.getInstance().imLogin("" + result.getUserId(), result.getUserSig());
		}

	/**
	 * stopSDK pairs with the initSDK calls. When isLogined is true, a broadcast is sent and
	 * System.exit ends the process.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK();
		if (isLogined){
			//发送广播后退出进程
			getApplicationContext().sendBroadcast(new Intent("com.ws.wuse.ACTION_START_MAINACTIVIOUNTRT"));
			System.exit(0);
		}
	}
	private void goMainActivity() {
			isLogined = true;
    }
}
