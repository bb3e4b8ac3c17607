/*
 * Base for simple ListView adapters: getView inflates layout_string_list_item only when no
 * recycled view is passed in, then hands the view and its item to the subclass's bind. Because
 * views are reused, bind must set every field it uses.
 */
package app.quicksetup.region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mercusys.halo.R;

import java.util.List;

/**
 * One row (layout_string_list_item) per item of the list; bind fills a row from its item.
 */
abstract class ListItemAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;

    ListItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected abstract void bind(View view, T item);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_string_list_item, parent, false);
        }
        bind(view, items.get(position));
        return view;
    }
}
