/*
 * Runs several independent reward animations per instance, all drawing from shared static images:
 * an item that flies toward a fixed screen point and then falls away, a trail, a rising launch
 * sprite, floating damage and coin digits, a rising score, a combo panel and a scrolling pickup
 * message. Each effect has a start method or constructor that stores positions and values, and a
 * draw method called once per frame that both advances and paints it. Completion shows as
 * finished, expired or textDone, or as an internal active flag clearing. World positions become
 * screen positions by subtracting GameCore.cameraX and cameraY.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 奖励效果类
 * 管理游戏中各种奖励效果的视觉表现
 */
public final class RewardEffect {
    /**
     * The static images and sprites are shared by every instance and must be assigned before the
     * draw method that uses them runs. For itemType 0 to 7, the drop shows that item's Frame1 to
     * Frame3 and then its plain image.
     */
    public static Image largeDigitImage;    // 大数字字体图像
    public static Image smallDigitImage;    // 小数字字体图像
    public static Image edgeImage;          // 边缘瓦片图像
    public static Image comboDigitImage;    // 连击数字字体图像
    public static Image comboPanelImage;    // 连击面板图像
    public static Sprite launchSprite;      // 发射精灵
    public static Animation trailAnimation; // 轨迹动画
    public static Image scoreDigitImage;    // 分数数字字体图像
    public static Image item1Image;         // 物品1图像
    public static Image item0Image;         // 物品0图像
    public static Image item0Frame1;        // 物品0第1帧
    public static Image item0Frame2;        // 物品0第2帧
    public static Image item0Frame3;        // 物品0第3帧
    public static Image item2Image;         // 物品2图像
    public static Image item2Frame1;        // 物品2第1帧
    public static Image item2Frame2;        // 物品2第2帧
    public static Image item2Frame3;        // 物品2第3帧
    public static Image item4Image;         // 物品4图像
    public static Image item4Frame1;        // 物品4第1帧
    public static Image item4Frame2;        // 物品4第2帧
    public static Image item4Frame3;        // 物品4第3帧
    public static Image item7Image;         // 物品7图像
    public static Image item7Frame1;        // 物品7第1帧
    public static Image item7Frame2;        // 物品7第2帧
    public static Image item7Frame3;        // 物品7第3帧
    public static Image item3Image;         // 物品3图像
    public static Image item3Frame1;        // 物品3第1帧
    public static Image item3Frame2;        // 物品3第2帧
    public static Image item3Frame3;        // 物品3第3帧
    public static Image item5Image;         // 物品5图像
    public static Image item5Frame1;        // 物品5第1帧
    public static Image item5Frame2;        // 物品5第2帧
    public static Image item5Frame3;        // 物品5第3帧
    public static Image item6Image;         // 物品6图像
    public static Image item6Frame1;        // 物品6第1帧
    public static Image item6Frame2;        // 物品6第2帧
    public static Image item6Frame3;        // 物品6第3帧
    public static Image item1Frame1;        // 物品1第1帧
    public static Image item1Frame2;        // 物品1第2帧
    public static Image item1Frame3;        // 物品1第3帧
    public static Image shadowImage;        // 阴影图像
    /**
     * dropX and dropY are world coordinates; drawDrop and moveStep subtract the camera offsets to
     * place the item on screen.
     */
    private int dropX;                      // 掉落X坐标
    private int dropY;                      // 掉落Y坐标
    public boolean finished;                // 结束标志
    private int fallOffset;                 // 下降偏移量
    private int itemType;                   // 奖励类型索引
    private long lastFrameTime;             // 上次帧时间
    /**
     * Counts 100 ms ticks. drawDrop shows frame images on counts 1 to 3 and the landed item from
     * count 4 on.
     */
    private int frameStep;                  // 阶段计数器
    private int targetX = 0;                // 目标X坐标
    private int targetY = 0;                // 目标Y坐标
    /**
     * distanceSquared and distance are recomputed at the start of every drawDrop call, before
     * moveStep divides by distance.
     */
    private int distanceSquared = 0;        // 距离平方
    private int distance = 0;               // 最大距离
    private int stepDistance = 0;           // 移动步数
    private int heightDiff = 0;             // 高度差
    private int stepY = 0;                  // 步数Y坐标
    private int widthDiff = 0;              // 宽度差
    private int stepX = 0;                  // 步数X坐标
    private int currentX = 0;               // 当前X坐标
    private int currentY = 0;               // 当前Y坐标
    /**
     * Once the first moveStep(4) sets this, later moveStep(4) calls return at once, so the landed
     * position stays fixed while the camera moves.
     */
    private boolean reachedTop;             // 是否到达最高点
    private long stageStartTime;            // 阶段开始时间
    private int fallSpeed = 5;              // 下降速度
    private int trailX;                     // 轨迹X坐标
    private int trailY;                     // 轨迹Y坐标
    private long launchTime;                // 开始时间
    private int launchX;                    // 发射X坐标
    private int launchY;                    // 发射Y坐标
    public boolean expired;                 // 过期标志
    long createTime;                        // 创建时间
    private int numberX = 0;                // 数字X坐标
    private int numberY = 0;                // 数字Y坐标
    private boolean numberActive;           // 是否激活绘制
    private int numberDirection = 0;        // 移动方向
    public int riseSpeed = 20;              // 上升速度
    private int coinX = 0;                  // 金币X坐标
    private int coinY = 0;                  // 金币Y坐标
    private int coinOnes = 0;               // 个位数字
    private int coinTens = 0;               // 十位数字
    private int coinHundreds = 0;           // 百位数字
    private int coinThousands = 0;          // 千位数字
    /**
     * Shared by the number constructor and startCoin, so starting a coin on an instance overwrites
     * the value drawNumber tests.
     */
    private int displayValue = 0;           // 显示数值
    private boolean coinFlash;              // 金币闪烁标志
    private boolean coinActive;             // 金币是否激活
    private int coinDirection = 0;          // 金币移动方向
    public int coinRiseSpeed = 20;          // 金币上升速度
    private int numberOnes = 0;             // 奖励数字个位
    private int numberTens = 0;             // 奖励数字十位
    private int numberHundreds = 0;         // 奖励数字百位
    private int numberThousands = 0;        // 奖励数字千位
    /**
     * Identity tables: each digit maps to the frame of the same number. Digit arguments index
     * them, so they must lie within the table, 0 to 10 here.
     */
    private int[] numberFrames = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};   // 奖励数字帧索引
    private int scoreX;                     // 文本X坐标
    private int scoreY;                     // 文本Y坐标
    private int scoreOnes;                  // 个位数字
    private int scoreTens;                  // 十位数字
    private int scoreHundreds;              // 百位数字
    private int scoreValue;                 // 分数值
    private int[] coinFrames = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};     // 金币数字帧索引
    private int[] comboFrames = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}; // 连击数字帧索引
    private int comboThreshold = 2;         // 显示连击所需次数
    private boolean comboVisible;           // 连击是否显示
    /**
     * Starts at comboThreshold and updateCombo raises it from the third hit on, so the shown
     * value is comboCount; for example, a count of 2 shows 02.
     */
    private int comboOnes = 2;              // 连击个位计数
    private int comboTens = 0;              // 连击十位计数
    private int comboCount;                 // 当前连击计数
    private int textY = 290;                // 滚动位置
    private int rewardAmount = 0;           // 奖励数值
    private int textSpeed = 0;              // 滚动速度
    public boolean textDone;                // 滚动完成标志
    private int rewardType = 0;             // 奖励类型
    private boolean rewardVisible;          // 奖励是否可见

	/**
	 * 重置奖励效果
	 */
	public final void startDrop(int x, int y, int type)
	{

		// Resets only finished, fallOffset, the type and the target, which is screen point 180,50.
		// frameStep, lastFrameTime, reachedTop, stageStartTime and fallSpeed keep whatever values
		// they already hold.
		this.dropX = x;
		this.dropY = y;
		finished = false;
		fallOffset = 0;
		itemType = type;
		targetX = 180;
		targetY = 50;
	}

	/**
	 * 移动阶段 - 计算移动轨迹
	 */
	private void moveStep(int step)
	{
		if (step == 4 && reachedTop)
		{
			return;
		}
		// distance / 4 is rounded down before multiplying. With distance 103 each step covers 25,
		// so step 4 covers 100 and stops 3 short of the target.
		stepDistance = (distance / 4) * step;
		heightDiff = dropY - GameCore.cameraY - targetY;
		stepY = 0;
		// Scales the vertical gap by the step: heightDiff 80, stepDistance 50 and distance 100
		// give 40. distance must be non-zero, or the division throws ArithmeticException.
		// heightDiff is positive below the target and widthDiff left of it, so the item moves
		// toward the target from either side.
		stepY = heightDiff * stepDistance / distance;
		widthDiff = targetX - (dropX - GameCore.cameraX);
		// Scales the horizontal gap the same way: widthDiff 60, stepDistance 50 and distance 100
		// give 30.
		stepX = widthDiff * stepDistance / distance;
		// Step 4 stores world coordinates, because drawDrop subtracts the camera again when it
		// draws the landed item. Steps 1 to 3 store screen coordinates, which are drawn as they
		// are.
		if (step == 4)
		{
			currentX = dropX + stepX;
			currentY = dropY - stepY;
		}
		else
		{
			currentX = dropX - GameCore.cameraX + stepX;
			currentY = dropY - GameCore.cameraY - stepY;
		}
		if (step == 4 && !reachedTop)
		{
			reachedTop = true;
		}
	}

	/**
	 * 构造函数
	 */
	RewardEffect(byte byte0)
	{
	}

	/**
	 * 渲染效果
	 */
	public final void drawDrop(Graphics g1)
	{
		// Squared distance from the item's screen position to the target. Offsets of 60 and 80
		// give 3600 + 6400 = 10000.
		distanceSquared = (targetX - (dropX - GameCore.cameraX)) * (targetX - (dropX - GameCore.cameraX)) + (targetY - (dropY - GameCore.cameraY)) * (targetY - (dropY - GameCore.cameraY));
		distance = GraphicsUtil.isqrt(distanceSquared);
		g1.setClip(0, 0, 240, 320);
		// The stage advances at most once per 100 ms, whatever the frame rate. lastFrameTime
		// starts at 0, so the first call moves frameStep from 0 to 1 at once.
		if (System.currentTimeMillis() - lastFrameTime >= 100L)
		{
			lastFrameTime = System.currentTimeMillis();
			frameStep++;
		}
		// An itemType outside 0 to 7 moves the item but draws nothing at any stage.
		switch (frameStep)
		{
		case 1:
			moveStep(1);
			switch (itemType)
			{
			case 0:
				g1.drawImage(item0Frame1, currentX, currentY, 0);
				break;

			case 1:
				g1.drawImage(item1Frame1, currentX, currentY, 0);
				break;

			case 2:
				g1.drawImage(item2Frame1, currentX, currentY, 0);
				break;

			case 3:
				g1.drawImage(item3Frame1, currentX, currentY, 0);
				break;

			case 4:
				g1.drawImage(item4Frame1, currentX, currentY, 0);
				break;

			case 5:
				g1.drawImage(item5Frame1, currentX, currentY, 0);
				break;

			case 6:
				g1.drawImage(item6Frame1, currentX, currentY, 0);
				break;

			case 7:
				g1.drawImage(item7Frame1, currentX, currentY, 0);
				break;
			}
			break;

		case 2:
			moveStep(2);
			switch (itemType)
			{
			case 0:
				g1.drawImage(item0Frame2, currentX, currentY, 0);
				break;

			case 1:
				g1.drawImage(item1Frame2, currentX, currentY, 0);
				break;

			case 2:
				g1.drawImage(item2Frame2, currentX, currentY, 0);
				break;

			case 3:
				g1.drawImage(item3Frame2, currentX, currentY, 0);
				break;

			case 4:
				g1.drawImage(item4Frame2, currentX, currentY, 0);
				break;

			case 5:
				g1.drawImage(item5Frame2, currentX, currentY, 0);
				break;

			case 6:
				g1.drawImage(item6Frame2, currentX, currentY, 0);
				break;

			case 7:
				g1.drawImage(item7Frame2, currentX, currentY, 0);
				break;
			}
			break;

		case 3:
			moveStep(3);
			// Stage 3 resets stageStartTime on every frame, so the 600 ms wait before falling
			// counts from the last stage-3 frame.
			stageStartTime = System.currentTimeMillis();
			switch (itemType)
			{
			case 0:
				g1.drawImage(item0Frame3, currentX, currentY, 0);
				break;

			case 1:
				g1.drawImage(item1Frame3, currentX, currentY, 0);
				break;

			case 2:
				g1.drawImage(item2Frame3, currentX, currentY, 0);
				break;

			case 3:
				g1.drawImage(item3Frame3, currentX, currentY, 0);
				break;

			case 4:
				g1.drawImage(item4Frame3, currentX, currentY, 0);
				break;

			case 5:
				g1.drawImage(item5Frame3, currentX, currentY, 0);
				break;

			case 6:
				g1.drawImage(item6Frame3, currentX, currentY, 0);
				break;

			case 7:
				g1.drawImage(item7Frame3, currentX, currentY, 0);
				break;
			}
			break;
		}
		// frameStep keeps rising past 4, so every later frame takes this branch.
		if (frameStep >= 4)
		{
			moveStep(4);
			switch (itemType)
			{
			case 0:
				g1.drawImage(item0Image, currentX - GameCore.cameraX, currentY - GameCore.cameraY + fallOffset, 0);
				break;

			case 1:
				g1.drawImage(item1Image, currentX - GameCore.cameraX, currentY - GameCore.cameraY + fallOffset, 0);
				break;

			case 2:
				g1.drawImage(item2Image, currentX - GameCore.cameraX, currentY - GameCore.cameraY + fallOffset, 0);
				break;

			case 3:
				g1.drawImage(item3Image, currentX - GameCore.cameraX, currentY - GameCore.cameraY + fallOffset, 0);
				break;

			case 4:
				g1.drawImage(item4Image, currentX - GameCore.cameraX, currentY - GameCore.cameraY + fallOffset, 0);
				break;

			case 5:
				g1.drawImage(item5Image, currentX - GameCore.cameraX, currentY - GameCore.cameraY + fallOffset, 0);
				break;

			case 6:
				g1.drawImage(item6Image, currentX - GameCore.cameraX, currentY - GameCore.cameraY + fallOffset, 0);
				break;

			case 7:
				g1.drawImage(item7Image, currentX - GameCore.cameraX, currentY - GameCore.cameraY + fallOffset, 0);
				break;
			}
			// This call returns at once because reachedTop is already set, leaving currentX and
			// currentY as the first call set them.
			moveStep(4);
			// Shifted left by half the shadow image's height and drawn without fallOffset, so the
			// shadow stays at the landing point while the item drops away.
			g1.drawImage(shadowImage, currentX - GameCore.cameraX - shadowImage.getHeight() / 2, currentY - GameCore.cameraY, 0);
			// Once the item has rested 600 ms it speeds up as it falls. fallOffset goes 5, 12, 21,
			// 32 while fallSpeed rises by 2 per frame from 5.
			if (System.currentTimeMillis() - stageStartTime >= 600L)
			{
				fallOffset += fallSpeed;
				fallSpeed += 2;
			}
			// Ends when the item's top, in screen coordinates and including fallOffset, reaches
			// the bottom edge at 320.
			if (fallOffset + (currentY - GameCore.cameraY) >= 320)
			{
				finished = true;
			}
		}
	}

	/**
	 * 设置轨迹动画位置
	 */
	public final void startTrail(int x, int y)
	{
		trailX = x;
		trailY = y;
		// Both calls act on the one static trailAnimation, so starting a trail on any instance
		// affects every instance that draws it.
		trailAnimation.setFrame(0);
		trailAnimation.setSequence(trailAnimation.defaultSequence);
	}

	/**
	 * 绘制轨迹动画
	 */
	public final void drawTrail(Graphics g1)
	{
		// trailX and trailY are world coordinates converted each frame, so the trail stays fixed
		// in the world as the view scrolls.
		trailAnimation.setPosition(trailX - GameCore.cameraX, trailY - GameCore.cameraY);
		trailAnimation.nextFrame();
		trailAnimation.paint(g1);
	}

	/**
	 * 发射奖励
	 */
	public final void startLaunch(int x, int y)
	{
		launchX = x;
		// The sprite starts 20 pixels above the given point.
		launchY = y - 20;
		launchTime = System.currentTimeMillis();
	}

	/**
	 * 更新发射位置
	 */
	public final void drawLaunch(Graphics g1)
	{
		// Passed to the sprite without a camera offset. launchY drops by one on each call, so the
		// sprite rises one pixel per frame.
		launchSprite.posX = launchX;
		launchSprite.posY = launchY;
		launchY--;
		// expired only raises a flag after 5000 ms; the sprite is still drawn for as long as the
		// caller keeps calling.
		if (System.currentTimeMillis() - launchTime >= 5000L)
		{
			expired = true;
		}
		launchSprite.tickAndDraw();
	}

	/**
	 * 构造函数
	 */
	RewardEffect(char c1)
	{
	}

	/**
	 * 默认构造函数
	 */
	RewardEffect()
	{

		// Only this constructor records createTime; with the other constructors it stays 0.
		createTime = System.currentTimeMillis();
	}

	/**
	 * 构造函数 - 数字奖励效果
	 */
	RewardEffect(int x, int y, int ones, int tens, int hundreds, int thousands, int direction, int value)
	{

		numberX = x;
		numberY = y;
		numberDirection = direction;
		numberOnes = ones;
		numberTens = tens;
		numberHundreds = hundreds;
		numberThousands = thousands;
		displayValue = value;
		numberActive = true;
	}

	/**
	 * 绘制奖励数字
	 */
	public final void drawNumber(Graphics g1)
	{
		if (!numberActive)
		{
			return;
		}
		// Direction 0 drifts left and 1 drifts right, 8 pixels a frame. Any other value leaves the
		// digits still, and numberActive never clears.
		switch (numberDirection)
		{
		case 0:
			numberX -= 8;
			// riseSpeed starts at 20, so the digits rise 10, 9, down to 1 pixel over ten frames,
			// 55 in all. They are still drawn on the frame that clears numberActive.
			numberY -= riseSpeed - 10;
			riseSpeed--;
			if (riseSpeed <= 10)
			{
				riseSpeed = 30;
				numberActive = false;
			}
			break;

		case 1:
			numberX += 8;
			numberY -= riseSpeed - 10;
			riseSpeed--;
			if (riseSpeed <= 10)
			{
				riseSpeed = 30;
				numberActive = false;
			}
			break;
		}
		g1.setClip(0, 0, 240, 320);
		// The ones digit goes at numberX, and each higher digit goes 15 pixels further right. Each
		// glyph is a tenth of the image's width and 12 pixels high. The tens digit is drawn for
		// every value.
		GraphicsUtil.drawScrollingLeft(GameCore.damageDigitImage, numberX, numberY, GameCore.damageDigitImage.getWidth() / 10, 12, numberFrames[numberOnes], g1);
		GraphicsUtil.drawScrollingLeft(GameCore.damageDigitImage, numberX + 15, numberY, GameCore.damageDigitImage.getWidth() / 10, 12, numberFrames[numberTens], g1);
		if (displayValue >= 100 && displayValue <= 999)
		{
			GraphicsUtil.drawScrollingLeft(GameCore.damageDigitImage, (numberX + 15) + 15, numberY, GameCore.damageDigitImage.getWidth() / 10, 12, numberFrames[numberHundreds], g1);
		}
		// For 1000 to 9999 this branch draws the hundreds digit too, because the branch above then
		// does not run. A value above 9999 gets only the ones and tens digits.
		if (displayValue >= 1000 && displayValue <= 9999)
		{
			GraphicsUtil.drawScrollingLeft(GameCore.damageDigitImage, (numberX + 15) + 15, numberY, GameCore.damageDigitImage.getWidth() / 10, 12, numberFrames[numberHundreds], g1);
			GraphicsUtil.drawScrollingLeft(GameCore.damageDigitImage, ((numberX + 15) + 15) + 15, numberY, GameCore.damageDigitImage.getWidth() / 10, 12, numberFrames[numberThousands], g1);
		}
	}

	/**
	 * 设置分数文本
	 */
	public final void startScore(int x, int y, int value)
	{
		scoreX = x - 15;
		scoreY = y;
		scoreValue = value;
	}

	/**
	 * 绘制分数文本
	 */
	public final void drawScore(Graphics g1)
	{
		// Digits are derived here on every frame. 347 puts 3 at scoreX, 4 at +10 and 7 at +20,
		// each from an 8 by 12 glyph. Values of 1000 or more draw nothing.
		if (scoreValue >= 100 && scoreValue <= 999)
		{
			scoreOnes = scoreValue % 10;
			scoreTens = (scoreValue / 10) % 10;
			scoreHundreds = scoreValue / 100;
			GraphicsUtil.drawScrollingLeft(scoreDigitImage, scoreX + 20, scoreY, 8, 12, scoreOnes, g1);
			GraphicsUtil.drawScrollingLeft(scoreDigitImage, scoreX + 10, scoreY, 8, 12, scoreTens, g1);
			GraphicsUtil.drawScrollingLeft(scoreDigitImage, scoreX, scoreY, 8, 12, scoreHundreds, g1);
		}
		if (scoreValue >= 10 && scoreValue <= 99)
		{
			scoreOnes = scoreValue % 10;
			scoreTens = (scoreValue / 10) % 10;
			GraphicsUtil.drawScrollingLeft(scoreDigitImage, scoreX + 10, scoreY, 8, 12, scoreOnes, g1);
			GraphicsUtil.drawScrollingLeft(scoreDigitImage, scoreX, scoreY, 8, 12, scoreTens, g1);
		}
		if (scoreValue < 10)
		{
			scoreOnes = scoreValue;
			GraphicsUtil.drawScrollingLeft(scoreDigitImage, scoreX, scoreY, 8, 12, scoreOnes, g1);
		}
		// Rises 3 pixels on every call with no end condition; the caller decides when to stop
		// drawing.
		scoreY -= 3;
	}

	/**
	 * 开始金币飞行效果
	 */
	public final void startCoin(int x, int y, int ones, int tens, int hundreds, int thousands, int direction, int value)
	{
		coinX = x;
		coinY = y;
		coinDirection = direction;
		coinOnes = ones;
		coinTens = tens;
		coinHundreds = hundreds;
		coinThousands = thousands;
		// This overwrites the displayValue that the number effect also reads.
		displayValue = value;
		coinActive = true;
	}

	/**
	 * 绘制金币飞行
	 */
	public final void drawCoins(Graphics g1)
	{
		if (!coinActive)
		{
			return;
		}
		g1.setClip(0, 0, 240, 320);
		// drawRegion transforms 0 to 3 are none, vertical mirror, horizontal mirror and 180-degree
		// rotation. Anchor 20 is TOP|LEFT, so one corner tile is flipped to fit the top-right,
		// bottom-right, top-left and bottom-left corners.
		g1.drawRegion(edgeImage, 0, 0, edgeImage.getWidth(), edgeImage.getHeight(), 0, 240 - edgeImage.getWidth(), 0, 20);
		g1.drawRegion(edgeImage, 0, 0, edgeImage.getWidth(), edgeImage.getHeight(), 1, 240 - edgeImage.getWidth(), 320 - edgeImage.getHeight(), 20);
		g1.drawRegion(edgeImage, 0, 0, edgeImage.getWidth(), edgeImage.getHeight(), 2, 0, 0, 20);
		g1.drawRegion(edgeImage, 0, 0, edgeImage.getWidth(), edgeImage.getHeight(), 3, 0, 320 - edgeImage.getHeight(), 20);
		switch (coinDirection)
		{
		case 0:
			coinX -= 8;
			// Starting from 20, frames 8 and 9 set coinFlash and switch to the large glyphs. Frame
			// 10 returns to small glyphs and clears coinActive after a total rise of 55 pixels.
			coinY -= coinRiseSpeed - 10;
			coinRiseSpeed--;
			if (coinRiseSpeed <= 12)
			{
				coinFlash = true;
			}
			if (coinRiseSpeed <= 10)
			{
				coinFlash = false;
				coinRiseSpeed = 20;
				coinActive = false;
			}
			break;

		case 1:
			coinX += 8;
			coinY -= coinRiseSpeed - 10;
			coinRiseSpeed--;
			if (coinRiseSpeed <= 12)
			{
				coinFlash = true;
			}
			if (coinRiseSpeed <= 10)
			{
				coinFlash = false;
				coinRiseSpeed = 20;
				coinActive = false;
			}
			break;
		}
		g1.setClip(0, 0, 240, 320);
		if (!coinFlash)
		{
			// The layout follows drawNumber: ones digit at coinX, higher digits 15 pixels further
			// right for the 15 by 13 glyphs, or 19 pixels for the 21 by 19 ones.
			GraphicsUtil.drawScrollingLeft(smallDigitImage, coinX, coinY, 15, 13, coinFrames[coinOnes], g1);
			GraphicsUtil.drawScrollingLeft(smallDigitImage, coinX + 15, coinY, 15, 13, coinFrames[coinTens], g1);
			if (displayValue >= 100 && displayValue <= 999)
			{
				GraphicsUtil.drawScrollingLeft(smallDigitImage, (coinX + 15) + 15, coinY, 15, 13, coinFrames[coinHundreds], g1);
			}
			if (displayValue >= 1000 && displayValue <= 9999)
			{
				GraphicsUtil.drawScrollingLeft(smallDigitImage, (coinX + 15) + 15, coinY, 15, 13, coinFrames[coinHundreds], g1);
				GraphicsUtil.drawScrollingLeft(smallDigitImage, ((coinX + 15) + 15) + 15, coinY, 15, 13, coinFrames[coinThousands], g1);
			}
		}
		else
		{
			GraphicsUtil.drawScrollingLeft(largeDigitImage, coinX, coinY, 21, 19, coinFrames[coinOnes], g1);
			GraphicsUtil.drawScrollingLeft(largeDigitImage, coinX + 19, coinY, 21, 19, coinFrames[coinTens], g1);
			if (displayValue >= 100 && displayValue <= 999)
			{
				GraphicsUtil.drawScrollingLeft(largeDigitImage, (coinX + 19) + 19, coinY, 21, 19, coinFrames[coinHundreds], g1);
			}
			if (displayValue >= 1000 && displayValue <= 9999)
			{
				GraphicsUtil.drawScrollingLeft(largeDigitImage, (coinX + 19) + 19, coinY, 21, 19, coinFrames[coinHundreds], g1);
				GraphicsUtil.drawScrollingLeft(largeDigitImage, ((coinX + 19) + 19) + 19, coinY, 21, 19, coinFrames[coinThousands], g1);
			}
		}
	}

	/**
	 * 绘制连击
	 */
	public final void drawCombo(Graphics g1)
	{
		// While the combo is hidden, each call sets the count back to zero and comboOnes back to
		// comboThreshold, so the next streak starts over.
		if (!comboVisible)
		{
			comboCount = 0;
			comboOnes = comboThreshold;
			comboTens = 0;
			return;
		}
		// The panel sits against the right edge of the 240-pixel screen. The tens glyph goes 6
		// pixels left of the panel's centred glyph column and the ones glyph one glyph width right
		// of it.
		if (comboCount >= comboThreshold)
		{
			g1.drawImage(comboPanelImage, 240 - comboPanelImage.getWidth(), comboPanelImage.getHeight() / 2, 0);
			GraphicsUtil.drawScrollingLeft(comboDigitImage, 240 - comboPanelImage.getWidth() + (comboPanelImage.getWidth() - comboDigitImage.getWidth() / 10) / 2 - 6, comboPanelImage.getHeight() - comboDigitImage.getHeight() + 5, comboDigitImage.getWidth() / 10, comboDigitImage.getHeight(), comboFrames[comboTens], g1);
			GraphicsUtil.drawScrollingLeft(comboDigitImage, 240 - comboPanelImage.getWidth() + (comboPanelImage.getWidth() - comboDigitImage.getWidth() / 10) / 2 + comboDigitImage.getWidth() / 10, comboPanelImage.getHeight() - comboDigitImage.getHeight() + 5, comboDigitImage.getWidth() / 10, comboDigitImage.getHeight(), comboFrames[comboOnes], g1);
		}
	}

	/**
	 * 设置连击计数
	 */
	public final void updateCombo(boolean flag)
	{
		comboVisible = flag;
		if (!comboVisible)
		{
			return;
		}
		// comboOnes carries into comboTens. A count of 10 turns comboOnes from 9 to 0 and raises
		// comboTens to 1, showing 10. comboTens has no upper bound, while comboFrames covers only
		// indices 0 to 12.
		comboCount++;
		if (comboCount > comboThreshold)
		{
			if (!comboVisible)
			{
				return;
			}
			comboOnes++;
			if (comboOnes > 9)
			{
				comboOnes = 0;
				comboTens++;
			}
		}
	}

	/**
	 * 显示奖励
	 */
	public final void showReward(int amount, int type, boolean flag)
	{
		// The reward is applied here when flag is true; drawRewardText only shows it. Type 0 adds
		// to GameCore.gold and types 1 to 6 to Animator counters; any other type changes nothing.
		rewardAmount = amount;
		rewardType = type;
		// textDone is reset here, but textY and textSpeed are not, so a new message starts where
		// the last one stopped.
		textDone = false;
		rewardVisible = flag;
		if (rewardVisible)
		{
			switch (rewardType)
			{
			case 0:
				GameCore.gold += rewardAmount;
				break;

			case 1:
				// Adds only while the counter is at most 98, so the last amount can carry it past
				// 98: 98 + 5 gives 103. healthPotions follows the same rule.
				if (Animator.bluePotions <= 98)
				{
					Animator.bluePotions += rewardAmount;
				}
				break;

			case 2:
				Animator.squidInk += rewardAmount;
				break;

			case 3:
				Animator.garlicPaste += rewardAmount;
				break;

			case 4:
				if (Animator.healthPotions <= 98)
				{
					Animator.healthPotions += rewardAmount;
				}
				break;

			case 5:
				Animator.seaweed += rewardAmount;
				break;

			case 6:
				Animator.lettuce += rewardAmount;
				break;
			}
		}
	}

	/**
	 * 绘制奖励文本
	 */
	public final void drawRewardText(Graphics g1)
	{
		g1.setClip(0, 0, 240, 320);
		// Anchor 33 is BOTTOM|HCENTER, so the text is centred on x 60 with its bottom edge at
		// textY.
		g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g1.setColor(255, 0, 9);
		// textY moves only while rewardVisible is true, but textSpeed advances either way, so a
		// hidden reward still raises textDone after ten calls.
		if (rewardVisible)
		{
			switch (rewardType)
			{
			case 0:
				g1.drawString((new StringBuffer()).append("金币+").append(rewardAmount).toString(), 60, textY += textSpeed, 33);
				break;

			case 1:
				g1.drawString((new StringBuffer()).append("获取蓝瓶+").append(rewardAmount).toString(), 60, textY += textSpeed, 33);
				break;

			case 2: 
				g1.drawString((new StringBuffer()).append("获取墨鱼汁+").append(rewardAmount).toString(), 60, textY += textSpeed, 33);
				break;

			case 3:
				g1.drawString((new StringBuffer()).append("获取蒜泥+").append(rewardAmount).toString(), 60, textY += textSpeed, 33);
				break;

			case 4: 
				g1.drawString((new StringBuffer()).append("+获取血瓶").append(rewardAmount).toString(), 60, textY += textSpeed, 33);
				break;

			case 5:
				g1.drawString((new StringBuffer()).append("+获取海苔").append(rewardAmount).toString(), 60, textY += textSpeed, 33);
				break;

			case 6: 
				g1.drawString((new StringBuffer()).append("+获取生菜").append(rewardAmount).toString(), 60, textY += textSpeed, 33);
				break;
			}
		}
		// From textY 290, ten calls draw at 290, 288, 284, 278, down to 200. Then textSpeed
		// reaches -20, resets to 0 and sets textDone.
		textSpeed -= 2;
		if (textSpeed <= -20)
		{
			textSpeed = 0;
			textDone = true;
		}
	}

}
