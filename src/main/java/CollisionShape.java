/**
 * 碰撞形状类
 * 屏幕坐标中的位置与一组碰撞框；每个框为 {下, 左, 右, 上}，相对于位置
 */
public final class CollisionShape {
    public int posX;        // 屏幕X坐标
    public int posY;        // 屏幕Y坐标
    public int[][] boxes;   // 碰撞框
    public int boxIndex;    // 当前碰撞框

    public CollisionShape(final int posX, final int posY, final int[][] boxes) {
        this.posX = posX;
        this.posY = posY;
        this.boxes = boxes;
    }
}
