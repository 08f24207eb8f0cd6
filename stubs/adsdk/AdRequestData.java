// Stand-in for the ad service's request: it carries nothing.
package adsdk;

public class AdRequestData {
    public AdRequestData(Builder builder) {
    }

    public static class Builder {
    }
}
