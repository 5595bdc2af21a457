// Stand-in for the rating prompt's store type.
package r8;

public enum i_2 {
    GOOGLEPLAY
}
