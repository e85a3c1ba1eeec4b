/**
 * 道具计数类
 * 奖励效果（RewardEffect.showReward）增加的各类道具数量
 */
public final class Animator {
	public static int bluePotions;		// 蓝瓶
	public static int healthPotions;	// 血瓶
	public static int squidInk;			// 墨鱼汁
	public static int garlicPaste;		// 蒜泥
	public static int seaweed;			// 海苔
	public static int lettuce;			// 生菜
}
