/*
 * Looks up the report screen's picture and option radio group from activity_report and exposes
 * them through getters; it reports no options menu (0) and no toolbar (null).
 */
package com.ws.wuse.ui.report;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class ReportDelegate extends AppDelegate {

    private ImageView reportImage;
    private RadioGroup reportMenu;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initWidget() {
        reportImage = get(R.id.report_pic);
        reportMenu = get(R.id.report_menu);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public RadioGroup getReportMenu() {
        return reportMenu;
    }

    public ImageView getReportImage() {
        return reportImage;
    }
}
