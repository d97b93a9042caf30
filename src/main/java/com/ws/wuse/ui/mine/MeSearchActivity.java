/*
 * Searches users by the trimmed text in the input and shows them in a paged, pullable list, where
 * each row can open the user's guest page or toggle following. Sending a search, pulling down and
 * pulling up all go through getSearchList with the current list size as offset, and the first two
 * clear the list first. Rows carry their data in view tags that onClick parses back: the row holds
 * the user id, and the follow icon holds "relation,userId,position". A successful follow call
 * flips the relation at that position in the shared list and redraws only that row.
 */
package com.ws.wuse.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ws.base.utils.L;
import com.ws.base.utils.NetUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.FollowModel;
import com.ws.wuse.model.SearchListModel;
import com.ws.wuse.model.UserInfoModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.guest.GuestActivity;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MeSearchActivity extends BaseFrameAvtivity<MeSearchDelegate> implements View.OnClickListener, PullToRefreshLayout.OnPullListener {

    /**
     * This is the adapter's backing list; it is cleared and refilled in place, never replaced, so
     * the adapter always sees the same instance.
     */
    private List<UserInfoModel> list = new ArrayList<>();

    @Override
    protected Class<MeSearchDelegate> getDelegateClass() {
        return MeSearchDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        initRecycler();
        // Nothing is searched at startup; the first request only happens on the send button or a
        // pull-down.
        if (!NetUtils.isNetworkAvailable(getApplicationContext())) {
            viewDelegate.getMeSearchRefresh().setPullUpEnable(false);
        }
        // The row root and follow icon are not registered here; their listeners are attached per
        // row in the bind callback.
        viewDelegate.setOnClickListener(this, R.id.me_search_send, R.id.me_searsh_cancel, R.id.icon_del);
        viewDelegate.getMeSearchRefresh().setOnPullListener(this);//下拉刷新，上拉加载;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_searsh_cancel:
                finish();
                break;
            case R.id.icon_del:
                viewDelegate.getMeSearchInput().setText("");
                break;
            case R.id.me_search_root:
                Intent intent = new Intent(getApplicationContext(), GuestActivity.class);
                // The tag is the user id set on the row in onBindViewHolder; appending an empty
                // string turns it into text.
                intent.putExtra("TAG", v.getTag() + "");
                startActivity(intent);
                break;
            case R.id.me_search_icon:
                // The split gives relation, user id and position. For example, the tag "1,42,3"
                // sends 0 for user 42, and on success row 3 gets relation 0.
                final String[] split = v.getTag().toString().split(",");
                // The second argument is the opposite of the current relation: 1 becomes 0, and
                // any other value becomes 1.
                HttpApi.getInstance().follow(split[1], "1".equals(split[0]) ? 0 : 1,
                        new BaseRequestListener<FollowModel>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(FollowModel result) {
                                if (result != null) {
                                    // Only resultFlag 0 updates the row. The position comes from
                                    // the tag written when the row was bound.
                                    if (result.getResultFlag() == 0) {
                                        viewDelegate.getMeSearchInput().setText("");
                                        list.get(Integer.parseInt(split[2])).setUserRelationType("1".equals(split[0]) ? 0 : 1);
                                        viewDelegate.getMeSearchRecycler().getAdapter().notifyItemChanged(Integer.parseInt(split[2]));
                                    }
                                }
                            }

                            @Override
                            public void onError(int errorNo, String strMsg) {
                                L.e("TAG", strMsg);
                            }
                        });
                break;
            case R.id.me_search_send:
                // A new search empties the list and starts at offset 0; unlike onRefresh, it
                // leaves the pull-up setting as it is.
                list.clear();
                viewDelegate.getMeSearchRecycler().getAdapter().notifyDataSetChanged();
                getSearchList(list.size());
                break;
        }
    }

    private void getSearchList(int begin) {
        // The query text is read when each request is made, so load-more uses whatever is in the
        // input at that moment.
        HttpApi.getInstance().searchUser(begin, viewDelegate.getMeSearchInput().getText().toString().trim(), new BaseArrayRequestLinener<SearchListModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SearchListModel result, int begin, int isFinish) {
                // isFinish 1 marks the last page and turns pull-up off until onRefresh turns it
                // back on.
                if (isFinish == 1)
                    viewDelegate.getMeSearchRefresh().setPullUpEnable(false);
                // A null or empty page adds nothing, and this screen has no empty-state view.
                if (result.getSearchList() != null && result.getSearchList().size() > 0) {
                    list.addAll(result.getSearchList());
                    viewDelegate.getMeSearchRecycler().getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                L.e("TAG", "errorNo = " + errorNo + ",strMsg = " + strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // With a null delegate guarded against, both pull animations are closed, whichever
                // one started the request.
                if (viewDelegate != null) {
                    viewDelegate.getMeSearchRefresh().refreshFinish(0);
                    viewDelegate.getMeSearchRefresh().loadmoreFinish(0);
                }
            }
        });
    }

    private void initRecycler() {
        viewDelegate.getMeSearchRecycler().setAdapter(RecyclerAdapter.baseRecycleAdapter(list, R.layout.me_search, new RecyclerCallBack<UserInfoModel>() {
            @Override
            public void onBindViewHolder(int position, RecyclerViewHolder viewHolder, UserInfoModel userInfoModel) {
                // Relation 1 shows the follow_no image, and any other value shows follow_yes; the
                // tag written below keeps the relation for the click handler.
                if (userInfoModel.getUserRelationType() == 1) {//已关注
                    viewHolder.setImageByResource(R.id.me_search_icon, R.drawable.icon_follow_no);
                } else {
                    viewHolder.setImageByResource(R.id.me_search_icon, R.drawable.icon_follow_yes);
                }
                // The position is captured at bind time; notifyItemChanged re-binds the row and
                // rewrites it.
                viewHolder.getView(R.id.me_search_icon).setTag(userInfoModel.getUserRelationType() + "," + userInfoModel.getUserId() + "," + position);
                viewHolder.getView(R.id.me_search_icon).setOnClickListener(MeSearchActivity.this);
                // The default head image is used when loading the user's picture fails.
                Glide.with(getApplicationContext()).load(userInfoModel.getUserHeadUrl()).error(R.drawable.icon_head).into(((ImageView) viewHolder.getView(R.id.me_search_head)));
                viewHolder.setText(R.id.me_search_name, userInfoModel.getUserNickName());
                viewHolder.setText(R.id.me_grade, userInfoModel.getUserClass() + "");
                // A pay flag of 3 sets grade -1 instead of the user's class, though the class
                // number is still written as text just above.
                if (userInfoModel.getUserPayFlag() == 3) {
                    ((GradeView) viewHolder.getView(R.id.me_grade)).setGrade(-1);
                } else {
                    ((GradeView) viewHolder.getView(R.id.me_grade)).setGrade(userInfoModel.getUserClass());
                }

                // A null or empty description shows the default signature string.
                if (TextUtils.isEmpty(userInfoModel.getUserDescript())) {
                    viewHolder.setText(R.id.me_search_dynamic, getResources().getString(R.string.text_default_sign));
                } else {
                    viewHolder.setText(R.id.me_search_dynamic, userInfoModel.getUserDescript());
                }
                // The row tag is the user id, which onClick passes as the "TAG" extra to
                // GuestActivity.
                viewHolder.itemView.setTag(userInfoModel.getUserId());
                viewHolder.itemView.setOnClickListener(MeSearchActivity.this);
            }
        }));
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // This is the only place in this activity that re-enables pull-up after the last page was
        // reached.
        viewDelegate.getMeSearchRefresh().setPullUpEnable(true);
        list.clear();
        viewDelegate.getMeSearchRecycler().getAdapter().notifyDataSetChanged();
        getSearchList(list.size());
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The offset is the number of rows already loaded, for example offset 20 after 20 rows.
        getSearchList(list.size());
    }
}
