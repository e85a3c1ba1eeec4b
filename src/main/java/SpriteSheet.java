import javax.microedition.lcdui.Image;

/**
 * 精灵图集类。数据文件 /game/NAME.bin，大端，用 GameCore.readInt 读取：
 * 2字节帧格宽，2字节帧格高（图像 /game/NAME.png 是一行等宽的帧格，帧N在第N格）；
 * 1字节帧数，然后每帧8个2字节有符号值：碰撞框 x1 y1 x2 y2，攻击框 x1 y1 x2 y2，相对精灵原点；
 * 1字节动作数，然后每个动作：1字节帧数n，n对字节（帧号，持续帧数）。
 * 精灵原点在帧格底边的中点。
 */
public final class SpriteSheet {
    short[] frameBoxes;         // 每帧8个值：碰撞框与攻击框
    int[] frameCounts;          // 每个动作的帧数
    byte[][] animations;        // 每个动作的（帧号，持续帧数）对
    private Image[] images;     // 图集图像
    private Image[] flashImages;    // 受击时的白色闪光图像
    private int cellWidth;      // 帧格宽
    private int cellHeight;     // 帧格高

    public SpriteSheet(final String name) {
        final byte[] data = GameCore.loadBytes("/game/" + name + ".bin");
        this.cellWidth = GameCore.readInt(data, 0, 2);
        this.cellHeight = GameCore.readInt(data, 2, 2);
        int n = 4;
        this.frameBoxes = new short[data[n++] << 3];
        for (int i = 0; i < this.frameBoxes.length; ++i) {
            this.frameBoxes[i] = (short)GameCore.readInt(data, n, 2);
            n += 2;
        }
        this.frameCounts = new int[data[n++]];
        this.animations = new byte[this.frameCounts.length][];
        for (int i = 0; i < this.animations.length; ++i) {
            this.frameCounts[i] = data[n++];
            this.animations[i] = new byte[this.frameCounts[i] << 1];
            System.arraycopy(data, n, this.animations[i], 0, this.animations[i].length);
            n += this.animations[i].length;
        }
        final Image image = GameCore.loadImage("/game/" + name + ".png");
        // 闪光图像：每个不透明像素变成白色
        final int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        for (int i = 0; i < rgb.length; ++i) {
            if (rgb[i] >>> 24 != 0) {
                rgb[i] = 0xFFFFFFFF;
            }
        }
        this.images = new Image[] { image };
        this.flashImages = new Image[] { Image.createRGBImage(rgb, image.getWidth(), image.getHeight(), true) };
    }

    /**
     * Draws the frame's cell of image number image with its origin at (x, y) on GameCore.graphics,
     * mirrored horizontally by mirrorX and vertically by mirrorY.
     */
    public final void drawFrame(final int image, final int frame, final int x, final int y, final boolean mirrorX, final boolean mirrorY) {
        this.drawCell(this.images[image], frame, x, y, mirrorX, mirrorY);
    }

    /**
     * Draws the same cell as drawFrame as a flat white flash.
     */
    public final void drawFrameAlt(final int image, final int frame, final int x, final int y, final boolean mirrorX, final boolean mirrorY) {
        this.drawCell(this.flashImages[image], frame, x, y, mirrorX, mirrorY);
    }

    private void drawCell(final Image image, final int frame, final int x, final int y, final boolean mirrorX, final boolean mirrorY) {
        // Transforms 2, 1 and 3 are TRANS_MIRROR, TRANS_MIRROR_ROT180 (a vertical mirror) and
        // TRANS_ROT180 (both). Anchor 33 is BOTTOM|HCENTER; mirrored vertically the cell hangs
        // below the origin, anchor 17 (TOP|HCENTER).
        GameCore.graphics.drawRegion(image, frame * this.cellWidth, 0, this.cellWidth, this.cellHeight, (mirrorX ? 2 : 0) | (mirrorY ? 1 : 0), x, y, mirrorY ? 17 : 33);
    }
}
