/*
 * Pairs a settings Category with a Feature, an optional priority and a label set after
 * construction. Items sort by category first and then by feature, each by its enum declaration
 * position.
 */
package app.model.config;

public class ConfigItem implements Comparable<ConfigItem> {
    private String label;
    private int priority;
    private Feature feature;
    private Category category;

    public ConfigItem(Category category, Feature feature) {
        // An item built without a priority gets -1.
        this(category, feature, -1);
    }

    public ConfigItem(Category category, Feature feature, int priority) {
        this.category = category;
        this.feature = feature;
        this.priority = priority;
    }

    @Override
    public int compareTo(ConfigItem o) {
        // Compares Category ordinals, or Feature ordinals when the categories match. Example:
        // NETWORK/DHCP against IP/INTERNET gives 1 - 0 = 1, so the IP item sorts first. Priority
        // and label are ignored, so two items with the same pair compare as 0.
        return category == o.category ? feature.ordinal() - o.feature.ordinal() : category.ordinal() - o.category.ordinal();
    }

    public Category getCategory() {
        return category;
    }

    public Feature getFeature() {
        return feature;
    }

    public String getLabel() {
        return label;
    }

    public int getPriority() {
        return priority;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Declaration order is the sort order, so reordering constants here reorders sorted items.
     */
    public enum Category {
        IP,
        NETWORK,
        PORT,
        CONTROL,
        OTHER
    }

    /**
     * Within a category, items sort in this declaration order, so inserting or moving a constant
     * changes list order.
     */
    public enum Feature {
        QUICK_SETUP,

        INTERNET,
        IPv4,
        IPv6,
        PIN_MANAGEMENT,

        LAN_IP,
        DHCP,
        SMART_DHCP,
        VLAN,
        IPTV,
        IPTV_VLAN,
        DSL_SETTING,

        MAC_CLONE,
        BANDWIDTH_ENHANCE,
        ADDRESS_RESERVATION,
        PORT_FORWARDING,
        DDNS,
        SIP_ALG,
        UPNP,

        FAST_ROAMING,
        BEAMFORMING,

        LED,
        SYSTEM_TIME,
        WORKING_MODE,
        EXTERNAL_ANTENNAS,
        CONNECTION_ALERTS,
        NOTIFICATION,
        MONTHLY_REPORT_MGR,
        MORE_SETTINGS,
        INTERNET_CONNECTION,
    }
}
