/*
 * Immutable box for one int value that is set at construction.
 */
package app.mesh.counter;

public class CountHolder  {
    private int value;

    public CountHolder( int value ) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
