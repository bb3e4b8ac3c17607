/*
 * Describes a selectable option by id. The one-argument constructor leaves it non-custom, with no
 * label and a weight of 1. The three-argument form supplies the label and weight and marks the
 * option custom.
 */
package app.devicelist.model;

public class Option {
    private boolean custom = false;
    private int id;
    private String label;
    private int weight = 1;

    public Option(int id) {
        this.id = id;
        this.custom = false;
    }

    public Option(int id, String label, int weight) {
        this.id = id;
        this.label = label;
        this.weight = weight;
        this.custom = true;
    }

    public int getWeight() {
        return this.weight;
    }

    public int getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isCustom() {
        return this.custom;
    }
}
