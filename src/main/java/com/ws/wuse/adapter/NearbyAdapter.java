package com.ws.wuse.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;
import com.ws.wuse.R;
import com.ws.wuse.adapter.base.BaseQuickAdapter;
import com.ws.wuse.adapter.base.BaseViewHolder;
import com.ws.wuse.model.ChannelModel;

import java.util.List;

/**
 * A raw-typed adapter, so items reach convert as Object.
 */
public class NearbyAdapter extends BaseQuickAdapter {

    /**
     * This keeps the context in a private field that hides any base-class field of the same name
     * inside this class.
     */
    private Context mContext;

    // 本地方法的实现由 fixHelper 在运行时注册
    static {
        fixHelper.fixfunc(new int[]{1989, 1990, 1991, 1992});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public NearbyAdapter(Context context) {
        super(context, R.layout.item_nearby);
        this.mContext = context;
    }

    public NearbyAdapter(Context context, List data) {
        super(context, R.layout.item_nearby, data);
        this.mContext = context;
    }

    /**
     * This overload only takes ChannelModel and does not override the base hook. It runs only when
     * called directly.
     */
    protected native void convert(BaseViewHolder helper, ChannelModel item, int position);

    /**
     * Only this Object overload overrides the base class's convert.
     */
    @Override
    protected native void convert(BaseViewHolder helper, Object item, int position);
}
