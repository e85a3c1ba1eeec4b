import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Test helper: starts the real GameMidlet in MicroEmulator, headless and in this JVM, drives it and
 * reads what it paints.
 */
final class Game {
    static final int SPRITE = 0xC83C3C;     // sheet0.png
    static final int WHITE = 0xFFFFFF;

    static GameCore start() throws InterruptedException {
        if (GameMidlet.mc == null) {
            Headless.main(new String[] { "--resizableDevice", "240", "320", "--rms", "memory", "--appclassloader", "system", "GameMidlet" });
        }
        for (int i = 0; i < 100 && GameMidlet.display.getCurrent() != GameMidlet.mc; ++i) {
            Thread.sleep(50L);
        }
        ticks(3);
        return GameMidlet.mc;
    }

    /** Presses and releases a key, as the host does. */
    static void press(final int keyCode) {
        GameMidlet.mc.keyPressed(keyCode);
        GameMidlet.mc.keyReleased(keyCode);
    }

    /** Waits for about n turns of the game loop. */
    static void ticks(final int n) throws InterruptedException {
        Thread.sleep(60L * n);
    }

    /** Puts the sprite under the hero's strike and strikes until it falls. */
    static void defeat(final Sprite sprite) {
        GameCore.cameraX = sprite.posX - 120;
        GameCore.cameraY = sprite.posY - 180;
        for (int i = 0; i < 20 && !sprite.isDead; ++i) {
            press(-5);
        }
    }

    /** What the canvas paints now. */
    static Image screen() {
        final Image image = Image.createImage(240, 320);
        GameMidlet.mc.paint(image.getGraphics());
        return image;
    }

    static int rgb(final Image image, final int x, final int y) {
        final int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    /** How many pixels of the colour lie in the rows y0 to y1 (exclusive). */
    static int count(final Image image, final int colour, final int y0, final int y1) {
        final int[] rgb = new int[240 * (y1 - y0)];
        image.getRGB(rgb, 0, 240, 0, y0, 240, y1 - y0);
        int n = 0;
        for (int i = 0; i < rgb.length; ++i) {
            n += (rgb[i] & 0xFFFFFF) == colour ? 1 : 0;
        }
        return n;
    }

    /** The HintPanel choice whose box is drawn, or -1. */
    static int selected(final Image image) {
        final int[][] corners = { { 47, 106 }, { 91, 100 }, { 129, 106 }, { 55, 149 }, { 101, 144 } };
        for (int i = 0; i < corners.length; ++i) {
            if (rgb(image, corners[i][0], corners[i][1]) == WHITE) {
                return i;
            }
        }
        return -1;
    }

    /** cols x rows cells of w x h, row by row; cell i is all of colour i + 1. */
    static Image cells(final int cols, final int rows, final int w, final int h) {
        final int[] rgb = new int[cols * w * rows * h];
        for (int i = 0; i < rgb.length; ++i) {
            rgb[i] = 0xFF000000 | i / (cols * w * h) * cols + i % (cols * w) / w + 1;
        }
        return Image.createRGBImage(rgb, cols * w, rows * h, false);
    }

    /** A black 240x320 image to draw on. */
    static Graphics blank(final Image image) {
        final Graphics g = image.getGraphics();
        GraphicsUtil.clearScreen(g, 0);
        return g;
    }
}
