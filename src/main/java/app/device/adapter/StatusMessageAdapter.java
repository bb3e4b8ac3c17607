/*
 * Renders status messages, one TextView per Option, where each message comes from a string
 * resource and may contain a clickable link. bindOption picks the text form: a plain resource
 * string, a resource formatted with the option's label, or a styled clickable span. A click on a
 * span goes through handleActionClick. That method uses the option's weight as a key to choose one
 * of twelve listener slots, and passes the listener the TextView and the row position stored in
 * the view's tag. The slots are filled through the setter methods.
 */
package app.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.TextSpanHelper;
import com.jaltatia.mercusys.Utils.UiHelper;

import app.speedtest.server.ItemLongClickListener;
import app.devicelist.model.Option;

import java.util.List;

public class StatusMessageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Option> items = null;

    /**
     * handleActionClick picks each slot for an Option weight of the same number. A slot left null
     * makes clicks with that weight do nothing.
     */
    private ItemLongClickListener listener1;
    private ItemLongClickListener listener2;
    private ItemLongClickListener listener3;
    private ItemLongClickListener listener4;
    private ItemLongClickListener listener5;
    private ItemLongClickListener listener6;
    private ItemLongClickListener listener7;
    private ItemLongClickListener listener8;
    private ItemLongClickListener listener9;
    private ItemLongClickListener listener10;
    private ItemLongClickListener listener11;
    private ItemLongClickListener listener12;

    public StatusMessageAdapter(Context context, List<Option> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Keys outside 1 to 12 return without calling anything. The position comes from the tag set in
     * onBindViewHolder, so this may only run on a view that has been bound.
     */
    private void handleActionClick(int key, TextView tv) {
        ItemLongClickListener listener = null;
        switch (key) {
            case 1:
                listener = listener1;
                break;
            case 2:
                listener = listener2;
                break;

            case 3:
                listener = listener3;
                break;
            case 4:
                listener = listener4;
                break;
            case 5:
                listener = listener5;
                break;
            case 6:
                listener = listener6;
                break;
            case 7:
                listener = listener7;
                break;
            case 8:
                listener = listener8;
                break;
            case 9:
                listener = listener9;
                break;
            case 10:
                listener = listener10;
                break;
            case 11:
                listener = listener11;
                break;
            case 12:
                listener = listener12;
                break;
            default:
                return;
        }

        if (null != listener) {
            listener.onItemLongClick(tv, (Integer) (tv.getTag()));
        }

    }

    private void bindOption(Option option, final TextView tv) {
        if (option == null) {
            return;
        }
        if (option.isCustom()) {
            // A weight of 0 means the custom text has no action, so it is formatted as plain text
            // instead of a clickable span.
            if (option.getWeight() != 0) {
                // The span is built from the option's id and label, using the theme's primary and
                // primary-variant colors. Its click handler reads the weight at the moment of the
                // click.
                tv.setText(TextSpanHelper.getInstance().spanClickableStyledText(context, option.getId(), option.getLabel(), "sans-serif-medium", true, UiHelper.getContextPrimaryColor(context), UiHelper.getContextPrimaryVariantColor(context), v -> {
                    handleActionClick(option.getWeight(), tv );
                }));
                tv.setClickable(true);
                // This movement method is what lets the clickable span receive taps.
                tv.setMovementMethod(TextSpanHelper.getInstance().createLinkMovementMethod());
            } else {
                // Here the option id is a format string resource, and the label fills its
                // argument.
                tv.setText(context.getString(option.getId(), option.getLabel()));
            }
        } else {
            // Non-custom options show the resource text alone and ignore the label.
            tv.setText(context.getString(option.getId()));
        }
    }

    public void setListener1(ItemLongClickListener listener1) {
        this.listener1 = listener1;
    }

    public void setListener10(ItemLongClickListener listener10) {
        this.listener10 = listener10;
    }

    public void setListener3(ItemLongClickListener listener) {
        this.listener3 = listener;
    }

    public void setListener6(ItemLongClickListener listener6) {
        this.listener6 = listener6;
    }

    public void setListener8(ItemLongClickListener listener8) {
        this.listener8 = listener8;
    }

    public void setListener7(ItemLongClickListener listener7) {
        this.listener7 = listener7;
    }

    public void setListener9(ItemLongClickListener listener9) {
        this.listener9 = listener9;
    }

    public void setListener4(ItemLongClickListener listener4) {
        this.listener4 = listener4;
    }

    public void setListener2(ItemLongClickListener listener2) {
        this.listener2 = listener2;
    }


    public void setListener5(ItemLongClickListener listener5) {
        this.listener5 = listener5;
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusViewHolder statusViewHolder = (StatusViewHolder) holder;

        // Out-of-range positions leave the holder untouched.
        if (position < 0 || position >= items.size()) {
            return;
        }

        Option option = items.get(position);
        // The position is stored as the view's tag before binding, so handleActionClick can cast
        // it back to Integer and report which row was clicked.
        statusViewHolder.statusMessage.setTag(position);
        bindOption(option, statusViewHolder.statusMessage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_device_status_message_item, parent, false);
        StatusViewHolder holder = new StatusViewHolder(view);
        return holder;
    }

    private class StatusViewHolder extends RecyclerView.ViewHolder {

        public TextView statusMessage;

        public StatusViewHolder(View itemView) {
            super(itemView);
            statusMessage = itemView.findViewById(R.id.status_message);
        }
    }

}
