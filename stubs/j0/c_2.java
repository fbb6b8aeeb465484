package j0;

/**
 * Stand-in for the colour picker library's wheel settings (see k0.b_2): only the wheel type the
 * app names.
 */
public class c_2 {

    /** The wheel type. */
    public enum c_3 {
        FLOWER
    }
}
