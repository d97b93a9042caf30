/*
 * Shows a full-screen splash advertisement passed in as the "adv" extra, then moves on to
 * SplashActivity. A category 1 ad is a video: it plays from the cached adv.mp4 when the saved URL
 * matches, otherwise it streams while a download refills the cache. Any other category loads the
 * image through Glide with caching off. A countdown subscription kept in subscribe shows the
 * seconds left and opens SplashActivity when it ends, and the skip text, video completion and
 * video error also open it. onDestroy stops the countdown and playback.
 */
package com.ws.wuse.ui.mian;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ws.base.hawk.Hawk;
import com.ws.base.rxvolley.RxVolley;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.base.rxvolley.client.ProgressListener;
import com.ws.wuse.R;
import com.ws.wuse.app.Constant;
import com.ws.wuse.model.NewAdvModel;
import com.ws.wuse.ui.comom.BaseActivity;
import com.ws.wuse.widget.video.FullVideoView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class NewAdvActivity extends BaseActivity implements View.OnClickListener {
	private ImageView imageView;
	private FullVideoView videoView;
	private TextView textView;
	private Subscription subscribe;
	private View goJump;
	private String jumpUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//当前屏幕 而窗体尚未加载
		this.getWindow().getDecorView().setVisibility(View.GONE);
		setContentView(R.layout.activity_new_adv);
		initEvent();
		initAdv();
	}

	private void initEvent() {
		imageView = findViewById(R.id.iv_adv);
		videoView = findViewById(R.id.vv_adv);
		textView = findViewById(R.id.tv_adv_delay);
		goJump = findViewById(R.id.go_jump);
		goJump.setOnClickListener(this);
		textView.setOnClickListener(this);
	}

	private void initAdv() {
		NewAdvModel model = getIntent().getParcelableExtra("adv");
		// With no ad extra the screen forwards to SplashActivity at once.
		if (model != null) {
			goSplashActivity(model);
		} else {
			goSplashActivity();
		}
	}

	private void goSplashActivity(final NewAdvModel advModel) {
		if (advModel == null) {
			goSplashActivity();
		} else {
			jumpUrl = advModel.getJumpUrl();
			// The jump button is shown only when the ad carries a non-empty jump URL.
			if (!TextUtils.isEmpty(jumpUrl)) {
				goJump.setVisibility(View.VISIBLE);
			} else {
				goJump.setVisibility(View.GONE);
			}
			//当前屏幕 而窗体加载
			getWindow().getDecorView().setVisibility(View.VISIBLE);
			if (advModel.getCategory() == 1) {
				videoView.setVisibility(View.VISIBLE);
				String saveVideoUrl = Hawk.get("saveAdvVideoUrl");
				String advFilePath = Constant.ADV_DIR + "/adv.mp4";
				File file = new File(advFilePath);
				// A cache hit needs the Hawk-saved URL to equal this ad's URL and the file to
				// exist. The delay and jump URL then come from Hawk, not from the model.
				if (advModel.getAdUrl().equals(saveVideoUrl) && file.exists()) {
					int saveVideoDelay = Hawk.get("saveAdvVideoDelay");
					jumpUrl = Hawk.get("saveAdvVideoJumpUrl");
					play(Uri.fromFile(file), saveVideoDelay);
				} else {
					// On a cache miss the video streams from the network while the same URL
					// downloads to adv.mp4. The Hawk keys are written only in onSuccess.
					play(Uri.parse(advModel.getAdUrl()), advModel.getDelay());
					RxVolley.download(advFilePath, advModel.getAdUrl(), new ProgressListener() {
						@Override
						public void onProgress(long transferredBytes, long totalSize) {
						}
					}, new HttpCallback() {
						@Override
						public void onSuccess(String t) {
							// Remember the cached video so the next start plays it from disk
							Hawk.put("saveAdvVideoUrl", advModel.getAdUrl());
							Hawk.put("saveAdvVideoDelay", advModel.getDelay());
							Hawk.put("saveAdvVideoJumpUrl", advModel.getJumpUrl());
						}

						@Override
						public void onFailure(int errorNo, String strMsg) {

						}

						@Override
						public void onPreStart() {
							super.onPreStart();
						}
					});
				}
			} else {
				imageView.setVisibility(View.VISIBLE);
				Glide.with(getApplicationContext())
						.load(advModel.getAdUrl())
						.skipMemoryCache(true)//禁用Memory缓存功能
						.diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存功能
						.centerCrop()
						.error(R.drawable.icon_media_default)
						.into(imageView);
				goTimeWork(advModel.getDelay());
			}
		}
	}

	private void goTimeWork(final int delay) {
		// interval emits 0, 1, 2… each second and map turns these into seconds left. take(delay +
		// 1) stops after the final "0s". For a delay of 3 the text shows 3s, 2s, 1s, 0s, then
		// onCompleted opens SplashActivity.
		subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new Func1<Long, Integer>() {
					@Override
					public Integer call(Long aLong) {
						return (int) (delay - aLong);
					}
				})
				.take(delay + 1)
				.subscribe(new Subscriber<Integer>() {
					@Override
					public void onCompleted() {
						goSplashActivity();
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(Integer integer) {
						textView.setText(integer + "s");
					}
				});
	}

	private void goSplashActivity() {
		Intent intent = new Intent();
		// Finishing right after the start keeps Back from returning to the ad. The countdown end,
		// the skip text, video completion and video error all lead here.
		intent.setClass(getApplicationContext(), SplashActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribing stops a pending countdown from opening SplashActivity after this activity
		// is gone.
		if (subscribe != null) {
			subscribe.unsubscribe();
		}
		if (videoView != null && videoView.isPlaying()) {
			videoView.stopPlayback();
		}
	}

	public void play(Uri url, final int delay) {
		videoView.setVideoURI(url);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Start playback together with the countdown
				videoView.start();
				// The countdown starts only once the video is ready, replacing any earlier
				// countdown, so the seconds line up with playback.
				if (subscribe != null) {
					subscribe.unsubscribe();
				}
				goTimeWork(delay);
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				goSplashActivity();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				goSplashActivity();
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_adv_delay:
				goSplashActivity();
				break;
			case R.id.go_jump:
				// Opens the jump URL with ACTION_VIEW without finishing, so the countdown keeps
				// running behind it.
				if (!TextUtils.isEmpty(jumpUrl)) {
					Uri uri = Uri.parse(jumpUrl);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
				break;
		}
	}
}
