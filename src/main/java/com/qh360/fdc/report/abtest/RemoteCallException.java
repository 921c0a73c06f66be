package com.qh360.fdc.report.abtest;

/** A failure inside the A/B test provider, handed back to the calling process. */
final class RemoteCallException extends Exception {

    RemoteCallException(Throwable cause) {
        super(cause);
    }
}
