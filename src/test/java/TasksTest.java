/*
 * Defeats the level's three sprites in turn and checks the task advances only after the last,
 * IdTracker then holding just the next task's id, and a later FIRE press changes nothing.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 6: clearing the level ends the current task and registers the next. */
public class TasksTest {
    @Test
    public void clearingTheLevelMovesToTheNextTask() throws Exception {
        final GameCore mc = Game.start();
        assertEquals(0, GameCore.currentTask);
        assertTrue(IdTracker.containsId(0));
        Game.defeat(mc.sprites[0]);
        Game.defeat(mc.sprites[1]);
        // Two of three defeated: the level is not yet clear.
        assertEquals(0, GameCore.currentTask);
        Game.defeat(mc.sprites[2]);
        assertTrue(mc.sprites[2].isDead);
        assertEquals(1, GameCore.currentTask);
        assertFalse(IdTracker.containsId(0));
        assertTrue(IdTracker.containsId(1));
        assertEquals(1, IdTracker.items.size());
        Game.press(-5);
        assertEquals(1, GameCore.currentTask);
    }
}
