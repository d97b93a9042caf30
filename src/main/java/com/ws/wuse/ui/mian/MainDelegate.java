/*
 * Runs the app's main screen: a three-page pager for the follow, hot and nearby lists linked to a
 * tab strip, a gooey floating menu that starts the music, live and video flows, and a chat button
 * that can carry an unread badge. Whenever a page is picked by tab click, by setCurrentItem or by
 * the adapter building it, a matching refresh event goes out on HermesEventBus. initWidget fills
 * the view fields, so it must run before any other method that touches them. The shared fragments
 * array supplies both the page content and the page count. Opening the menu hides the tab bar and
 * tab strip, and closing it shows them again.
 */
package com.ws.wuse.ui.mian;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ws.base.hawk.Hawk;
import com.ws.base.utils.ComomUtils;
import com.ws.base.utils.L;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.avlive.LiveChatManager;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.events.RefreshFollowEvent;
import com.ws.wuse.events.RefreshLiveEvent;
import com.ws.wuse.events.RefreshNearbyEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.UserBeseModel;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.ui.follow.FollowListFragment;
import com.ws.wuse.ui.live.CreateLiveActivity;
import com.ws.wuse.ui.live.FirstOpenLiveActivity;
import com.ws.wuse.ui.live.LiveRoomListFragment;
import com.ws.wuse.ui.login.PhoneDataActivity;
import com.ws.wuse.ui.music.ChooseMusicActivity;
import com.ws.wuse.ui.nearby.NearbyFragment;
import com.ws.wuse.ui.video.ChooseVideoActivity;
import com.ws.wuse.utils.PermissionUtils;
import com.ws.wuse.widget.BadgeView;
import com.ws.wuse.widget.GooeyMenu;
import com.ws.wuse.widget.NoScrollViewPager;
import com.ws.wuse.widget.PagerSlidingTabStrip;
import com.ws.wuse.widget.dialog.HintStrongDialog;
import com.ws.wuse.widget.dialog.NormalTipDialog;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class MainDelegate extends AppDelegate implements GooeyMenu.GooeyMenuInterface {


	@Override
	public int getRootLayoutId() {
		return R.layout.activity_main;
	}

	/**
	 * Tab strip linked to the pager in initWidget; getTool hands it out and setToolVisibility
	 * shows or hides it.
	 */
	PagerSlidingTabStrip toolbar;
	private ImageButton btnFind;
	private ImageButton btnMine;
	NoScrollViewPager pager;
	View tabs;
	private GooeyMenu gooeyMenu;
	private ImageView mChatBtn;
	private HintStrongDialog mHintStrongDialog;

	@Override
	public void initWidget() {

		toolbar = get(R.id.toolbar);
		pager = get(R.id.pager);
		tabs = get(R.id.tabs);
		gooeyMenu = get(R.id.gooeyMenu);
		btnFind = get(R.id.btn_find);
		btnMine = get(R.id.btn_mime);
		mChatBtn = get(R.id.main_send_message);
		pager.setOffscreenPageLimit(0);
		// With no activity or no fragment manager, the pager gets no adapter and the tab strip is
		// never linked to it.
		if (getActivity() == null) {
		} else {
			if (getActivity().getSupportFragmentManager() == null) {

			} else {
				ContactPagerAdapter adapter = new ContactPagerAdapter(getActivity().getSupportFragmentManager());
				pager.setAdapter(adapter);
				// Starts on index 1, the hot page ("热门"), not on the first tab.
				pager.setCurrentItem(1);
				toolbar.setViewPager(pager);
				toolbar.setIndicatorColor(0xffffffff);
				toolbar.setOnItemClickListener(new PagerSlidingTabStrip.OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						// Index to event mapping: 0 is follow, 1 is live, 2 is nearby.
						// setCurrentItem and instantiateItem use the same mapping.
						if (position == 0) {
							HermesEventBus.getDefault().post(new RefreshFollowEvent());
						} else if (position == 1) {
							HermesEventBus.getDefault().post(new RefreshLiveEvent());
						} else if (position == 2) {
							HermesEventBus.getDefault().post(new RefreshNearbyEvent());
						}
					}
				});
			}
		}
		pager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				// Returning false passes the touch on to the pager's normal handling.
				return false;
			}
		});
		gooeyMenu.setOnMenuListener(this);
		get(R.id.rl_tabs).setOnTouchListener(new View.OnTouchListener() {
			// Returning true consumes every touch on the tab bar area, so none falls through to
			// the views beneath it.
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				L.e("rl_tabs setOnTouchListener ");
				return true;
			}
		});

	}


	/**
	 * Switches the page, then posts the refresh event for that index. An index outside 0 to 2
	 * posts nothing. The tab strip is told to redraw after the switch.
	 */
	public void setCurrentItem(int i) {
		pager.setCurrentItem(i);
		if (i == 0) {
			HermesEventBus.getDefault().post(new RefreshFollowEvent());
		} else if (i == 1) {
			HermesEventBus.getDefault().post(new RefreshLiveEvent());
		} else if (i == 2) {
			HermesEventBus.getDefault().post(new RefreshNearbyEvent());
		}
		toolbar.notifyDataSetChanged();

	}

	public void isNoticeUnread() {
		// A selected mine button marks unread notices, as reported by LiveChatManager.
		btnMine.setSelected(LiveChatManager.getInstance().isNoticeUnread());
	}

	/**
	 * Passing true hides the tab bar and tab strip and gives the menu its opened background and
	 * icon. Passing false clears the background and restores both views.
	 */
	private void changeMenu(boolean open) {
		get(R.id.rl_tabs).setVisibility(open ? View.GONE : View.VISIBLE);
		toolbar.setVisibility(open ? View.GONE : View.VISIBLE);
		if (open) {
			gooeyMenu.setBackgroundResource(R.drawable.bg_menu);
			gooeyMenu.setPlusBitmap(R.drawable.icon_main_tabs_plus_open);
		} else {
			gooeyMenu.setBackgroundDrawable(null);
			gooeyMenu.setPlusBitmap(R.drawable.icon_main_tabs_plus);
		}
	}

	@Override
	public void menuOpen() {
		changeMenu(true);
	}

	@Override
	public void menuClose() {
		changeMenu(false);

	}

	@Override
	public void menuItemClicked(int menuNumber) {
		// Taps that ComomUtils.isFastClick(500) flags are dropped, so a quick double tap does not
		// start two screens.
		if (ComomUtils.isFastClick(500))
			return;
		if (menuNumber == 1) {  //音乐
			// Only users whose class is 5 or above reach ChooseMusicActivity. Everyone else gets the
			// one-button hint dialog.
			if (UserInfoCache.getInstance().getUserInfo().getUserClass() < 5){
				showGoneLeftBtnDialog("5级及5级以上用户才能使用本功能\n快去升级吧~");
			}else{
				getActivity().startActivity(new Intent(getContext(), ChooseMusicActivity.class));
			}
		} else if (menuNumber == 2) { //直播
			// The live path runs in order: camera and audio checks, a first-launch screen, a
			// server channel-limit check, a bound-phone check, and only then CreateLiveActivity.
			try {
				boolean cameraCanUse = PermissionUtils.isCameraCanUse();
				boolean recordCanUse = PermissionUtils.isAudioRecordCanUse();
				if (cameraCanUse && recordCanUse) {
					// "isFirstOpenLive" defaults to true when unset, so users with no stored flag
					// get FirstOpenLiveActivity instead of the server checks.
					if (Hawk.get("isFirstOpenLive", true) && getContext() != null) {
						getActivity().startActivity(new Intent(getContext(), FirstOpenLiveActivity.class));
					} else {
						HttpApi.getInstance().getChannelLimit(new BaseRequestListener<String>() {
							@Override
							public void onStart() {

							}

							@Override
							public void onSuccess(String result) {
								L.e("getChannelLimit result = " + result);
								// A stat of 0 lets the user go on. A stat of 811 shows the
								// server's own "message" text in the hint dialog. Any other value
								// shows the peak-hour notice for users above class 10.
								int stat = JSON.parseObject(result).getIntValue("stat");
								if (stat == 0) {
									HttpApi.getInstance().userInfo(UserInfoCache.getInstance().getUserId() + "", new BaseRequestListener<String>() {
										@Override
										public void onStart() {

										}

										@Override
										public void onSuccess(String result) {
											// The profile arrives as a JSON string at
											// content.userInfo and is parsed a second time into
											// UserBeseModel.
											String string = JSON.parseObject(result).getJSONObject("content").getString("userInfo");
											UserBeseModel userBeseModel = JSON.parseObject(string, UserBeseModel.class);
											if (userBeseModel != null) {
												// A user whose reg type is not 1 and who has no
												// bound mobile goes to PhoneDataActivity with
												// bindFlag "3" and stops there. A null model or reg
												// type 1 goes straight to CreateLiveActivity.
												if (userBeseModel.getUserRegType() != 1) {
													if (TextUtils.isEmpty(userBeseModel.getUserBindMobile())) {
														Intent intent = new Intent(getContext(), PhoneDataActivity.class);
														intent.putExtra("bindFlag", "3");
														getActivity().startActivity(intent);
														return;
													}
												}
											}
											getActivity().startActivity(new Intent(getContext(), CreateLiveActivity.class));
										}

										@Override
										public void onError(int errorNo, String strMsg) {
											T.showShort(getContext(), strMsg);
										}
									});
								} else if (stat == 811) {
									showGoneLeftBtnDialog(JSON.parseObject(result).getString("message"));
								} else {
									showGoneLeftBtnDialog("10级以上用户才能在高峰时段直播");
								}
							}

							@Override
							public void onError(int errorNo, String strMsg) {
								T.showShort(getContext(), strMsg);
							}
						});
					}
				} else {
					// Names the missing permissions in the message: neither granted gives "相机和录音",
					// only the camera missing gives "相机", otherwise only recording is missing and
					// it gives "录音".
					String xiaoXi = "";
					if (!cameraCanUse && !recordCanUse) {
						xiaoXi = "相机和录音";
					} else if (!cameraCanUse) {
						xiaoXi = "相机";
					} else {
						xiaoXi = "录音";
					}
					NormalTipDialog normalTipDialog = new NormalTipDialog.Builder(getActivity())
							.setMessage("您未允许物色获取" + xiaoXi + "权限,您可在系统设置中开启")
							.setLeftButton("暂不", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.setRightButton("去设置", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Opens the app's system settings page through
									// PermissionUtils, then closes the tip.
									PermissionUtils.getAppDetailSettingIntent(getContext());
									dialog.dismiss();
								}
							}).create();
					normalTipDialog.show();
				}

			} catch (Exception e) {

			}
		} else if (menuNumber == 3) { //视频
			// Same class rule as the music entry: class below 5 gets the hint dialog.
			if (UserInfoCache.getInstance().getUserInfo().getUserClass() < 5){
				showGoneLeftBtnDialog("5级及5级以上用户才能使用本功能\n快去升级吧~");
			}else{
				getActivity().startActivity(new Intent(getContext(), ChooseVideoActivity.class));
			}
		}
	}

	/**
	 * getCount comes from fragments.length (3) while titles come from title, so the two arrays
	 * must keep the same length and order.
	 */
	public class ContactPagerAdapter extends FragmentPagerAdapter {
		String[] title = {"关注", "热门", "附近"};
		FragmentManager fm;

		public ContactPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		@Override
		public int getItemPosition(Object object) {
			//这里如果不处理，pagerAdapter.notifyDataChanged()不会生效。
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			L.e("getItem:position=" + position + ",fragment:");
			// The page handed back is always the shared instance from fragments, so each position
			// maps to one fragment for the life of the delegate.
			if (position == 0) {
				new FollowListFragment();
			} else if (position == 1) {
				new LiveRoomListFragment();
			} else if (position == 2) {
				new NearbyFragment();
			}
			return fragments[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			L.e("instantiateItem = " + position);
			// Posts the refresh event each time the pager asks for a page, before the superclass
			// reuses the attached fragment or adds the one from getItem.
			if (position == 0) {
				HermesEventBus.getDefault().post(new RefreshFollowEvent());
			} else if (position == 1) {
				HermesEventBus.getDefault().post(new RefreshLiveEvent());
			} else if (position == 2) {
				HermesEventBus.getDefault().post(new RefreshNearbyEvent());
			}
			Fragment ff = (Fragment) super.instantiateItem(container, position);
			return ff;
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return title[position];
		}
	}

	/**
	 * Built when the delegate is created. The order must match title and the 0/1/2 event mapping.
	 */
	Fragment[] fragments = new Fragment[]{new FollowListFragment(),
			new LiveRoomListFragment(), new NearbyFragment()};

	public void showUnreadMessageBadge() {
		// The badge is bound only when the count is above zero. At zero no badge is created.
		int unreadCount = DBManager.getInstance().queryAllUnreadMessageNum();
		if (unreadCount > 0) {
			BadgeView badge = new BadgeView(getContext());
			badge.setBadgeBackground(Color.parseColor("#bbff79d8")).setBadgeCount(unreadCount).setWidthAndHeight(18, 18).setTextSize(8).bind(mChatBtn);
		}
	}

	public void setToolVisibility(boolean show) {
		// The gooey menu follows the tab strip's visibility, and rl_tabs is left alone.
		toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
		gooeyMenu.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public View getTabs() {
		return tabs;
	}

	public PagerSlidingTabStrip getTool() {
		return toolbar;
	}

	// Hint dialog with only the confirm button shown
	private void showGoneLeftBtnDialog(String strNotice) {
		// Each call builds a fresh dialog and replaces the field. The "取消" text is set but that
		// left button is hidden, so only the right "确定" button shows, and it just dismisses.
		mHintStrongDialog = new HintStrongDialog(getActivity());
		mHintStrongDialog.show();
		mHintStrongDialog.setTextInfo(strNotice, "取消", "确定");
		mHintStrongDialog.setGoneLeftBtn();
		mHintStrongDialog.setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.dialog_btn_right:
						mHintStrongDialog.dismiss();
						break;
				}
			}
		});
	}
}
