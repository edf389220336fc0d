package a;

/**
 * Who looks at a factor content: its shop or its buyer (user).
 */
public class FactorMode {

    public enum Type {
        shop, user
    }
}
