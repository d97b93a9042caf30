/*
 * Shows the user's level screen. setUserClassInfo writes the level number, fills the progress bar
 * and caption from experience values, and picks one of seven badge icons by level. initWidget must
 * run first, because every view field is looked up there and is null until then.
 */
package com.ws.wuse.ui.mine;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

import java.io.File;

public class MeClassDelegate extends AppDelegate {
    private TextView meClassNum;
    private ProgressBar meClassProgressbar;
    private TextView meClassInfo;
    private ImageView meClassIcon;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_me_class;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void initWidget() {
        meClassNum = get(R.id.me_class_num);
        meClassProgressbar = get(R.id.me_class_progressbar);
        meClassInfo = get(R.id.me_class_info);
        meClassIcon = get(R.id.me_class_icon);
    }

    /**
     * Level 150 is treated as the cap and shows a full bar. Below it, gained experience is total
     * minus remaining: a total of 200 with 50 remaining gives 150, a 75% bar and the caption
     * "150/200", since File.separator is "/" on Android. A total of 0 throws ArithmeticException.
     */
    public void setUserClassInfo(int grade,int nextExp,int nowLevelTotalExp){
        meClassNum.setText(grade+"");
        if(grade==150){//分满了
            meClassProgressbar.setProgress(100);
            meClassInfo.setText(R.string.text_grade_full);

        }else {
            int temp=nowLevelTotalExp-nextExp;
            meClassProgressbar.setProgress(100*temp/nowLevelTotalExp);
            meClassInfo.setText(temp+ File.separator+nowLevelTotalExp);
        }
        setUserClassIcon(grade);
    }

    /**
     * Bands by level: below 49 gives icon 1, 49–78 icon 2, 79–98 icon 3, 99–118 icon 4, 119–128
     * icon 5, 129–138 icon 6, and 139 or above icon 7. For example, level 100 gets icon 4.
     */
    private void setUserClassIcon(int grade) {
        if(grade<49){
            meClassIcon.setImageResource(R.drawable.icon_me_class_1);
        }else if(grade<79){
            meClassIcon.setImageResource(R.drawable.icon_me_class_2);
        }else if(grade<99){
            meClassIcon.setImageResource(R.drawable.icon_me_class_3);
        }else if(grade<119){
            meClassIcon.setImageResource(R.drawable.icon_me_class_4);
        }else if(grade<129){
            meClassIcon.setImageResource(R.drawable.icon_me_class_5);
        }else if(grade<139){
            meClassIcon.setImageResource(R.drawable.icon_me_class_6);
        }else {
            meClassIcon.setImageResource(R.drawable.icon_me_class_7);
        }
    }
}
