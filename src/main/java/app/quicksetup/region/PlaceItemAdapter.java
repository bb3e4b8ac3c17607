package app.quicksetup.region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mercusys.halo.R;

import java.util.List;

/**
 * One row per place name; the chosen place shows its check mark.
 */
public class PlaceItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<PlaceItem> items;

    public PlaceItemAdapter(Context context, List<PlaceItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public PlaceItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_string_list_item, parent, false);
        }
        PlaceItem item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_string_item)).setText(item.getName());
        view.findViewById(R.id.image_check).setSelected(item.isSelected());
        return view;
    }
}
