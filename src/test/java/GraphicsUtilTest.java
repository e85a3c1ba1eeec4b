/*
 * Unit checks of the GraphicsUtil helpers: integer square root, box collision against a sprite
 * placed relative to the camera, inclusive point-in-rectangle, the exclusive upper bound of
 * randomRange, and the drawing helpers measured pixel by pixel on images whose test cells each
 * carry a distinct colour.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 7 and the rules the jobs rest on: GraphicsUtil. */
public class GraphicsUtilTest {
    @Test
    public void isqrtIsTheFloorOfTheRoot() {
        for (int n = 0; n < 5000; ++n) {
            assertEquals("isqrt(" + n + ")", (int)Math.sqrt(n), GraphicsUtil.isqrt(n));
        }
    }

    @Test
    public void collidesOnOverlapOnly() {
        // Box 0 covers x 90..110 and the sprite's box x 110..130, so they only touch; at 119 they
        // overlap by one pixel.
        final CollisionShape shape = new CollisionShape(100, 100, new int[][] { { 10, -10, 10, -10 }, { 10, 0, 0, -10 } });
        final Sprite sprite = new Sprite(120, 100);
        sprite.hitBox = new short[] { -10, -10, 10, 10 };
        assertFalse(GraphicsUtil.collides(shape, sprite));  // edges touch
        sprite.posX = 119;
        assertTrue(GraphicsUtil.collides(shape, sprite));
        // The sprite's screen x becomes 119 - (-1) = 120, so the boxes only touch again.
        GameCore.cameraX = -1;                              // the sprite is placed relative to the camera
        assertFalse(GraphicsUtil.collides(shape, sprite));
        GameCore.cameraX = 0;
        shape.boxIndex = 1;                                 // a box with no width
        assertFalse(GraphicsUtil.collides(shape, sprite));
    }

    @Test
    public void containsPointCountsEveryEdge() {
        // Both (47, 106) and (77, 136), which is x + w, y + h, count as inside; one pixel above or
        // beyond does not.
        assertTrue(GraphicsUtil.containsPoint(47, 106, 47, 106, 30, 30));
        assertTrue(GraphicsUtil.containsPoint(77, 136, 47, 106, 30, 30));
        assertFalse(GraphicsUtil.containsPoint(60, 105, 47, 106, 30, 30));
        assertFalse(GraphicsUtil.containsPoint(78, 120, 47, 106, 30, 30));
    }

    @Test
    public void randomRangeStaysInRange() {
        final boolean[] seen = new boolean[4];
        for (int i = 0; i < 1000; ++i) {
            final int n = GraphicsUtil.randomRange(3, 7);
            assertTrue(n >= 3 && n < 7);
            seen[n - 3] = true;
        }
        // All four values 3..6 show up and 7 never does.
        assertTrue(seen[0] && seen[1] && seen[2] && seen[3]);
    }

    @Test
    public void drawsDigitsCellsAndOverlays() throws Exception {
        Game.start();
        final Image image = Image.createImage(240, 320);
        final Graphics g = Game.blank(image);
        // drawDigits: the strip holds 1..9 then 0
        final int[][] cells = new int[10][];
        for (int i = 0; i < 10; ++i) {
            cells[i] = new int[] { i * 8, 0, 8, 12 };
        }
        // Digit d is drawn from cell (d + 9) % 10, so 1907 paints colours 1, 9, 10 and 7 at x
        // steps of 10.
        GraphicsUtil.drawDigits(g, Game.cells(10, 1, 8, 12), cells, 1907, 0, 0, 10);
        assertEquals(1, Game.rgb(image, 4, 6));
        assertEquals(9, Game.rgb(image, 14, 6));
        assertEquals(10, Game.rgb(image, 24, 6));
        assertEquals(7, Game.rgb(image, 34, 6));
        // frame 3 of a strip through a window, the caller's clip kept
        g.setClip(0, 20, 240, 100);
        GraphicsUtil.drawScrollingLeft(Game.cells(10, 1, 8, 12), 50, 50, 8, 12, 3, g);
        GraphicsUtil.drawScrollingUp(Game.cells(1, 4, 8, 12), 70, 50, 8, 12, 2, g);
        // (57, 61) shows cell 3 of the strip and (58, 50) lies right of the 8-pixel window; the
        // vertical strip shows its cell 2.
        assertEquals(4, Game.rgb(image, 57, 61));
        assertEquals(0, Game.rgb(image, 58, 50));
        assertEquals(3, Game.rgb(image, 77, 61));
        // The clip set above survives both calls.
        assertEquals(100, g.getClipHeight());
        final Image[] split = new Image[13];
        GraphicsUtil.splitImage(split, Game.cells(10, 2, 8, 18), 0, 0, 0, 8, 0);
        g.drawImage(split[12], 90, 50, 20);
        // Piece 12 shows colour 13, the third cell of the second row of the split image.
        assertEquals(13, Game.rgb(image, 97, 67));
        GraphicsUtil.clearScreen(g, 0);
        assertEquals(0, Game.rgb(image, 57, 61));
        g.setColor(Game.WHITE);
        g.fillRect(0, 0, 240, 320);
        GraphicsUtil.drawFadeOverlay(g, 10, 20, 30, 40, 0, 0);
        assertTrue(Game.rgb(image, 10, 20) != Game.WHITE && Game.rgb(image, 39, 59) != Game.WHITE);
        // The overlay changes only the 30x40 rectangle at (10, 20).
        assertEquals(Game.WHITE, Game.rgb(image, 40, 20));
        assertEquals(Game.WHITE, Game.rgb(image, 10, 60));
        assertEquals("-12", GraphicsUtil.intToString(-12));
    }
}
