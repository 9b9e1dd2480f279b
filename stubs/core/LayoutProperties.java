package core;

import java.util.List;

/**
 * Stand-in for the core GUI library: a grid layout and the keys of the properties it reads from each child.
 * <p>
 * Each child sits in the cell at {@link #COLUMN}, {@link #ROW} with its margins around it. Columns share extra width by
 * their children's {@link #STRETCH}, rows share extra or missing height by {@link #WEIGHT}. In its cell a child keeps its
 * measured size (shrunk to fit), placed by {@link #ALIGN_X} and {@link #ALIGN_Y}.
 */
public class LayoutProperties {
	public static final String COLUMN = "column", ROW = "row", WEIGHT = "weight", STRETCH = "stretch";
	public static final String ALIGN_X = "alignX", ALIGN_Y = "alignY";
	/** Margin keys; MARGIN + "Top" etc. override MARGIN on one side. */
	public static final String MARGIN = "margin", MARGIN_TOP = "marginTop", MARGIN_BOTTOM = "marginBottom";
	/** Padding keys (read by the widget's own measure and layout); PADDING + "Bottom" etc. override PADDING. */
	public static final String PADDING = "padding", PADDING_BOTTOM = "paddingBottom";

	private int[] columns, rows;
	private float[] stretch, weight;
	private Size[] sizes;

	private static float number(Widget w, String key) {
		Object v = w.getProperty(key);
		return v == null ? 0 : ((Number) v).floatValue();
	}

	private void measureCells(List<Widget> children) {
		int nc = 1, nr = 1;
		for (Widget c : children) {
			nc = Math.max(nc, (int) number(c, COLUMN) + 1);
			nr = Math.max(nr, (int) number(c, ROW) + 1);
		}
		columns = new int[nc];
		rows = new int[nr];
		stretch = new float[nc];
		weight = new float[nr];
		sizes = new Size[children.size()];
		for (int i = 0; i < sizes.length; i++) {
			Widget c = children.get(i);
			int col = (int) number(c, COLUMN), row = (int) number(c, ROW);
			Size s = sizes[i] = c.measure(Widget.AUTO_SIZE);
			columns[col] = Math.max(columns[col], s.getWidth() + c.inset(MARGIN, "Left") + c.inset(MARGIN, "Right"));
			rows[row] = Math.max(rows[row], s.getHeight() + c.inset(MARGIN, "Top") + c.inset(MARGIN, "Bottom"));
			stretch[col] = Math.max(stretch[col], number(c, STRETCH));
			weight[row] = Math.max(weight[row], number(c, WEIGHT));
		}
	}

	private static int sum(int[] a, int end) {
		int s = 0;
		for (int i = 0; i < end; i++) {
			s += a[i];
		}
		return s;
	}

	/** Shares out the difference between the available and the needed length by the given weights. */
	private static void share(int[] lengths, float[] weights, int available) {
		float total = 0;
		for (float w : weights) {
			total += w;
		}
		int extra = available - sum(lengths, lengths.length);
		for (int i = 0; i < lengths.length && total > 0; i++) {
			lengths[i] = Math.max(0, lengths[i] + Math.round(extra * weights[i] / total));
		}
	}

	Size measure(List<Widget> children) {
		measureCells(children);
		return new Size(sum(columns, columns.length), sum(rows, rows.length));
	}

	void layout(List<Widget> children, int left, int top, int width, int height) {
		measureCells(children);
		share(columns, stretch, width);
		share(rows, weight, height);
		for (int i = 0; i < sizes.length; i++) {
			Widget c = children.get(i);
			int col = (int) number(c, COLUMN), row = (int) number(c, ROW);
			int ml = c.inset(MARGIN, "Left"), mt = c.inset(MARGIN, "Top");
			int cw = Math.max(0, columns[col] - ml - c.inset(MARGIN, "Right"));
			int ch = Math.max(0, rows[row] - mt - c.inset(MARGIN, "Bottom"));
			Object ax = c.getProperty(ALIGN_X), ay = c.getProperty(ALIGN_Y);
			int w = ax == HorizontalAlign.STRETCH ? cw : Math.min(cw, sizes[i].getWidth());
			int h = ay == VerticalAlign.STRETCH ? ch : Math.min(ch, sizes[i].getHeight());
			int dx = ax == HorizontalAlign.CENTER ? (cw - w) / 2 : 0;
			int dy = ay == VerticalAlign.CENTER ? (ch - h) / 2 : 0;
			c.setBounds(left + sum(columns, col) + ml + dx, top + sum(rows, row) + mt + dy, w, h);
		}
	}
}
