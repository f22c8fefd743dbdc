/*
 * Base for temporal actions whose data is typed as TimedNamedData.
 */
package app.action.tween;

import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;

public abstract class TweenAction<T extends TimedNamedData> extends TemporalAction<T> {
}
