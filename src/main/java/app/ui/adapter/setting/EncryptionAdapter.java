/*
 * Lists wireless encryption modes, turning each raw mode key into a localized label and reporting
 * taps to one listener. Each row keeps its raw key as the view tag, so the listener reads the
 * chosen mode from the clicked view rather than from the label.
 */
package app.ui.adapter.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

import java.util.List;

/**
 * Lists the wireless encryption options.
 */

public class EncryptionAdapter extends RecyclerView.Adapter<EncryptionAdapter.EncryptionViewHolder> {

    /**
     * Used for both label lookup and inflation, so it must stay valid for as long as the list is
     * shown.
     */
    private Context context;
    private List<String> items;
    private OnEncryptionSelectListener selectListener = null;

    static class EncryptionViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        EncryptionViewHolder(View v) {
            super(v);
            label = v.findViewById(R.id.wireless_encryption_tv);
        }

    }

    public interface OnEncryptionSelectListener {

        void onItemSelected(final View view);

    }

    public EncryptionAdapter(Context context, List<String> items) {

        this.context = context;
        this.items = items;

    }

    /**
     * Keys are matched exactly and case-sensitively; any other key, such as "WPA2" in upper case,
     * falls back to the WPA2 label. A null key throws NullPointerException in the switch.
     */
    private String getEncryptionLabel(String encryption) {
        switch (encryption) {
            case "wpa2":
                return context.getString(R.string.wireless_encryption_wpa2);
            case "wpa2+wpa":
                return context.getString(R.string.wireless_encryption_wpa2_wpa);
            case "wpa3":
                return context.getString(R.string.wireless_encryption_wpa3);
            case "wpa3+wpa2":
                return context.getString(R.string.wireless_encryption_wpa3_wpa2);
            case "none":
                return context.getString(R.string.wireless_encryption_none);
            default:
                return context.getString(R.string.wireless_encryption_wpa2);
        }
    }

    @NonNull
    @Override
    public EncryptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_wireless_encryption_item, parent, false);

        return new EncryptionViewHolder(view);
    }

    public void setOnSelectListener(OnEncryptionSelectListener listener) {

        this.selectListener = listener;

    }

    @Override
    public void onBindViewHolder(@NonNull EncryptionViewHolder holder, int position) {

        final String value = items.get(position);
        String label = getEncryptionLabel(value);
        holder.label.setText(label);


        // Tagging the raw key rather than the label keeps the value independent of the display
        // language.
        holder.itemView.setTag(value);

        holder.itemView.setOnClickListener((view) -> {
            // Taps before a listener is set do nothing; the adapter keeps no selection of its own.
            if (selectListener != null) {
                selectListener.onItemSelected(view);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }


}
