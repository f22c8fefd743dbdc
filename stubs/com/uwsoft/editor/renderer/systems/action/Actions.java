// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.systems.action;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.ObjectMap;
import com.uwsoft.editor.renderer.components.ActionComponent;
import com.uwsoft.editor.renderer.components.TintComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.systems.action.data.ActionData;
import com.uwsoft.editor.renderer.systems.action.data.SequenceData;
import com.uwsoft.editor.renderer.systems.action.data.TemporalData;
import com.uwsoft.editor.renderer.systems.action.logic.ActionLogic;
import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

/**
 * Actions on entities: the builders of the built-in actions (delay, run, sequence, parallel, and
 * moveTo, scaleTo, rotateBy, fadeIn, fadeOut on the TransformComponent and TintComponent), the
 * registry of action logic by class name, and adding and removing actions on an entity.
 * ActionSystem runs them.
 */
public class Actions {
    private static final ObjectMap<String, ActionLogic> logics = new ObjectMap<>();

    static {
        // Only these eight logics are registered in this stub, while Overlap2D's Actions also has
        // builders and logics for others, such as moveBy.
        logics.put(DelayAction.class.getName(), new DelayAction());
        logics.put(RunnableAction.class.getName(), new RunnableAction());
        logics.put(SequenceAction.class.getName(), new SequenceAction());
        logics.put(ParallelAction.class.getName(), new ParallelAction());
        logics.put(MoveToAction.class.getName(), new MoveToAction());
        logics.put(ScaleToAction.class.getName(), new ScaleToAction());
        logics.put(RotateByAction.class.getName(), new RotateByAction());
        logics.put(AlphaAction.class.getName(), new AlphaAction());
    }

    /** Makes the logic class available to data whose logicClassName names it. */
    public static <T extends ActionLogic> void registerActionClass(Class<T> type) throws InstantiationException, IllegalAccessException {
        logics.put(type.getName(), type.newInstance());
    }

    public static void addAction(Entity entity, ActionData data) {
        ActionComponent component = ComponentRetriever.get(entity, ActionComponent.class);
        if (component == null) {
            component = new ActionComponent();
            entity.add(component);
        }
        component.dataArray.add(data);
    }

    /** Stops every action on the entity where it is. */
    public static void removeActions(Entity entity) {
        ActionComponent component = ComponentRetriever.get(entity, ActionComponent.class);
        if (component != null) {
            component.dataArray.clear();
            entity.remove(ActionComponent.class);
        }
    }

    /** Runs one step of data on entity through its logic; true once it has finished. */
    @SuppressWarnings("unchecked")
    static boolean act(float delta, Entity entity, ActionData data) {
        ActionLogic logic = logics.get(data.logicClassName);
        if (logic == null) {
            throw new IllegalStateException("No action logic registered as " + data.logicClassName);
        }
        return logic.act(delta, entity, data);
    }

    public static TemporalData delay(float duration) {
        TemporalData data = new TemporalData(null, duration);
        data.logicClassName = DelayAction.class.getName();
        return data;
    }

    public static ActionData run(Runnable runnable) {
        RunnableData data = new RunnableData();
        data.runnable = runnable;
        data.logicClassName = RunnableAction.class.getName();
        return data;
    }

    public static SequenceData sequence(ActionData... actions) {
        SequenceData data = new SequenceData(actions);
        data.logicClassName = SequenceAction.class.getName();
        return data;
    }

    /** Runs all the actions at once; finished when the last one is. */
    public static SequenceData parallel(ActionData... actions) {
        ParallelData data = new ParallelData(actions);
        data.logicClassName = ParallelAction.class.getName();
        return data;
    }

    public static TemporalData moveTo(float x, float y, float duration) {
        return moveTo(x, y, duration, null);
    }

    public static TemporalData moveTo(float x, float y, float duration, Interpolation interpolation) {
        PairData data = new PairData(interpolation, duration, x, y);
        data.logicClassName = MoveToAction.class.getName();
        return data;
    }

    public static TemporalData scaleTo(float scaleX, float scaleY, float duration, Interpolation interpolation) {
        PairData data = new PairData(interpolation, duration, scaleX, scaleY);
        data.logicClassName = ScaleToAction.class.getName();
        return data;
    }

    public static TemporalData rotateBy(float amount, float duration) {
        PairData data = new PairData(null, duration, amount, 0);
        data.logicClassName = RotateByAction.class.getName();
        return data;
    }

    public static TemporalData fadeIn(float duration) {
        PairData data = new PairData(null, duration, 1, 0);
        data.logicClassName = AlphaAction.class.getName();
        return data;
    }

    public static TemporalData fadeOut(float duration) {
        PairData data = new PairData(null, duration, 0, 0);
        data.logicClassName = AlphaAction.class.getName();
        return data;
    }

    private static class ParallelData extends SequenceData {
        final boolean[] finished;

        ParallelData(ActionData[] actionsData) {
            super(actionsData);
            finished = new boolean[actionsData.length];
        }
    }

    private static class RunnableData extends ActionData {
        Runnable runnable;
    }

    /** Two start values read at begin and two end values (or amounts) given by the builder. */
    private static class PairData extends TemporalData {
        float startX, startY, endX, endY;

        PairData(Interpolation interpolation, float duration, float endX, float endY) {
            super(interpolation, duration);
            this.endX = endX;
            this.endY = endY;
        }
    }

    private static class DelayAction extends TemporalAction<TemporalData> {
        @Override
        protected void update(float percent, Entity entity, TemporalData data) {
        }
    }

    private static class RunnableAction extends ActionLogic<RunnableData> {
        @Override
        public boolean act(float delta, Entity entity, RunnableData data) {
            data.runnable.run();
            return true;
        }
    }

    private static class SequenceAction extends ActionLogic<SequenceData> {
        @Override
        public boolean act(float delta, Entity entity, SequenceData data) {
            // An action that finishes hands the rest of the step on to the next one only by
            // starting it on the next step, as scene2d's sequence does.
            if (data.index < data.actionsData.length && Actions.act(delta, entity, data.actionsData[data.index])) {
                data.index++;
            }
            return data.index >= data.actionsData.length;
        }
    }

    private static class ParallelAction extends ActionLogic<ParallelData> {
        @Override
        public boolean act(float delta, Entity entity, ParallelData data) {
            boolean complete = true;
            for (int i = 0; i < data.actionsData.length; i++) {
                if (!data.finished[i]) {
                    data.finished[i] = Actions.act(delta, entity, data.actionsData[i]);
                    complete &= data.finished[i];
                }
            }
            return complete;
        }
    }

    private static class MoveToAction extends TemporalAction<PairData> {
        @Override
        public void begin(Entity entity, PairData data) {
            TransformComponent transform = ComponentRetriever.get(entity, TransformComponent.class);
            data.startX = transform.x;
            data.startY = transform.y;
        }

        @Override
        protected void update(float percent, Entity entity, PairData data) {
            TransformComponent transform = ComponentRetriever.get(entity, TransformComponent.class);
            transform.x = data.startX + (data.endX - data.startX) * percent;
            transform.y = data.startY + (data.endY - data.startY) * percent;
        }
    }

    private static class ScaleToAction extends TemporalAction<PairData> {
        @Override
        public void begin(Entity entity, PairData data) {
            TransformComponent transform = ComponentRetriever.get(entity, TransformComponent.class);
            data.startX = transform.scaleX;
            data.startY = transform.scaleY;
        }

        @Override
        protected void update(float percent, Entity entity, PairData data) {
            TransformComponent transform = ComponentRetriever.get(entity, TransformComponent.class);
            transform.scaleX = data.startX + (data.endX - data.startX) * percent;
            transform.scaleY = data.startY + (data.endY - data.startY) * percent;
        }
    }

    /** Turns by endX degrees in all. */
    private static class RotateByAction extends TemporalAction<PairData> {
        @Override
        public void begin(Entity entity, PairData data) {
            data.startX = ComponentRetriever.get(entity, TransformComponent.class).rotation;
        }

        @Override
        protected void update(float percent, Entity entity, PairData data) {
            // This stub sets the rotation to the start plus the share so far, so turns made
            // meanwhile by other code are lost, while Overlap2D's RotateByAction adds each step's
            // share to the current rotation.
            ComponentRetriever.get(entity, TransformComponent.class).rotation = data.startX + data.endX * percent;
        }
    }

    /** Takes the tint's alpha to endX. */
    private static class AlphaAction extends TemporalAction<PairData> {
        @Override
        public void begin(Entity entity, PairData data) {
            data.startX = ComponentRetriever.get(entity, TintComponent.class).color.a;
        }

        @Override
        protected void update(float percent, Entity entity, PairData data) {
            ComponentRetriever.get(entity, TintComponent.class).color.a = data.startX + (data.endX - data.startX) * percent;
        }
    }
}
