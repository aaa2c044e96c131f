/*
 * Shows the help text in a framed panel laid out for narrow screens, 180 pixels wide or less, or
 * for wider ones. The constructor wraps the text into lines once; handleInput pages through them
 * or goes back to the main menu, tick slides the lines into place, and paint draws the frame,
 * title, labels and visible lines. slideOffset and scrollLine are static and are reset on leaving,
 * so the next visit starts at the top and replays the slide.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpScreen extends Scene {
    private static Image titleImage;
    /**
     * Wrapped once in the constructor; its length decides the line count and so whether paging is
     * enabled.
     */
    private static String helpText = "Bằng sự nhanh nhẹn và khéo léo của mình, bạn hãy thay đổi con vật ở vị trí hiện tại bằng cách nhấn các phím số 1,2,3 tương ứng với vị trí của các con vật đó để phù hợp với màu sắc của loại trái cây rớt xuống. Tương ứng với mỗi loại trái cây rớt xuống là điểm số, mạng hoặc 1 quà tặng bất kỳ dành cho bạn. Hãy cố gắng tích lũy thật nhiều điểm và quà tặng để những con vật của bạn luôn được ăn no và vui vẻ nhé.Gấu trúc: ăn táo xanh và tre xanh, Chó: ăn dâu và táo đỏ, Khỉ: ăn chuối và cam. Riêng đối với loại trái cây đặc biệt gồm 3 màu hồng, vàng, xanh thì cả 3 con vật đều có thể ăn được. Đối với các vật phẩm có số, bạn phải nhanh tay ấn trúng số trước khi các vật phẩm rơi xuống để ăn được điểm hoặc các item với những công dụng đặc biệt. Nhanh tay lên nào các bạn ơi.";
    private static String[] lines;
    /**
     * Horizontal distance of each line from the centre; starts at 100, falls to 0 in tick and
     * returns to 100 on leaving.
     */
    private static int slideOffset = 100;
    /**
     * Index of the first line drawn; moves only in whole pages, so it stays a multiple of
     * pageSize.
     */
    private static int scrollLine;
    /**
     * Lines per page step, 8 on narrow screens and 13 on wider ones; tick also uses it as the
     * slide step.
     */
    private static int pageSize;

    public HelpScreen() {
        // Narrow screens wrap to width - 60, so 176 gives 116 pixels; wider screens wrap to 180.
        // Scene.screenWidth and TextRenderer.textFont must already be set up.
        lines = TextRenderer.textFont.wrap(helpText, Scene.screenWidth <= 180 ? Scene.screenWidth - 60 : 180);
        titleImage = GameCanvas2.loadImage("/huongdan.png");
        pageSize = Scene.screenWidth <= 180 ? 8 : 13;
    }

    public final void handleInput() {
        // Slot 13 leaves the screen; its latch is cleared here because clearHeld below runs only
        // when the text needs paging.
        if (GameCanvas2.keysHeld[13]) {
            slideOffset = 100;
            scrollLine = 0;
            GameCanvas2.keysHeld[13] = false;
            GameCanvas2.menuScreen.show();
        }
        // Paging applies only when 16 pixels per line plus 40 exceed the screen height; 20 lines
        // need 360 pixels, so a 320-pixel screen pages.
        if ((lines.length << 4) + 40 > Scene.screenHeight) {
            // Down moves a page while scrollLine is below lines.length - (pageSize + 1); with 20
            // lines and pageSize 8, scrollLine goes 0, 8, 16 and stops, since 16 is not below 11.
            if (GameCanvas2.keysHeld[8] && scrollLine < lines.length - (pageSize + 1)) {
                scrollLine += pageSize;
            }
            // Up needs a full page above, so stepping back from 16 gives 8 and then 0 and never
            // goes negative.
            if (GameCanvas2.keysHeld[2] && scrollLine >= pageSize) {
                scrollLine -= pageSize;
            }
            // Consumes every latched key, so holding a key pages once per press rather than once
            // per frame.
            GameCanvas2.clearHeld();
        }
    }

    public final void tick() {
        // Slide the text lines in from the sides
        if (slideOffset > 0) {
            // From 100 in steps of 13 or 8, stopping at 0 so every line ends centred.
            slideOffset = Math.max(0, slideOffset - pageSize);
        }
    }

    /**
     * Draws one of two hand-tuned layouts with the same structure: a 140 by 180 pixel panel
     * centred on screen when the width is at most 180, otherwise a 200 by 250 panel running from
     * 140 above the centre to 110 below.
     */
    public final void paint(Graphics graphics) {
        // Row offsets of the 7-pixel corner tiles stacked in imgCorner: top-left at 0, top-right
        // at 7, bottom-right at 14, bottom-left at 21.
        int bottomLeftRow = 21;
        int bottomRightRow = 14;
        int cornerSize = 7;
        GameScreen.drawBackground(graphics);
        if (Scene.screenWidth <= 180) {
            // Each tile is anchored at its own corner of the panel: 0 acts as TOP|LEFT, 24 is
            // TOP|RIGHT, 40 is BOTTOM|RIGHT and 36 is BOTTOM|LEFT.
            graphics.drawRegion(LevelSelectScene.imgCorner, 0, 0, cornerSize, cornerSize, 0, Scene.centerX - 70, Scene.centerY - 90, 0);
            graphics.drawRegion(LevelSelectScene.imgCorner, 0, cornerSize, cornerSize, cornerSize, 0, 70 + Scene.centerX, Scene.centerY - 90, 24);
            graphics.drawRegion(LevelSelectScene.imgCorner, 0, bottomRightRow, cornerSize, cornerSize, 0, Scene.centerX + 70, 90 + Scene.centerY, 40);
            graphics.drawRegion(LevelSelectScene.imgCorner, 0, bottomLeftRow, cornerSize, cornerSize, 0, Scene.centerX - 70, 90 + Scene.centerY, 36);
            graphics.setColor(2124408);
            graphics.drawRect(Scene.centerX - 63, Scene.centerY - 90, 126, 1);
            graphics.drawRect(Scene.centerX - 63, 89 + Scene.centerY, 126, 1);
            graphics.drawRect(Scene.centerX - 70, (Scene.centerY - 90) + cornerSize, 1, 166);
            graphics.drawRect(68 + Scene.centerX, (Scene.centerY - 90) + cornerSize, 1, 166);
            graphics.setColor(1873324);
            graphics.fillRect(Scene.centerX - 63, (Scene.centerY - 90) + 2, 126, 147 + 30);
            graphics.fillRect(Scene.centerX - 68, (Scene.centerY - 90) + cornerSize, cornerSize, 147 + 19);
            graphics.fillRect(Scene.centerX + 63, (Scene.centerY - 90) + cornerSize, 5, 147 + 19);
            // Anchor 3 is HCENTER|VCENTER, which centres the title 18 pixels below the panel top.
            graphics.drawImage(titleImage, Scene.centerX, (Scene.centerY - 90) + 18, 3);
            graphics.setColor(1753055);
            graphics.fillRect(Scene.centerX - 63, Scene.centerY - 90 + 32, 126, 147);
            graphics.fillRect(Scene.centerX - 67, (Scene.centerY - 90) + 32, 4, 147 - 6);
            graphics.fillRect(Scene.centerX + 63, (Scene.centerY - 90) + 32, 5, 147 - 6);
            graphics.setColor(3464959);
            graphics.drawRect(Scene.centerX - 67, Scene.centerY - 90 + 32, 134, 0);
            // Uses the same test as handleInput, so the paging label appears only when paging
            // works.
            if ((lines.length << 4) + 40 > Scene.screenHeight) {
                // Shows "Xuống" while the down key can still scroll, otherwise "Lên".
                if (scrollLine < lines.length - (pageSize + 1)) {
                    TextRenderer.labelFont.drawString(graphics, "Xuống", Scene.centerX, Scene.screenHeight - 17, 2);
                } else {
                    TextRenderer.labelFont.drawString(graphics, "Lên", Scene.centerX, Scene.screenHeight - 17, 2);
                }
            }
            TextRenderer.labelFont.drawString(graphics, "Trở về", Scene.screenWidth - 7, Scene.screenHeight - 17, 1);
            // Clip keeps the text out of the bottom 22 pixels, where the labels sit.
            graphics.setClip(-1, -1, Scene.screenWidth + 2, Scene.screenHeight - 22);
            // Draws every line from scrollLine onward and relies on the clip to hide those below;
            // the shift binds after the subtraction, so each line is 16 pixels lower and line
            // scrollLine + 2 lands at 47 + 32 = 79.
            for (int line = scrollLine; line < lines.length; line++) {
                // Even lines start left of centre and odd lines right, so the lines close in from
                // both sides as slideOffset falls.
                if (line % 2 == 0) {
                    TextRenderer.textFont.drawString(graphics, lines[line], Scene.centerX - slideOffset, 47 + (line - scrollLine << 4), 2);
                } else {
                    TextRenderer.textFont.drawString(graphics, lines[line], Scene.centerX + slideOffset, 47 + (line - scrollLine << 4), 2);
                }
            }
        } else {
            graphics.drawRegion(LevelSelectScene.imgCorner, 0, 0, cornerSize, cornerSize, 0, Scene.centerX - 100, Scene.centerY - 140, 0);
            graphics.drawRegion(LevelSelectScene.imgCorner, 0, cornerSize, cornerSize, cornerSize, 0, 100 + Scene.centerX, Scene.centerY - 140, 24);
            graphics.drawRegion(LevelSelectScene.imgCorner, 0, bottomRightRow, cornerSize, cornerSize, 0, Scene.centerX + 100, 110 + Scene.centerY, 40);
            graphics.drawRegion(LevelSelectScene.imgCorner, 0, bottomLeftRow, cornerSize, cornerSize, 0, Scene.centerX - 100, 110 + Scene.centerY, 36);
            graphics.setColor(2124408);
            graphics.drawRect(Scene.centerX - 93, Scene.centerY - 140, 186, 1);
            graphics.drawRect(Scene.centerX - 93, 109 + Scene.centerY, 186, 1);
            graphics.drawRect(Scene.centerX - 100, (Scene.centerY - 140) + cornerSize, 1, 236);
            graphics.drawRect(98 + Scene.centerX, (Scene.centerY - 140) + cornerSize, 1, 236);
            graphics.setColor(1873324);
            graphics.fillRect(Scene.centerX - 93, (Scene.centerY - 140) + 2, 186, 237 + 10);
            graphics.fillRect(Scene.centerX - 98, (Scene.centerY - 140) + cornerSize, cornerSize, 236);
            graphics.fillRect(Scene.centerX + 93, (Scene.centerY - 140) + cornerSize, 5, 236);
            graphics.drawImage(titleImage, Scene.centerX, (Scene.centerY - 140) + 18, 3);
            graphics.setColor(1753055);
            graphics.fillRect(Scene.centerX - 93, Scene.centerY - 140 + 32, 186, 217);
            graphics.fillRect(Scene.centerX - 97, (Scene.centerY - 140) + 32, 4, 217 - 6);
            graphics.fillRect(Scene.centerX + 93, (Scene.centerY - 140) + 32, 5, 217 - 6);
            graphics.setColor(3464959);
            graphics.drawRect(Scene.centerX - 97, Scene.centerY - 140 + 32, 194, 0);
            if ((lines.length << 4) + 40 > Scene.screenHeight) {
                if (scrollLine < lines.length - (pageSize + 1)) {
                    TextRenderer.labelFont.drawString(graphics, "Xuống", Scene.centerX, Scene.screenHeight - 17, 2);
                } else {
                    TextRenderer.labelFont.drawString(graphics, "Lên", Scene.centerX, Scene.screenHeight - 17, 2);
                }
            }
            TextRenderer.labelFont.drawString(graphics, "Trở về", Scene.screenWidth - 7, Scene.screenHeight - 17, 1);
            // The wider layout reserves 50 pixels at the bottom and starts its text 3 pixels
            // lower, at 50.
            graphics.setClip(-1, -1, Scene.screenWidth + 2, Scene.screenHeight - 50);
            int line = scrollLine;
            while (line < lines.length) {
                if (line % 2 == 0) {
                    TextRenderer.textFont.drawString(graphics, lines[line], Scene.centerX - slideOffset, 50 + (line - scrollLine << 4), 2);
                } else {
                    TextRenderer.textFont.drawString(graphics, lines[line], Scene.centerX + slideOffset, 50 + (line - scrollLine << 4), 2);
                }
                line++;
            }
        }
    }
}
