/*
 * Shows owner names as a row of equal-width items. onCreateViewHolder inflates each item and sizes
 * it to a third of the screen width after an 80 dp allowance. onBindViewHolder writes the owner's
 * name into the holder's text view. The adapter reads the same list object passed to the
 * constructor, so changes to it appear only after the adapter is notified.
 */
package app.ui.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.display.DisplayUtils;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.snaprecycleview.SnapViewHolder;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.common.OwnerInfoBean;

import java.util.List;

public class OwnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private List<OwnerInfoBean> owners  = null;
    private Context           context = null;

    public OwnerAdapter (Context context, List<OwnerInfoBean> owners)
    {
        this.context = context;
        this.owners = owners;
    }

    @Override
    public int getItemCount ()
    {
        // A null list counts as empty, so no rows are created.
        return owners == null ? 0 : owners.size();
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, final int position)
    {
        OwnerInfoBean ownerInfoBean = null;
        // For a position outside the list the bean stays null, and the row keeps whatever text a
        // recycled holder last showed.
        if (position >= 0 && position < owners.size()) ownerInfoBean = owners.get(position);

        ParentHeadViewHolder viewHolder = (ParentHeadViewHolder) holder;
        if (ownerInfoBean != null)
        {
            String name = ownerInfoBean.getName();
            viewHolder.textView.setText(name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_m6_monthly_report_parent_head_item, parent, false);
        // Example: on a 1080 px wide screen where 80 dp is 240 px, each item is (1080 - 240) / 3 =
        // 280 px wide, and the int cast below drops any fraction.
        float itemWidth =
                ((float) DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 80.0F)) / 3.0F;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (int) itemWidth;
        view.setLayoutParams(lp);
        return new ParentHeadViewHolder(view);
    }

    /**
     * Fills the inherited textView with the item's parent_item_tv view, which onBindViewHolder
     * then sets to the owner's name.
     */
    protected class ParentHeadViewHolder extends SnapViewHolder
    {
        public ParentHeadViewHolder (View itemView)
        {
            super(itemView);
            textView = itemView.findViewById(R.id.parent_item_tv);
            ImageView maskIv = itemView.findViewById(R.id.parent_item_mask_iv);
        }
    }
}
