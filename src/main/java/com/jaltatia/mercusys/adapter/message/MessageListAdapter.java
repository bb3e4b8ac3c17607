/*
 * RecyclerView adapter for a message list whose entries are DeviceKey objects. Each row shows the
 * device model as title, its IP as detail, the vendor field read as an epoch time, and an unread
 * marker when the device is offline. Slide mode controls a checkbox that the row's
 * SlideRelativeLayout reveals. Every created holder is kept in viewHolders so that enableSlideMode
 * and disableSlideMode can animate all rows at once. onBindViewHolder applies the current mode to
 * rows bound later.
 */
package com.jaltatia.mercusys.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log.AppLog;
import app.core.common.util.DisplayHelper;
import app.mesh.device.DeviceInfo;
import app.mesh.device.DeviceKey;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.TimeUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageListAdapter extends RecyclerView.Adapter {

    /**
     * Rows start in SWIPE_OUT with the checkbox hidden; the two Mode values only need to differ.
     */
    private int slideMode = Mode.SWIPE_OUT;

    private List<DeviceKey> messages;

    private OnMessageActionListener listener;

    /**
     * Grows with every onCreateViewHolder call and is never trimmed, so it also holds holders that
     * are off screen.
     */
    private List<MessageViewHolder> viewHolders = new ArrayList<>();

    private boolean selectMode = false;
    /**
     * Read once from the context at construction; a later change of the system setting is not
     * picked up.
     */
    private boolean is24HourFormat = false;

    private class Mode {
        static final int SWIPE_OUT = 1000;
        static final int SWIPE_IN = 2000;
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SlideRelativeLayout rootView;
        private CheckBox checkBox;
        public TextView timeText, titleText, detailText;
        public ImageView unreadIcon;

        public MessageViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.message_item_rootview);

            checkBox = itemView.findViewById(R.id.message_checked_cbx);

            timeText =  itemView.findViewById(R.id.item_message_time_tv);
            titleText = itemView.findViewById(R.id.item_message_title_tv);
            detailText = itemView.findViewById(R.id.item_message_detail_tv);
            unreadIcon = itemView.findViewById(R.id.message_unread_iv);

        }

        public void bindMessage(DeviceKey message) {
            checkBox.setChecked(message.selected);

            DeviceInfo info = message.info;

            if (info.getModel() != null) {
                titleText.setText(info.getModel());
            }

            if (info.getIp() != null) {
                detailText.setText(info.getIp());
            }

            if (info.getVendor() != null) {
                // The vendor string is parsed as seconds; Long.valueOf throws
                // NumberFormatException on non-numeric text.
                Timestamp timestamp = new Timestamp(Long.valueOf(info.getVendor()) * 1000L);
                // Timestamp.getYear counts from 1900, so this fires only when the seconds reading
                // lands after year 3938; the raw value is then taken as milliseconds.
                if (timestamp.getYear() > 2038) {
                    timestamp = new Timestamp(Long.valueOf(info.getVendor()));
                }

                String timeStr;
                // Entries from today show only the time, and all others show the MM/dd/yyyy date,
                // both in the default locale and zone.
                if (TimeUtils.isSameDay(timestamp, new Timestamp(System.currentTimeMillis()))) {
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm", Locale.getDefault());
                    SimpleDateFormat sdf_24 = new SimpleDateFormat("HH:mm", Locale.getDefault());

                    if (!is24HourFormat) {
                        // The marker is appended by hand from the 24-hour field, so 14:05 shows as
                        // 02:05 PM whatever the locale's own AM/PM strings are.
                        if (TimeUtils.getHourOfDay(timestamp) >= 12) {
                            timeStr = String.format("%s PM", sdf.format(timestamp));
                        } else {
                            timeStr = String.format("%s AM", sdf.format(timestamp));
                        }
                        timeText.setText(timeStr);
                    } else {
                        timeStr = sdf_24.format(timestamp);
                        timeText.setText(timeStr);
                    }

                } else {
                    SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                    timeStr = dateformat.format(timestamp);
                    timeText.setText(timeStr);
                }

            }

            if (info.isOnline()) {
                unreadIcon.setVisibility(View.INVISIBLE);
            } else {
                unreadIcon.setVisibility(View.VISIBLE);
            }

            // Rebinding applies the current mode without animation, so a recycled row matches the
            // rows that were animated when the mode changed.
            switch (slideMode) {
                case Mode.SWIPE_OUT:
                    rootView.resetCheckBox();
                    break;
                case Mode.SWIPE_IN:
                    rootView.showCheckBox();
                default:
                    break;
            }
        }

        /**
         * Animates the checkbox away and unchecks it; in select mode the unread marker is hidden
         * as well.
         */
        public void resetItem() {
            rootView.animateHideCheckBox();
            checkBox.setChecked(false);

            if (selectMode) {
                unreadIcon.setVisibility(View.INVISIBLE);
            }

        }

        public void enableSwipe() {
            rootView.animateShowCheckBox();
        }

        public void toggleChecked() {
            checkBox.setChecked(!checkBox.isChecked());
        }

        @Override
        public void onClick(View v) {
            toggleChecked();
        }

    }

    public interface OnMessageActionListener {
        void onItemClick(View view, DeviceKey message);

        boolean onItemLongClick(View view, DeviceKey message);
    }

    public MessageListAdapter(Context context) {
        is24HourFormat = DisplayHelper.is24HourFormat(context);
    }

    /**
     * The mode is switched before the holders are reset, and selectMode is cleared only
     * afterwards, so resetItem still sees the old select state when it decides on the unread
     * marker.
     */
    public void disableSlideMode() {
        slideMode = Mode.SWIPE_OUT;
        for (MessageViewHolder holder : viewHolders) {
            holder.resetItem();
        }
        selectMode = false;
    }

    public void removeMessage(DeviceKey message) {
        if (message != null && messages != null) {
            int index = -1;
            for (int i = 0; i < messages.size(); i++) {
                // Messages are matched by info name and only the first match is removed;
                // notifyItemRemoved lets the list animate just that row.
                if (messages.get(i).info.getName().equals(message.info.getName())) {
                    index = i;
                    break;
                }
            }

            if (index >= 0 && index < messages.size()) {
                messages.remove(index);
                notifyItemRemoved(index);
            }
        }
    }

    public void enableSlideMode() {
        slideMode = Mode.SWIPE_IN;
        for (MessageViewHolder holder : viewHolders) {
            holder.enableSwipe();
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setMessages(List<DeviceKey> messages) {

        this.messages = messages;
        // The list is held by reference and every row is rebound.
        notifyDataSetChanged();
    }

    public void setListener(OnMessageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AppLog.info("MessageListAdapter", "onBindViewHolder, i: " + i + ", viewHolder: " + holder);

        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        DeviceKey message = messages.get(i);
        // The message is stored as the view's tag, and the click handlers read the tag when they
        // fire rather than a captured variable.
        viewHolder.itemView.setTag(message);
        // Handlers are attached only if a listener is already set at bind time.
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceKey msg = v.getTag() != null ? (DeviceKey) v.getTag() : null;
                    listener.onItemClick(v, msg);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DeviceKey msg = view.getTag() != null ? (DeviceKey) view.getTag() : null;
                    listener.onItemLongClick(view, msg);
                    // The long click is always consumed, whatever onItemLongClick returns.
                    return true;
                }
            });
        }
        if (message != null) {
            viewHolder.bindMessage(message);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_new_center_message, viewGroup, false);

        MessageViewHolder holder = new MessageViewHolder(root);
        viewHolders.add(holder);

        return holder;
    }
}
