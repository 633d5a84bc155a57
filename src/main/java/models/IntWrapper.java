/*
 * Holds one int in an immutable object, so it can be passed where an object is needed.
 */
package models;

public class IntWrapper {
    public final int value;

    public IntWrapper(int value) {
        this.value = value;
    }
}
