/*
 * Adapter under the obfuscated name gb.a_2 for javax.inject.Provider: the provider type of the
 * Dagger wiring. It is a real Provider, so its maps can go to dagger-android as they are.
 */
package gb;

public interface a_2<T> extends javax.inject.Provider<T> {
}
