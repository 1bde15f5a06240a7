// Stand-in for stepstone material-stepper (not served here): com.stepstone.stepper.Step, a page of
// the StepperLayout (a support Fragment that implements this).
package com.stepstone.stepper;

public interface Step {

    /** Null when the step may be left, else the error that is shown through onError. */
    VerificationError verifyStep();

    void onSelected();

    void onError(VerificationError error);
}
