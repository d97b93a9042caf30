/*
 * Shows one page of recommended users as a four-column grid of round avatars with names.
 * FindActivity creates it with a page of users; the constructor also copies that page into the
 * arguments under "list". When the system re-creates the fragment through the no-argument
 * constructor, onActivityCreated reads the same users back from those arguments. Tapping an avatar
 * opens GuestActivity for that user, unless it is the signed-in user.
 */
package com.ws.wuse.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ws.wuse.R;
import com.ws.wuse.adapter.base.BaseQuickAdapter;
import com.ws.wuse.adapter.base.BaseViewHolder;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.model.UserInfoModel;
import com.ws.wuse.ui.guest.GuestActivity;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class FindRecommendFragment extends Fragment {

    /**
     * Used when the fragment is made again from saved state; the list then comes from the
     * arguments.
     */
    public FindRecommendFragment() {
    }

    private View mView;

    /**
     * This is overwritten in onActivityCreated by the arguments copy whenever arguments exist.
     */
    List<UserInfoModel> list = new ArrayList<>();

    public FindRecommendFragment(List<UserInfoModel> list) {
        this.list = list;
        Bundle bundle = new Bundle();
        // The page may be a subList view, and putParcelableArrayList needs an ArrayList, so the
        // items are copied into a new one.
        bundle.putParcelableArrayList("list", new ArrayList<>(list));
        setArguments(bundle);
    }

    private BaseQuickAdapter<UserInfoModel> adapter;

    private BaseQuickAdapter<UserInfoModel> createAdapter() {
        return new BaseQuickAdapter<UserInfoModel>(getContext(), R.layout.find_head_sub) {
        @Override
        protected void convert(BaseViewHolder helper, UserInfoModel item, int position) {
            helper.setText(R.id.find_top_sub_name, item.getUserNickName());
            Glide.with(FindRecommendFragment.this.getContext()).load(item.getUserHeadUrl()).bitmapTransform(new CropCircleTransformation(FindRecommendFragment.this.getContext()))
                    .error(R.drawable.icon_head).into((ImageView) helper.getView(R.id.find_top_sub_head));
            ImageView recommedHead = helper.getView(R.id.find_top_sub_head);
            // The user id is kept on the view so the click handler can tell which user was tapped.
            recommedHead.setTag(item.getUserId());
            recommedHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the same string comparison as in FindActivity.onClick, so your own
                    // avatar opens nothing.
                    if (!("" + v.getTag()).equals("" + UserInfoCache.getInstance().getUserId())) {
                        startActivity(new Intent(FindRecommendFragment.this.getContext(), GuestActivity.class).putExtra("TAG", "" + v.getTag()));
                    }
                }
            });
        }
        };
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_find_recommend, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.rv_find_recommend);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter is emptied before the users are added.
        adapter.clean();
        // The arguments are set by the list constructor and restored by the system on re-creation,
        // so they are the source of the users in both cases.
        if (getArguments() != null) list = getArguments().getParcelableArrayList("list");
        adapter.addAll(list);
    }
}
