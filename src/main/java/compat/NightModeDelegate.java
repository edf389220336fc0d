package compat;

public class NightModeDelegate {
}
