/*
 * Offers options as a single choice, with a check mark on the row whose value equals
 * selectedValue. Each value is a string resource id shown through setText(int), and the first row
 * carries a "recommended" label. Clicking a row selects its value and then calls the listener,
 * which can read the value from the view's tag.
 */
package app.mesh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AutoSettingCheckItemBinding;

import com.mercusys.halo.R;

import java.util.List;

public class OptionListAdapter extends RecyclerView.Adapter<OptionListAdapter.OptionViewHolder> {

    private List<Integer> values;
    private Context context;
    /**
     * Defaults to 0 until setSelectedValue is called; each row compares its value with this.
     */
    private int selectedValue;

    private OnOptionClickListener listener;

    public OptionListAdapter(Context context, List<Integer> values) {
        this.context = context;
        this.values = values;
    }

    public int getSelectedValue() {
        return this.selectedValue;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, final int position) {
        final int value = this.values.get(position).intValue();
        // The int overload of setText looks the value up as a string resource, so every value must
        // be a valid string resource id.
        holder.valueText.setText(value);
        holder.recommendedText.setText(context.getString(R.string.common_str_with_parenthesis, new Object[]{context.getString(R.string.common_recommended)}));
        // Only position 0 shows the recommended label.
        holder.recommendedText.setVisibility((position != 0) ? View.GONE : View.VISIBLE);
        // Click handling is attached only when a listener was set before binding; rows bound
        // earlier stay unclickable until they are rebound.
        if (this.listener != null) {
            holder.itemView.setTag(Integer.valueOf(value));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The selection is stored and all rows rebound before the listener runs, so
                    // getSelectedValue already returns the new value inside onOptionClick.
                    OptionListAdapter.this.setSelectedValue(value);
                    OptionListAdapter.this.listener.onOptionClick(view);
                }
            });
        }
        int selectedValue = this.selectedValue;
        ImageView checkView = holder.checkIcon;
        if (value == selectedValue) {
            checkView.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.GONE);
        }
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(AutoSettingCheckItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void setSelectedValue(int value) {
        this.selectedValue = value;
        notifyDataSetChanged();
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.values == null ? 0 : this.values.size();
    }

    public interface OnOptionClickListener {
        void onOptionClick(View view);
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView valueText;
        TextView recommendedText;
        ImageView checkIcon;

        OptionViewHolder(AutoSettingCheckItemBinding binding) {
            super(binding.getRoot());
            this.valueText = binding.autoItemSettingTv;
            this.recommendedText = binding.autoRecItemSettingTv;
            this.checkIcon = binding.autoItemSettingSelectIv;
        }
    }
}
