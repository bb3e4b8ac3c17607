package app.common.ui.widget.adapter;

import app.quicksetup.region.GridItem;

/**
 * One entry of a grid of device models: a series header (view type 1) or a model (view type 0),
 * and whether the model can be set up here. It is a ContentGridAdapter cell as well.
 */
public class RegionItem extends GridItem {
    private final boolean supported;

    public RegionItem(String value, int viewType) {
        this(value, true, viewType);
    }

    public RegionItem(String value, boolean supported, int viewType) {
        super(viewType, value);
        this.supported = supported;
    }

    public String getValue() {
        return getModel();
    }

    public boolean isSupported() {
        return supported;
    }
}
