package app.quicksetup.region;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mercusys.halo.R;

import java.util.List;

/**
 * One row per place name; the chosen place shows its check mark.
 */
public class PlaceItemAdapter extends ListItemAdapter<PlaceItem> {

    public PlaceItemAdapter(Context context, List<PlaceItem> items) {
        super(context, items);
    }

    @Override
    protected void bind(View view, PlaceItem item) {
        ((TextView) view.findViewById(R.id.tv_string_item)).setText(item.getName());
        view.findViewById(R.id.image_check).setSelected(item.isSelected());
    }
}
