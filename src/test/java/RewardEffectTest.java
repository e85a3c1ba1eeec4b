/*
 * Checks RewardEffect: the count drawCombo shows, the counters showReward raises, the reward
 * text's ten-draw lifetime, and the item drop drawn until it finishes, both alone and with the
 * camera scrolled.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The rules the strike and the reward rest on: RewardEffect. */
public class RewardEffectTest {
    @Test
    public void comboShowsTheHitsInARowFromTheSecond() throws Exception {
        Game.start();
        // Pixel colours then name the digit cells drawn.
        RewardEffect.comboDigitImage = Game.cells(10, 1, 16, 20);  // cell n has colour n + 1
        final RewardEffect effect = new RewardEffect();
        effect.updateCombo(true);
        assertEquals(-1, shown(effect));
        for (int hits = 2; hits <= 10; ++hits) {
            effect.updateCombo(true);
            assertEquals(hits, shown(effect));
        }
        // A miss resets the count, so two more hits show 2 again.
        effect.updateCombo(false);
        assertEquals(-1, shown(effect));
        effect.updateCombo(true);
        effect.updateCombo(true);
        assertEquals(2, shown(effect));
    }

    /** The number that drawCombo shows, or -1. */
    private static int shown(final RewardEffect effect) {
        final Image image = Image.createImage(240, 320);
        effect.drawCombo(Game.blank(image));
        // Tens read at (190, 30), units at (212, 30); black there means nothing was drawn, and a
        // count of 2 reads tens cell 0 and units cell 2.
        final int tens = Game.rgb(image, 190, 30) - 1;
        return tens < 0 ? -1 : tens * 10 + Game.rgb(image, 212, 30) - 1;
    }

    @Test
    public void showRewardAddsToGoldOrItsCounter() {
        final RewardEffect effect = new RewardEffect();
        for (int type = 0; type < 8; ++type) {
            effect.showReward(5, type, true);
        }
        // Eight true calls and one false call leave each of the seven counters at exactly 5.
        effect.showReward(5, 2, false);
        assertArrayEquals(new int[] { 5, 5, 5, 5, 5, 5, 5 }, new int[] { GameCore.gold, Animator.bluePotions,
            Animator.healthPotions, Animator.squidInk, Animator.garlicPaste, Animator.seaweed, Animator.lettuce });
        // blue and red bottles grow only while at most 98
        Animator.bluePotions = 98;
        Animator.healthPotions = 99;
        effect.showReward(5, 1, true);
        effect.showReward(5, 4, true);
        effect.showReward(5, 1, true);
        // 98 + 5 = 103 on the first type-1 reward; at 103 the second adds nothing, and health at
        // 99 also stays put.
        assertEquals(103, Animator.bluePotions);
        assertEquals(99, Animator.healthPotions);
        for (int i = 0; i < 10; ++i) {
            assertFalse(effect.textDone);
            effect.drawRewardText(Game.blank(Image.createImage(240, 320)));
        }
        // textDone turns true on the tenth drawRewardText call.
        assertTrue(effect.textDone);
    }

    @Test
    public void dropRunsItsStagesUntilItHasFallen() throws Exception {
        Game.start();
        final Image image = Image.createImage(240, 320);
        final Graphics g = Game.blank(image);
        final RewardEffect effect = new RewardEffect();
        effect.startDrop(180, 51, 3);   // one pixel from where the item flies
        final long end = System.currentTimeMillis() + 5000L;
        // Draws every 20 ms until the drop finishes, giving up after 5 seconds.
        while (!effect.finished && System.currentTimeMillis() < end) {
            effect.drawDrop(g);
            Thread.sleep(20L);
        }
        assertTrue(effect.finished);
        assertEquals(0xDCDCC8, Game.rgb(image, 185, 60));   // item 3
    }

    @Test
    public void dropFliesToTheTargetFromEitherSideWithTheCameraScrolled() throws Exception {
        Game.start();
        GameCore.cameraX = 100;
        // Starts at x 80 and 330 lie on either side of the target's x 180.
        assertEquals(0xDCDCC8, Game.rgb(resting(80, 50), 188, 62));     // from the left, at the target's height
        assertEquals(0xDCDCC8, Game.rgb(resting(330, 10), 188, 62));    // from the right and above
    }

    /** The screen in the drop's rest before its fall, the target being (180, 50). */
    private static Image resting(final int x, final int y) throws InterruptedException {
        final RewardEffect effect = new RewardEffect();
        effect.startDrop(x, y, 3);
        final Image image = Image.createImage(240, 320);
        // Ten draws 50 ms apart bring the drop to its rest; the eleventh frame is returned.
        for (int i = 0; i < 10; ++i) {
            effect.drawDrop(Game.blank(image));
            Thread.sleep(50L);
        }
        effect.drawDrop(Game.blank(image));
        return image;
    }
}
