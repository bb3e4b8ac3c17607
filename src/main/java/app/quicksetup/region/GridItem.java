package app.quicksetup.region;

/**
 * One cell of ContentGridAdapter: a view type (1 for a title row, another value for a device
 * tile) and the model name the cell shows.
 */
public class GridItem {
    private final int viewType;
    private final String model;

    public GridItem(int viewType, String model) {
        this.viewType = viewType;
        this.model = model;
    }

    public int getViewType() {
        return viewType;
    }

    public String getModel() {
        return model;
    }
}
