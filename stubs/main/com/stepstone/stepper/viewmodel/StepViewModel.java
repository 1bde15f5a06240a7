// Stand-in for stepstone material-stepper (not served here): com.stepstone.stepper.viewmodel.StepViewModel,
// the button labels the adapter gives for one step.
package com.stepstone.stepper.viewmodel;

import android.content.Context;

public class StepViewModel {

    private final CharSequence nextButtonLabel;
    private final CharSequence backButtonLabel;

    private StepViewModel(CharSequence nextButtonLabel, CharSequence backButtonLabel) {
        this.nextButtonLabel = nextButtonLabel;
        this.backButtonLabel = backButtonLabel;
    }

    public CharSequence getNextButtonLabel() {
        return nextButtonLabel;
    }

    public CharSequence getBackButtonLabel() {
        return backButtonLabel;
    }

    public static class Builder {

        private CharSequence nextButtonLabel;
        private CharSequence backButtonLabel;

        /**
         * The context is ignored, while the library keeps it to read labels given as string
         * resource ids.
         */
        public Builder(Context context) {
        }

        public Builder setNextButtonLabel(CharSequence label) {
            nextButtonLabel = label;
            return this;
        }

        public Builder setBackButtonLabel(CharSequence label) {
            backButtonLabel = label;
            return this;
        }

        public StepViewModel create() {
            return new StepViewModel(nextButtonLabel, backButtonLabel);
        }
    }
}
