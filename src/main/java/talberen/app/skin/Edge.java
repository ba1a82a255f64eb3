/*
 * Names the four directions ReflectionFinder can scan from the image center.
 */
package talberen.app.skin;

enum Edge {
	TOP, BOTTOM, LEFT, RIGHT;
}
