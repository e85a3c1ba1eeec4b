import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 5: the left soft key opens and closes the task panel; keys and taps move its selection. */
public class TaskPanelTest {
    @Test
    public void panelOpensOverTheDimmedGameAndIsSteered() throws Exception {
        final GameCore mc = Game.start();
        GameCore.cameraX = 110;     // sprite 0 at the left edge, beside the panel
        Game.ticks(2);
        assertEquals(Game.SPRITE, Game.rgb(Game.screen(), 5, 170));
        Game.press(-6);
        assertTrue(GameCore.showTaskPanel);
        Image screen = Game.screen();
        assertTrue(Game.rgb(screen, 5, 170) != Game.SPRITE);      // dimmed
        assertEquals(0x1E285A, Game.rgb(screen, 120, 60));
        assertEquals(0, Game.selected(screen));
        assertTrue(Game.count(screen, Game.WHITE, 190, 278) > 0);   // the task's hint

        Game.press(-2);
        screen = Game.screen();
        assertEquals(1, Game.selected(screen));
        assertEquals(0, Game.count(screen, Game.WHITE, 190, 278));
        Game.press(-1);
        Game.press(-1);
        assertEquals(4, Game.selected(Game.screen()));
        mc.pointerPressed(47, 106);
        assertEquals(0, Game.selected(Game.screen()));

        mc.keyPressed(-4);          // the game behind the panel stands still
        Game.ticks(3);
        mc.keyReleased(-4);
        assertEquals(110, GameCore.cameraX);
        Game.press(-6);
        assertFalse(GameCore.showTaskPanel);
    }
}
