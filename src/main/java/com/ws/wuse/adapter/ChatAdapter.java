/*
 * Adapter that fills a ListView with chat rows. For each inflated row view, its child views are
 * looked up once and stored in a ViewHolder kept as the view's tag. A recycled convertView reuses
 * that holder. The ChatRow at the position then fills it, choosing the panels and content itself.
 */
package com.ws.wuse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.chat.row.ChatRow;

import java.util.List;

/**
 * 聊天消息列表: each row draws itself (ChatRow.showMessage) into the holder's left or right
 * panel. On the dark activity screen the time label is light, in the embedded panel it is grey.
 */
public class ChatAdapter extends ArrayAdapter<ChatRow> {

    /**
     * Inflated for each new row view; it must contain every id looked up below.
     */
    private final int resourceId;
    private final boolean isActivity;

    public ChatAdapter(Context context, int resource, List<ChatRow> objects, boolean isActivity) {
        super(context, resource, objects);
        this.resourceId = resource;
        this.isActivity = isActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A recycled view already carries its holder as its tag, so no lookups are repeated.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // Inflated against parent without attaching, so the list adds the view itself and the
            // layout params come from parent.
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.systemMessage = (TextView) view.findViewById(R.id.systemMessage);
            viewHolder.leftPanel = (RelativeLayout) view.findViewById(R.id.leftPanel);
            viewHolder.rightPanel = (RelativeLayout) view.findViewById(R.id.rightPanel);
            viewHolder.leftMessage = (RelativeLayout) view.findViewById(R.id.leftMessage);
            viewHolder.rightMessage = (RelativeLayout) view.findViewById(R.id.rightMessage);
            viewHolder.leftAvatar = (ImageView) view.findViewById(R.id.leftAvatar);
            viewHolder.rightAvatar = (ImageView) view.findViewById(R.id.rightAvatar);
            viewHolder.sending = (ProgressBar) view.findViewById(R.id.sending);
            viewHolder.error = (ImageView) view.findViewById(R.id.sendError);
            // Set only when the view is created, because the colour depends on the adapter, not on
            // the row.
            viewHolder.systemMessage.setTextColor(isActivity ? Color.WHITE : Color.parseColor("#999999"));
            view.setTag(viewHolder);
        }
        // The holder may come from a row at another position, so anything that row set stays as it
        // was unless showMessage sets it again.
        getItem(position).showMessage(viewHolder, getContext(), position);
        return view;
    }

    /**
     * Public fields that ChatRow.showMessage fills, one holder per row view.
     */
    public class ViewHolder {
        public TextView systemMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public ImageView leftAvatar;
        public ImageView rightAvatar;
        public ProgressBar sending;
        public ImageView error;
    }
}
