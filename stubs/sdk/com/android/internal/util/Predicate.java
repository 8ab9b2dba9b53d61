// Stand-in for the platform's com.android.internal.util.Predicate, which Fresco 0.9.0 uses and
// which Android removed in API 28; this restores the interface.
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
