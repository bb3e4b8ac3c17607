package app.common.ui.widget.adapter;

/**
 * One entry of a grid of device models: a series header (view type 1) or a model (view type 0),
 * and whether the model can be set up here.
 */
public class RegionItem {
    private final String value;
    private final boolean supported;
    private final int viewType;

    public RegionItem(String value, int viewType) {
        this(value, true, viewType);
    }

    public RegionItem(String value, boolean supported, int viewType) {
        this.value = value;
        this.supported = supported;
        this.viewType = viewType;
    }

    public String getValue() {
        return value;
    }

    public boolean isSupported() {
        return supported;
    }

    public int getViewType() {
        return viewType;
    }
}
