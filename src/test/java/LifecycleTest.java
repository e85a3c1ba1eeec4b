/*
 * Checks the canvas lifecycle by watching whether a held RIGHT key keeps moving cameraX: pauseApp
 * stops updates, showNotify resumes them, and destroyApp clears GameMidlet.mc so the loop stops.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 1: start, pause, resume, exit. */
public class LifecycleTest {
    @Test
    public void startPauseResumeExit() throws Exception {
        final GameCore mc = Game.start();
        assertSame(mc, GameMidlet.display.getCurrent());
        mc.keyPressed(-4);  // RIGHT held: every update of the loop moves the camera
        assertTrue(updating());
        GameMidlet._gameMidlet.pauseApp();
        assertFalse(updating());
        mc.showNotify();
        assertTrue(updating());
        GameMidlet._gameMidlet.destroyApp(true);
        assertNull(GameMidlet.mc);
        assertFalse(updating());
    }

    /**
     * Waits one tick to settle, then compares cameraX across four more.
     */
    private static boolean updating() throws InterruptedException {
        Game.ticks(1);
        final int x = GameCore.cameraX;
        Game.ticks(4);
        return GameCore.cameraX != x;
    }
}
