/**
 * 道具计数类
 * 奖励效果（RewardEffect.showReward）增加的各类道具数量
 */
public final class Animator {
	public static int counterA;	// 蓝瓶
	public static int counterB;	// 血瓶
	public static int counterC;	// 墨鱼汁
	public static int counterD;	// 蒜泥
	public static int counterE;	// 海苔
	public static int counterF;	// 生菜
}
