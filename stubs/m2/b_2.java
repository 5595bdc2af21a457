// Stand-in for the image loader's array pool.
package m2;

public class b_2 {
}
