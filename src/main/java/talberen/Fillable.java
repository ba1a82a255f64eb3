/*
 * Declares a single no-argument fill operation for implementing classes.
 */
package talberen;

public interface Fillable {

    void fill();

}
