// Stand-in for the type of AndroidX Activity 1.2 that the picture selector's forResult(launcher) overload
// names (the app uses androidx.activity 1.0, which has no result API). Only named, so the selector's
// forResult overloads resolve; the app calls forResult with a callback.
package androidx.activity.result;

/**
 * The body is empty here, while the AndroidX class declares launch, unregister and getContract, so
 * nothing can be launched through this type.
 */
public abstract class ActivityResultLauncher<I> {
}
