/*
 * Lets the user confirm or cancel a square crop of a picture, then saves the crop as a PNG in the
 * external cache directory, uploads it and returns the uploaded file's URL to the caller. The
 * delegate configures the crop view and loads the source picture. On OK, the crop callback only
 * logs, while the save callback drives the upload. The boolean "live" intent extra picks the
 * upload endpoint. Every terminal path dismisses the shared loading dialog and finishes, and only
 * a successful upload sets RESULT_OK with the URL under "TAG".
 */
package com.ws.wuse.ui.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.UploadFileModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.widget.cropview.CropImageView;
import com.ws.wuse.widget.dialog.LoadingDialog;

import java.io.File;

public class CropActivity extends BaseFrameAvtivity<CropDelegate> implements
		OnClickListener {

	/**
	 * Computed once per activity instance, so every crop started from this screen writes to the
	 * same cache file name.
	 */
	private final String fileName = SystemClock.currentThreadTimeMillis()
			+ ".png";

	@Override
	protected Class<CropDelegate> getDelegateClass() {
		return CropDelegate.class;
	}

	@Override
	protected void initViews() {
		viewDelegate.setOnClickListener(this, R.id.crop_cancel, R.id.crop_ok);
	}

	@Override
	protected void initEvents() {
		// Loads the picture named by the intent's "TAG" extra; an empty or missing file makes the
		// delegate show a message and finish this activity instead.
		viewDelegate.initCheck();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.crop_cancel:
			finish();
			break;

		case R.id.crop_ok:
			// One dialog instance is shared by the save and upload callbacks below, each of which
			// dismisses it before finishing.
			final LoadingDialog loadingDialog = new LoadingDialog(this);
			loadingDialog.show();
			viewDelegate.getCropImageView().startCrop(
					Uri.fromFile(new File(getExternalCacheDir()
							.getAbsolutePath()
							+ File.separator
							+ fileName)), new CropImageView.CropCallback() {
						@Override
						public void onSuccess(Bitmap cropped) {
							L.e("TAG", "CropCallback():裁剪成功");
						}

						@Override
						public void onError() {
							L.e("TAG", "CropCallback():裁剪失败");
						}
					}, new CropImageView.SaveCallback() {
						@Override
						public void onSuccess(Uri outputUri) {
							L.e("TAG", "SaveCallback():保存成功 - "
									+ outputUri.toString().substring(7, outputUri.toString().length()));
							// Callers set the "live" extra to route the upload to uploadFileLive;
							// otherwise uploadFile is used, and the result handling is the same in
							// both branches.
							if (getIntent().getBooleanExtra("live", false)) {
								HttpApi.getInstance().uploadFileLive(
										outputUri.toString().substring(7, outputUri.toString().length()),
										new BaseRequestListener<UploadFileModel>() {
											@Override
											public void onStart() {
											}

											@Override
											public void onSuccess(UploadFileModel result) {
												L.e("TAG", "上传封面图片成功");
												loadingDialog.dismiss();
												// The caller reads the uploaded file's URL from the
												// "TAG" extra of this result intent.
												setResult(RESULT_OK, new Intent().putExtra("TAG", result.getFileUrl()));
												finish();
											}

											@Override
											public void onError(int errorNo, String strMsg) {
												L.e("TAG", strMsg);
												loadingDialog.dismiss();
												// On upload failure the screen closes without
												// calling setResult, so the caller receives
												// RESULT_CANCELED.
												finish();
											}
										});
							} else {
								HttpApi.getInstance().uploadFile(
										outputUri.toString().substring(7, outputUri.toString().length()),
										new BaseRequestListener<UploadFileModel>() {
											@Override
											public void onStart() {
											}

											@Override
											public void onSuccess(UploadFileModel result) {
												Log.e("TAG-", outputUri.toString().substring(7, outputUri.toString().length()));
												Log.e("TAG-", result.getFileUrl());
												L.e("TAG", "上传头像图片成功");
												loadingDialog.dismiss();
												setResult(RESULT_OK, new Intent().putExtra("TAG", result.getFileUrl()));
												finish();
											}

											@Override
											public void onError(int errorNo, String strMsg) {
												L.e("TAG", strMsg);
												loadingDialog.dismiss();
												finish();
											}
										});
							}
						}

						@Override
						public void onError() {
							L.e("TAG", "SaveCallback():保存失败");
							loadingDialog.dismiss();
							finish();
						}
					});
			break;

		default:
			break;
		}
	}

}
