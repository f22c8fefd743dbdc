/*
 * Pools CompositeInstances for one layout. newObject makes an instance already set to that layout,
 * obtain builds it from the cache's pools before handing it out, and reset, run by libGDX's Pool
 * when an instance is freed, returns its parts through free3 so that the next obtain builds them
 * again.
 */
package app.scene.composite;

import com.badlogic.gdx.utils.Pool;

public class CompositeInstancePool extends Pool<CompositeInstance>
 {
	public class PooledInstance extends CompositeInstance implements Pool.Poolable 
	 {
		public PooledInstance(CompositeLayout resource) 
		 {
			super();
			setLayout(resource);
		 }

		@Override
		public void reset() 
		 {
			free3(cache);
		 }
	 }
	
	private final ResourceCache cache;
	private final CompositeLayout layout;

	public CompositeInstancePool(ResourceCache resourceManager, CompositeLayout resource, int initialCapacity,
			int max)
	 {
		super(initialCapacity, max);
		this.layout = resource;
		this.cache= resourceManager;		
	 }

	@Override
	protected PooledInstance newObject()
	 {
		PooledInstance pooledInstance = new PooledInstance(layout);
		return pooledInstance;
	 }
	
	@Override
	public CompositeInstance obtain() 
	 {
		CompositeInstance obtain = super.obtain();
		obtain.build(cache);
		return obtain;		
	 }
 }
