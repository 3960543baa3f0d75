/*
 * Holds a fixed set of named int identifiers as public static fields for other code to read; the
 * fields are not final, so any caller can reassign them while the program runs.
 */
package app.res;

public final class ResourceIds {
   public static int ID_7F0A0030 = 2131361840;
   public static int ID_7F0A0031 = 2131361841;
   public static int ID_7F0A0032 = 2131361842;
   public static int ID_7F0A0033 = 2131361843;
   public static int ID_7F0A0034 = 2131361844;
   public static int ID_7F0A0035 = 2131361845;
   public static int ID_7F0A0036 = 2131361846;
   public static int ID_7F0A0037 = 2131361847;
   public static int ID_7F0A0039 = 2131361849;
   public static int ID_7F0A003A = 2131361850;
   public static int ID_7F0A003B = 2131361851;
   public static int ID_7F0A003C = 2131361852;
   public static int ID_7F0A003D = 2131361853;
   public static int ID_7F0A003E = 2131361854;
   public static int ID_7F0A003F = 2131361855;
}
