/*
 * Presents client device types as a single-choice list, each row showing the type's icon, label
 * and a check mark. Selection is kept in the SubpageState items through their enabled flag. A
 * click clears the flag on every item, sets it on the clicked one and rebinds. getSelectedType
 * reads the result back as the content string of the first enabled item.
 */
package app.mesh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;
import com.jaltatia.mercusys.model.subpage.state.SubpageState;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeAdapter extends RecyclerView.Adapter<DeviceTypeAdapter.DeviceTypeViewHolder> {
    /**
     * The adapter has its own list, but the SubpageState objects in it are the caller's, so
     * selection changes made here are visible to anyone holding them.
     */
    private List<SubpageState> items = new ArrayList<>();

    private Context context;

    public DeviceTypeAdapter(Context context, List<SubpageState> Items) {
        this.context = context;
        this.items.clear();
        this.items.addAll(Items);
    }

    /**
     * 获取一级分类的选项内容
     *
     * @return 一级分类的选项
     */
    public String getSelectedType() {
        // Returns the content of the first enabled item, or of the first item when none is
        // enabled; the list must not be empty, because get(0) would throw.
        int i = 0;
        SubpageState item = null;
        for (; i < this.items.size(); i++) {
            if (this.items.get(i).isEnabled()) {
                item = this.items.get(i);
                break;
            }
        }
        if (item == null) {
            item = this.items.get(0);
        }

        return item.getContent();
    }


    @Override
    public void onBindViewHolder(final DeviceTypeViewHolder holder, final int position) {
        final SubpageState itemData = items.get(position);
        // Null entries bind nothing, so a recycled row keeps its previous contents.
        if (itemData == null) return;
        holder.iconView.setImageResource(ClientDisplayUtils.getClientTypeHighlightIcon(itemData.getContent()));
        holder.nameText.setText(ClientDisplayUtils.getClientTypeLabel(context, itemData.getContent()));

        holder.checkIcon.setSelected(itemData.isEnabled());
        // Only the last row hides its divider.
        if (position == items.size() - 1)
        {
            holder.divider.setVisibility(View.GONE);
        }
        else holder.divider.setVisibility(View.VISIBLE);

        //点击选择逻辑：只可单选。点击哪一个则修改对应的selected属性。
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubpageState selected_item = items.get(position);
                // Clicking an item that is already enabled changes nothing and triggers no rebind.
                if (!selected_item.isEnabled()) {
                    for (int index = 0; index < items.size(); index++) {
                        SubpageState item = items.get(index);
                        item.setEnabled(false);
                    }
                    selected_item.setEnabled(true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public DeviceTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_page_select_device_type, null);
        return new DeviceTypeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DeviceTypeViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView iconView;
        TextView nameText;
        ImageView checkIcon;
        View divider;
        public DeviceTypeViewHolder(View view) {
            super(view);
            itemView = view;
            iconView = (ImageView) view.findViewById(R.id.image_device);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            checkIcon = (ImageView) view.findViewById(R.id.img_ok);
            divider = view.findViewById(R.id.line_short);
        }
    }


}
