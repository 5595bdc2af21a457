// Stand-in for the mobile ads SDK's initialisation status.
package f4;

public class b_2 {
}
