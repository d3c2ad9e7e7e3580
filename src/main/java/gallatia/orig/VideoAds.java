/*
 * Declares the public class VideoAds, which has no fields, constructors or methods of its own.
 */
package gallatia.orig;

public class VideoAds {
}
