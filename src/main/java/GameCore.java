/*
 * Runs the game on a 240x320 canvas: the constructor loads the images (mostly into RewardEffect's
 * static fields), builds two sprite sheets, parses the level file into sprites and registers a
 * task tracker for currentTask. Drawing is double-buffered: update draws each frame into an
 * off-screen image whose Graphics is published as the static graphics field, and paint copies that
 * image, dimming it and adding the task panel when the panel is open. showNotify starts the thread
 * that runs run, which repeats update, repaint and a 50 ms sleep while GameMidlet.mc is this
 * canvas. Input handlers record held game actions in a bitmask that update reads to scroll the
 * camera, and FIRE calls strike, which damages sprites under the hero, starts reward effects and
 * moves to the next task once a strike leaves every sprite dead. update, paint and the three input
 * handlers are synchronized on the canvas, so input never interleaves with a frame being drawn or
 * copied.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏核心画布类
 * 加载资源，在自己的线程中运行游戏循环（更新、重绘），处理按键和触摸
 */
public class GameCore extends Canvas implements Runnable {
	/**
	 * World offset of the view: strike subtracts it from sprite positions to get screen
	 * coordinates, and each update moves it 8 pixels per held arrow.
	 */
	public static int cameraX;					// 镜头X坐标
	public static int cameraY;					// 镜头Y坐标
	public static boolean showTaskPanel;		// 任务面板是否打开
	public static int currentTask;				// 当前任务编号
	public static int pointerX;					// 触摸X坐标
	public static int pointerY;					// 触摸Y坐标
	public static SpriteSheet[] spriteSheets;	// 精灵图集
	public static int gold;					// 金币
	public static Image damageDigitImage;	// 伤害数字图像，十格
	public static Graphics graphics;			// 游戏画面的Graphics，精灵图集在上面绘制
	/**
	 * Bit n is set while game action n is held, e.g. RIGHT (5) sets bit 1 << 5 = 32; keyPressed
	 * sets bits and keyReleased clears them.
	 */
	private static int heldKeys;				// 按住的游戏键，每个游戏动作一位

	private final Image frame;					// 游戏画面
	final Sprite[] sprites;						// 关卡精灵
	private final CollisionShape hero;			// 主角，屏幕中央
	private final RewardEffect combo = new RewardEffect();	// 连击
	private RewardEffect damage;				// 伤害数字
	private RewardEffect reward;				// 正在播放的奖励
	private HintPanel hintPanel;				// 任务面板
	private IdTracker task;						// 当前任务的跟踪器
	private Thread loop;						// 游戏循环线程
	/**
	 * strike sets it to 3; update counts it down and puts the hero back on box 0 when it reaches
	 * zero, so the strike box lasts three unpaused updates.
	 */
	private int attackTicks;					// 攻击框还剩的帧数
	private boolean paused;						// 是否暂停

	/**
	 * 构造函数 - 加载图像、图集和关卡，登记第一个任务
	 */
	public GameCore(GameMidlet midlet) {
		this.setFullScreenMode(true);
		damageDigitImage = loadImage("/game/digits.png");
		RewardEffect.largeDigitImage = loadImage("/game/digits_large.png");
		RewardEffect.smallDigitImage = loadImage("/game/digits_small.png");
		RewardEffect.scoreDigitImage = loadImage("/game/digits_score.png");
		RewardEffect.comboDigitImage = loadImage("/game/digits_combo.png");
		RewardEffect.comboPanelImage = loadImage("/game/combo.png");
		RewardEffect.edgeImage = loadImage("/game/edge.png");
		RewardEffect.shadowImage = loadImage("/game/shadow.png");
		RewardEffect.item0Image = loadImage("/game/item0.png");
		RewardEffect.item0Frame1 = loadImage("/game/item0_1.png");
		RewardEffect.item0Frame2 = loadImage("/game/item0_2.png");
		RewardEffect.item0Frame3 = loadImage("/game/item0_3.png");
		RewardEffect.item1Image = loadImage("/game/item1.png");
		RewardEffect.item1Frame1 = loadImage("/game/item1_1.png");
		RewardEffect.item1Frame2 = loadImage("/game/item1_2.png");
		RewardEffect.item1Frame3 = loadImage("/game/item1_3.png");
		RewardEffect.item2Image = loadImage("/game/item2.png");
		RewardEffect.item2Frame1 = loadImage("/game/item2_1.png");
		RewardEffect.item2Frame2 = loadImage("/game/item2_2.png");
		RewardEffect.item2Frame3 = loadImage("/game/item2_3.png");
		RewardEffect.item3Image = loadImage("/game/item3.png");
		RewardEffect.item3Frame1 = loadImage("/game/item3_1.png");
		RewardEffect.item3Frame2 = loadImage("/game/item3_2.png");
		RewardEffect.item3Frame3 = loadImage("/game/item3_3.png");
		RewardEffect.item4Image = loadImage("/game/item4.png");
		RewardEffect.item4Frame1 = loadImage("/game/item4_1.png");
		RewardEffect.item4Frame2 = loadImage("/game/item4_2.png");
		RewardEffect.item4Frame3 = loadImage("/game/item4_3.png");
		RewardEffect.item5Image = loadImage("/game/item5.png");
		RewardEffect.item5Frame1 = loadImage("/game/item5_1.png");
		RewardEffect.item5Frame2 = loadImage("/game/item5_2.png");
		RewardEffect.item5Frame3 = loadImage("/game/item5_3.png");
		RewardEffect.item6Image = loadImage("/game/item6.png");
		RewardEffect.item6Frame1 = loadImage("/game/item6_1.png");
		RewardEffect.item6Frame2 = loadImage("/game/item6_2.png");
		RewardEffect.item6Frame3 = loadImage("/game/item6_3.png");
		RewardEffect.item7Image = loadImage("/game/item7.png");
		RewardEffect.item7Frame1 = loadImage("/game/item7_1.png");
		RewardEffect.item7Frame2 = loadImage("/game/item7_2.png");
		RewardEffect.item7Frame3 = loadImage("/game/item7_3.png");
		RewardEffect.trailAnimation = new Animation(loadImage("/game/trail.png"), 16, 16, new int[] { 0, 1, 2, 3 });
		spriteSheets = new SpriteSheet[] { new SpriteSheet("sheet0"), new SpriteSheet("sheet1") };
		RewardEffect.launchSprite = new Sprite();
		RewardEffect.launchSprite.sheet = spriteSheets[1];
		// 关卡：一条记录一个精灵，按每条记录的2字节长度（含这2字节）逐条读取
		final byte[] data = loadBytes("/game/level.bin");
		final Vector level = new Vector();
		// Each record begins with its own length, so n jumps straight to the next record; e.g.
		// bytes 0x00 0x1A at n make the next record start at n + 26.
		for (int n = 0; n < data.length; n += readInt(data, n, 2)) {
			final Sprite sprite = new Sprite();
			sprite.loadFromBytes(data, n);
			sprite.hp = sprite.frameData[0];
			level.addElement(sprite);
		}
		this.sprites = new Sprite[level.size()];
		level.copyInto(this.sprites);
		// Boxes are {bottom, left, right, top}: box 0 is the 20x40 idle box over x 110..130, y
		// 140..180, and box 1, the strike box, spans x 72..168, y 136..184.
		this.hero = new CollisionShape(120, 160, new int[][] { { 20, -10, 10, -20 }, { 24, -48, 48, -24 } });
		this.task = new IdTracker(currentTask);
		IdTracker.register(this.task);
		this.frame = Image.createImage(240, 320);
		graphics = this.frame.getGraphics();
	}

	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (final IOException e) {
			throw new RuntimeException(path);
		}
	}

	static byte[] loadBytes(String path) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			final InputStream in = GameCore.class.getResourceAsStream(path);
			for (int b = in.read(); b >= 0; b = in.read()) {
				out.write(b);
			}
			in.close();
		} catch (final IOException e) {
			throw new RuntimeException(path);
		}
		return out.toByteArray();
	}

	/**
	 * count bytes from offset as one unsigned big-endian number
	 */
	public static int readInt(byte[] data, int offset, int count) {
		// E.g. bytes 0x01 0x2C with count 2 give 0x012C = 300; masking with 0xFF keeps bytes of
		// 0x80 and up from sign-extending.
		int value = 0;
		for (int i = 0; i < count; ++i) {
			value = value << 8 | data[offset + i] & 0xFF;
		}
		return value;
	}

	public static boolean isUpPressed() {
		return (heldKeys & 1 << UP) != 0;
	}

	public static boolean isDownPressed() {
		return (heldKeys & 1 << DOWN) != 0;
	}

	/**
	 * 游戏循环 - GameMidlet.destroyApp 放下 mc 后结束
	 */
	public void run() {
		while (GameMidlet.mc == this) {
			this.update();
			this.repaint();
			// Waits for the queued paint to complete, so each frame is copied to the screen before
			// the next update redraws it.
			this.serviceRepaints();
			try {
				Thread.sleep(50L);
			} catch (final InterruptedException e) {
			}
		}
	}

	/**
	 * 更新一帧：移动镜头，在游戏画面上绘制精灵、主角和效果；暂停或面板打开时不更新
	 */
	private synchronized void update() {
		// Returning first freezes everything: camera, strike-box countdown, animations and effects
		// all hold while paused or while the panel is open.
		if (this.paused || showTaskPanel) {
			return;
		}
		if ((heldKeys & 1 << LEFT) != 0) cameraX -= 8;
		if ((heldKeys & 1 << RIGHT) != 0) cameraX += 8;
		if (isUpPressed()) cameraY -= 8;
		if (isDownPressed()) cameraY += 8;
		if (this.attackTicks > 0 && --this.attackTicks == 0) {
			this.hero.boxIndex = 0;
		}
		final Graphics g = graphics;
		GraphicsUtil.clearScreen(g, 0);
		for (int i = 0; i < this.sprites.length; ++i) {
			final Sprite sprite = this.sprites[i];
			if (sprite.isDead) {
				continue;
			}
			if (sprite.hitFrames > 0) {
				--sprite.hitFrames;
				sprite.draw();
			} else {
				sprite.tickAndDraw();
			}
			sprite.updateHitBox();
		}
		final int[] box = this.hero.boxes[this.hero.boxIndex];
		g.setColor(0x00FF00);
		g.drawRect(this.hero.posX + box[1], this.hero.posY + box[3], box[2] - box[1], box[0] - box[3]);
		final RewardEffect effect = this.reward;
		if (effect != null) {
			effect.drawDrop(g);
			effect.drawTrail(g);
			if (!effect.expired) {
				effect.drawLaunch(g);
			}
			effect.drawScore(g);
			effect.drawCoins(g);
			effect.drawRewardText(g);
			// The effect is dropped only once both its drop and its text are done; a later defeat
			// replaces it sooner.
			if (effect.finished && effect.textDone) {
				this.reward = null;
			}
		}
		if (this.damage != null) {
			this.damage.drawNumber(g);
		}
		this.combo.drawCombo(g);
	}

	protected synchronized void paint(Graphics g) {
		g.drawImage(this.frame, 0, 0, Graphics.TOP | Graphics.LEFT);
		if (showTaskPanel) {
			// While the panel is open update returns early, so the dimmed image beneath it is the
			// last frame drawn.
			GraphicsUtil.drawFadeOverlay(g, 0, 0, 240, 320, 0, 0);
			this.hintPanel.render(g);
		}
	}

	/**
	 * 攻击 - 主角换成攻击框，打中的精灵掉血；打倒精灵播放奖励，全部打倒后进入下一个任务
	 */
	private void strike() {
		this.hero.boxIndex = 1;
		this.attackTicks = 3;
		boolean hit = false;
		boolean defeated = false;
		boolean cleared = true;
		for (int i = 0; i < this.sprites.length; ++i) {
			final Sprite sprite = this.sprites[i];
			if (!sprite.isDead && GraphicsUtil.collides(this.hero, sprite)) {
				hit = true;
				// randomRange excludes its upper bound, as GraphicsUtilTest shows, so damage is
				// 10..99; e.g. 57 splits into the digits 7, 5, 0, 0 passed below.
				final int amount = GraphicsUtil.randomRange(10, 100);
				final int x = sprite.posX - cameraX;
				final int y = sprite.posY - cameraY + sprite.hitBox[1];
				sprite.hp -= amount;
				sprite.hitFrames = 4;
				this.damage = new RewardEffect(x, y, amount % 10, amount / 10 % 10, amount / 100 % 10, amount / 1000 % 10, GraphicsUtil.randomRange(0, 2), amount);
				if (sprite.hp <= 0) {
					sprite.isDead = true;
					defeated = true;
					// 掉落物品0..7；奖励：金币或六种道具之一
					final int gain = GraphicsUtil.randomRange(1, 100);
					final RewardEffect effect = new RewardEffect();
					effect.startDrop(sprite.posX, sprite.posY, GraphicsUtil.randomRange(0, 8));
					effect.startTrail(sprite.posX, sprite.posY);
					effect.startLaunch(sprite.posX, sprite.posY);
					effect.startScore(x, y, gain);
					effect.startCoin(x, y, gain % 10, gain / 10 % 10, gain / 100 % 10, gain / 1000 % 10, GraphicsUtil.randomRange(0, 2), gain);
					effect.showReward(gain, GraphicsUtil.randomRange(0, 7), true);
					this.reward = effect;
				}
			}
			// Ands over every sprite, hit or not, so cleared is true only if no sprite is left
			// alive after this strike.
			cleared &= sprite.isDead;
		}
		this.combo.updateCombo(hit);
		// Requiring a defeat in this strike keeps later strikes on an emptied level from advancing
		// the task again.
		if (defeated && cleared) {
			IdTracker.setDone(this.task, currentTask);
			IdTracker.unregister(this.task);
			this.task = new IdTracker(++currentTask);
			IdTracker.register(this.task);
		}
	}

	protected synchronized void keyPressed(int keyCode) {
		// 左软键：打开或关闭任务面板
		if (keyCode == -6) {
			if (showTaskPanel) {
				showTaskPanel = false;
				this.hintPanel.releaseImage();
			} else {
				this.hintPanel = new HintPanel();
				showTaskPanel = true;
			}
			// Returning here keeps the soft key out of heldKeys; keyReleased skips it as well.
			return;
		}
		final int action = this.getGameAction(keyCode);
		// Set even while the panel is open, so once it closes update scrolls with any key still
		// held.
		heldKeys |= 1 << action;
		if (!showTaskPanel) {
			if (action == FIRE) {
				this.strike();
			}
		} else if (action == UP || action == DOWN) {
			this.hintPanel.handleInput(keyCode);
		}
	}

	protected synchronized void keyReleased(int keyCode) {
		if (keyCode != -6) {
			heldKeys &= ~(1 << this.getGameAction(keyCode));
		}
	}

	protected synchronized void pointerPressed(int x, int y) {
		pointerX = x;
		pointerY = y;
		if (showTaskPanel) {
			// 0 is passed instead of a key code; the panel then works from pointerX and pointerY,
			// which is why they are stored first.
			this.hintPanel.handleInput(0);
		}
	}

	/**
	 * 暂停 - 游戏循环不再更新
	 */
	protected void hideNotify() {
		this.paused = true;
	}

	/**
	 * 显示 - 第一次显示时启动游戏循环，之后继续更新
	 */
	protected void showNotify() {
		this.paused = false;
		// The thread is created only once; after it ends because mc changed, showNotify does not
		// start another.
		if (this.loop == null) {
			this.loop = new Thread(this);
			this.loop.start();
		}
	}
}
