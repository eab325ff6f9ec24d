// Stand-in for Facebook Audience Network's AdError: an error message; NO_FILL is the "No fill" error.
package com.facebook.ads;

/**
 * Carries no error code here, unlike the library's AdError, which has getErrorCode().
 */
public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() { return errorMessage; }
}
