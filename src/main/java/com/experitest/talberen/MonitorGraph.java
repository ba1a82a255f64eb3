package com.experitest.talberen;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JPanel;

/**
 * Samples of one device monitor (CPU, memory or network) per series (the total or an app package), with the
 * configuration of what it shows (time range and packages); it draws itself and exports CSV or PNG.
 */
public class MonitorGraph {
	private static final Color[] COLORS = { new Color(0x1f77b4), new Color(0xff7f0e), new Color(0x2ca02c),
			new Color(0xd62728), new Color(0x9467bd), new Color(0x8c564b) };
	private final GraphType type;
	private final Map<String, TreeMap<Long, Double>> series = new LinkedHashMap<String, TreeMap<Long, Double>>();
	private TimeRange timeRange = TimeRange.min5;
	private List<String> packages = new ArrayList<String>();
	private JPanel panel;

	public MonitorGraph(GraphType type) {
		this.type = type;
		packages.add(type.name());
	}

	public GraphType getType() {
		return type;
	}

	/** A copy of the configuration (time range and packages) without the samples. */
	public synchronized MonitorGraph copy() {
		MonitorGraph g = new MonitorGraph(type);
		g.timeRange = timeRange;
		g.packages = new ArrayList<String>(packages);
		for (String s : series.keySet()) {
			g.series.put(s, new TreeMap<Long, Double>());
		}
		return g;
	}

	/** Takes the time range and packages of another configuration. */
	public synchronized void configure(MonitorGraph conf) {
		timeRange = conf.timeRange;
		packages = new ArrayList<String>(conf.packages);
		repaint();
	}

	public synchronized TimeRange getTimeRange() {
		return timeRange;
	}

	public synchronized void setTimeRange(TimeRange timeRange) {
		this.timeRange = timeRange;
	}

	public synchronized List<String> getPackages() {
		return new ArrayList<String>(packages);
	}

	public synchronized void setPackages(List<String> packages) {
		this.packages = new ArrayList<String>(packages);
	}

	/** The series (app packages) seen in the samples. */
	public synchronized String[] getAppPackages() {
		return series.keySet().toArray(new String[0]);
	}

	public void addValue(double value, Date time, String name) {
		synchronized (this) {
			TreeMap<Long, Double> s = series.get(name);
			if (s == null) {
				s = new TreeMap<Long, Double>();
				series.put(name, s);
			}
			s.put(time.getTime(), value);
			long oldest = time.getTime() - TimeRange.min15.getMillis();
			s.headMap(oldest).clear();
		}
		repaint();
	}

	private boolean shown(String name) {
		return packages.contains(name) || packages.contains(type.name()) && name.equals(type.name())
				|| packages.contains(timeRange.name()) && name.equals(type.name());
	}

	/** Time, series and value of every shown sample, one a line. */
	public synchronized String getCsvData() {
		StringBuilder sb = new StringBuilder("time,series,value\n");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (Map.Entry<String, TreeMap<Long, Double>> e : series.entrySet()) {
			if (!shown(e.getKey())) {
				continue;
			}
			for (Map.Entry<Long, Double> v : e.getValue().entrySet()) {
				sb.append(f.format(new Date(v.getKey()))).append(',').append(e.getKey()).append(',').append(v.getValue())
						.append('\n');
			}
		}
		return sb.toString();
	}

	public synchronized JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel() {
				private static final long serialVersionUID = 1L;

				@Override
				protected void paintComponent(Graphics g) {
					super.paintComponent(g);
					draw((Graphics2D) g, getWidth(), getHeight());
				}
			};
			panel.setBackground(Color.WHITE);
		}
		return panel;
	}

	private void repaint() {
		JPanel p = panel;
		if (p != null) {
			p.repaint();
		}
	}

	public BufferedImage getImage() {
		int w = panel != null && panel.getWidth() > 0 ? panel.getWidth() : 400;
		int h = panel != null && panel.getHeight() > 0 ? panel.getHeight() : 250;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, h);
		draw(g, w, h);
		g.dispose();
		return img;
	}

	synchronized void draw(Graphics2D g, int w, int h) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int left = 40, bottom = h - 20, top = 20, right = w - 10;
		g.setColor(Color.GRAY);
		g.drawLine(left, top, left, bottom);
		g.drawLine(left, bottom, right, bottom);
		g.drawString(type.getUnit(), left + 4, top - 6);
		long end = 0;
		double max = 1;
		for (Map.Entry<String, TreeMap<Long, Double>> e : series.entrySet()) {
			if (shown(e.getKey()) && !e.getValue().isEmpty()) {
				end = Math.max(end, e.getValue().lastKey());
				for (double v : e.getValue().values()) {
					max = Math.max(max, v);
				}
			}
		}
		g.drawString(String.valueOf((int) Math.ceil(max)), 2, top + 10);
		long start = end - timeRange.getMillis();
		int i = 0;
		for (Map.Entry<String, TreeMap<Long, Double>> e : series.entrySet()) {
			if (!shown(e.getKey())) {
				continue;
			}
			g.setColor(COLORS[i % COLORS.length]);
			g.drawString(e.getKey(), right - 120, top + 12 * (i + 1));
			i++;
			int px = -1, py = -1;
			for (Map.Entry<Long, Double> v : e.getValue().tailMap(start).entrySet()) {
				int x = left + (int) ((v.getKey() - start) * (right - left) / Math.max(1, timeRange.getMillis()));
				int y = bottom - (int) (v.getValue() / max * (bottom - top));
				if (px >= 0) {
					g.drawLine(px, py, x, y);
				}
				px = x;
				py = y;
			}
		}
	}
}
