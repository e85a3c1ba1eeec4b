/*
 * A thin wrapper over a Vector: get throws ArrayIndexOutOfBoundsException outside 0..size()-1, and
 * remove does nothing when no element equals the argument.
 */
import java.util.Vector;

/**
 * 对象列表类
 * 基于Vector的简单对象容器
 */
public final class ObjectList {

	private final Vector elements = new Vector();	// 元素存储

	/**
	 * 添加对象到末尾
	 */
	public void add(Object o)
	{
		this.elements.addElement(o);
	}

	/**
	 * 取得指定位置的对象
	 */
	public Object get(int i)
	{
		return this.elements.elementAt(i);
	}

	/**
	 * 移除第一个与o相等（equals）的对象
	 */
	public void remove(Object o)
	{
		this.elements.removeElement(o);
	}

	/**
	 * 对象个数
	 */
	public int size()
	{
		return this.elements.size();
	}
}
