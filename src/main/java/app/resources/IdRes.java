/*
 * Holds a single non-final int identifier, ID.
 */
package app.resources;

public final class IdRes {

	public static int ID = 2131361848;
}
