package helpers;

public class PreferenceStore {
}
