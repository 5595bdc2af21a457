// Stand-in for the mobile ads SDK's ad error.
package z3;

public class a_2 {
}
