package com.qihoo.sdk.report.abtest;

/** A failure inside the A/B test provider, handed back to the calling process. */
final class ProviderException extends Exception {

    ProviderException(Throwable cause) {
        super(cause);
    }
}
