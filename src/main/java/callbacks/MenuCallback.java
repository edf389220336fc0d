package callbacks;

/** Case 4: ShopAdminActivity's page controller's menu. */
public class MenuCallback {
    public final Object owner;
    public final int n;

    public MenuCallback(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }
}
