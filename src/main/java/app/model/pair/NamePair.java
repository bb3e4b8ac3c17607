/*
 * Holds two strings, first and second, that are each null until set.
 */
package app.model.pair;

public class NamePair {
    private String first = null, second = null;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
