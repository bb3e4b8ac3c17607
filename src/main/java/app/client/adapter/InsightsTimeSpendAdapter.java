/*
 * Shows a row of circular progress items, one per hour value, each drawn as a share of a 24-hour
 * day with an "h" unit label. The constructor divides the screen width, less 10 dp of padding on
 * each side, evenly among the given number of columns. onCreateViewHolder gives a new item that
 * width only when the list has exactly as many values as there are columns. Values past the end of
 * the list, and null values, leave their item unbound.
 */
package app.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.CircularProgressBar;
import com.jaltatia.mercusys.core.AppContext;
import app.core.util.display.DisplayUtils;

import java.util.List;
import java.util.Locale;

public class InsightsTimeSpendAdapter extends RecyclerView.Adapter<InsightsTimeSpendAdapter.TimeSpendViewHolder> {

    private List<Float> values = null;
    private LayoutInflater inflater;
    private int columns;
    private int paddingDp = 10;
    private int itemWidth;
    /**
     * Read once, when the class is first loaded, from the application context, so every adapter
     * instance shares it and later changes to the screen width are not picked up.
     */
    private static int screenWidth = DisplayUtils.getScreenWidth(AppContext.instance);


    public  InsightsTimeSpendAdapter(Context c, List<Float> values, int columns) {
        super();
        this.values = values;
        this.columns = columns;
        inflater =  LayoutInflater.from(c);

        int paddingPx = DisplayUtils.dpToPx(c, paddingDp) * 2;
        // The column count must be non-zero or this integer division throws; for example, a 1080
        // px screen at 3x density gives 60 px of padding, and 4 columns give (1080 - 60) / 4 = 255
        // px per item.
        itemWidth = (screenWidth - paddingPx) / this.columns;
    }

    @Override
    public void onBindViewHolder(TimeSpendViewHolder holder, final int position) {
        Float value = null;
        if(position < this.values.size()){
            value = this.values.get(position);
        }
        if(value != null){
            // Progress is the value as a share of a day, so 6 hours gives 0.25.
            float progress = (float)value / (float)24;
            holder.progressCircle.setProgressValue(progress);
            if(value > 0){
                String strValue = null;
                // Smaller values get more decimals so they do not round to zero: 1.26 prints
                // "1.3", 0.05 prints "0.05" and 0.004 prints "0.004", each with the default
                // locale's decimal separator.
                if(value >= 0.1){
                    strValue = String.format(Locale.getDefault(),"%.1f", value);
                } else if(value >= 0.01){
                    strValue = String.format(Locale.getDefault(),"%.2f", value);
                } else {
                    strValue = String.format(Locale.getDefault(),"%.3f", value);
                }
                holder.valueText.setText(strValue);
            } else {
                // Zero and negative values both show a plain "0".
                holder.valueText.setText("0");
            }
            holder.unitText.setText("h");
        }
    }

    @Override
    public TimeSpendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so it has no layout params until the RecyclerView
        // adds it; posting the width change defers the cast until after that.
        final View itemView = inflater.inflate(R.layout.layout_insights_timespend_item,  null);
        if(getItemCount() == columns){
            itemView.post(new Runnable() {
                @Override
                public void run() {

                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    lp.width = itemWidth;
                    itemView.setLayoutParams(lp);
                }
            });
        }
        return new TimeSpendViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    class TimeSpendViewHolder extends RecyclerView.ViewHolder {

        CircularProgressBar progressCircle;
        TextView valueText;
        TextView unitText;

        public TimeSpendViewHolder(View view) {
            super(view);

            progressCircle = (CircularProgressBar) view.findViewById(R.id.insights_time_spend_circle_iv);
            valueText = (TextView) view.findViewById(R.id.insights_spend_time_tv);
            unitText = (TextView) view.findViewById(R.id.insights_spend_time_unit_tv);
        }
    }
}
