package com.ws.wuse.ui.report;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.http.BaseStringRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.album.ChooseSingleAlbumActivity;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.utils.ChooseUtils;
import com.ws.wuse.widget.dialog.LoadingDialog;

import java.io.File;

/**
 * Report a user, a post or a live room. The "TAG" extra is "objectId,category,fileType" (user
 * "id,4,1", post "id,12,4", live room "roomId,14,6"). The user picks one reason and a picture from
 * the album (ChooseSingleAlbumActivity -> ChooseSingleImageActivity) as proof; submitting posts
 * them with HttpApi.report and closes the screen on success.
 */
public class ReportActivity extends BaseFrameAvtivity<ReportDelegate> implements View.OnClickListener {

    private String mObjId;
    private String mCategory;
    private String mFileType;
    /**
     * File of the picked picture, or null.
     */
    private String mPicturePath;

    @Override
    protected Class<ReportDelegate> getDelegateClass() {
        return ReportDelegate.class;
    }

    @Override
    protected void initViews() {
        String[] tag = getIntent().getStringExtra("TAG").split(",");
        mObjId = tag[0];
        mCategory = tag.length > 1 ? tag[1] : "";
        mFileType = tag.length > 2 ? tag[2] : "";
    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.report_cancel, R.id.report_pic, R.id.report_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_cancel:
                finish();
                break;
            case R.id.report_pic:
                // The single picker leaves its choice in ChooseUtils.chooseSingleImage (read in onResume)
                ChooseUtils.chooseSingleImage = null;
                go(ChooseSingleAlbumActivity.class);
                break;
            case R.id.report_btn:
                submit();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the picker with a picture
        if (!TextUtils.isEmpty(ChooseUtils.chooseSingleImage)) {
            mPicturePath = ChooseUtils.chooseSingleImage;
            ChooseUtils.chooseSingleImage = null;
            Glide.with(this).load(new File(mPicturePath)).centerCrop().into(viewDelegate.getReportImage());
        }
    }

    private void submit() {
        int checkedId = viewDelegate.getReportMenu().getCheckedRadioButtonId();
        if (checkedId == -1) {
            T.showShort(getApplicationContext(), getString(R.string.text_hint_report));
            return;
        }
        if (TextUtils.isEmpty(mPicturePath) || !new File(mPicturePath).exists()) {
            T.showShort(getApplicationContext(), getString(R.string.text_hint_choose_photo));
            return;
        }
        String reason = ((RadioButton) viewDelegate.getReportMenu().findViewById(checkedId)).getText().toString();
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        HttpApi.getInstance().report(mObjId, mCategory, mFileType, reason, mPicturePath, new BaseStringRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                T.showShort(getApplicationContext(), "举报成功");
                finish();
            }

            @Override
            public void onError(int stat, String message) {
                loadingDialog.dismiss();
                T.showShort(getApplicationContext(), message);
            }
        });
    }
}
