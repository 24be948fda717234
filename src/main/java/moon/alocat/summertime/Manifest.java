/*
 * Holds the permission name as a string constant for lookup elsewhere.
 */
package moon.alocat.summertime;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "noket.milfy.summertime.permission.C2D_MESSAGE";
    }
}
