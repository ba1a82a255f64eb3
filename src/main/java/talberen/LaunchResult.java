/*
 * Lists three launch outcomes: success, no ports, or a fatal error.
 */
package talberen;

enum LaunchResult {
    SUCCESS, NO_PORTS, FATAL_ERROR
}
