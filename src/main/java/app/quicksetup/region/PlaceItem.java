package app.quicksetup.region;

/**
 * A place name offered for a device, and whether it is the one chosen now.
 */
public class PlaceItem {
    private final String name;
    private boolean selected;

    public PlaceItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
