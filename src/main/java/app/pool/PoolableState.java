package app.pool;

/**
 * The state that a pool keeps on each of its objects.
 */
public interface PoolableState {

    /**
     * The state of a pooled object: released while it sits in the pool.
     */
    class Default implements PoolableState {
        /**
         * Volatile, so a change made on one thread is seen by others without a lock.
         */
        public volatile boolean released;
    }
}
