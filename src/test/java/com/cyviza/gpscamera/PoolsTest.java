package com.cyviza.gpscamera;

import static org.junit.Assert.*;

import app.pool.PoolableState;
import app.pool.Pools;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric runs it because acquire calls android.util.Log.
@RunWith(RobolectricTestRunner.class)
public class PoolsTest {
    /**
     * Exposes its state so the tests can read the released flag directly.
     */
    static class Item implements Pools.Poolable {
        final PoolableState.Default state = new PoolableState.Default();

        public PoolableState getState() {
            return state;
        }
    }

    int created;
    /**
     * The pool holds at most one item, and created counts factory calls.
     */
    androidx.core.util.Pools.Pool<Item> pool = Pools.create(1, () -> {
        created++;
        return new Item();
    });

    // Object pools 1: acquire creates on an empty pool, else reuses; never reads as released.
    @Test
    public void acquire() {
        Item a = pool.acquire();
        assertEquals(1, created);
        assertFalse(a.state.released);
        pool.release(a);
        assertSame(a, pool.acquire());
        assertEquals(1, created);
        assertFalse(a.state.released);
        // The pool is empty after the reuse, so the factory runs again.
        assertNotSame(a, pool.acquire());
        assertEquals(2, created);
    }

    // Object pools 2: release marks released and stores while there is room, false when full.
    @Test
    public void release() {
        Item a = pool.acquire();
        Item b = pool.acquire();
        assertTrue(pool.release(a));
        assertTrue(a.state.released);
        // The pool is full with a, so b is not stored but is still marked released.
        assertFalse(pool.release(b));
        assertTrue(b.state.released);
        assertSame(a, pool.acquire());
    }
}
