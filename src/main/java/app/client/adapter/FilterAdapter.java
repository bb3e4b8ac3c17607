/*
 * Shows parental-control RuleItem entries as filter rows in a RecyclerView. Each row has a title,
 * an add or remove icon, and an optional lock hint. Three flags, editMode, singleSelect and
 * showInfoIcon, change how rows are drawn and which FilterListener callback a tap triggers.
 * Positions are kept on each item view's tag and read back when a click happens.
 */
package app.client.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parentalcontrol.ContentCategory;
import app.parentalcontrol.RuleItem;
import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.TextSpanHelper;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {
    private Context context = null;
    private List<RuleItem> items = null;
    private FilterListener filterListener;
    /**
     * Hides the add or remove icon and routes every title tap to onTitleClick.
     */
    private boolean editMode = false;
    /**
     * When editMode is off, this flag picks between onTitleClick (true) and onTitleLongClick
     * (false) for title taps.
     */
    private boolean singleSelect = true;
    /**
     * Controls whether category titles get an info icon added after the text. None of these
     * setters refreshes rows, so a change shows only when rows are bound again.
     */
    private boolean showInfoIcon = true;

    public FilterAdapter(Context context, List<RuleItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public interface FilterListener {
        void onSelectClick(View v, int position);

        void onDeselectClick(View v, int position);

        void onTitleClick(View v, int position);

        void onTitleLongClick(View v, int position);
    }


    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setShowInfoIcon(boolean showInfoIcon) {
        this.showInfoIcon = showInfoIcon;
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }

        FilterHolder filterHolder = (FilterHolder) holder;
        RuleItem item = items.get(position);

        filterHolder.itemView.setTag(position);
        if (editMode) {
            // INVISIBLE rather than GONE, so the title keeps its width when edit mode hides the
            // icon.
            filterHolder.iconView.setVisibility(View.INVISIBLE);
        } else {
            filterHolder.iconView.setVisibility(View.VISIBLE);
        }

        // A visible item shows its own name, underlined and with no hint. Any other item is
        // treated as a content category, found by its name, and shows the category's localized
        // title and explanation.
        if (item.isVisible()) {
            filterHolder.titleText.setText(item.getName());
            // setFlags replaces the paint's whole flag set, so the anti-alias flag has to be
            // passed together with the underline flag.
            filterHolder.titleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            filterHolder.hintText.setText("");
        } else {
            ContentCategory category = ContentCategory.fromName(item.getName());
            filterHolder.titleText.setText(ContentCategory.getTitle(context, category));
            filterHolder.hintText.setText(ContentCategory.getExplanation(context, category));
        }

        // The icon image is refreshed only outside edit mode, because the icon is invisible in
        // edit mode. An enabled item shows the remove icon and any other item shows the add icon.
        if (!editMode) {
            if (item.isEnabled()) {
                filterHolder.iconView.setImageResource(R.mipmap.ic_decrease_circle_error);
            } else {
                filterHolder.iconView.setImageResource(R.mipmap.ic_add_ring_bold);
            }
        }

        // For category items this replaces the plain title set above with the same title plus the
        // info icon.
        if(showInfoIcon){
            if (!item.isVisible()) {
                ContentCategory category = ContentCategory.fromName(item.getName());
                String title = ContentCategory.getTitle(context, category);
                filterHolder.titleText.setText(TextSpanHelper.getInstance().appendIconSpan(context, title, R.mipmap.ic_info_ring, false));
            }
        }

        if (item.isLocked()) {
            filterHolder.hintLayout.setVisibility(View.VISIBLE);
        } else {
            filterHolder.hintLayout.setVisibility(View.GONE);
        }

        filterHolder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterListener != null) {
                    int position = (int) filterHolder.itemView.getTag();
                    if (editMode || singleSelect) {
                        filterListener.onTitleClick(v, position);
                    } else {
                        filterListener.onTitleLongClick(v, position);
                    }
                }
            }
        });

        filterHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterListener != null) {
                    int position = (int) filterHolder.itemView.getTag();

                    // The list may have shrunk since this row was bound, so the stored position is
                    // checked against the current size before it is used.
                    if (items == null || position >= items.size()) {
                        return;
                    }

                    // onSelectClick fires for an enabled item, which shows the remove icon, and
                    // onDeselectClick fires for any other item.
                    if (items.get(position).isEnabled()) {
                        filterListener.onSelectClick(v, position);
                    } else {
                        filterListener.onDeselectClick(v, position);
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_filter_item, parent, false);
        FilterHolder holder = new FilterHolder(v);
        return holder;
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView iconView;
        public LinearLayout hintLayout;
        public TextView hintText;

        public FilterHolder(View v) {
            super(v);
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.filter_item_layout);
            titleText = (TextView) v.findViewById(R.id.item_filter_categoriy_title);
            iconView = (ImageView) v.findViewById(R.id.item_filter_categoriy_icon);
            hintLayout = (LinearLayout) v.findViewById(R.id.filter_categories_item_hint);
            hintText = (TextView) v.findViewById(R.id.filter_categories_item_hint_tv);
        }
    }
}
