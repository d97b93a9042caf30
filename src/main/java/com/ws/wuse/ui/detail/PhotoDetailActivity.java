/*
 * Shows one photo post fetched by the id in the intent's "TAG" extra. The page holds either the
 * image carousel or, for locked posts with a red flag, a blurred preview under an unlock overlay,
 * plus author, counts and a row of liker avatars. getPhotoDetail stores the post in mDynamicModel
 * and initData renders from it; onResume and onActivityResult re-run initData so changes made on
 * other screens appear. All clicks, including liker avatars and the delete dialog's buttons, go
 * through one onClick switch. Deleting or paying sets "isDel" or "isPay" to true in the result for
 * the caller.
 */
package com.ws.wuse.ui.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ws.base.utils.ScreenUtils;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.app.Constant;
import com.ws.wuse.avlive.LiveChatManager;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.BaseStringRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.DynamicModel;
import com.ws.wuse.model.DynamicModelList;
import com.ws.wuse.model.UserLikeListModel;
import com.ws.wuse.model.UserLikeModel;
import com.ws.wuse.ui.bag.RedBagDynActivity;
import com.ws.wuse.ui.bag.RedBagLookActivity;
import com.ws.wuse.ui.bag.RedBagSendActivity;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.discuss.DiscussActivity;
import com.ws.wuse.ui.guest.GuestActivity;
import com.ws.wuse.ui.mine.MeActivity;
import com.ws.wuse.ui.report.ReportActivity;
import com.ws.wuse.utils.TimeUtils;
import com.ws.wuse.widget.dialog.HintStrongDialog;
import com.ws.wuse.widget.dialog.ShareDialog;
import com.ws.wuse.widget.transformations.BlurTransformation;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailActivity extends BaseFrameAvtivity<PhotoDetailDelegate> implements OnClickListener {

	/**
	 * Null until the detail request succeeds; onResume skips rendering while it is null.
	 */
	private DynamicModel mDynamicModel;
	/**
	 * Liker list shown as avatars; it survives initData calls so a resume can redraw it without a
	 * new request.
	 */
	private List<UserLikeModel> list = new ArrayList<UserLikeModel>();
	/**
	 * Rebuilt on each tap of the more button and kept in a field so the item handlers and
	 * onDestroy can dismiss it.
	 */
	private PopupWindow popupWindow;
	private ShareDialog shareDialog;
	/**
	 * Set in initData from the post id; the share item does nothing while it is still empty.
	 */
	private String shareUrl;
	private HintStrongDialog hintStrongDialog;

	@Override
	protected Class<PhotoDetailDelegate> getDelegateClass() {
		return PhotoDetailDelegate.class;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-renders after returning from other screens; skipped if the detail request has not
		// answered yet.
		if (mDynamicModel != null) {
			initData();
		}
	}

	@Override
	protected void onDestroy() {
		// Back may finish the screen while the "more" popup is still shown.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void initEvents() {
		getPhotoDetail();
		viewDelegate.setOnClickListener(this, R.id.photo_detail_cancel);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Liker avatars built in initLinkList carry that liker's user id as their tag.
		case R.id.base_head:
			startActivity(new Intent(getApplicationContext(), GuestActivity.class).putExtra("TAG", "" + v.getTag()));
			finish();
			break;

		case R.id.photo_detail_private:
			// Request code 0 is shared with the comment screen; onActivityResult tells the two
			// apart by result code and extras.
			startActivityForResult(new Intent(getApplicationContext(), RedBagLookActivity.class)
					.putExtra("TAG", mDynamicModel.getId() + "," + mDynamicModel.getUserId() +
							"," + mDynamicModel.getRedAmount()), 0);
			break;

		case R.id.photo_detail_head:
			// Tapping one's own avatar opens MeActivity rather than the guest profile; the detail
			// screen closes in both cases.
			if (("" + mDynamicModel.getUserId()).equals("" + UserInfoCache.getInstance().getUserId())) {
				go(MeActivity.class);
			} else {
				startActivity(new Intent(getApplicationContext(), GuestActivity.class).putExtra("TAG", "" + mDynamicModel.getUserId()));
			}
			finish();
			break;

		case R.id.photo_detail_bag:
		case R.id.photo_detail_bag_text:
			// The author opens RedBagDynActivity for this post; other users open
			// RedBagSendActivity with the post and author ids.
			if (mDynamicModel.getUserId() == UserInfoCache.getInstance().getUserId()) {
				startActivity(new Intent(getApplicationContext(), RedBagDynActivity.class)
						.putExtra("TAG", "" + mDynamicModel.getId()));
			} else {
				startActivity(new Intent(getApplicationContext(), RedBagSendActivity.class)
						.putExtra("TAG", mDynamicModel.getId() + "," + mDynamicModel.getUserId()));
			}
			break;

		case R.id.photo_detail_like:
		case R.id.photo_detail_like_text:
			// A post already liked is not liked again; the flag comes from the server and is also
			// set locally after a successful like.
			if (mDynamicModel.isLike()) {
				T.showLong(getApplicationContext(), "已经喜欢过");
			} else {
				HttpApi.getInstance().addLike("" + mDynamicModel.getId(), "" + mDynamicModel.getUserId(), new BaseStringRequestListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess() {
						// Count and icon are updated locally without refetching the post, and the
						// liker list is reloaded so the new avatar appears.
						LiveChatManager.getInstance().sendNotice(3, "" + mDynamicModel.getUserId());
						mDynamicModel.setLike(true);
						mDynamicModel.setLikeNum(mDynamicModel.getLikeNum() + 1);
						viewDelegate.getPhotoDetailLikeText().setText(getResources().getString(R.string.text_like) + "(" + mDynamicModel.getLikeNum() + ")");
						viewDelegate.getPhotoDetailLike().setBackgroundResource(R.drawable.icon_dyn_detail_like_yes);
						updataLikeList(mDynamicModel.getId());
					}

					@Override
					public void onError(int errorNo, String strMsg) {
						T.showLong(getApplicationContext(), strMsg);
					}
				});
			}

			break;

		case R.id.photo_detail_talk_text:
			startActivityForResult(new Intent(getApplicationContext(), DiscussActivity.class)
					.putExtra("TAG", mDynamicModel.getId() + "," + mDynamicModel.getUserId()), 0);
			break;

		case R.id.photo_detail_cancel:
			finish();
			break;

		case R.id.photo_detail_more:
			View view = View.inflate(getApplicationContext(), R.layout.popuwindow_dynamic_more, null);
			// The single report item doubles as delete for the author's own post; its click
			// handler repeats the same ownership test.
			if (mDynamicModel.getUserId() == UserInfoCache.getInstance().getUserId()) {
				((TextView) view.findViewById(R.id.more_report)).setText("  删除");
				((TextView) view.findViewById(R.id.more_report)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_popup_del, 0, 0, 0);
			} else {
				((TextView) view.findViewById(R.id.more_report)).setText("  举报");
				((TextView) view.findViewById(R.id.more_report)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_report, 0, 0, 0);
			}
			popupWindow = new PopupWindow(view, ScreenUtils.dp2px(getApplicationContext(), 80f), ScreenUtils.dp2px(getApplicationContext(), 100f));
			// The transparent background together with outside touch lets a tap outside the popup
			// dismiss it.
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAsDropDown(viewDelegate.getPhotoDetailMore());
			view.findViewById(R.id.more_share).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Posts with red flag 1 cannot be shared, and the popup stays open in that
					// case.
					if (mDynamicModel.getRedFlag() == 1) {
						T.showLong(getApplicationContext(), "红包动态不可以分享");
					} else {

						if (!TextUtils.isEmpty(shareUrl)) {
							shareDialog = new ShareDialog(PhotoDetailActivity.this, shareUrl,
									"拒绝浮夸，我的大片我做主，赶快来围观!", "拒绝浮夸，我的大片我做主，赶快来围观!");
							shareDialog.show();
						}
						popupWindow.dismiss();
					}
				}
			});
			view.findViewById(R.id.more_report).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mDynamicModel.getUserId() == UserInfoCache.getInstance().getUserId()) {
						hintStrongDialog = new HintStrongDialog(PhotoDetailActivity.this);
						hintStrongDialog.show();
						SpannableString ss = new SpannableString("提示\n\n确定要删除此照片吗？");
						ss.setSpan(new AbsoluteSizeSpan(20), 0, 1, ss.length());
						ss.setSpan(new AbsoluteSizeSpan(12), 1, ss.length(), ss.length());
						hintStrongDialog.setTextInfo(ss.toString(), getResources().getString(R.string.text_cancel), getResources().getString(R.string.text_ok));
						// The dialog's buttons call back into this activity's onClick, handled
						// under dialog_btn_left and dialog_btn_right.
						hintStrongDialog.setOnButtonClickListener(PhotoDetailActivity.this);
					} else {
						startActivity(new Intent(getApplicationContext(), ReportActivity.class)
								.putExtra("TAG", mDynamicModel.getId() + "," + 12 + "," + 4));
					}
					popupWindow.dismiss();
				}
			});
			break;

		case R.id.dialog_btn_left:
			hintStrongDialog.dismiss();
			break;

		case R.id.dialog_btn_right:
			// On success the caller receives "isDel" and the screen closes; on failure the dialog
			// stays open and the server message is shown.
			HttpApi.getInstance().delDynamic("" + mDynamicModel.getId(), new BaseStringRequestListener() {
				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess() {
					hintStrongDialog.dismiss();
					setResult(RESULT_OK, new Intent().putExtra("isDel", true));
					finish();
				}

				@Override
				public void onError(int errorNo, String strMsg) {
					T.showLong(getApplicationContext(), strMsg);
				}
			});
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 102 with "isPayment" means the post was paid for: the caller is told through
		// "isPay", and initData now takes the unlocked branch and loads the full carousel.
		if (requestCode == 0 && resultCode == 102 && data != null && data.getBooleanExtra("isPayment", false)) {
			setResult(RESULT_OK, new Intent().putExtra("isPay", true));
			mDynamicModel.setPayment(true);
			initData();
		}
		// The comment screen returns the new comment count; a missing or zero count leaves the
		// label unchanged.
		if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getIntExtra("discussNum", -1) > 0) {
			mDynamicModel.setTalkNum(data.getIntExtra("discussNum", -1));
			viewDelegate.getPhotoDetailTalkText().setText(getResources().getString(R.string.text_talk) + "(" + data.getIntExtra("discussNum", -1) + ")");
		}
	}

	private void getPhotoDetail() {
		// A response without dynInfo leaves mDynamicModel null, so nothing renders and the action
		// listeners are never attached.
		HttpApi.getInstance().dynInfo(getIntent().getStringExtra("TAG"), new BaseArrayRequestLinener<DynamicModelList>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(DynamicModelList result, int begin, int isFinish) {
				if (result.getDynInfo() != null) {
					mDynamicModel = result.getDynInfo();
					initData();
				}
			}

			@Override
			public void onError(int errorNo, String strMsg) {
				T.showLong(getApplicationContext(), strMsg);
			}
		});
	}

	private void initData() {

		// For post id 57 this gives Constant.HTTP_URL followed by
		// "photoDyn.html?objId=57&category=12".
		shareUrl = Constant.HTTP_URL + "photoDyn.html?objId=" + mDynamicModel.getId() + "&category=" + 12;

		// Full photos show for the author, for posts with red flag 0 and for paid posts with red
		// flag 1; otherwise only the first URL is loaded, blurred at a 50 by 50 override, under
		// the unlock overlay.
		if (mDynamicModel.getUserId() == UserInfoCache.getInstance().getUserId() || mDynamicModel.getRedFlag() == 0
				|| (mDynamicModel.getRedFlag() == 1 && mDynamicModel.isPayment())) {

			viewDelegate.getPhotoDetailPrivate().setVisibility(View.GONE);
			viewDelegate.getPhotoDetailBannerBlur().setVisibility(View.GONE);
			viewDelegate.getPhotoDetailBanner().setVisibility(View.VISIBLE);
			// dynUrls holds comma-separated image URLs, so "a.jpg,b.jpg" yields two banner pages.
			initBanner(mDynamicModel.getDynUrls().split(","));
		} else {
			viewDelegate.getPhotoDetailBannerBlur().setVisibility(View.VISIBLE);
			Glide.with(getApplicationContext()).load(mDynamicModel.getDynUrls().split(",")[0])
					.bitmapTransform(new BlurTransformation(getApplicationContext(), 25)).override(50, 50).error(R.drawable.bg_image_nomal)
					.into(viewDelegate.getPhotoDetailBannerBlur());
			viewDelegate.getPhotoDetailPrivate().setVisibility(View.VISIBLE);
			viewDelegate.getPhotoDetailPrivate().setTag(mDynamicModel.getId() + "," + mDynamicModel.getUserId() + "," + mDynamicModel.getRedAmount());
			viewDelegate.getPhotoDetailPrivate().setOnClickListener(this);
		}
		// A pay flag of 3 passes grade -1 to the grade view instead of the user's class.
		if (mDynamicModel.getUserPayFlag() == 3) {
			viewDelegate.getPhotoDetailGrade().setGrade(-1);
		} else {
			viewDelegate.getPhotoDetailGrade().setGrade(mDynamicModel.getUserClass());
		}
		Glide.with(getApplicationContext()).load(mDynamicModel.getUserHeadUrl()).error(R.drawable.icon_head).into(viewDelegate.getPhotoDetailHead());
		viewDelegate.getPhotoDetailName().setText(mDynamicModel.getUserNickName());
		viewDelegate.getPhotoDetailTime().setText(TimeUtils.getInstance().formatTime(mDynamicModel.getCreateTime()));
		viewDelegate.getPhotoDetailLook().setText(getResources().getString(R.string.photo_look) + mDynamicModel.getLookNum());
		viewDelegate.getPhotoDetailInfo().setText(mDynamicModel.getDynDesc());
		// Zero counts keep the labels' default text rather than showing "(0)".
		if (mDynamicModel.getTalkNum() > 0) {
			viewDelegate.getPhotoDetailTalkText().setText(getResources().getString(R.string.text_talk) + "(" + mDynamicModel.getTalkNum() + ")");
		}
		if (mDynamicModel.isLike()) {
			viewDelegate.getPhotoDetailLike().setBackgroundResource(R.drawable.icon_dyn_detail_like_yes);
		} else {
			viewDelegate.getPhotoDetailLike().setBackgroundResource(R.drawable.icon_dyn_detail_like_no);
		}
		if (mDynamicModel.getLikeNum() > 0) {
			viewDelegate.getPhotoDetailLikeText().setText(getResources().getString(R.string.text_like) + "(" + mDynamicModel.getLikeNum() + ")");
		}
		// While no likers are cached, each render requests them; once some are cached, later
		// renders redraw from the list.
		if (list.size() == 0) {
			updataLikeList(mDynamicModel.getId());
		} else {
			initLinkList();
		}
		// Action listeners are attached only here, after the post has loaded, so none of these
		// handlers runs with a null mDynamicModel.
		viewDelegate.setOnClickListener(this, R.id.photo_detail_bag_text, R.id.photo_detail_like_text,
				R.id.photo_detail_talk_text, R.id.photo_detail_head, R.id.photo_detail_private, R.id.photo_detail_talk, R.id.photo_detail_like, R.id.photo_detail_bag, R.id.photo_detail_more);
	}

	private void initLinkList() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getApplicationContext(), 28f),
				ScreenUtils.dp2px(getApplicationContext(), 28f));
		params.leftMargin = ScreenUtils.dp2px(getApplicationContext(), 10f);
		// Existing avatars are cleared first so repeated renders do not append duplicates.
		if (viewDelegate.getPhotoDetailList().getChildCount() > 0) {
			viewDelegate.getPhotoDetailList().removeAllViews();
		}
		for (int i = 0; i < list.size(); i++) {
			UserLikeModel model = list.get(i);
			ImageView head = (ImageView) View.inflate(getApplicationContext(), R.layout.base_head, null);
			// All avatars share one 28dp square layout with a 10dp left margin.
			head.setLayoutParams(params);
			Glide.with(getApplicationContext()).load(model.getUserHeadUrl())
					.bitmapTransform(new CropCircleTransformation(getApplicationContext())).override(50, 50).error(R.drawable.icon_head).into(head);
			head.setTag("" + model.getUserId());
			head.setOnClickListener(this);
			viewDelegate.getPhotoDetailList().addView(head);
		}
	}

	private void updataLikeList(int objId) {
		HttpApi.getInstance().likeList(objId, new BaseArrayRequestLinener<UserLikeListModel>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(UserLikeListModel result, int begin, int isFinish) {
				// A null or empty response keeps the current list and avatars as they were.
				if (result.getUserLikeList() != null && result.getUserLikeList().size() > 0) {
					list.clear();
					list.addAll(result.getUserLikeList());
					initLinkList();
				}
			}

			@Override
			public void onError(int errorNo, String strMsg) {
				T.showLong(getApplicationContext(), strMsg);
			}
		});
	}

	/**
	 * An empty dynUrls still gives one empty entry, because splitting a string without commas
	 * returns a single element.
	 */
	private void initBanner(String[] bannerSplit) {
		List<String> urls = new ArrayList<String>();
		for (int i = 0; i < bannerSplit.length; i++) {
			urls.add(bannerSplit[i]);
		}
		viewDelegate.getPhotoDetailBanner().setViewUrls(urls);
	}

}
