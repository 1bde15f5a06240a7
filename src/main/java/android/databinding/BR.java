/*
 * Plain static final int ids, one per variable name used in the app's layouts. Because they are
 * compile-time constants, their values are copied into the code that uses them, so changing one
 * means rebuilding every caller.
 */
package android.databinding;

/**
 * Ids of the binding variables, as passed to setVariable and notifyPropertyChanged. 0 stands for
 * all properties.
 */
public class BR {
    public static final int _all = 0;
    public static final int birthFragment = 1;
    /**
     * The numbers are not contiguous (1, then 3), so no code may treat them as gapless array
     * indexes.
     */
    public static final int activity = 3;
    public static final int corporateLoginFragment = 4;
    public static final int findDeviceActivity = 6;
    public static final int genderFragment = 7;
    public static final int homeFragment = 9;
    public static final int loginFragment = 10;
    public static final int loginTokenFragment = 11;
    public static final int measurementsActivity = 12;
    public static final int mobilePhoneFragment = 13;
    public static final int passwordRecoverActivity = 14;
    public static final int profileActivity = 15;
    public static final int syncActivity = 16;
    public static final int profileEditFragment = 17;
}
