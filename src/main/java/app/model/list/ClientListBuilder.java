/*
 * Turns client beans, per-MAC speed records and owner records into a two-level tree for a grouped
 * client list. The constructor first runs fillClients, which builds ClientItem rows, splits them
 * into online and offline lists and counts them per guest or main counter. It then runs
 * buildGroups, which sorts the rows and builds a level-0 node for each counter that has online
 * rows. Offline rows hang under a level-1 marker node inside the main group, and the groups are
 * sorted at the end. Only the finished groups outlive construction; updateSpeeds later rewrites
 * speed and owner data on those rows in place.
 */
package app.model.list;

import android.text.TextUtils;

import app.common.database.settings.ClientCategory;
import app.util.DataCodec;
import app.util.StringUtils;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientSpeedBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpcontrols.tree.TreeNode;
import com.jaltatia.mercusys.Utils.ListUtils;
import com.jaltatia.mercusys.core.AppEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientListBuilder {
    /**
     * Working lists that fillClients fills and buildGroups reads and then sets to null.
     */
    private List<ClientItem> onlineClients;
    private List<ClientItem> offlineClients;
    private List<TreeNode<ClientCounter>> groups;

    /**
     * limitEnabled and showGuest shape each ClientItem. showOnline and showDetails are only stored
     * and returned.
     */
    private boolean showOnline;
    private boolean limitEnabled;
    private boolean showGuest;
    private boolean showDetails;

    public ClientListBuilder(boolean showOnline, boolean limitEnabled, boolean showGuest, boolean showDetails, List<ClientBean> clients, List<ClientSpeedBean> speeds, List<OwnerBean> owners) {
        this.showOnline = showOnline;
        this.showGuest = showGuest;
        this.limitEnabled = limitEnabled;
        this.showDetails = showDetails;
        this.onlineClients = new ArrayList<>();
        this.offlineClients = new ArrayList<>();

        Map<String, Object> onlineItems = new HashMap<>();
        // Keys are the category value followed by "guest" or "main". Entries are created lazily,
        // and each can yield at most one group.
        Map<String, ClientCounter> counterMap = new HashMap<>();

        fillClients(clients, speeds, counterMap, onlineItems, owners);
        groups = buildGroups(counterMap);
    }

    /**
     * Every counter built in this class is NETWORK_DEVICE, so the key always ends in guest or main
     * and the two groups get distinct keys. Online rows become level-1 children, and any offline
     * rows follow last as one marker node.
     */
    private TreeNode<ClientCounter> buildGroup(ClientCounter counter, List<?> items, List<ClientItem> offlineItems) {
        TreeNode<ClientCounter> group = new TreeNode<>(counter);
        group.setLevel(0);
        group.setKey(counter.getType().equals(ClientCategory.NETWORK_DEVICE) ? counter.getType().getDisplayName() + (counter.isGuest() ? "guest" : "main") : counter.getType().getDisplayName());
        List<TreeNode> childNodes = buildItems(items, 1);
        if (offlineItems != null && !offlineItems.isEmpty()) {
            childNodes.add(buildOfflineGroup(offlineItems));
        }
        group.addChildren(childNodes);
        return group;
    }

    /**
     * The marker node has the fixed key Offline_Device, and its rows sit at level 2.
     */
    private TreeNode buildOfflineGroup(List<ClientItem> items) {
        TreeNode<OfflineDeviceMarker> node = new TreeNode<>(new OfflineDeviceMarker());
        node.setLevel(1);
        node.setKey("Offline_Device");
        node.addChildren(buildItems(items, 2));
        return node;
    }

    /**
     * Only ClientItem values get a key, their MAC. An empty source gives an empty list.
     */
    private List<TreeNode> buildItems(List<?> source, int level) {
        List<TreeNode> result = new ArrayList<>();
        for (Object item : source) {
            TreeNode<Object> child = new TreeNode<>(item);
            child.setLevel(level);
            if (item instanceof ClientItem) {
                child.setKey(((ClientItem) item).getMac());
            }
            result.add(child);
        }
        return result;
    }

    private List<TreeNode<ClientCounter>> buildGroups(Map<String, ClientCounter> counters) {
        List<TreeNode<ClientCounter>> groups = new ArrayList<>();
        // Sorting before grouping keeps each group's children, and the offline subgroup, in
        // clientComparator order.
        ListUtils.sort(onlineClients, clientComparator);
        ListUtils.sort(offlineClients, clientComparator);
        boolean hasMainGroup = false;
        // Counters come in HashMap order, so the final group order depends on the sort at the end.
        for (Map.Entry<String, ClientCounter> entry : counters.entrySet()) {
            ClientCounter counter = entry.getValue();
            List<ClientItem> groupItems = new ArrayList<>();
            for (ClientItem item : onlineClients) {
                // Only "guest" online clients and "main", "wired" or untyped online clients are
                // grouped; online clients of any other interface type land in no group.
                String itemType = item.getInterfaceType();
                if ((counter.isGuest() && "guest".equals(itemType)) || (!counter.isGuest() && ("main".equals(itemType) || "wired".equals(itemType) || itemType == null))) {
                    groupItems.add(item);
                }
            }
            counter.setReady(true);
            // A counter with no matching online rows yields no group, even if it counted offline
            // clients.
            if (!groupItems.isEmpty()) {
                if (counter.isGuest()) {
                    groups.add(buildGroup(counter, groupItems, null));
                } else {
                    groups.add(buildGroup(counter, groupItems, offlineClients));
                    hasMainGroup = true;
                }
            }
        }
        // Fallback for offline rows when no main group was built. A fresh non-guest counter, with
        // count 0 and ready left false, gets an empty online list, so the Offline_Device node is
        // its only child. Example: three offline wired clients and no online ones give exactly one
        // group.
        if (!hasMainGroup && !offlineClients.isEmpty()) {
            groups.add(buildGroup(new ClientCounter(ClientCategory.NETWORK_DEVICE), new ArrayList<>(), offlineClients));
        }
        ListUtils.sort(groups, groupComparator);
        // From here on the rows live only inside tree nodes, which is where updateSpeeds finds
        // them.
        onlineClients = null;
        offlineClients = null;
        return groups;
    }

    private void fillClients(List<ClientBean> clients, List<ClientSpeedBean> speeds, Map<String, ClientCounter> counters, Map<String, Object> bwMap, List<OwnerBean> owners) {
        Map<String, ClientSpeedBean> speedMap = new HashMap<>();
        // Indexes speeds by MAC, so a later record with the same MAC replaces an earlier one. A
        // client with no record gets a null speed.
        for (ClientSpeedBean speed : speeds) {
            speedMap.put(speed.getMac(), speed);
        }
        for (ClientBean client : clients) {
            String ifType = client.getInterfaceType();
            // Wired and untyped clients share the "main" counter.
            String counterType = "wired".equals(ifType) || ifType == null ? "main" : ifType;
            // The key is the category value followed by the counter type. Counters exist only
            // for "guest" and "main", so other types look up null; hence the null checks below.
            ClientCounter counter = counters.get(ClientCategory.NETWORK_DEVICE.getValue() + counterType);
            // Creates the guest or main counter on first use. Example: the first wired client maps
            // to "main", finds no main entry and creates a non-guest counter; later main or wired
            // clients reuse it.
            if ((counters.get(ClientCategory.NETWORK_DEVICE.getValue() + "guest") == null && "guest".equals(counterType)) || (counters.get(ClientCategory.NETWORK_DEVICE.getValue() + "main") == null && "main".equals(counterType))) {
                counter = new ClientCounter(ClientCategory.NETWORK_DEVICE, "guest".equals(counterType));
                counters.put(ClientCategory.NETWORK_DEVICE.getValue() + counterType, counter);
            }
            // Each client gets a row, but an offline row whose type is not main, wired or none is
            // added to neither list.
            ClientItem item = new ClientItem(client, speedMap.get(client.getMac()), client.getOwnerName(owners), limitEnabled, showGuest);
            if (client.isOnline()) {
                onlineClients.add(item);
                if (counter != null) {
                    counter.incrementCount();
                }
            } else if ("main".equals(ifType) || "wired".equals(ifType) || ifType == null) {
                // offline guest clients are not listed
                offlineClients.add(item);
                // Offline main rows raise guestCount and not count, so count reflects online rows
                // only.
                if (counter != null) {
                    counter.incrementGuestCount();
                }
            }
        }
    }

    public List<TreeNode<ClientCounter>> getGroups() {
        return groups;
    }

    public boolean isShowDetails() {
        return showDetails;
    }

    public boolean isShowOnline() {
        return showOnline;
    }

    public boolean isLimitEnabled() {
        return limitEnabled;
    }

    /**
     * Updates the existing rows without regrouping. The four flags are replaced, but showGuest is
     * not applied again to priority.
     */
    public void updateSpeeds(boolean showOnline, boolean limitEnabled, boolean showGuest, boolean showDetails, List<ClientSpeedBean> speeds, List<OwnerBean> owners) {
        this.showOnline = showOnline;
        this.showGuest = showGuest;
        this.limitEnabled = limitEnabled;
        this.showDetails = showDetails;
        Map<String, ClientSpeedBean> speedMap = new HashMap<>();
        for (ClientSpeedBean bean : speeds) {
            speedMap.put(bean.getMac(), bean);
        }
        // Only direct children of each group are visited, so rows one level deeper under the
        // Offline_Device node keep their old speeds and owners.
        for (TreeNode<ClientCounter> parent : groups) {
            if (parent.isLeaf()) {
                continue;
            }
            List<TreeNode> children = parent.getChildren();
            for (TreeNode child : children) {
                if (child.getValue() instanceof ClientItem) {
                    ClientItem item = (ClientItem) child.getValue();
                    ClientSpeedBean bean = speedMap.get(item.getMac());
                    // Turning the limit off resets speeds to -1 and inHnat to false without
                    // marking the row. With the limit on, a row that has a record is overwritten
                    // and marked selected, and a row without one keeps its values.
                    if (!limitEnabled) {
                        item.setDownSpeed(-1);
                        item.setUpSpeed(-1);
                        item.setInHnat(false);
                    } else if (bean != null) {
                        item.setDownSpeed(bean.getDown_speed());
                        item.setUpSpeed(bean.getUp_speed());
                        item.setInHnat(bean.getIn_hnat());
                        item.setSelected(true);
                    }
                    // The owner is recomputed from the given owners; if StringUtils.equalsContent
                    // reports a difference, it is replaced and the row is marked selected. This
                    // method never sets selected to false.
                    if (item.getClient() != null) {
                        String newOwner = item.getClient().getOwnerName(owners);
                        if (!StringUtils.equalsContent(newOwner, item.getOwner())) {
                            item.setSelected(true);
                            item.setOwner(newOwner);
                        }
                    }
                }
            }
        }
    }

    // Online clients passing AppEnvironment.isPhoneMac come first, then named, online and priority clients, then by decoded name
    private static final Comparator<ClientItem> clientComparator = new Comparator<ClientItem>() {
        @Override
        public int compare(ClientItem o1, ClientItem o2) {
            // When both are non-null, online and pass isPhoneMac, this block is skipped and they
            // compare by decoded name alone, even if a name is empty.
            if (o1 == null || o2 == null || !AppEnvironment.isPhoneMac(o1.getMac()) || !o1.isOnline() || !AppEnvironment.isPhoneMac(o2.getMac()) || !o2.isOnline()) {
                // The checks run in this order: an online phone-MAC row first, then null rows and
                // rows with empty names last, then online before offline, and among online rows
                // priority first. Example: a named online row against a named offline row returns
                // -1 at the online check.
                if (o1 != null && AppEnvironment.isPhoneMac(o1.getMac()) && o1.isOnline()) {
                    return -1;
                } else if (o2 != null && AppEnvironment.isPhoneMac(o2.getMac()) && o2.isOnline()) {
                    return 1;
                } else if (o1 == null && o2 == null) {
                    return 0;
                } else if (o1 != null && TextUtils.isEmpty(o1.getName()) && o2 != null && TextUtils.isEmpty(o2.getName())) {
                    return 0;
                } else if (o1 == null || TextUtils.isEmpty(o1.getName())) {
                    return 1;
                } else if (o2 == null || TextUtils.isEmpty(o2.getName())) {
                    return -1;
                } else if (o1.isOnline() && !o2.isOnline()) {
                    return -1;
                } else if (!o1.isOnline() && o2.isOnline()) {
                    return 1;
                } else if (o1.isOnline() && o2.isOnline()) {
                    if (o1.isPriority() && !o2.isPriority()) {
                        return -1;
                    } else if (!o1.isPriority() && o2.isPriority()) {
                        return 1;
                    }
                }
            }
            // Reached when both rows are online phone-MAC rows, or when the checks above tie.
            // Names are Base64-decoded so that the case-insensitive comparison uses the readable
            // text. Example: two named offline rows are ordered here by decoded name.
            return DataCodec.base64Decode(o1.getName()).compareToIgnoreCase(DataCodec.base64Decode(o2.getName()));
        }
    };

    /**
     * Orders groups by category value, lowest first. For equal values a guest group follows a
     * non-guest one, and a null node sorts before a non-null one.
     */
    private static final Comparator<TreeNode<ClientCounter>> groupComparator = new Comparator<TreeNode<ClientCounter>>() {
        @Override
        public int compare(TreeNode<ClientCounter> o1, TreeNode<ClientCounter> o2) {
            if (o1 != null && o2 != null) {
                int a = o1.getValue().getType().getValue();
                int b = o2.getValue().getType().getValue();
                ClientCounter counter = o1.getValue();
                // Example: with a guest NETWORK_DEVICE group as o1 and the main one as o2 the
                // result is 1, so main comes first.
                return a == b ? (counter.isGuest() && !o2.getValue().isGuest() ? 1 : -1) : o1.getValue().getType().getValue() - o2.getValue().getType().getValue();
            } else if (o1 != null) {
                return 1;
            } else {
                return o2 != null ? -1 : 0;
            }
        }
    };
}
