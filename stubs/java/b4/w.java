// Stand-in for com.google.firebase.components.ComponentContainer (Firebase components, obfuscated
// b4.w): what a component factory draws its dependencies from.
package b4;

public interface w {
}
