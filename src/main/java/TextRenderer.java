import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's text with the phone's own font, each renderer in one colour. align 0 puts the
 * text's left edge at x, 1 its right edge, 2 centres it on x; y is the top of the text.
 */
public final class TextRenderer {
	// Dark colours: every panel, frame and placeholder the text is drawn on is light.
	public static TextRenderer bodyFont = new TextRenderer(0x10205A, Font.STYLE_BOLD);
	public static TextRenderer softKeyFont = new TextRenderer(0x000000, Font.STYLE_BOLD);
	public static TextRenderer numberFont = new TextRenderer(0x10205A, Font.STYLE_BOLD);
	public static TextRenderer textFont = new TextRenderer(0x10205A, Font.STYLE_PLAIN);
	public static TextRenderer labelFont = new TextRenderer(0x000000, Font.STYLE_BOLD);
	public static TextRenderer hudFont = new TextRenderer(0x000000, Font.STYLE_BOLD);
	public static TextRenderer scoreFont = new TextRenderer(0x802000, Font.STYLE_BOLD);
	public static TextRenderer menuFont = new TextRenderer(0x10205A, Font.STYLE_BOLD);
	private int color;
	private Font font;

	private TextRenderer(int color, int style) {
		this.color = color;
		this.font = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
	}

	public final void drawString(Graphics g, String text, int x, int y, int align) {
		g.setColor(color);
		g.setFont(font);
		g.drawString(text, x, y, Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER));
	}

	/**
	 * Breaks the text at spaces into lines no wider than width; a single word wider than that
	 * keeps a line of its own.
	 */
	public final String[] wrap(String text, int width) {
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			start = end + 1;
			if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > width) {
				lines.addElement(line.toString());
				line.setLength(0);
			}
			if (line.length() > 0) {
				line.append(' ');
			}
			line.append(word);
		}
		if (line.length() > 0) {
			lines.addElement(line.toString());
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
