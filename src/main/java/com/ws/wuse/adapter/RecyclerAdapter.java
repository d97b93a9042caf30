/*
 * Static factories that build anonymous RecyclerView adapters over a caller's list: one layout, a
 * leading header slot, header plus footer, per-item view types, a trailing extra slot, or click
 * callbacks. Each List-based factory stores its list in mList, and every factory stores its
 * adapter in mAdapter. The static append, remove and replace helpers edit that list and notify
 * that adapter, so they act only on the most recently built adapter. That adapter sees the edits
 * because it reads the same list object.
 */
package com.ws.wuse.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ws.wuse.model.DynamicModel;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerClickCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerLayoutCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

public final class RecyclerAdapter {

    /**
     * Helpers mutate this list in place, and the adapter sees the changes because mList and the
     * adapter's captured list are one object.
     */
    private static List mList;
    /**
     * Target of notifyDataSetChanged in each helper; replaced by every factory call.
     */
    private static RecyclerView.Adapter mAdapter;

    /**
     * One row per element, all inflated from layoutId; the callback gets the position and its
     * element. A null list yields zero rows.
     */
    public static <T> RecyclerView.Adapter<RecyclerViewHolder> baseRecycleAdapter(final List<T> list, final int layoutId, final RecyclerCallBack recyclerCallBack) {
        mList = list;

        mAdapter = new RecyclerView.Adapter<RecyclerViewHolder>() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                return new RecyclerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder viewHolder, final int position) {
                recyclerCallBack.onBindViewHolder(position, viewHolder, list.get(position));

            }

            @Override
            public int getItemCount() {
                return list != null ? list.size() : 0;
            }

        };
        return mAdapter;
    }


    /**
     * Position 0 is a header bound with a null item, and each later position p shows list.get(p -
     * 1), all from one layout. With 3 elements the count is 4 and position 3 binds list.get(2); a
     * null list leaves only the header.
     */
    public static <T> RecyclerView.Adapter<RecyclerViewHolder> moreRecycleAdapter(final List<T> list, final int layoutId, final RecyclerCallBack recyclerCallBack) {
        mList = list;
        mAdapter = new RecyclerView.Adapter<RecyclerViewHolder>() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                return new RecyclerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder viewHolder, final int position) {
                if (position == 0) {
                    recyclerCallBack.onBindViewHolder(position, viewHolder, null);
                } else {
                    recyclerCallBack.onBindViewHolder(position, viewHolder, list.get(position - 1));
                }
            }

            @Override
            public int getItemCount() {
                return list != null ? list.size() + 1 : 1;
            }

        };
        return mAdapter;
    }

    /**
     * Same offset as moreRecycleAdapter, but view type 0 at position 0 inflates headLayout and
     * type 1 everywhere else inflates contentLayout.
     */
    public static RecyclerView.Adapter<RecyclerViewHolder> headRecycleAdapter(final List<DynamicModel> list, final int headLayout, final int contentLayout, final RecyclerCallBack recyclerCallBack) {
        mList = list;
        mAdapter = new RecyclerView.Adapter<RecyclerViewHolder>() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                if (viewType == 0) {
                    return new RecyclerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(headLayout, viewGroup, false));
                } else {
                    return new RecyclerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(contentLayout, viewGroup, false));
                }
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder viewHolder, final int position) {
                if (position == 0) {
                    recyclerCallBack.onBindViewHolder(position, viewHolder, null);
                } else {
                    recyclerCallBack.onBindViewHolder(position, viewHolder, list.get(position - 1));
                }

            }

            @Override
            public int getItemCount() {
                return list != null ? list.size() + 1 : 1;
            }

            @Override
            public int getItemViewType(int position) {
                return position == 0 ? 0 : 1;
            }


        };

        return mAdapter;
    }

    /**
     * Header at 0, elements at 1..size, and a footer at size + 1 with view type 2 and footLayout;
     * both ends bind a null item. With 2 elements the count is 4, positions 1 and 2 bind
     * list.get(0) and list.get(1), and position 3 is the footer.
     */
    public static RecyclerView.Adapter<RecyclerViewHolder> headRecycleAdapter(final List<DynamicModel> list, final int headLayout, final int contentLayout, final int footLayout, final RecyclerLayoutCallBack<DynamicModel> recyclerCallBack) {
        mList = list;
        mAdapter = new RecyclerView.Adapter<RecyclerViewHolder>() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

                if (viewType == 0) {//头部
                    return new RecyclerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(headLayout, viewGroup, false));
                } else if (viewType == 2) {//尾部
                    return new RecyclerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(footLayout, viewGroup, false));
                }
                return new RecyclerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(contentLayout, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder viewHolder, final int position) {

                // Must match the footer test in getItemViewType, so the footer never reads past
                // the end of the list.
                if (position == 0 || position == list.size() + 1) {//头部和尾部不需要有子项
                    recyclerCallBack.onBindViewHolder(position, viewHolder, null);
                } else {
                    // Logs at error level, on every content bind, whether the element is null.
                    Log.e("TAG", "list.get(position-1) ---" + (list.get(position - 1) == null));
                    recyclerCallBack.onBindViewHolder(position, viewHolder, list.get(position - 1));
                }
            }

            @Override
            public int getItemCount() {
                return list != null ? list.size() + 2 : 2;
            }

            @Override
            public int getItemViewType(int position) {
                if (position == 0) {
                    return 0;
                } else if (position == list.size() + 1) {
                    return 2;
                } else {
                    return 1;
                }
            }


        };

        return mAdapter;
    }

    /**
     * View holders come from the callback, which gets type 0 for the header and, for each element,
     * 1 when getDynType() is 0 and 2 for any other value.
     */
    public static RecyclerView.Adapter<RecyclerViewHolder> recycleAdapter(final List<DynamicModel> list, final RecyclerLayoutCallBack recyclerLayoutCallBack) {
        mList = list;
        mAdapter = new RecyclerView.Adapter<RecyclerViewHolder>() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

                return recyclerLayoutCallBack.onCreateViewHolder(viewGroup, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder viewHolder, final int position) {

                if (position == 0) {//头部不需要有子项
                    recyclerLayoutCallBack.onBindViewHolder(position, viewHolder, null);
                } else {
                    recyclerLayoutCallBack.onBindViewHolder(position, viewHolder, list.get(position - 1));
                }
            }

            @Override
            public int getItemCount() {
                return list != null ? list.size() + 1 : 1;
            }

            @Override
            public int getItemViewType(int position) {

                if (position == 0) {
                    return 0;
                } else {

                    // The element at position p is list.get(p - 1), the same offset
                    // onBindViewHolder uses; for example, position 1 checks the first element.
                    if (list.get(position - 1).getDynType() == 0) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            }


        };

        return mAdapter;
    }

    /**
     * Adds one trailing slot bound with a null item while the list has fewer than 9 elements; at 9
     * or more the slot disappears. With 4 elements the count is 5 and position 4 binds null; with
     * 9 the count is 9. The list must be non-null here.
     */
    public static <T> RecyclerView.Adapter<RecyclerViewHolder> dynamicRecycleAdapter(final List<T> list, final int layoutId, final RecyclerCallBack recyclerCallBack) {
        mList = list;
        mAdapter = new RecyclerView.Adapter<RecyclerViewHolder>() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
                RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
                return recyclerViewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder viewHolder, final int position) {
                // Only the trailing slot has position >= size, so only it receives null.
                T t = position < list.size() ? list.get(position) : null;
                recyclerCallBack.onBindViewHolder(position, viewHolder, t);
            }

            @Override
            public int getItemCount() {
                return list.size() < 9 ? list.size() + 1 : list.size();
            }

        };
        return mAdapter;
    }

    /**
     * One row per element, with a click listener that calls onItemClick with the row's position.
     */
    public static <T> RecyclerView.Adapter<RecyclerViewHolder> recycleAdapter(final List<T> list, final int layoutId, final RecyclerClickCallBack recyclerClickCallBack) {
        mList = list;

        mAdapter = new RecyclerView.Adapter<RecyclerViewHolder>() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
                RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
                return recyclerViewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder viewHolder, final int position) {
                T t = position < list.size() ? list.get(position) : null;
                recyclerClickCallBack.onBindViewHolder(position, viewHolder, t);
                // Set again on every bind, so a recycled view reports its new position. The
                // position is the one captured at bind time and stays current only until the row
                // is rebound.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        recyclerClickCallBack.onItemClick(view, position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return list != null ? list.size() : 0;
            }

        };


        return mAdapter;


    }

    /**
     * SparseArray.get(position) treats the position as a key, so rows match index order only when
     * the keys are 0..size-1, and a missing key binds null. mList is not updated here, so the
     * helpers keep editing the list from an earlier call.
     */
    public static <T> RecyclerView.Adapter<RecyclerViewHolder> recycleAdapter(final SparseArray<T> list, final int layoutId, final RecyclerClickCallBack recyclerClickCallBack) {

        mAdapter = new RecyclerView.Adapter<RecyclerViewHolder>() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
                RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
                return recyclerViewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder viewHolder, final int position) {
                T t = position < list.size() ? list.get(position) : null;
                recyclerClickCallBack.onBindViewHolder(position, viewHolder, t);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        recyclerClickCallBack.onItemClick(view, position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return list != null ? list.size() : 0;
            }

        };


        return mAdapter;


    }


    /**
     * Adds each element to mList and notifies once. The notify runs even for an empty argument,
     * and the argument must be non-null.
     */
    public static <T> void append(List<T> itemList) {

        if (itemList.size() > 0) {
            for (T t : itemList) {
                mList.add(t);
            }
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * A null element is ignored, with no notify.
     */
    public static <T> void append(T t) {
        if (t != null) {
            mList.add(t);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes an index into mList, not an adapter position: in the header variants, adapter position
     * p holds index p - 1.
     */
    public static void remove(int position) {
        mList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Uses List.remove(Object), dropping the first equal element; an int argument selects
     * remove(int) instead.
     */
    public static <T> void remove(T t) {
        if (t != null) {
            mList.remove(t);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties mList and notifies; header and footer slots stay, because getItemCount adds them on
     * top of the list size.
     */
    public static void removeAll() {
        mList.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears mList, then copies the argument's elements into it, so the argument must be a
     * different list object: passing mList itself would empty it before the copy.
     */
    public static <T> void replace(List<T> list) {

        mList.clear();
        if (list.size() > 0) {

            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

    }
}
