/*
 * Drives HintPanel inside the running game: selection by key codes and by taps, checked by which
 * choice's box renders white, and drawWrappedText, checked by counting white pixels in 20-pixel
 * line bands.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The rules the task panel rests on: HintPanel. */
public class HintPanelTest {
    @Test
    public void selectionWrapsBothWaysAndTapsPickByArea() throws Exception {
        Game.start();
        // Opens the panel through the canvas so showTaskPanel is true, which handleInput needs:
        // with it false, the -2 below changes nothing.
        Game.press(-6);
        final HintPanel panel = new HintPanel();
        // -1 from choice 0 wraps to 4, then -2 from 4 wraps back to 0.
        assertEquals(4, select(panel, -1, 0, 0));
        assertEquals(0, select(panel, -2, 0, 0));
        final int[][] taps = { { 47, 106 }, { 119, 140 }, { 133, 108 }, { 56, 150 }, { 145, 205 } };
        // Going from the last tap down means each tap moves the selection off the one before.
        for (int i = taps.length - 1; i >= 0; --i) {
            assertEquals(i, select(panel, 0, taps[i][0], taps[i][1]));
        }
        assertEquals(0, select(panel, 0, 5, 5));    // outside every area
        GameCore.showTaskPanel = false;
        panel.handleInput(-2);
        GameCore.showTaskPanel = true;
        assertEquals(0, select(panel, 0, 5, 5));
    }

    private static int select(final HintPanel panel, final int keyCode, final int x, final int y) {
        GameCore.pointerX = x;
        GameCore.pointerY = y;
        panel.handleInput(keyCode);
        final Image image = Image.createImage(240, 320);
        panel.render(image.getGraphics());
        return Game.selected(image);
    }

    @Test
    public void textWrapsOnWidthAndNewline() throws Exception {
        Game.start();
        final Image image = Image.createImage(240, 320);
        final Graphics g = Game.blank(image);
        g.setColor(Game.WHITE);
        g.setFont(Font.getFont(0, 0, 8));
        // Two lines, at y 0 and 20, and nothing from y 40 on.
        HintPanel.drawWrappedText(g, "ab\ncd", 200, 0, 0, 20);
        assertTrue(Game.count(image, Game.WHITE, 0, 20) > 0);
        assertTrue(Game.count(image, Game.WHITE, 20, 40) > 0);
        assertEquals(0, Game.count(image, Game.WHITE, 40, 320));
        // Three 'm's fit per line, so seven take lines at y 100, 120 and 140.
        HintPanel.drawWrappedText(g, "mmmmmmm", 3 * g.getFont().charWidth('m'), 0, 100, 20);
        assertTrue(Game.count(image, Game.WHITE, 140, 160) > 0);
        assertEquals(0, Game.count(image, Game.WHITE, 160, 320));
    }
}
