// Stand-in for the JD Pay SDK's constants (not served here): only the debug switch its request code reads; off.
package com.quanotor.author;

public class Constants {

    public static boolean ISDEBUG = false;
}
