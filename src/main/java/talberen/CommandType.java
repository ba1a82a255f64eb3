/*
 * The two cloud commands; their names serve as JCommander command names and as URI command values.
 */
package talberen;

public enum CommandType {

    RESERVE,
    RELEASE
}
