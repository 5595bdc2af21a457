// Stand-in for the mobile ads SDK's load error.
package z3;

public class l_2 extends a_2 {
}
