import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil {
    private static int[] dimBuffer;
    private static Random random;

    static {
        (GraphicsUtil.random = new Random()).setSeed((int)System.currentTimeMillis() >>> 1);
    }

    public static String intToString(final int i) {
        return String.valueOf(i);
    }

    /**
     * Integer square root. The upper bound grows by powers of 3, and then a binary search narrows
     * down to the floor of the root. For n = 10, the bound reaches 9, and the search gives 3.
     */
    public static int isqrt(final int n) {
        int i;
        for (i = 1; i * i <= n; i *= 3) {}
        int j = i / 3;
        // binary search between the bounds found above
        while (i - j > 1) {
            final int n2 = (i + j) / 2;
            if (n2 * n2 > n) {
                i = n2;
            }
            else {
                j = n2;
            }
        }
        return i - 1;
    }

    /**
     * Draws the digits of value from left to right, starting at x and moving right by step. Each
     * array row is {srcX, srcY, width, height} for one cell of the digit image. A negative value
     * yields a '-' character, which maps to index -3 and cannot be drawn.
     */
    public static void drawDigits(final Graphics graphics, final Image image, final int[][] array, final int value, int x, final int y, final int step) {
        final StringBuffer sb = new StringBuffer(Integer.toString(value));
        for (int i = 0; i < sb.length(); ++i) {
            // map the digit to its cell in the digit strip: '0' is last, '1'..'9' are 0..8
            int n5 = sb.charAt(i) - '0';
            if (n5 == 0) {
                n5 = 9;
            }
            else if (n5 == 9) {
                n5 = 8;
            }
            else if (n5 > 0 && n5 != 9) {
                // Digits 1 to 8 map to 0 to 7. For example, 5 gives (14 % 9) - 1 = 4.
                n5 = (n5 + 9) % 9 - 1;
            }
            if (image == null) {
                System.out.println("img-------\ufffd\ufffd\ufffd\ufffd->" + image);
            }
            else {
                // The clip limits drawing to a single cell. It is reset to the full 240x320 screen
                // afterwards, not to the caller's clip.
                graphics.setClip(x, y, array[n5][2], array[n5][3]);
                graphics.drawImage(image, x - array[n5][0], y - array[n5][1], Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, 240, 320);
            }
            x += step;
        }
    }

    /**
     * Axis-aligned overlap test. The shape's current box is in screen space, and the sprite's hit
     * box is placed relative to the camera. Touching edges do not count as a hit. A shape box with
     * zero width or height never collides.
     */
    public static boolean collides(final CollisionShape collisionShape, final Sprite sprite) {
        if (collisionShape == null || sprite == null) {
            return false;
        }
        final int shapeX = collisionShape.posX + collisionShape.boxes[collisionShape.boxIndex][1];
        final int shapeY = collisionShape.posY + collisionShape.boxes[collisionShape.boxIndex][3];
        final int shapeWidth = Math.abs(collisionShape.boxes[collisionShape.boxIndex][2] - collisionShape.boxes[collisionShape.boxIndex][1]);
        final int shapeHeight = Math.abs(collisionShape.boxes[collisionShape.boxIndex][0] - collisionShape.boxes[collisionShape.boxIndex][3]);
        final int spriteX = sprite.posX - GameCore.cameraX + sprite.hitBox[0];
        final int spriteY = sprite.posY - GameCore.cameraY + sprite.hitBox[1];
        final int spriteWidth = Math.abs(sprite.hitBox[2] - sprite.hitBox[0]);
        final int spriteHeight = Math.abs(sprite.hitBox[3] - sprite.hitBox[1]);
        if (shapeWidth == 0 || shapeHeight == 0) {
            return false;
        }
        return shapeX + shapeWidth > spriteX && shapeX < spriteX + spriteWidth
            && shapeY + shapeHeight > spriteY && shapeY < spriteY + spriteHeight;
    }

    /**
     * All four edges are inclusive, so a point on the top row of the area counts.
     */
    public static boolean containsPoint(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        return n >= n3 && n <= n3 + n5 && n2 >= n4 && n2 <= n4 + n6;
    }

    public static void clearScreen(final Graphics graphics, final int n) {
        graphics.setClip(0, 0, 240, 320);
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
    }

    public static void drawFadeOverlay(final Graphics g, final int x, final int clipY, final int width, final int h, final int n2, final int n3) {
        // Clearing the buffer first means it is rebuilt on every call.
        GraphicsUtil.dimBuffer = null;
        // rebuild the translucent black row buffer (alpha 210) unless it is already filled
        if (GraphicsUtil.dimBuffer == null || 0 != (GraphicsUtil.dimBuffer[0] & 0xFFFFFF) || 210 != GraphicsUtil.dimBuffer[0] >>> 24) {
            GraphicsUtil.dimBuffer = new int[width << 1];
            final int n6 = 210 << 24 & 0xFF000000;
            for (int i = 0; i < GraphicsUtil.dimBuffer.length; ++i) {
                GraphicsUtil.dimBuffer[i] = n6;
            }
        }
        for (int j = 0; (j << 1) < h; ++j) {
            g.setClip(x, clipY, width, h);
            // Each pass fills a band 2 rows high, down to height h from clipY: drawRGB in the
            // emulator writes past the clip and fails outside the screen.
            g.drawRGB(GraphicsUtil.dimBuffer, 0, width, x, clipY + (j << 1), width, 2, true);
        }
    }

    /**
     * Cuts cells from a sheet with 10 per row, each n4 wide and 18 high. Entry 12 comes from
     * (2*n4, 18).
     */
    public static void splitImage(final Image[] array, final Image image, final int n, final int n2, final int n3, final int n4, final int n5) {
        for (int i = 0; i < array.length; ++i) {
            final int n6 = 0 + n4 * (i % 10);
            final int n7 = 0 + 18 * (i / 10);
            array[i] = Image.createImage(image, n6, n7, n4, 18, 0);
        }
    }

    /**
     * Shows cell number frame of a horizontal strip through a width-by-height window at (x, y),
     * then restores the caller's clip.
     */
    public static final void drawScrollingLeft(final Image image, final int x, final int y, final int width, final int height, final int frame, final Graphics graphics) {
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        final int clipWidth = graphics.getClipWidth();
        final int clipHeight = graphics.getClipHeight();
        graphics.setClip(x, y, width, height);
        graphics.drawImage(image, x - frame * width, y, 0);
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    public static final void drawScrollingUp(final Image image, final int x, final int y, final int width, final int height, final int frame, final Graphics graphics) {
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        final int clipWidth = graphics.getClipWidth();
        final int clipHeight = graphics.getClipHeight();
        graphics.setClip(x, y, width, height);
        graphics.drawImage(image, x, y - frame * height, 0);
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * The shift clears the sign bit, so the result is in [min, max). The call fails when max
     * equals min.
     */
    public static int randomRange(final int min, final int max) {
        return (GraphicsUtil.random.nextInt() >>> 1) % (max - min) + min;
    }
}
