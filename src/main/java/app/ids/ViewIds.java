/*
 * Holds twenty-one non-final int identifiers: id01 to id20 run from 2131361862 to 2131361881 in
 * steps of one, and id21 is 2131361884, skipping two values.
 */
package app.ids;

public final class ViewIds {

	public static int id01 = 2131361862;
	
	public static int id02 = 2131361863;
	
	public static int id03 = 2131361864;
	
	public static int id04 = 2131361865;
	
	public static int id05 = 2131361866;
	
	public static int id06 = 2131361867;
	
	public static int id07 = 2131361868;
	
	public static int id08 = 2131361869;
	
	public static int id09 = 2131361870;
	
	public static int id10 = 2131361871;
	
	public static int id11 = 2131361872;
	
	public static int id12 = 2131361873;
	
	public static int id13 = 2131361874;
	
	public static int id14 = 2131361875;
	
	public static int id15 = 2131361876;
	
	public static int id16 = 2131361877;
	
	public static int id17 = 2131361878;
	
	public static int id18 = 2131361879;
	
	public static int id19 = 2131361880;
	
	public static int id20 = 2131361881;
	
	public static int id21 = 2131361884;

}
