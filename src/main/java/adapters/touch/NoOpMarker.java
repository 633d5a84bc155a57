/*
 * Declares an empty class with no fields or methods.
 */
package adapters.touch;

public class NoOpMarker {
}
