/*
 * Enumerates the four directions: Up, Down, Left and Right.
 */
package talberen.scriptbuilder;

/**
*
* Direction enum 
*/
public enum Direction {
	/**
	 * Declaration order sets each constant's ordinal, so reordering changes them.
	 */
	Up,
	Down,
	Left,
	Right;
}
