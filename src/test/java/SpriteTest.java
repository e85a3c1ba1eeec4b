import static org.junit.Assert.*;

import org.junit.Test;

/** The rules the level rests on: Sprite over its SpriteSheet. */
public class SpriteTest {
    /** Sheet 1: frames 0 and 1 with boxes of their own; action 0 plays frame 0 for 2 ticks, then frame 1 for 1. */
    private static SpriteSheet sheet() throws Exception {
        Game.start();
        GameMidlet.mc.hideNotify();     // the loop stops drawing while the test's sprites draw
        final SpriteSheet sheet = new SpriteSheet("sheet0");
        sheet.frameBoxes = new short[] { -12, -40, 16, 0, 0, 0, 0, 0, -8, -30, 20, -4, -9, -9, 9, 9 };
        sheet.frameCounts = new int[] { 2, 2 };
        sheet.animations = new byte[][] { { 0, 2, 1, 1 }, { 1, 1, 0, 1 } };
        GameCore.spriteSheets = new SpriteSheet[] { null, sheet };
        return sheet;
    }

    /** A level record at offset 3: sheet 1, the action and flags, at (300, 200), 10 hit points. */
    private static Sprite load(final int action, final int flags) {
        final byte[] data = { 9, 9, 9, 0, 24, 1, (byte)action, 0, 0, 0, (byte)flags, 0, 2, 1, 44, 0, (byte)200, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10 };
        final Sprite sprite = new Sprite();
        sprite.loadFromBytes(data, 3);
        return sprite;
    }

    @Test
    public void readsARecordAndShowsItsActionsFirstFrame() throws Exception {
        final SpriteSheet sheet = sheet();
        final Sprite sprite = load(1, 0);
        assertSame(sheet, sprite.sheet);
        assertEquals(300, sprite.posX);
        assertEquals(200, sprite.posY);
        assertArrayEquals(new short[] { 10 }, sprite.frameData);
        sprite.updateHitBox();
        assertArrayEquals(new short[] { -8, -30, 20, -4 }, sprite.hitBox);
        assertArrayEquals(new short[] { -9, -9, 9, 9 }, sprite.attackBox);
    }

    @Test
    public void framesAdvanceByTheirDurationAndWrap() throws Exception {
        sheet();
        final Sprite sprite = load(0, 0);
        final int[] frames = { 0, 1, 0, 0, 1 };
        for (int i = 0; i < frames.length; ++i) {
            sprite.tickAndDraw();
            assertEquals(frames[i], sprite.frameIndex);
            assertEquals(i >= 2, sprite.animFinished);
        }
    }

    @Test
    public void boxesMirrorByTheRecordsFlags() throws Exception {
        sheet();
        final short[][] boxes = { { -12, -40, 16, 0 }, { -16, -40, 12, 0 }, { -12, 0, 16, 40 }, { -16, 0, 12, 40 } };
        for (int flags = 0; flags < 4; ++flags) {
            final Sprite sprite = load(0, flags);
            sprite.updateHitBox();
            assertArrayEquals(boxes[flags], sprite.hitBox);
        }
    }
}
