/*
 * A MIDP Sprite cut into frames of the given size that also keeps a default frame sequence;
 * setSequence passes a new sequence straight to setFrameSequence.
 */
import javax.microedition.lcdui.Image;

/**
 * 帧动画类
 * MIDP精灵，加上它的默认帧序列
 */
public final class Animation extends javax.microedition.lcdui.game.Sprite {
    public int[] defaultSequence;   // 默认帧序列

    public Animation(final Image image, final int frameWidth, final int frameHeight, final int[] defaultSequence) {
        super(image, frameWidth, frameHeight);
        this.defaultSequence = defaultSequence;
    }

    /**
     * 设置帧序列，从序列的第一帧开始
     */
    public final void setSequence(final int[] sequence) {
        this.setFrameSequence(sequence);
    }
}
