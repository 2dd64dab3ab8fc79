// Replacement for AutoSize's marker (me.jessyan.autosize, not on Maven Central): a screen that implements
// it keeps the system's own density. The app does not rescale screens, so every screen keeps it.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
