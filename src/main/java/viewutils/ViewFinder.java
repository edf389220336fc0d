package viewutils;

public class ViewFinder {
}
