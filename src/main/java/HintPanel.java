/*
 * Draws a panel image centred on a 240x320 screen and, while GameCore.showTaskPanel is set,
 * outlines one of five fixed regions chosen by selectedTask. Region 0 also shows the hint for
 * GameCore.currentTask, wrapped by drawWrappedText. handleInput changes selectedTask from up/down
 * keys, cycling through 0..4, or from pointer hits on five fixed screen rectangles. The image is
 * loaded in the constructor, and render reads its size, so render must not run after releaseImage.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HintPanel {
    private Image uiImage;
    /**
     * Indexed by GameCore.currentTask, which must therefore stay below the 16 entries here.
     */
    private String[] hintTexts;
    /**
     * Always kept in 0..4 by handleInput, and starts at 0.
     */
    private int selectedTask;

    HintPanel() {
        this.hintTexts = new String[] { "\u5386\u7ec3-\u6253\u542c\u5927\u4f1a\u6362\u5740\u7684\u4fe1\u606f\u3002", "\u8c03\u67e5\u7f8e\u98df\u68ee\u6797-\u524d\u5f80\u7f8e\u98df\u68ee\u6797\u5bfb\u627e\u7ebf\u7d22\u3002",
            "\u8bc1\u660e\u81ea\u5df1-\u505a\u4e00\u4ef6\u8bc1\u660e\u81ea\u5df1\u7684\u4e8b\u60c5\u3002", "\u997a\u5b50\u7684\u5144\u5f1f-\u5e2e\u52a9\u997a\u5b50\u5bfb\u627e\u4ed6\u7684\u5144\u5f1f\u3002", "\u8c03\u67e5\u4e1c\u6d0b\u6751-\u524d\u5f80\u4e1c\u6d0b\u6751\u5bfb\u627e\u6d88\u606f\u3002",
            "\u4ed4\u7ec6\u4fa6\u67e5-\u4e00\u5b9a\u8981\u67e5\u5904\u4e1c\u6d0b\u6751\u7684\u79d8\u5bc6\u3002", "\u8c03\u67e5\u5c60\u6740\u9cb8\u9c7c\u7684\u6d88\u606f-\u4e0d\u53ef\u60f3\u8c61\u8fd9\u6837\u505a\u7684\u540e\u679c\u3002",
            "\u6559\u8bad\u4e1c\u6d0b\u6751-\u5148\u7ed9\u4ed6\u4eec\u70b9\u6559\u8bad\u3002", "\u8c03\u67e5\u6b22\u4e50\u4e4b\u90fd-\u6b22\u4e50\u4e4b\u90fd\u4e2d\u4e00\u5b9a\u6709\u4ec0\u4e48\u79d8\u5bc6\u3002",
            "\u5143\u5bb5\u7684\u670b\u53cb-\u53c8\u662f\u4e00\u4e2a\u627e\u670b\u53cb\u7684...", "\u6559\u8bad\u8001\u9985\u997c-\u7ed9\u4ed6\u7684\u989c\u8272\u770b\u770b\u3002", "\u8c03\u67e5\u6076\u9b54\u4e4b\u90fd-\u6293\u7d27\u65f6\u95f4\u67e5\u51fa\u771f\u76f8\u3002", "\u914d\u65b9-\u627e\u5230\u8d2a\u5a6a\u836f\u7684\u914d\u65b9\u3002",
            "\u89e3\u836f-\u627e\u5230\u5236\u4f5c\u89e3\u836f\u7684\u6750\u6599\u3002", "\u8ba8\u4f10\u829d\u534e\u58eb\u535a\u58eb-\u6293\u4f4f\u4ed6\uff0c\u63cd\u4ed6\u3002", "\u8ba8\u4f10\u829d\u534e\u58eb\u535a\u58eb-\u4e00\u5b9a\u6293\u4f4f\u4ed6\uff0c\u72e0\u72e0\u5730\u63cd\u4ed6\u3002" };
        this.uiImage = GameCore.loadImage("/game/ui_30.png");
    }

    public final void releaseImage() {
        this.uiImage = null;
    }

    public final void render(final Graphics graphics) {
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // Subtraction binds tighter than the shift, so this is (240 - width) / 2: an image 200
        // wide is drawn at x = 20.
        graphics.drawImage(this.uiImage, 240 - this.uiImage.getWidth() >> 1, 320 - this.uiImage.getHeight() >> 1, 0);
        final int n = 240 - this.uiImage.getWidth() >> 1;
        final int n2 = 320 - this.uiImage.getHeight() >> 1;
        graphics.setColor(0xFFFFFF);
        // Top-left of the hint text, at a fixed offset inside the panel.
        final int n3 = n + 29;
        final int n4 = n2 + 160;
        // The panel image is drawn even when the flag is off; only the outline and hint depend on
        // it.
        if (!GameCore.showTaskPanel) {
            return;
        }
        switch (this.selectedTask) {
            case 0: {
                graphics.drawRect(n + 36, n2 + 64, 26, 24);
                // A negative task number means no hint is drawn, while the outline still is.
                if (GameCore.currentTask >= 0) {
                    drawWrappedText(graphics, this.hintTexts[GameCore.currentTask], 160, n3, n4, 18);
                    break;
                }
                break;
            }
            case 1: {
                graphics.drawRect(n + 80, n2 + 58, 29, 40);
                break;
            }
            case 2: {
                graphics.drawRect(n + 118, n2 + 64, 61, 35);
                break;
            }
            case 3: {
                graphics.drawRect(n + 44, n2 + 107, 37, 33);
                break;
            }
            case 4: {
                graphics.drawRect(n + 90, n2 + 102, 63, 39);
                break;
            }
        }
    }

    /**
     * Draws s from (x, y), wrapping at maxWidth and moving down by lineHeight per line. A newline
     * ends a line and is not drawn. The rest of the text is drawn once no more breaks are found.
     */
    public static void drawWrappedText(final Graphics graphics, String s, final int maxWidth, final int x, int y, final int lineHeight) {
        // Each outer pass draws one line and cuts it off s. Example: with maxWidth 160 and every
        // char 12 wide, the width after index 12 is 156 and index 13 makes 168, so breakIndex is
        // 13 and 13 chars are drawn.
        while (true) {
            final Font font = graphics.getFont();
            int width = 0;
            int index = 0;
            int breakIndex;
            // find where the current line ends: at a newline or when the width limit is exceeded
            while (true) {
                if (index >= s.length()) {
                    // Zero marks that the rest fits and is drawn whole. A first char wider than
                    // maxWidth also gives 0, so that remainder goes on one line unwrapped.
                    breakIndex = 0;
                    break;
                }
                final char c = s.charAt(index);
                if (c == '\n') {
                    breakIndex = index + 1;
                    break;
                }
                if ((width += font.charWidth(c)) > maxWidth) {
                    breakIndex = index;
                    break;
                }
                ++index;
            }
            if (breakIndex == 0) {
                graphics.drawString(s, x, y, 0);
                return;
            }
            final String line;
            // Only a newline break leaves the newline as the last char before breakIndex; a width
            // break keeps the char at breakIndex for the next line.
            if (s.charAt(breakIndex - 1) == '\n') {
                line = s.substring(0, breakIndex - 1);
            }
            else {
                line = s.substring(0, breakIndex);
            }
            graphics.drawString(line, x, y, 0);
            s = s.substring(breakIndex, s.length());
            y += lineHeight;
        }
    }

    public final void handleInput(final int keyCode) {
        if (!GameCore.showTaskPanel) {
            return;
        }
        // Key code -1 or up moves the selection back, and -2 or down moves it forward. Any other
        // key falls through to pointer hit-testing.
        if (keyCode != -1 && !GameCore.isUpPressed()) {
            if (keyCode != -2 && !GameCore.isDownPressed()) {
                // Absolute screen rectangles, tested in order with inclusive edges via
                // containsPoint. They do not overlap, and a pointer outside all five leaves the
                // selection unchanged.
                if (GraphicsUtil.containsPoint(GameCore.pointerX, GameCore.pointerY, 47, 106, 30, 30)) {
                    this.selectedTask = 0;
                    return;
                }
                if (GraphicsUtil.containsPoint(GameCore.pointerX, GameCore.pointerY, 94, 100, 25, 40)) {
                    this.selectedTask = 1;
                    return;
                }
                if (GraphicsUtil.containsPoint(GameCore.pointerX, GameCore.pointerY, 133, 108, 60, 32)) {
                    this.selectedTask = 2;
                    return;
                }
                if (GraphicsUtil.containsPoint(GameCore.pointerX, GameCore.pointerY, 56, 150, 42, 42)) {
                    this.selectedTask = 3;
                    return;
                }
                if (GraphicsUtil.containsPoint(GameCore.pointerX, GameCore.pointerY, 105, 145, 40, 60)) {
                    this.selectedTask = 4;
                }
            }
            else {
                ++this.selectedTask;
                System.out.println("task" + this.selectedTask);
                // Wraps forward: 4 + 1 = 5 becomes 0.
                if (this.selectedTask >= 5) {
                    this.selectedTask = 0;
                }
            }
        }
        else {
            --this.selectedTask;
            // Wraps back: 0 - 1 = -1 becomes 4.
            if (this.selectedTask < 0) {
                this.selectedTask = 4;
            }
        }
    }
}
