/*
 * Names the two signing choices; their names become the radio buttons' action commands.
 */
package talberen.panels.ios.signing;

enum SignConfiguration {
	DEFAULT,
	CUSTOM
}
