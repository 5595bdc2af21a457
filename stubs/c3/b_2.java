// Stand-in for the image loader's transition.
package c3;

public interface b_2<R> {
}
