// Stand-in for Google Play In-App Review (com.google.android.play:review; the served 2.0.1 does not fit: the app calls its internals): the error a review request fails with.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class ReviewException extends ApiException {
    public ReviewException(Status status) {
        super(status);
    }
}
