/*
 * An interface with no methods, separate from the app.core.EventListener that the managers
 * implement.
 */
package com.dralevia.deeptown.gpgs.listeners;

public interface EventListener {
}
