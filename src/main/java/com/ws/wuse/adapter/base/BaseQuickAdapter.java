/*
 * RecyclerView adapter that offsets every adapter position by the header count. With a header set,
 * adapter position 0 is the header and adapter position p shows mData item p - 1; without one the
 * two match. getItemViewType, onBindViewHolder, the click handler and remove all apply that
 * offset. A context that was not given is taken from the parent at the first onCreateViewHolder,
 * and the inflater is built with it. addAll, remove, clean and addHeaderView each notify the
 * RecyclerView of the change.
 */
package com.ws.wuse.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T with one item layout: subclasses fill a row in
 * convert(helper, item, position). An optional header view takes the first place; item positions
 * (click listener, convert, getItem) do not count it.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View type reserved for the header (0x111 = 273); a getDefItemViewType override that returned
     * it would have items handled as the header.
     */
    public static final int HEADER_VIEW = 0x00000111;

    public Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private View mHeaderView;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        // A null list becomes a new empty one, so mData is never null. A given list is kept as the
        // same object, so later outside changes show only after a notify.
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mContext = context;
        this.mLayoutResId = layoutResId;
        // Without a context the inflater is left null until onCreateViewHolder builds it.
        if (context != null) {
            this.mLayoutInflater = LayoutInflater.from(context);
        }
    }

    public BaseQuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    /**
     * The context is taken from the RecyclerView when the first row is made.
     */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this(null, layoutResId, data);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * 数据条数 (without the header).
     */
    public int getCount() {
        return mData.size();
    }

    /**
     * Null is ignored; any other list redraws the whole adapter rather than only the inserted
     * range.
     */
    public void addAll(List<T> data) {
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        // With a header and five items, remove(2) notifies removal at adapter position 3. It then
        // marks 2 rows changed from position 3 (new size 4 minus 2), so the items that moved up
        // are rebound with their new positions.
        mData.remove(position);
        notifyItemRemoved(position + getHeaderViewsCount());
        notifyItemRangeChanged(position + getHeaderViewsCount(), mData.size() - position);
    }

    /**
     * Empties the list.
     */
    public void clean() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        // Only one header is kept; a later call replaces it.
        this.mHeaderView = header;
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mData.size() + getHeaderViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 gets HEADER_VIEW and position 3 asks getDefItemViewType(2).
        if (mHeaderView != null && position == 0) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - getHeaderViewsCount());
    }

    /**
     * The view type of the item at this item position; subclasses with more than one item layout
     * override it.
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When the adapter was built without a context, the parent's context is taken here.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        // The header holder wraps the stored view as it is, so it is never inflated and gets no
        // click listener.
        if (viewType == HEADER_VIEW) {
            return new BaseViewHolder(mContext, mHeaderView);
        }
        final BaseViewHolder holder = onCreateDefViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the position is current after inserts and removes. A
                // negative result, such as NO_POSITION (-1), is ignored.
                int position = holder.getLayoutPosition() - getHeaderViewsCount();
                if (onRecyclerViewItemClickListener != null && position >= 0) {
                    onRecyclerViewItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    /**
     * The default ignores viewType and always inflates mLayoutResId; subclasses with several
     * layouts override it.
     */
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mContext, getItemView(mLayoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Not attached to the root, since the RecyclerView adds the row itself; parent only
        // supplies layout params.
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The header has nothing to bind, and returning here keeps its position out of mData.
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        // With a header, adapter position 1 binds mData.get(0).
        int itemPosition = position - getHeaderViewsCount();
        T item = mData.get(itemPosition);
        convert(holder, item, itemPosition);
        onBindDefViewHolder(holder, item);
    }

    /**
     * Called after convert for every item row; subclasses with their own holders fill them here.
     */
    protected void onBindDefViewHolder(BaseViewHolder holder, T item) {
    }

    /**
     * Fills one row from item; position is the item position, without the header.
     */
    protected abstract void convert(BaseViewHolder helper, T item, int position);
}
