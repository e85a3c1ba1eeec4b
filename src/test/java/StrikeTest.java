import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 3: FIRE strikes the sprites under the hero's attack box; hits in a row count a combo. */
public class StrikeTest {
    private static final int COMBO_PANEL = 0x800080;   // combo.png

    @Test
    public void fireStrikesWhatIsInReach() throws Exception {
        final GameCore mc = Game.start();
        final Sprite sprite = mc.sprites[0];
        Game.press(-5);
        assertTrue(sprite.hp > 0 && sprite.hp <= 90);
        assertEquals(150, mc.sprites[1].hp);
        while (sprite.hitFrames == 4) {     // until the loop has drawn it once since
            Thread.sleep(5L);
        }
        final Image screen = Game.screen();
        assertEquals(Game.WHITE, Game.rgb(screen, 125, 170));          // the struck look
        assertTrue(Game.count(screen, 0xFFFF00, 0, 180) > 0);           // the damage number
        assertTrue(Game.rgb(screen, 170, 25) != COMBO_PANEL);           // no combo on the first hit

        Game.press(-5);
        Game.ticks(2);
        assertEquals(COMBO_PANEL, Game.rgb(Game.screen(), 170, 25));
        GameCore.cameraY = -300;    // nothing in reach: the combo ends
        Game.press(-5);
        Game.ticks(2);
        assertTrue(Game.rgb(Game.screen(), 170, 25) != COMBO_PANEL);
    }
}
