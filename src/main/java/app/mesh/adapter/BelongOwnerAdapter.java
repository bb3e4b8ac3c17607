/*
 * Shows a single-choice list of owners followed by one extra row for adding an owner, so there is
 * always one more row than the list holds. Tapping an owner row moves the selection flag onto that
 * row's OwnerOrder, redraws, and then passes the tap on. Tapping the trailing row only calls the
 * add listener. getSelectedOwnerId reads the chosen owner back from those same flags.
 */
package app.mesh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.devicelist.model.OwnerOrder;

import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.List;

public class BelongOwnerAdapter extends RecyclerView.Adapter<BelongOwnerAdapter.OwnerViewHolder> {

    public interface OnAddOwnerListener{
        void onAddClick();
    }

    public interface OnOwnerClickListener{
        void onClick(View view);
    }

    private Context context;
    /**
     * The constructor replaces this with the caller's list, so selection flags set here change the
     * caller's OwnerOrder objects.
     */
    private List<OwnerOrder> items = new ArrayList<>();
    private OnAddOwnerListener addOwnerListener = null;
    private OnOwnerClickListener ownerClickListener = null;



    public BelongOwnerAdapter(Context context, List<OwnerOrder> networks) {
        this.context = context;
        this.items = networks;

    }

    /**
     * Scans from the top and returns the id of the first selected entry that has an owner. Returns
     * null when the list is null or empty, or when no entry qualifies.
     */
    public String getSelectedOwnerId(){
        if(items != null && items.size() > 0){
            for(int i = 0; i < items.size(); i++){
                if(items.get(i).isSelected() && items.get(i).getOwner() != null){
                    return items.get(i).getOwner().getOwnerId();
                }
            }
        }

        return null;
    }

    /**
     * Holds views for both row layouts: owner rows use nameText and checkIcon, and the add row
     * uses addMoreText.
     */
    class OwnerViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameText;
        ImageView checkIcon;
        TextView addMoreText;
        public OwnerViewHolder(View itemView){
            super(itemView);
            this.rootView = itemView;

            ImageView imageIcon = itemView.findViewById(R.id.image_icon);
            nameText = itemView.findViewById(R.id.tv_name);
            checkIcon = itemView.findViewById(R.id.img_ok);
            addMoreText = itemView.findViewById(R.id.tv_add_more);
        }
    }


    @Override
    public OwnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // These codes match getItemViewType: 8 is an owner row and 9 is the trailing add row.
        if (viewType == 8){
            itemView = LayoutInflater.from(context).inflate(R.layout.item_sub_page_belong_owner_normal, null);
        } else if (viewType == 9){
            itemView = LayoutInflater.from(context).inflate(R.layout.item_sub_page_belong_owner_add, null);
        }

        OwnerViewHolder holder = new OwnerViewHolder(itemView);


        return holder;
    }

    @Override
    public void onBindViewHolder(OwnerViewHolder holder, final int position) {
        // A position past the end of the list can only be the last row, given getItemCount, so it
        // is drawn as the add row. A null list therefore shows only that row.
        if (items != null && position < items.size()) {
            final OwnerOrder order = items.get(position);
            holder.nameText.setText(order.getOwner() != null ? order.getOwner().getName() : "");
            holder.checkIcon.setSelected(order.isSelected());
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every flag is cleared before this one is set, so at most one owner stays
                    // selected. Tapping the owner that is already selected skips the redraw but
                    // still notifies the listener.
                    if(!order.isSelected()){
                        for(int i = 0; i < items.size(); i++){
                            items.get(i).setSelected(false);
                        }
                        order.setSelected(true);
                        notifyDataSetChanged();
                    }
                    if (ownerClickListener != null){
                        ownerClickListener.onClick(v);
                    }


                }
            });
        } else {
            holder.addMoreText.setText(context.getString(R.string.sub_page_detail_add_belong));
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addOwnerListener != null){
                        addOwnerListener.onAddClick();
                    }
                }
            });
        }
    }

    public void setAddOwnerListener(OnAddOwnerListener addOwnerListener) {
        this.addOwnerListener = addOwnerListener;
    }

    public void setOwnerClickListener(BelongOwnerAdapter.OnOwnerClickListener ownerClickListener) {
        this.ownerClickListener = ownerClickListener;
    }

    @Override
    public int getItemCount() {
        // Adds one for the add row: 3 owners give 4 rows, and a null list gives 1.
        if (items != null)
            return items.size() + 1;
        else
            return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position (3 when there are 3 owners) gets code 9 for the add layout; every
        // other position gets 8.
        if (position == getItemCount() - 1) {
            return 9;
        } else {
            return 8;
        }
    }
}
