package compat;

public class ContextColors {
}
