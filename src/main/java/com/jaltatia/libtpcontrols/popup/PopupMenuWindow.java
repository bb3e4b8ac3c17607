package com.jaltatia.libtpcontrols.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mercusys.halo.R;

import java.util.List;

/**
 * A menu of text items in a popup. Picking an item dismisses the popup and then tells the
 * listener the item's position. show() opens it at the top end of the activity's window, like an
 * overflow menu; showAsDropDown places it under a view.
 */
public class PopupMenuWindow extends PopupWindow {

    private final Activity activity;
    private OnItemClickListener itemClickListener;

    public PopupMenuWindow(Activity activity, List<String> items) {
        super(activity);
        this.activity = activity;
        View content = LayoutInflater.from(activity).inflate(R.layout.pop_view_layout, null);
        ListView listView = content.findViewById(R.id.popview_list);
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.pop_menu_item_layout, R.id.title, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position);
            }
        });
        setContentView(content);
        float density = activity.getResources().getDisplayMetrics().density;
        setWidth((int) (176 * density + 0.5f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setElevation(3 * density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Does nothing when the activity is finishing.
     */
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        showAtLocation(root, Gravity.TOP | Gravity.END, 0, 0);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
