package com.experitest.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;

/** Draws an arrow from one point to another, its head at the second point. */
public class ArrowPainter {

	private ArrowPainter() {
	}

	public static void drawArrow(Graphics2D g, Point from, Point to, int headSize, Color color) {
		Color old = g.getColor();
		g.setColor(color);
		g.drawLine(from.x, from.y, to.x, to.y);
		double angle = Math.atan2(to.y - from.y, to.x - from.x);
		Polygon head = new Polygon();
		head.addPoint(to.x, to.y);
		head.addPoint((int) (to.x - headSize * Math.cos(angle - Math.PI / 6)), (int) (to.y - headSize * Math.sin(angle - Math.PI / 6)));
		head.addPoint((int) (to.x - headSize * Math.cos(angle + Math.PI / 6)), (int) (to.y - headSize * Math.sin(angle + Math.PI / 6)));
		g.fillPolygon(head);
		g.setColor(old);
	}
}
