// Stand-in for stepstone material-stepper (not served here): com.stepstone.stepper.adapter.AbstractFragmentStepAdapter,
// which hands the StepperLayout one Fragment step per position, shown through the given FragmentManager.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public abstract class AbstractFragmentStepAdapter {

    private final FragmentManager fragmentManager;
    protected final Context context;

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        this.fragmentManager = fm;
        this.context = context;
    }

    /** Where the StepperLayout shows the steps' fragments. */
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /** The step for a position; it must be a support Fragment. */
    public abstract Step createStep(int position);

    public abstract int getCount();

    public abstract StepViewModel getViewModel(int position);
}
