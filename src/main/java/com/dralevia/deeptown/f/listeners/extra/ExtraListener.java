/*
 * Declares an empty listener interface with no methods to implement.
 */
package com.dralevia.deeptown.f.listeners.extra;

public interface ExtraListener {
}
