// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.utils;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.ObjectMap;

/** Fetches an entity's components by class through one cached ComponentMapper per class. */
public class ComponentRetriever {
    private static final ObjectMap<Class<? extends Component>, ComponentMapper<? extends Component>> mappers = new ObjectMap<>();

    /** The entity's component of that class, or null if it has none. */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T get(Entity entity, Class<T> type) {
        return mapper(type).get(entity);
    }

    /** Prepares the mapper for a component class ahead of the first get. */
    public static <T extends Component> void addMapper(Class<T> type) {
        mapper(type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Component> ComponentMapper<T> mapper(Class<T> type) {
        ComponentMapper<T> mapper = (ComponentMapper<T>) mappers.get(type);
        if (mapper == null) {
            mapper = ComponentMapper.getFor(type);
            mappers.put(type, mapper);
        }
        return mapper;
    }
}
