package reporting;

public class ErrorReporter {
}
