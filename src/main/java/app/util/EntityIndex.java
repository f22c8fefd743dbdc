/*
 * Builds lookup tables over the direct children of an Ashley entity's NodeComponent, keyed by item
 * identifier and by tag, and hands them out from a static pool. obtain takes an instance from
 * freePool, creating one when the pool is empty, records it in activePool and indexes the given
 * entity. release moves the instance back and resets its state. getChildByName obtains a new
 * pooled index for the named child, so each result needs its own release.
 */
package app.util;

import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.components.MainItemComponent;
import com.uwsoft.editor.renderer.components.NodeComponent;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;
import com.badlogic.ashley.core.Entity;

import java.util.HashMap;
import java.util.Iterator;

public class EntityIndex {
    /**
     * Created by the first obtain; release reads activePool, so it assumes obtain has run at least
     * once.
     */
    public static Array<EntityIndex> freePool;
    public static Array<EntityIndex> activePool;
    /**
     * Keyed by itemIdentifier; a later child with the same identifier replaces the earlier one.
     */
    private HashMap<String, Entity> entitiesByName = new HashMap();
    /**
     * Each tag maps to every child carrying it, in child iteration order.
     */
    private HashMap<String, Array<Entity>> entitiesByTag = new HashMap();
    private Entity entity;
    private NodeComponent node;

    public EntityIndex() {
    }

    /**
     * Returns null; getChildByName returns this when no child has the name, so callers must
     * null-check.
     */
    public static EntityIndex empty() {
        return null;
    }

    public static EntityIndex obtain(Entity entity) {
        if (freePool == null) {
            freePool = new Array<EntityIndex>();
            activePool = new Array<EntityIndex>();
        }

        // Ensures at least one free instance, so the pop below always has something to take.
        if (freePool.size == 0) {
            freePool.add(new EntityIndex());
        }

        if (freePool.size > 0) {
            EntityIndex entityIndex = freePool.pop();
            activePool.add(entityIndex);
            // Indexes into maps that are either new or were replaced by release, so entries from
            // an earlier use do not carry over.
            entityIndex.indexChildren(entity);
            return entityIndex;
        } else {
            return null;
        }
    }

    public EntityIndex getChildByName(String name) {
        Entity entity = this.entitiesByName.get(name);
        if (entity == null) {
            return empty();
        } else {
            EntityIndex entityIndex = obtain(entity);
            return entityIndex;
        }
    }

    public void indexChildren(Entity entity) {
        this.entity = entity;
        // Without a NodeComponent nothing is indexed and both maps stay empty.
        this.node = ComponentRetriever.get(entity, NodeComponent.class);
        if (this.node != null) {
            Iterator childIterator = this.node.children.iterator();

            while (true) {
                Entity child;
                MainItemComponent mainItemComponent;
                // The inner loop indexes each child by name and continues until it reaches a child
                // with a non-null tag list. The outer loop then adds that child under each of its
                // tags and resumes. The method returns once the children run out.
                do {
                    if (!childIterator.hasNext()) {
                        return;
                    }

                    child = (Entity) childIterator.next();
                    mainItemComponent = ComponentRetriever.get(child, MainItemComponent.class);
                    this.entitiesByName.put(mainItemComponent.itemIdentifier, child);
                } while (mainItemComponent.tags == null);

                if (mainItemComponent.tags.size() > 0) {
                    Iterator tagIterator = mainItemComponent.tags.iterator();

                    while (tagIterator.hasNext()) {
                        String tag = (String) tagIterator.next();
                        // Creates the tag's list on first use.
                        if (this.entitiesByTag.get(tag) == null) {
                            this.entitiesByTag.put(tag, new Array());
                        }

                        ((Array) this.entitiesByTag.get(tag)).add(child);
                    }
                }
            }
        }
    }

    /**
     * Returns the wrapped entity and puts this index back in the pool; the entity itself stays
     * where it is.
     */
    public Entity detachEntity() {
        Entity entity = this.entity;
        this.release();
        return entity;
    }

    /**
     * A true flag returns the entity and keeps the index; a false flag returns the entity and
     * releases the index.
     */
    public Entity getEntityOrDetach(boolean detach) {
        if (detach) {
            return this.entity;
        } else {
            return this.detachEntity();
        }
    }

    /**
     * Acts only if this instance is in activePool, compared by identity, so releasing twice is a
     * no-op.
     */
    public void release() {
        // move this index from the active pool back to the free pool
        if (activePool.contains(this, true)) {
            activePool.removeValue(this, true);
            freePool.add(this);
            this.entity = null;
            this.node = null;
            // New maps replace the old ones rather than clearing them; the next indexChildren
            // fills the new tables.
            this.entitiesByName = new HashMap();
            this.entitiesByTag = new HashMap();
        }
    }
}
