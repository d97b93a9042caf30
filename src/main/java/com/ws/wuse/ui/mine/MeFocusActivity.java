package com.ws.wuse.ui.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ws.base.utils.ComomUtils;
import com.ws.base.utils.NetUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.events.MeAddFocusEvent;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.FansListModel;
import com.ws.wuse.model.FocusListModel;
import com.ws.wuse.model.FollowModel;
import com.ws.wuse.model.UserInfoModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.guest.GuestActivity;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class MeFocusActivity extends BaseFrameAvtivity<MeFocusDelegate> implements View.OnClickListener, PullToRefreshLayout.OnPullListener {
    /**
     * Backing list handed to the adapter in initRecycler. It is only cleared and appended in
     * place, never reassigned, so the adapter keeps seeing the current rows.
     */
    private List<UserInfoModel> list=new ArrayList<>();
    // Relation states set by follow toggles, by uid, kept until the next refresh.
    private Map<String,String> relations=new HashMap<>();
    /**
     * Item offset sent with the next list request, shared by both tabs. It is 0 after a refresh
     * and otherwise holds the begin value of the last accepted response.
     */
    private int mBegin;

    @Override
    protected Class<MeFocusDelegate> getDelegateClass() {
        return MeFocusDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        // The extra must be present, or tag.equals throws a NullPointerException. The value
        // "focus" opens the follow tab, and any other value opens the fans tab.
        String tag=getIntent().getStringExtra("TAG");
        // The adapter is set before the first request because getFocusList and getFansList call
        // getAdapter().notifyDataSetChanged() on refresh.
        initRecycler();
        if(tag.equals("focus")){
            ((RadioButton)viewDelegate.getMeFocusMenu().getChildAt(0)).setChecked(true);
            ((RadioButton)viewDelegate.getMeFocusMenu().getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.icon_arrow_down_white);
            ((RadioButton)viewDelegate.getMeFocusMenu().getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

            getFocusList(true);

        }else {
            ((RadioButton)viewDelegate.getMeFocusMenu().getChildAt(1)).setChecked(true);
            ((RadioButton)viewDelegate.getMeFocusMenu().getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.icon_arrow_down_white);
            ((RadioButton)viewDelegate.getMeFocusMenu().getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

            getFansList(true);
        }

        // Without a network pull-up starts disabled.
        if(!NetUtils.isNetworkAvailable(getApplicationContext())){
            viewDelegate.getMeFocusRefresh().setPullUpEnable(false);
        }
        // me_focus_root and me_focus_icon are not registered here; FocusItemCallBack attaches this
        // activity to them on each bound row.
        viewDelegate.setOnClickListener(this, R.id.me_focus_focus, R.id.me_focus_fans, R.id.me_focus_search, R.id.me_focus_cancel);
        viewDelegate.getMeFocusRefresh().setOnPullListener(this);
    }


    @Override
    public void onClick(View v) {
        // Any click that ComomUtils.isFastClick(500L) flags is ignored before any branch runs.
        if (ComomUtils.isFastClick(500L)) {
            return;
        }
        switch (v.getId()){
            case R.id.me_focus_root:
                // The root view's tag holds the user id set in onBindViewHolder, and it is
                // forwarded as the "TAG" extra.
                startActivity(new Intent(getApplicationContext(),GuestActivity.class).putExtra("TAG",v.getTag()+""));
                break;
            case R.id.me_focus_icon://取消或添加关注
                // Tag format is "state,uid,position". State "1" (I follow) or "3" (both follow)
                // sends 0 and any other value sends 1, so the request toggles the current state.
                String[] split = v.getTag().toString().split(",");
                // Example: tag "3,42,5" means both users follow each other. isFollowed returns
                // true, so 0 is sent for user 42, and on success the row at position 5 becomes
                // relation "2".
                HttpApi.getInstance().follow(split[1],(isFollowed(split[0])?0:1),new FollowRequestListener(this,split));
                break;
            case R.id.me_focus_cancel:
                finish();
                break;
            case R.id.me_focus_search:
                go(MeSearchActivity.class);
                break;
            case R.id.me_focus_focus://我的关注
                ((RadioButton)viewDelegate.getMeFocusMenu().getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.icon_arrow_down_white);
                ((RadioButton)viewDelegate.getMeFocusMenu().getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                // CompoundButton toggles its checked state before the click listener runs, so
                // switchGetList already sees the tapped tab as checked and refreshes that tab's
                // list.
                switchGetList();
                break;
            case R.id.me_focus_fans://我的粉丝
                ((RadioButton)viewDelegate.getMeFocusMenu().getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.icon_arrow_down_white);
                ((RadioButton)viewDelegate.getMeFocusMenu().getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                switchGetList();
                break;
        }
    }

    /** Relation 1 (I follow) or 3 (both follow); 0 none, 2 they follow me. */
    private static boolean isFollowed(String relation){
        return "1".equals(relation)||"3".equals(relation);
    }

    /**
     * Flips only my side of the relation and keeps theirs: 1 becomes 0, 3 becomes 2, 2 becomes 3,
     * and 0 or any other value becomes 1.
     */
    private static String toggled(String relation){
        switch(relation){
            case "1": return "0";
            case "3": return "2";
            case "2": return "3";
            default: return "1";
        }
    }

    private void initRecycler(){
        viewDelegate.getMeFocusRecycler().setAdapter(RecyclerAdapter.baseRecycleAdapter(list,R.layout.me_focus,new FocusItemCallBack(this)));

    }

    /*获取关注列表*/
    public void getFocusList(boolean isRefresh){
        if(isRefresh){//刷新
            mBegin=0;
            list.clear();
            relations.clear();
            viewDelegate.getMeFocusRecycler().getAdapter().notifyDataSetChanged();
        }
        HttpApi.getInstance().followList(mBegin,new FocusListRequestListener(this,isRefresh));
    }

    /*获取粉丝列表*/
    public void getFansList(boolean isRefresh){
        if(isRefresh){//刷新
            list.clear();
            relations.clear();
            viewDelegate.getMeFocusRecycler().getAdapter().notifyDataSetChanged();
            mBegin=0;
        }
        HttpApi.getInstance().fansList(mBegin, UserInfoCache.getInstance().getUserId()+"",new FansListRequestListener(this,isRefresh));

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-up is turned off after a short page or a code-99 error; a refresh starts again from
        // offset 0, so it is re-enabled.
        viewDelegate.getMeFocusRefresh().setPullUpEnable(true);
        switchGetList();
    }

    /**
     * Always performs a full refresh of whichever tab is checked. Both tab clicks and pull-down go
     * through here.
     */
    private void switchGetList() {
        if(viewDelegate.getMeFocusMenu().getCheckedRadioButtonId()==R.id.me_focus_focus){
            getFocusList(true);
        }else {
            getFansList(true);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Continues the checked tab from mBegin without clearing the list or the local toggles.
        if(viewDelegate.getMeFocusMenu().getCheckedRadioButtonId()==R.id.me_focus_focus){
            getFocusList(false);
        }else {
            getFansList(false);
        }
    }

    /**
     * Receives the result of a follow toggle. split is the row tag "state,uid,position" as it was
     * when the icon was tapped.
     */
    private static class FollowRequestListener extends BaseRequestListener<FollowModel> {

        MeFocusActivity activity;
        private String[] split;
        FollowRequestListener(MeFocusActivity meFocusActivity, String[] split) {
            this.activity=meFocusActivity;
            this.split= split;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onError(int e,String errorMsg) {
            // Failures are only logged; relations and the row stay unchanged, so the icon keeps
            // its old state.
            activity.LogTest("=error="+e+"=="+errorMsg);
        }


        @Override
        public void onSuccess(FollowModel m) {
            // The row at the position stored in the tag is rebound, so its icon and tag show the
            // new state.
            if(m.getResultFlag()==0){
                // A result flag of 0 counts as success. The toggled state is stored under the uid,
                // so later rebinds and scrolling keep it until the next refresh. The position
                // comes from the tag, so it points at the row as it was bound when tapped.
                activity.relations.put(split[1],toggled(split[0]));
                activity.viewDelegate.getMeFocusRecycler().getAdapter().notifyItemChanged(Integer.parseInt(split[2]));
                // My follow count changed: MeActivity reloads its header.
                HermesEventBus.getDefault().post(new MeAddFocusEvent());
            }else {
                // Any other flag leaves the state unchanged and shows the server's message.
                activity.showToast(m.getMessage());
            }

        }
    }

    /**
     * Binds one user row according to whichever tab is checked at bind time. Rows are recycled, so
     * each branch sets every view it uses.
     */
    private static class FocusItemCallBack implements RecyclerCallBack<UserInfoModel> {

        MeFocusActivity activity;

        FocusItemCallBack(MeFocusActivity meFocusActivity) {
            this.activity=meFocusActivity;
        }

        @Override
        public void onBindViewHolder(int position, RecyclerViewHolder holder, UserInfoModel m) {
            ImageView icon=holder.getView(R.id.me_focus_icon);
            TextView num=holder.getView(R.id.me_focus_num);
            holder.getView(R.id.me_focus_root).setTag(m.getUserId());
            holder.glideImageUrl(R.id.me_focus_ico,m.getUserHeadUrl(),false);
            holder.setText(R.id.me_focus_name,m.getUserNickName());
            // A local toggle stored in relations takes precedence over the server's relation type;
            // both are compared as strings.
            String relation=activity.relations.containsKey(m.getUserId()+"")?activity.relations.get(m.getUserId()+""):m.getUserRelationType()+"";
            if(activity.viewDelegate.getMeFocusMenu().getCheckedRadioButtonId()==R.id.me_focus_focus){
                // Follow tab: a sex icon is shown beside the fan count. Sex 1 picks the male icon,
                // and any other value picks the female one.
                Drawable sex=activity.getResources().getDrawable((m.getUserSex()==1?R.drawable.icon_focus_male:R.drawable.icon_focus_famale));
                // 12dp in pixels
                int size=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,activity.getResources().getDisplayMetrics());
                // setCompoundDrawables draws with exactly these bounds. For example, on a screen
                // with density 2.0, 12dp becomes 24 px.
                sex.setBounds(0, 0, size, size);
                num.setCompoundDrawables(sex,null,null,null);
                // Counts above 10000 are shown in units of 万 using integer division, so 25000
                // shows "2万", while exactly 10000 shows "10000".
                num.setText(m.getUserFansNum()>10000?(m.getUserFansNum()/10000)+"万":m.getUserFansNum()+"");


                icon.setImageResource(isFollowed(relation)?R.drawable.focus:R.drawable.focus_opp);
            }else {
                num.setText(m.getUserDescript());
                // Fans tab: the description replaces the count, and the sex icon is cleared
                // because a recycled row may still carry it from the follow tab.
                num.setCompoundDrawables(null,null,null,null);
                icon.setImageResource(isFollowed(relation)?R.drawable.focus:R.drawable.focus_opp);
            }
            // onClick splits this tag. The position is the adapter position at bind time.
            icon.setTag(relation+","+m.getUserId()+","+position);
            holder.setOnClickListener(R.id.me_focus_root,activity);
            holder.setOnClickListener(R.id.me_focus_icon,activity);
        }
    }

    /**
     * Page size is 15. Every page is appended and mBegin takes the server's begin, the item offset
     * of the next page (as HttpApi's other lists); a shorter or null page ends paging by disabling
     * pull-up.
     */
    private static class FocusListRequestListener extends BaseArrayRequestLinener<FocusListModel> {
        MeFocusActivity activity;
        boolean isRefresh;
        FocusListRequestListener(MeFocusActivity meFocusActivity, boolean isRefresh) {
            this.activity=meFocusActivity;
            this.isRefresh=isRefresh;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
            // Closes the refresh or load-more indicator once the request ends.
            activity.viewDelegate.getMeFocusRefresh().onFinishLoad();
        }

        @Override
        public void onError(int e,String errorMsg) {
            activity.showToast(errorMsg);
            // Besides showing the toast, error code 99 turns off both pull directions.
            if(e==99){//没网了 不能下拉和上提
                activity.viewDelegate.getMeFocusRefresh().setPullUpEnable(false);
                activity.viewDelegate.getMeFocusRefresh().setPullDownEnable(false);
            }
        }

        @Override
        public void onSuccess(FocusListModel m, int begin, int isFinish) {
            // A response that arrives after the user has switched to the fans tab is dropped
            // entirely, so mBegin and the list stay with the fans request.
            if(m!=null&&activity.viewDelegate.getMeFocusMenu().getCheckedRadioButtonId()==R.id.me_focus_focus){
                activity.mBegin=begin;
                if(m.getFollowList()!=null){
                    activity.list.addAll(m.getFollowList());
                }
                // Example: a page of 15 rows keeps pull-up on, while a page of 14 rows or a null
                // list ends paging.
                if(m.getFollowList()==null|| m.getFollowList().size()<15){
                    activity.viewDelegate.getMeFocusRefresh().setPullUpEnable(false);
                }
                activity.viewDelegate.getMeFocusRecycler().getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles the fans tab in the same way as FocusListRequestListener, with the same page size of
     * 15 and the same paging rules.
     */
    private static class FansListRequestListener extends BaseArrayRequestLinener<FansListModel> {
       MeFocusActivity activity;
        boolean isRefresh;
        FansListRequestListener(MeFocusActivity meFocusActivity, boolean isRefresh) {
            this.activity=meFocusActivity;
            this.isRefresh=isRefresh;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
            activity.viewDelegate.getMeFocusRefresh().onFinishLoad();

        }

        @Override
        public void onError(int e,String errorMsg) {
            activity.showToast(errorMsg);
            if(e==99){//没网了 不能下拉和上提
                activity.viewDelegate.getMeFocusRefresh().setPullUpEnable(false);
                activity.viewDelegate.getMeFocusRefresh().setPullDownEnable(false);
            }
        }

        @Override
        public void onSuccess(FansListModel m, int begin, int isFinish) {
            // A response is accepted only while the fans tab is checked, meaning any checked id
            // other than me_focus_focus.
            if(m!=null&&activity.viewDelegate.getMeFocusMenu().getCheckedRadioButtonId()!=R.id.me_focus_focus){
                activity.mBegin=begin;
                if(m.getFansList()!=null){
                    activity.list.addAll(m.getFansList());
                }
                if(m.getFansList()==null|| m.getFansList().size()<15){
                    activity.viewDelegate.getMeFocusRefresh().setPullUpEnable(false);
                }
                activity.viewDelegate.getMeFocusRecycler().getAdapter().notifyDataSetChanged();
            }
        }
    }
}
