import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 2: the level's sprites, drawn and animated relative to the camera that the arrows move. */
public class LevelTest {
    @Test
    public void levelIsLoadedAnimatedAndScrolled() throws Exception {
        final GameCore mc = Game.start();
        final Sprite[] sprites = mc.sprites;
        assertEquals(3, sprites.length);
        assertEquals(100, sprites[0].hp);
        assertEquals(150, sprites[1].hp);
        assertEquals(400, sprites[2].posX);
        // the hit box follows the frame (x -12..16 on sheet 0), mirrored by the second record's flags
        assertEquals(-12, sprites[0].hitBox[0]);
        assertEquals(-16, sprites[1].hitBox[0]);
        assertEquals(12, sprites[1].hitBox[2]);
        final int frame = sprites[0].frameIndex;
        for (int i = 0; i < 20 && sprites[0].frameIndex == frame; ++i) {
            Game.ticks(1);
        }
        assertTrue(sprites[0].frameIndex != frame);
        assertEquals(Game.SPRITE, Game.rgb(Game.screen(), 125, 170));

        mc.keyPressed(-4);  // RIGHT and DOWN held
        mc.keyPressed(-2);
        while (GameCore.cameraX < 16 || GameCore.cameraY < 16) {
            Game.ticks(1);
        }
        mc.keyReleased(-4);
        mc.keyReleased(-2);
        Game.ticks(1);
        final Image screen = Game.screen();
        assertEquals(Game.SPRITE, Game.rgb(screen, 125 - GameCore.cameraX, 170 - GameCore.cameraY));
        assertEquals(0, Game.rgb(screen, 125, 170));
    }
}
