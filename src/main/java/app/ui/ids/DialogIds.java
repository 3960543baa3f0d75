/*
 * Holds six non-final int dialog identifiers in rising order, with one-value gaps after dialogId02
 * and after dialogId05.
 */
package app.ui.ids;

public final class DialogIds {

	public static int dialogId01 = 2131361832;
	
	public static int dialogId02 = 2131361833;
	
	public static int dialogId03 = 2131361835;
	
	public static int dialogId04 = 2131361836;
	
	public static int dialogId05 = 2131361837;
	
	public static int dialogId06 = 2131361839;

}
