// Stand-in for stepstone material-stepper (not served here): com.stepstone.stepper.VerificationError,
// the message a step gives back from verifyStep() when it cannot be left yet.
package com.stepstone.stepper;

public class VerificationError {

    private final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
