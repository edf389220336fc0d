package analytics;

public class Analytics {
}
