// Stand-in for the InMobi Ads SDK (com.inmobi.ads), not the real library.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode {
        NETWORK_UNREACHABLE,
        INTERNAL_ERROR
    }

    private final StatusCode statusCode;

    InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }
}
