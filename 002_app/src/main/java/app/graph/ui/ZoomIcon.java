/*
 * Draws a 16 by 16 zoom button glyph: a white square inset by one pixel with a black minus sign,
 * plus a vertical stroke that turns it into a plus when zoomIn is set.
 */
package app.graph.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class ZoomIcon implements Icon {
	private final boolean zoomIn;

	ZoomIcon(final boolean zoomIn) {
		this.zoomIn = zoomIn;
	}

	@Override
	public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
		// Draws on a copy so color changes do not leak into the caller's Graphics; the copy is
		// disposed at the end.
		Graphics gg = g.create();
		gg.setColor(Color.white);
		gg.fillRect(x + 1, y + 1, 14, 14);
		gg.setColor(Color.black);
		if (this.zoomIn) {
			gg.drawLine(x + 8, y + 4, x + 8, y + 12);
			gg.drawLine(x + 4, y + 8, x + 12, y + 8);
			if (NodeShape.compatibilityMode) {
				gg.drawLine(x + 4, y + 8, x + 12, y + 8);
			}
		}
		else {
			gg.drawLine(x + 4, y + 8, x + 12, y + 8);
		}
		gg.dispose();
	}

	@Override
	public int getIconWidth() {
		return 16;
	}

	@Override
	public int getIconHeight() {
		return 16;
	}
}
