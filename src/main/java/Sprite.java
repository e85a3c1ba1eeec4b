/*
 * Holds one animated object placed in the world. loadFromBytes reads its sheet, action, flip
 * flags, position and extra shorts from a byte record. updateFrame turns the action and step into
 * a frame id and duration from the sheet, advanceFrame steps that once per draw call, and
 * updateHitBox copies the frame's boxes, mirrored by the flip flags. Each method that reads sheet
 * needs it set first, as loadFromBytes does.
 */
import java.util.Random;

public final class Sprite {
    long lastFrameTime;
    public int moveTimer;
    private long lastSyncTime;
    long lastPulseTime;
    public int actionCount;
    public int hp;
    long startTime;
    long elapsedTime;
    public int detectRange;
    public int chaseRange;
    public int attackRange;
    public int idleRange;
    public int maxTimer;
    public int pathIndex;
    public int targetX;
    public int targetY;
    public int moveDelay;
    public int attackDelay;
    public int deathTimer;
    SpriteSheet sheet;
    /**
     * Row index into sheet.animations and sheet.frameCounts.
     */
    private int actionId;
    short[] frameData;
    int frameTickCount;
    boolean isVisible;
    boolean isActive;
    private boolean flipX;
    private boolean flipY;
    /**
     * Box edges in the order {left, top, right, bottom}, relative to posX/posY.
     * GraphicsUtil.collides uses [0] and [1] as offsets, and the differences [2]-[0] and [3]-[1]
     * as the size.
     */
    short[] hitBox;
    short[] attackBox;
    int posX;
    int posY;
    int spriteIndex;
    int stateFlag;
    /**
     * Counts advanceFrame calls since the frame changed. A negative value is never incremented,
     * which holds the frame while frameDuration is not negative.
     */
    private int frameTimer;
    private int frameDuration;
    /**
     * Frame id in 0..255 once updateFrame has run.
     */
    private int currentFrame;
    int frameIndex;
    /**
     * Set when the sequence wraps to its first step, and cleared only by setAction.
     */
    boolean animFinished;
    boolean isPaused;
    public boolean isDead;
    public long deathTime;
    public int deathCount;
    public boolean isHit;
    public int hitFrames;
    /**
     * Set every 2000 ms by tickAndDraw; nothing here clears it.
     */
    public boolean syncFlag;
    public boolean isMoving;
    public boolean isFacingLeft;
    int lastDirection;

    static {
        new Random();
    }

    public Sprite() {
        this.moveTimer = 0;
        this.lastSyncTime = System.currentTimeMillis();
        this.lastPulseTime = System.currentTimeMillis();
        this.actionCount = 0;
        this.hp = 0;
        this.detectRange = 180;
        this.chaseRange = 150;
        this.attackRange = 70;
        this.idleRange = 50;
        this.maxTimer = 1000;
        this.pathIndex = 0;
        this.targetX = 0;
        this.targetY = 0;
        this.moveDelay = 0;
        this.attackDelay = 0;
        this.deathTimer = 0;
        this.frameTickCount = 0;
        this.isActive = true;
        this.hitBox = new short[4];
        this.attackBox = new short[4];
    }

    public Sprite(final int n) {
        this.moveTimer = 0;
        this.lastSyncTime = System.currentTimeMillis();
        this.lastPulseTime = System.currentTimeMillis();
        this.actionCount = 0;
        this.hp = 0;
        this.detectRange = 180;
        this.chaseRange = 150;
        this.attackRange = 70;
        this.idleRange = 50;
        this.maxTimer = 1000;
        this.pathIndex = 0;
        this.targetX = 0;
        this.targetY = 0;
        this.moveDelay = 0;
        this.attackDelay = 0;
        this.deathTimer = 0;
        this.frameTickCount = 0;
        this.isActive = true;
        this.hitBox = new short[4];
        this.attackBox = new short[4];
    }

    /**
     * Same defaults as the other constructors, plus a starting position.
     */
    public Sprite(final int posX, final int posY) {
        this.moveTimer = 0;
        this.lastSyncTime = System.currentTimeMillis();
        this.lastPulseTime = System.currentTimeMillis();
        this.actionCount = 0;
        this.hp = 0;
        this.detectRange = 180;
        this.chaseRange = 150;
        this.attackRange = 70;
        this.idleRange = 50;
        this.maxTimer = 1000;
        this.pathIndex = 0;
        this.targetX = 0;
        this.targetY = 0;
        this.moveDelay = 0;
        this.attackDelay = 0;
        this.deathTimer = 0;
        this.frameTickCount = 0;
        this.isActive = true;
        this.hitBox = new short[4];
        this.attackBox = new short[4];
        this.posX = posX;
        this.posY = posY;
    }

    public final void updateHitBox() {
        // Does nothing when the sheet has no box data; sheet itself must be set.
        if (this.currentFrame >= 0 && this.sheet.frameBoxes != null) {
            // each frame holds 8 values: hit box (4) followed by attack box (4)
            final int n = this.currentFrame << 3;
            // Mirroring swaps and negates the pair so the smaller edge stays first: edges -10 and
            // 6 become -6 and 10. Results pass through a byte cast.
            if (this.flipX) {
                this.hitBox[1] = (byte)(-this.sheet.frameBoxes[n + 3]);
                this.hitBox[3] = (byte)(-this.sheet.frameBoxes[n + 1]);
                this.attackBox[1] = (byte)(-this.sheet.frameBoxes[n + 3 + 4]);
                this.attackBox[3] = (byte)(-this.sheet.frameBoxes[n + 1 + 4]);
            }
            else {
                this.hitBox[1] = this.sheet.frameBoxes[n + 1];
                this.hitBox[3] = this.sheet.frameBoxes[n + 3];
                this.attackBox[1] = this.sheet.frameBoxes[n + 1 + 4];
                this.attackBox[3] = this.sheet.frameBoxes[n + 3 + 4];
            }
            if (this.flipY) {
                this.hitBox[0] = (byte)(-this.sheet.frameBoxes[n + 2]);
                this.hitBox[2] = (byte)(-this.sheet.frameBoxes[n]);
                this.attackBox[0] = (byte)(-this.sheet.frameBoxes[n + 2 + 4]);
                this.attackBox[2] = (byte)(-this.sheet.frameBoxes[n + 4]);
            }
            else {
                this.hitBox[0] = this.sheet.frameBoxes[n];
                this.hitBox[2] = this.sheet.frameBoxes[n + 2];
                this.attackBox[0] = this.sheet.frameBoxes[n + 4];
                this.attackBox[2] = this.sheet.frameBoxes[n + 2 + 4];
            }
        }
    }

    final void setAction(final int actionId) {
        // Re-setting the current action is ignored, so calling this every tick does not restart
        // the animation.
        if (actionId == this.actionId) {
            return;
        }
        this.animFinished = false;
        this.actionId = actionId;
        this.frameIndex = 0;
        this.frameTimer = 0;
        // Loads step 0's frame and duration, so the new action shows at once.
        this.updateFrame();
    }

    private int advanceFrame() {
        if (this.frameTimer >= 0) {
            ++this.frameTimer;
        }
        // With duration 3 after setAction, calls 1 and 2 return the same frame, and call 3 reaches
        // 3 and moves on. Each step is therefore shown for duration calls.
        if (this.frameTimer < this.frameDuration) {
            return this.currentFrame;
        }
        ++this.frameIndex;
        // After the last step the sequence loops to 0 and the flag is raised.
        if (this.frameIndex >= this.sheet.frameCounts[this.actionId]) {
            this.animFinished = true;
            this.frameIndex = 0;
        }
        this.frameTimer = 0;
        this.updateFrame();
        return this.currentFrame;
    }

    private void updateFrame() {
        // animation entries are pairs of (frame id, duration); frame id is stored unsigned
        this.currentFrame = this.sheet.animations[this.actionId][this.frameIndex << 1];
        if (this.currentFrame < 0) {
            // Recovers the unsigned id: a stored -3 becomes 253.
            this.currentFrame += 256;
        }
        this.frameDuration = this.sheet.animations[this.actionId][(this.frameIndex << 1) + 1];
    }

    final void tickAndDraw() {
        if (this.sheet != null) {
            // Position is made camera-relative. The sheet receives flipY before flipX.
            this.sheet.drawFrame(0, this.currentFrame, this.posX - GameCore.cameraX, this.posY - GameCore.cameraY, this.flipY, this.flipX);
        }
        // Stepping after drawing means the frame drawn is the one chosen on the previous call.
        this.advanceFrame();
        if (System.currentTimeMillis() - this.lastSyncTime >= 2000L) {
            this.lastSyncTime = System.currentTimeMillis();
            this.syncFlag = true;
        }
        // Restarts a 500 ms period; nothing else here reads lastPulseTime.
        if (System.currentTimeMillis() - this.lastPulseTime >= 500L) {
            this.lastPulseTime = System.currentTimeMillis();
        }
    }

    final void draw() {
        if (this.sheet != null) {
            // Same as tickAndDraw but through drawFrameAlt and without the timers.
            this.sheet.drawFrameAlt(0, this.currentFrame, this.posX - GameCore.cameraX, this.posY - GameCore.cameraY, this.flipY, this.flipX);
        }
        this.advanceFrame();
    }

    /**
     * The record is 22 header bytes from n: 2 skipped, sheet index, action, 4 flag bytes, 1
     * skipped, count, x (2), y (2), 8 skipped. frameData follows, so a count of 6 makes the record
     * 28 bytes.
     */
    public final void loadFromBytes(final byte[] array, int n) {
        n += 2;
        this.spriteIndex = array[n++];
        // The index byte is signed, so it must be 0..127 to be valid here.
        this.sheet = GameCore.spriteSheets[this.spriteIndex];
        // Set directly rather than through setAction, so frameIndex and animFinished are not
        // reset.
        this.actionId = array[n++];
        final int flags = GameCore.readInt(array, n, 4);
        n += 4;
        // Bit 0 selects flipY and bit 1 selects flipX; higher bits are ignored.
        this.flipY = ((flags & 0x1) != 0x0);
        this.flipX = ((flags & 0x2) != 0x0);
        ++n;
        // The count byte is unsigned and halved because each frameData entry takes 2 bytes. A count
        // of 6 gives 3 shorts.
        final int n2 = (array[n++] & 0xFF) >> 1;
        this.frameData = new short[n2];
        this.posX = GameCore.readInt(array, n, 2);
        n += 2;
        this.posY = GameCore.readInt(array, n, 2);
        n += 2;
        n += 8;
        if (n2 > 0) {
            for (int i = 0; i < n2; ++i) {
                this.frameData[i] = (short)GameCore.readInt(array, n, 2);
                n += 2;
            }
        }
        // frameIndex is still 0, so the sprite shows its action's first frame.
        this.updateFrame();
    }

    public final int getPosX() {
        return this.posX;
    }

    public final int getPosY() {
        return this.posY;
    }
}
