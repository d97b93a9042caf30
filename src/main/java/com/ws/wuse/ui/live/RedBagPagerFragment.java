/*
 * Hosts a ViewPager for one red bag category, with one RedBagContentFragment2 child per slice of
 * the category's present list. onActivityCreated reads the category, its page index and the
 * last-category flag from the arguments written by newInstance, then attaches the adapter. The
 * adapter reads those same fields when it builds pages, so it must not be created before they are
 * set.
 */
package com.ws.wuse.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ws.wuse.R;
import com.ws.wuse.model.PresentsModel;

public class RedBagPagerFragment extends Fragment {
    private View mView;

    private boolean isLastBean;
    private ViewPager pagerViewPager;
    private PagerFragmentAdapter adapter;
    private PresentsModel.CategoryListBean categoryListBean;
    private int pageIndex;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.redbag_pager_fragment, null);
        return mView;
    }

    public static RedBagPagerFragment newInstance(PresentsModel.CategoryListBean list,
                                                   int pageIndex, boolean isLastBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("categoryListBean", list);
        bundle.putBoolean("isLastBean", isLastBean);
        bundle.putInt("pageIndex", pageIndex);
        RedBagPagerFragment fragment = new RedBagPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            this.categoryListBean = arguments.getParcelable("categoryListBean");
            this.isLastBean = arguments.getBoolean("isLastBean");
            this.pageIndex = arguments.getInt("pageIndex");
            pagerViewPager = (ViewPager) mView.findViewById(R.id.redbag_pager_viewpager);
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            adapter = new PagerFragmentAdapter(getChildFragmentManager());
            pagerViewPager.setAdapter(adapter);
        }
    }
    class PagerFragmentAdapter extends FragmentPagerAdapter {
        public PagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int i) {
            // Position i becomes the slice index. pageIndex is passed through so each child's
            // selection events name this category's page.
            return RedBagContentFragment2.newInstance(categoryListBean,  pageIndex,i, isLastBean);
        }
        @Override
        public int getCount() {
            // Must agree with the slicing in RedBagContentFragment2. The last category shows one
            // item per page, so its count is the list size. Other categories show 8 per page,
            // rounded up, so 17 items give 17/8+1 = 3 pages and 16 give 2.
            int i = categoryListBean.getPresentList().size();
            if(!isLastBean){
                if(i%8 == 0){
                    i = i/8;
                }else{
                    i=categoryListBean.getPresentList().size()/8+1;
                }
            }
            return i;
        }
    }
}
