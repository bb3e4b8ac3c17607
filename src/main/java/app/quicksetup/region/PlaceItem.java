package app.quicksetup.region;

/**
 * A place name offered for a device, and whether it is the one chosen now.
 */
public class PlaceItem {
    private final String name;
    private final boolean checked;

    public PlaceItem(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }
}
