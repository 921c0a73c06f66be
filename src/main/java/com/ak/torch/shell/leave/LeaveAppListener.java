package com.ak.torch.shell.leave;

/**
 * Told when an ad click takes the user out of the host app.
 */
public interface LeaveAppListener {
}
