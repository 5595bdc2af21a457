// Stand-in for the analytics event builder: builds the hit's map.
package u4;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    private final Map<String, String> hit = new HashMap<>();

    public e_2 d(String category) {
        hit.put("category", category);
        return this;
    }

    public e_2 c(String action) {
        hit.put("action", action);
        return this;
    }

    public e_2 e(String label) {
        hit.put("label", label);
        return this;
    }

    public Map<String, String> a() {
        return hit;
    }
}
