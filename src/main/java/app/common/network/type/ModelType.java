package app.common.network.type;

/**
 * The cache module (table) a repository keeps its last values under; getName is the module name
 * given to CacheStorage.
 */
public enum ModelType {
    AdvancedModel,
    AdvancedV2Model,
    BandWidthModel,
    BlockModel,
    ClientModel,
    DDNSModel,
    DeviceModel,
    MessageV2Model,
    ParentControlModel,
    PortForwardingModel,
    QosModel,
    SpeedTestModel,
    WanModel,
    WirelessModel,
    WorkingModeModel;

    public String getName() {
        return name();
    }
}
