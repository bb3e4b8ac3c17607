/*
 * Popup menu built from a list of strings: one item gives a single clickable title, two or more
 * give a ListView, and a null or empty list leaves the window with no content. The constructor
 * fills the content and width first, then setupPopup configures the window from the menu type
 * chosen, so that order is required. Clicks go to OnItemClickCallback with the item position and
 * dismiss the popup. showAtView places the window by screen coordinates, picking side and
 * direction from the free space. showAsDropDownAdjusted mirrors the horizontal offset in
 * right-to-left layouts.
 */
package com.jaltatia.mercusys.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.R;

import app.core.util.display.DisplayUtils;

import java.util.List;

public class MenuPopupWindow extends PopupWindow {
    private View contentView;
    private ListView listView;
    /**
     * Width in pixels applied by setupPopup: the measured title for one item, or the widest row
     * with a 176dp floor for a list.
     */
    private int menuWidth;
    /**
     * 0 means no content, 1 a single title view, 2 a list; setupPopup branches on this value.
     */
    private int menuType = 0;
    private OnItemClickCallback itemClickListener;
    private TextView titleView;
    private Activity activity;

    public MenuPopupWindow(Activity context, List<String> items) {
        super(context);
        this.activity = context;
        initContent(context, items);
        setupPopup(context);
    }

    // Places the popup below the anchor, or above it when there is not enough room below
    private int[] calculatePosition(View anchorView, View popupContent) {
        int[] screenPos = new int[2];
        int[] offset = new int[2];
        anchorView.getLocationOnScreen(offset);
        int anchorHeight = anchorView.getHeight();
        int screenHeight = this.activity.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) uses UNSPECIFIED specs, giving the content its natural size before it is
        // attached.
        popupContent.measure(0, 0);
        int popupHeight = popupContent.getMeasuredHeight();
        int popupWidth = popupContent.getMeasuredWidth();
        int spaceBelow = (screenHeight - offset[1]) - anchorView.getHeight();
        // Opens upward when the space under the anchor is smaller than the popup's height. Example
        // on a 1080x2400 screen: anchor at (900, 2200), 150x100, popup 500x300; the space below is
        // 2400-2200-100 = 100 < 300, so y = 2200-300 = 1900.
        boolean showAbove = (screenHeight - offset[1]) - anchorHeight < popupHeight;
        // Right-aligns to the anchor when the space to its right is no larger than the space to
        // its left. Same example: 1080-900-150 = 30 <= 900, so x = (1080-500)-30 = 550, which puts
        // the popup's right edge at 1050, the anchor's right edge.
        boolean showLeft = (screenWidth - offset[0]) - anchorView.getWidth() <= offset[0];
        if (showLeft) {
            screenPos[0] = (screenWidth - popupWidth) - ((screenWidth - offset[0]) - anchorView.getWidth());
        } else {
            screenPos[0] = offset[0];
        }
        if (!showAbove) {
            screenPos[1] = offset[1] + anchorHeight;
        } else {
            screenPos[1] = offset[1] - popupHeight;
        }
        return screenPos;
    }

    private void initContent(Activity context, List<String> itemList) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // Exactly one item takes the single-title path below, more than one builds the list, and
        // null or empty returns with contentView null and menuType 0.
        if (itemList == null || itemList.size() != 1) {
            if (itemList == null || itemList.size() <= 1) {
                return;
            }
            this.contentView = inflater.inflate(com.mercusys.halo.R.layout.pop_view_layout, null);
            this.listView = (ListView) this.contentView.findViewById(com.mercusys.halo.R.id.popview_list);
            this.listView.setAdapter(new ItemAdapter(itemList, context));
            this.menuType = 2;
            this.menuWidth = measureMaxWidth(context, itemList);
            return;
        }
        this.contentView = inflater.inflate(com.mercusys.halo.R.layout.pop_menu_item_layout, null);
        this.titleView = (TextView) this.contentView.findViewById(R.id.title);
        this.titleView.setText(itemList.get(0));
        this.menuType = 1;
        this.titleView.measure(0, 0);
        this.menuWidth = this.titleView.getMeasuredWidth();
    }

    private int measureMaxWidth(Context ctx, List<String> items) {
        View sampleView = LayoutInflater.from(ctx).inflate(com.mercusys.halo.R.layout.pop_menu_item, null);
        sampleView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        TextView sampleText = (TextView) sampleView.findViewById(R.id.title);
        int maxWidth = 0;
        if (sampleText != null) {
            // Each item is set into one reused sample row and measured, and the largest width is
            // kept.
            for (int i = 0; i < items.size(); i++) {
                sampleText.setText(items.get(i));
                sampleView.measure(0, 0);
                if (maxWidth < sampleView.getMeasuredWidth()) {
                    maxWidth = sampleView.getMeasuredWidth();
                }
            }
        }
        // Floor of 176dp; at density 3.0 that is 176*3+0.5 = 528.5, truncated to 528px.
        int minWidth = dpToPx(ctx, 176.0f);
        if (maxWidth < minWidth) {
            maxWidth = minWidth;
        }
        return maxWidth;
    }

    private void setupPopup(Activity activity) {
        // With no content there is nothing to configure, and the window stays unsized.
        if (this.menuType != 0) {
            setContentView(this.contentView);
            setWidth(this.menuWidth);
            setHeight(-2);
            // Focusable together with outside-touchable lets a tap outside the window dismiss it.
            setFocusable(true);
            setTouchable(true);
            setOutsideTouchable(true);
            Drawable bgDrawable = activity.getResources().getDrawable(com.mercusys.halo.R.drawable.popup_menu_normal_bg);
            // On API 21 and later a plain white background (-1 is 0xFFFFFFFF) is used with a 3dp
            // elevation; older versions use the drawable resource instead.
            if (Build.VERSION.SDK_INT >= 21) {
                setBackgroundDrawable(new ColorDrawable(-1));
                setElevation(dpToPx(activity, 3.0f));
            } else {
                setBackgroundDrawable(bgDrawable);
            }
            setAnimationStyle(com.mercusys.halo.R.style.popupAnim);
            if (this.menuType == 1) {
                this.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MenuPopupWindow.this.itemClickListener != null) {
                            // A single-item menu always reports position 0.
                            MenuPopupWindow.this.itemClickListener.onItemClick(v, 0);
                        }
                        MenuPopupWindow.this.dismiss();
                    }
                });
            } else if (this.menuType == 2) {
                this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long mPosition) {
                        MenuPopupWindow.this.dismiss();
                        if (MenuPopupWindow.this.itemClickListener != null) {
                            // mPosition is the adapter item id, which ItemAdapter.getItemId sets
                            // equal to the position.
                            MenuPopupWindow.this.itemClickListener.onItemClick(view, (int) mPosition);
                        }
                        MenuPopupWindow.this.dismiss();
                    }
                });
            }
        }
    }

    public int dpToPx(Context ctx, float dpValue) {
        // Adds 0.5 before truncating so the value rounds to the nearest pixel; for example 3dp at
        // density 2.75 gives 8.25+0.5 = 8.75, so 8.
        return (int) ((dpValue * ctx.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public void setOnItemClickListener(OnItemClickCallback callback) {
        this.itemClickListener = callback;
    }

    public void showAtView(View anchor) {
        // Returns without showing when the activity or anchor is null; the next check also skips
        // it when an empty list left contentView null.
        if (this.activity == null || anchor == null) {
            return;
        }
        if (this.contentView != null) {
            int[] anchorLoc = new int[]{0, 0};
            anchor.getLocationInWindow(anchorLoc);
            DisplayUtils.dpToPx(this.activity, 176.0f);
            anchor.getWidth();
            int[] screenPos = calculatePosition(anchor, this.contentView);
            // 8388659 is Gravity.TOP | Gravity.START, so the computed pair is used as offsets from
            // the top-left corner.
            showAtLocation(anchor, 8388659, screenPos[0], screenPos[1]);
        }
    }

    public void showAsDropDownAdjusted(View anchor, int offsetX, int offsetY) {
        int x = offsetX;
        if (AppUtils.isRtlLayout(this.activity)) {
            // In right-to-left layouts the x offset is mirrored across the screen width. Example:
            // width 1080, popup width 528 and offsetX 16 give 1080-528-16 = 536.
            x = (this.activity.getResources().getDisplayMetrics().widthPixels - getWidth()) - offsetX;
        }
        showAsDropDown(anchor, x, offsetY);
    }

    public interface OnItemClickCallback {
        void onItemClick(View view, int i);
    }

    private class ItemAdapter extends BaseAdapter {
        private Context context;
        private List<String> items;

        public ItemAdapter(List<String> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public String getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row inflates the layout and stores a ViewHolder as its tag,
            // and a recycled row reads the tag back instead of calling findViewById again.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(com.mercusys.halo.R.layout.pop_menu_item_layout, (ViewGroup) null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String item = this.items.get(position);
            if (!TextUtils.isEmpty(item)) {
                holder.titleView.setText(item);
            }
            return convertView;
        }

        protected class ViewHolder {
            TextView titleView;
        }
    }
}
