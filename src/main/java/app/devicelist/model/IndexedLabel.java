/*
 * Mutable pair of an integer position and a text label. The no-argument constructor leaves the
 * index at 0 and the label null until the setters run.
 */
package app.devicelist.model;

public class IndexedLabel {
    private int index;
    private String label;

    public IndexedLabel() {
    }

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public int getIndex() {
        return this.index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
