package app.quicksetup.region;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mercusys.halo.R;

import java.util.List;

/**
 * One row per string, each with the check mark that a tap selects.
 */
public class StringListAdapter extends ListItemAdapter<String> {

    public StringListAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    protected void bind(View view, String item) {
        ((TextView) view.findViewById(R.id.tv_string_item)).setText(item);
    }
}
