/*
 * Declares an empty public class with no members of its own.
 */
package gallatia.orig;

public class Facebook {
}
