package DataModels;

/** Case 5: ShopAdminActivity's page controller reporting to the screen. */
public class ControllerCallback {
    public final Object owner;
    public final int n;

    public ControllerCallback(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }
}
