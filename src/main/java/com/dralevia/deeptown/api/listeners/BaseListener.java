/*
 * Declares an empty listener interface with no methods to implement.
 */
package com.dralevia.deeptown.api.listeners;

public interface BaseListener {
}
