/**
 * 全局ID跟踪器类
 * 管理游戏对象ID的注册、查询和状态跟踪
 */
public final class IdTracker {

	/**
	 * Set to 0 by the constructor and to 2 by setDone; isDone reports true only for 2.
	 */
	int state = -1;		// 跟踪器状态（-1表示未初始化）
	int id;		// 跟踪器ID
	/**
	 * register appends to both lists in the same call, so while trackers are added only this way,
	 * index i of ids holds the ID of the tracker at index i of items.
	 */
	public static ObjectList items = new ObjectList();		// 活动项目列表
	public static ObjectList ids = new ObjectList();			// ID列表

	/**
	 * 构造函数 - 初始化ID跟踪器
	 */
	public IdTracker(int id) 
	{
		this.id = id;
		state = 0;
	}

	/**
	 * 根据ID查找索引位置
	 */
	public static int indexOfId(int id)
	{
		// Returns the first match, so a duplicate ID registered later is never reached; gives -1
		// when the ID is absent, including on an empty list.
		for( int i=0; i<ids.size(); i++)
		{
			if ( ((Integer)ids.get(i)).intValue() == id)
			{
				return i;
			}
		}
			
		return -1;
	}

	/**
	 * 设置状态为完成
	 */
	public static void setDone(IdTracker ts, int s)
	{
		ts.state = 2;	// 2表示已完成
	}
	
	/**
	 * 检查是否完成
	 */
	public static boolean isDone(IdTracker ts)
	{
		if (ts.state == 2) return true;
		else return false;
	}
	
	/**
	 * 注册ID和对象 - 添加到跟踪和活动列表
	 */
	public static void register(IdTracker ts)
	{
		ids.add( new Integer(ts.id) );
		items.add(ts);
	}

	/**
	 * 注销ID和对象 - 从跟踪和活动列表移除
	 */
	public static void unregister(IdTracker ts)
	{
		items.remove(ts);
		ids.remove( new Integer(ts.id) );
	}
	
	/**
	 * 检查ID是否存在
	 */
	public static boolean containsId(int id)
	{
		for (int i=0; i<ids.size(); i++)
		{
			if ( ((Integer)ids.get(i)).intValue() == id)
			{
				return true;
			}
		}
		
		return false;
	}

}
