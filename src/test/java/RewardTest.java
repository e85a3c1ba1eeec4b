/*
 * Checks every public static field of RewardEffect is set, then defeats the first sprite and
 * checks it is dead, some reward counter is above zero, a further FIRE press leaves its hit points
 * alone, and two ticks later the reward's colours are on screen.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 4: a defeated sprite is gone and plays its reward. */
public class RewardTest {
    @Test
    public void defeatedSpriteIsGoneAndPaysItsReward() throws Exception {
        final GameCore mc = Game.start();
        final Field[] fields = RewardEffect.class.getFields();
        for (int i = 0; i < fields.length; ++i) {
            // Only static fields are read through get(null); the field name is the failure
            // message.
            assertTrue(fields[i].getName(), !Modifier.isStatic(fields[i].getModifiers()) || fields[i].get(null) != null);
        }
        final Sprite sprite = mc.sprites[0];
        Game.defeat(sprite);
        assertTrue(sprite.isDead);
        assertTrue(GameCore.gold + Animator.bluePotions + Animator.healthPotions + Animator.squidInk + Animator.garlicPaste
            + Animator.seaweed + Animator.lettuce > 0);
        final int hp = sprite.hp;
        Game.press(-5);
        assertEquals(hp, sprite.hp);
        Game.ticks(2);
        final Image screen = Game.screen();
        // Black where the struck sprite was drawn, so it is gone.
        assertEquals(0, Game.rgb(screen, 125, 170));
        assertEquals(0x606060, Game.rgb(screen, 0, 0));             // the coin flight's corner tiles
        assertTrue(Game.count(screen, 0xA0A0FF, 0, 320) > 0);       // the trail
        assertTrue(Game.count(screen, 0xFFC800, 0, 320) > 0);       // the launch
    }
}
