/*
 * Creates one shared GameCore and Display and publishes them, with the MIDlet itself, through
 * static fields. It shows the core on the first startApp only and forwards pauses to
 * GameCore.hideNotify. On destroy it drops the core, clears the display and tells the platform it
 * has ended.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 游戏启动MIDlet类
 * 管理游戏的初始化、显示、暂停和销毁
 */
public class GameMidlet extends MIDlet {
	public static GameMidlet _gameMidlet;	// 游戏MIDlet实例引用
	public static GameCore mc;				// 游戏核心实例
	public static Display display;			// 显示管理对象

	public boolean isFirstLoad = true;		// 是否首次加载

	/**
	 * 游戏MIDlet构造函数 - 初始化游戏核心和显示对象
	 */
	public GameMidlet() {
		if (mc == null) {
			mc = new GameCore(this);
		}
		if (display == null) {
			display = Display.getDisplay(this);
		}

		_gameMidlet = this;
	}

	/**
	 * 销毁应用 - 清理资源并退出游戏
	 */
	protected void destroyApp(boolean unconditional) {

		if (mc != null) {
			mc = null;
		}
		System.gc();
		
		display.setCurrent(null);
		notifyDestroyed();
	}

	/**
	 * 暂停应用 - 通知游戏核心隐藏
	 */
	protected void pauseApp() {
		mc.hideNotify();
	}

	/**
	 * 启动应用 - 首次加载时显示游戏画面
	 */
	protected void startApp() {
		if (isFirstLoad) {
			display.setCurrent(mc);
			isFirstLoad = false;
		}
	}
}
