/*
 * Declares a final class with no fields, constructors or methods.
 */
package android.flygbra.com.amadeus.model;

public final class AmadeusModelSupport {
}
