// Stand-in for the Play Store library's error when no review service is there.
package review;

public class ReviewUnavailableException extends Exception {
    public ReviewUnavailableException() {
        super("The Play Store's review service is not available.");
    }
}
