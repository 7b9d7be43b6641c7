package app.pool;

import android.util.Log;

/**
 * Helper for creating pools whose instances are created by a factory and whose
 * released state is tracked on each pooled object.
 */
public final class Pools {

    private static final String TAG = "FactoryPools";

    /**
     * Used to create a pool for generic instances.
     *
     * @param size Maximum number of instances kept in the pool.
     * @param factory Type factory for creating new instances.
     * @param <T> The type to create the pool for.
     * @return The pool created for the specified type, with a resetter that does nothing.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Poolable> androidx.core.util.Pools.Pool<T> create(int size, Pools.Factory<T> factory) {
        // The no-op resetter is shared by every pool, so nothing is cleared from an instance
        // before it goes back into the pool.
        Resetter resetter = NO_OP_RESETTER;
        // The size bounds how many released instances are kept; instances released beyond that are
        // not stored by this pool.
        return new FactoryPool<T>(new androidx.core.util.Pools.SynchronizedPool<T>(size), factory,
                resetter);
    }

    /**
     * An object whose released state is tracked by the pool.
     */
    public interface Poolable {

        /**
         * @return The state associated to this instance.
         */
        PoolableState getState();
    }

    /**
     * Interface for controlling the state for pool's objects
     * before they are placed in the pool.
     *
     * @param <T> The pooled type.
     */
    public static interface Resetter<T> {

        /**
         * Reset object state before it enters the pool.
         *
         * @param instance The instance.
         */
        public void reset(T instance);
    }

    /**
     * Type factory for creating new instances.
     *
     * @param <T> The pooled type.
     */
    public static interface Factory<T> {

        /**
         * @return The new instance.
         */
        public T newInstance();
    }

    /**
     * Pool that creates instances with a factory when the underlying pool is empty
     * and resets instances before they are released.
     *
     * @param <T> The pooled type.
     */
    public static final class FactoryPool<T> implements androidx.core.util.Pools.Pool<T> {

        public final androidx.core.util.Pools.Pool<T> pool;

        public final Factory<T> factory;

        public final Resetter<T> resetter;

        /**
         * @param pool The underlying pool.
         * @param factory Type factory for creating new instances.
         * @param resetter Type resetter to enable re-initialization.
         */
        public FactoryPool(androidx.core.util.Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        // Takes an instance from the pool, creating one when the pool is empty.
        @Override
        public T acquire() {
            // The underlying pool returns null when it holds no instance, and that is the only
            // case in which the factory is called.
            T instance = pool.acquire();
            if (instance == null) {

                instance = factory.newInstance();

                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + instance.getClass());
                }

            }
            // Only Poolable instances carry a released flag; other types pass through untouched.
            // The cast assumes getState() returns the Default implementation.
            if (instance instanceof Poolable) {
                PoolableState.Default state = (PoolableState.Default) ((Poolable) instance).getState();
                // Cleared on every acquire, whether the instance is new or reused, so a handed-out
                // object never reads as released.
                state.released = false;
            }
            return instance;
        }

        // Marks the instance released, resets it and returns it to the pool.
        @Override
        public boolean release(T instance) {
            // The flag is set before the resetter runs, so the resetter already sees the instance
            // as released.
            if (instance instanceof Poolable) {
                PoolableState.Default state = (PoolableState.Default) ((Poolable) instance).getState();
                state.released = true;
            }
            resetter.reset(instance);
            // The result from the underlying pool is returned unchanged, so false reaches the
            // caller when the instance was not stored.
            return pool.release(instance);
        }
    }


    public static final Pools.Resetter<Object> NO_OP_RESETTER = new Pools.Resetter<Object>() {
        @Override
        public void reset(Object instance) {
            /* do nothing */
        }
    };

}
