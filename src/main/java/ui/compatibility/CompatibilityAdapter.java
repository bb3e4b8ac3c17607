/*
 * Lays out a sectioned compatibility list in one RecyclerView: for each entry of the groups map, a
 * title row, that group's device rows, then a link row. buildIndex works out where each title and
 * link row sits. getItemViewType uses those positions to choose the row kind, and onBindViewHolder
 * walks back from a device row to its title to find the group and the row's index within it. Link
 * rows open a web page through the host activity, built from its host address or from a fixed URL
 * depending on the group key.
 */
package ui.compatibility;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.CompatibilityListActivity;

import app.model.pair.NamePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CompatibilityAdapter extends RecyclerView.Adapter {
    private Map<String, ArrayList<NamePair>> groups = null;
    /**
     * Maps the position of each title row to its group key; filled only by buildIndex.
     */
    private Map<Integer, String> headerTitles = new HashMap<>();
    /**
     * Maps the position of each link row, just after the group's last device row, to its group
     * key.
     */
    private Map<Integer, String> footerPositions = new HashMap<>();
    private int itemCount;
    private CompatibilityListActivity activity = null;

    public CompatibilityAdapter(CompatibilityListActivity activity, Map<String, ArrayList<NamePair>> groups) {
        this.activity = activity;
        this.groups = groups;
        buildIndex();
    }

    // 建立反查表
    private void buildIndex() {
        // Runs once from the constructor, so later changes to the groups map are not reflected.
        // Group sizes 3 and 2, for example, give a title at 0, devices at 1 to 3, a link at 4, a
        // title at 5, devices at 6 and 7, a link at 8 and a count of 9. Groups come in the map's
        // key iteration order.
        itemCount = 0;
        for (String type: groups.keySet()) {
            headerTitles.put(itemCount, type);

            ArrayList<NamePair> group = groups.get(type);
            itemCount += 1 + group.size();
            footerPositions.put(itemCount, type);

            itemCount ++;
        }
    }

    // Even slots show the first half of the group, odd slots the second half
    private int mapItemToGroupIndex(int count, int index) {
        int lastCount = 0;
        if (index % 2 == 0) {
            lastCount = index / 2;
        } else {
            lastCount = (count + 1) / 2 + (index - 1) / 2;
        }

        return lastCount;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a title row and type 2 a link row; anything else falls to the default type and
        // becomes a device row in onCreateViewHolder.
        if (headerTitles.containsKey(position))
            return 1;
        else if (footerPositions.containsKey(position))
            return 2;
        else
            return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof DeviceHolder) {
            // Starts at -1, and each step back before reaching the title adds one, so the first
            // device row under a title gets 0. From position 7 with a title at 5, the loop steps
            // to 6 and then 5, leaving groupIndex 1 and the group of title 5.
            int groupIndex = -1;
            String type = null;
            while (position >= 0) {
                if (headerTitles.containsKey(position)) {
                    type = headerTitles.get(position);
                    break;
                } else {
                    groupIndex ++;
                    position --;
                }
            }

            ArrayList<NamePair> devices = groups.get(type);
            int size =  devices.size();

            // Only the first two rows of a group show the divider.
            if (groupIndex == 0 || groupIndex == 1) {
                ((DeviceHolder)viewHolder).divider.setVisibility(View.VISIBLE);
            } else {
                ((DeviceHolder)viewHolder).divider.setVisibility(View.GONE);
            }

            // The mid line shows only on even rows, and never when the group has a single item.
            if (groupIndex % 2 == 1 || size == 1) {
                ((DeviceHolder)viewHolder).midLine.setVisibility(View.GONE);
            } else {
                ((DeviceHolder)viewHolder).midLine.setVisibility(View.VISIBLE);
            }

            // Translates the row index into the interleaved item order; the pair's first part is
            // the name and its second the version.
            NamePair item = groups.get(type).get(mapItemToGroupIndex(size, groupIndex));
            ((DeviceHolder)viewHolder).nameView.setText(item.getFirst());
            ((DeviceHolder)viewHolder).versionView.setText(item.getSecond());
        } else if (viewHolder instanceof TitleHolder) {
            String type = headerTitles.get(position);
            // Keys other than the three listed leave the title text as it was.
            switch (type) {
                case "halo":
                    ((TitleHolder)viewHolder).titleView.setText(R.string.mercusys_compatibility_halos);
                    break;
                case "re":
                    ((TitleHolder)viewHolder).titleView.setText(R.string.mercusys_compatibility_re);
                    break;
                case "ro":
                    ((TitleHolder)viewHolder).titleView.setText(R.string.mercusys_compatibility_routers);
                    break;
            }
        } else if (viewHolder instanceof LinkHolder) {
            // The group key is captured at bind time for the click handler to use.
            String type = footerPositions.get(position);
            ((LinkHolder)viewHolder).linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = null;
                    // Two keys build the URL from the activity's host address and leave it null
                    // when that address is empty; the third uses a fixed URL. Any other key leaves
                    // url null, so nothing opens.
                    switch (type) {
                        case "halo": {
                            String hostAddress = activity.getHostAddress();
                            if (!TextUtils.isEmpty(hostAddress)) {
                                url = "http://" + hostAddress;
                            }
                            break;
                        }
                        case "ro": {
                            String hostAddress = activity.getHostAddress();
                            if (!TextUtils.isEmpty(hostAddress)) {
                                url = "http://" + hostAddress;
                            }
                            break;
                        }
                        case "re":
                            url = "http://extender-setup.example";
                            break;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        activity.openWebPage(activity, url);
                        if (activity != null) {
                            // Applies a slide transition to the page opened just above.
                            activity.overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
                        }
                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view= LayoutInflater.from(activity).inflate(
                    R.layout.support_device_title, parent,false);
            return new TitleHolder(view);
        } else if (viewType == 2) {
            View view= LayoutInflater.from(activity).inflate(
                    R.layout.support_device_link, parent,false);
            return new LinkHolder(view);
        } else {
            View view= LayoutInflater.from(activity).inflate(
                    R.layout.support_device_item, parent,false);

            return new DeviceHolder(view);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.support_device_title);
        }
    }

    class DeviceHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView versionView;
        private View divider;
        private ImageView midLine;
        public DeviceHolder(@NonNull View itemView) {
            super(itemView);

            // The view under the subtitle id serves as the divider that onBindViewHolder shows or
            // hides.
            divider = itemView.findViewById(R.id.support_device_subtitle);
            nameView = itemView.findViewById(R.id.support_device_name);
            versionView = itemView.findViewById(R.id.support_device_version);
            midLine = itemView.findViewById(R.id.support_mid_line);
        }
    }

    class LinkHolder extends RecyclerView.ViewHolder {
        private TextView linkView;
        public LinkHolder(@NonNull View itemView) {
            super(itemView);
            linkView = itemView.findViewById(R.id.support_device_link);
        }
    }
}
