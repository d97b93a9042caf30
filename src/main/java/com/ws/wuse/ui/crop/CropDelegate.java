/*
 * Builds the crop screen's view: a fixed 1:1 crop box with hidden guides and handles, PNG output
 * capped at 620 by 620, and a source picture downsampled toward that same size before it is shown.
 */
package com.ws.wuse.ui.crop;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.support.v7.widget.Toolbar;

import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.cropview.CropImageView;

import java.io.File;

public class CropDelegate extends AppDelegate {

	private CropImageView cropImageView;

	@Override
	public int getRootLayoutId() {
		return R.layout.ac_crop;
	}

	@Override
	public void initWidget() {
		cropImageView = get(R.id.cropImageView);
		cropImageView.setAspectRatio(1, 1);
		cropImageView.setOutputMaxSize(620, 620);
		cropImageView.setCompressFormat(CompressFormat.PNG);
		cropImageView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);
		cropImageView.setHandleShowMode(CropImageView.ShowMode.NOT_SHOW);
	}

	/**
	 * The source path comes from the hosting activity's "TAG" extra.
	 */
	public void initCheck() {
		cropImageView.setImageBitmap(convertToBitmap(getActivity()
				.getIntent().getStringExtra("TAG"), 620, 620));
	}

	public final Bitmap convertToBitmap(String path, int w, int h) {
		// File.length returns zero both for an empty file and for one that does not exist, so
		// either case shows the message, finishes the activity and returns null.
		if (new File(path).length() != 0) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			// Halve the decoded size until it fits within w * h pixels
			int sampleSize = 1;
			// For a 2000x1500 source and a 620x620 target (384400 pixels), sizes 1, 2 and 4 give
			// 3000000, 750000 and 187500 pixels, so inSampleSize becomes 4; the long casts keep
			// the products out of int overflow.
			while ((long) (opts.outWidth / sampleSize) * (opts.outHeight / sampleSize) > (long) w * h) {
				sampleSize *= 2;
			}
			opts.inSampleSize = sampleSize;
			opts.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, opts);
		} else {
			T.showLong(getActivity(), getActivity().getString(R.string.nt_pt));
			getActivity().finish();
			return null;
		}
	}

	public CropImageView getCropImageView() {
		return cropImageView;
	}

	@Override
	public int getOptionsMenuId() {
		return 0;
	}

	@Override
	public Toolbar getToolbar() {
		return null;
	}
}
