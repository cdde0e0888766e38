// Replacement for XXPermissions' OnPermission (library not served, obfuscated name kept):
// b = hasPermission(granted, all), a = noPermission(denied, never).
package g.m.d;

import java.util.List;

public interface b {

    void b(List<String> granted, boolean all);

    void a(List<String> denied, boolean never);
}
