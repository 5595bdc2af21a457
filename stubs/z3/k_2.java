// Stand-in for the mobile ads SDK's full-screen content callback.
package z3;

public abstract class k_2 {
    public void b() {
    }

    public void c(a_2 adError) {
    }

    public void e() {
    }
}
