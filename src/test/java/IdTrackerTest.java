/*
 * Checks IdTracker's static registry: indexOfId gives a tracker's place in registration order or
 * -1, setDone marks only the given tracker, and unregister removes one entry, leaving the other at
 * index 0.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 7 and the rules the jobs rest on: IdTracker over ObjectList. */
public class IdTrackerTest {
    @Test
    public void registerLookUpFinishAndUnregister() {
        final IdTracker first = new IdTracker(7);
        final IdTracker second = new IdTracker(9);
        IdTracker.register(first);
        IdTracker.register(second);
        assertEquals(1, IdTracker.indexOfId(9));
        assertEquals(-1, IdTracker.indexOfId(8));
        assertTrue(IdTracker.containsId(7));
        assertFalse(IdTracker.isDone(second));
        IdTracker.setDone(second, 9);
        assertTrue(IdTracker.isDone(second));
        assertFalse(IdTracker.isDone(first));
        IdTracker.unregister(first);
        assertFalse(IdTracker.containsId(7));
        assertTrue(IdTracker.containsId(9));
        // One entry remains, now at the front.
        assertEquals(1, IdTracker.items.size());
        assertSame(second, IdTracker.items.get(0));
    }
}
