// Stand-in for stepstone material-stepper (not served here): com.stepstone.stepper.StepperLayout, a
// view that shows the adapter's Fragment for the current step above a bar with back and next/complete
// buttons. Next asks the step verifyStep() first; a BlockingStep moves on through the callbacks.
package com.stepstone.stepper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class StepperLayout extends LinearLayout {

    private final LinearLayout buttonBar;
    private final Button backButton;
    private final Button nextButton;
    private AbstractFragmentStepAdapter adapter;
    private int currentStepPosition;

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        backButton = new Button(context);
        nextButton = new Button(context);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(backButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(nextButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        buttonBar = bar;
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                proceed();
            }
        });
    }

    /**
     * The steps' fragments are put in this layout itself (its id is their container id, so they
     * are found again after a restore), always above the button bar and taking the free height.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (buttonBar != null && child != buttonBar) {
            index = indexOfChild(buttonBar);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        }
        super.addView(child, index, params);
    }

    public AbstractFragmentStepAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        this.adapter = adapter;
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
        setCurrentStepPosition(0);
    }

    /** Shows the step at position (creating its fragment the first time) and hides the others. */
    public void setCurrentStepPosition(int position) {
        FragmentManager fm = adapter.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment other = fm.findFragmentByTag(tag(i));
            if (other != null && i != position) {
                transaction.hide(other);
            }
        }
        Fragment fragment = fm.findFragmentByTag(tag(position));
        if (fragment == null) {
            transaction.add(getId(), (Fragment) adapter.createStep(position), tag(position));
        } else {
            transaction.show(fragment);
        }
        transaction.commitNow();
        currentStepPosition = position;

        StepViewModel viewModel = adapter.getViewModel(position);
        backButton.setText(viewModel.getBackButtonLabel());
        nextButton.setText(viewModel.getNextButtonLabel());
        backButton.setVisibility(position > 0 ? VISIBLE : INVISIBLE);
        currentStep().onSelected();
    }

    /** The next button (the complete button on the last step), as if it was clicked. */
    public void proceed() {
        Step step = currentStep();
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
            return;
        }
        boolean last = currentStepPosition == adapter.getCount() - 1;
        if (step instanceof BlockingStep) {
            // On the last step the blocking step gets a callback with no methods here, while the
            // library's OnCompleteClickedCallback has complete(), which tells the StepperListener
            // onCompleted.
            if (last) {
                ((BlockingStep) step).onCompleteClicked(new OnCompleteClickedCallback());
            } else {
                ((BlockingStep) step).onNextClicked(new OnNextClickedCallback());
            }
        } else if (!last) {
            // A plain step on the last position does nothing here, where the library calls
            // StepperListener.onCompleted.
            setCurrentStepPosition(currentStepPosition + 1);
        }
    }

    private void onBackClicked() {
        Step step = currentStep();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(new OnBackClickedCallback());
        } else if (currentStepPosition > 0) {
            setCurrentStepPosition(currentStepPosition - 1);
        }
    }

    private Step currentStep() {
        return (Step) adapter.getFragmentManager().findFragmentByTag(tag(currentStepPosition));
    }

    private String tag(int position) {
        return "stepper:" + getId() + ":" + position;
    }

    public class OnNextClickedCallback {
        public void goToNextStep() {
            // There is no bound check here, while the library's goToNextStep() does nothing on the
            // last step.
            setCurrentStepPosition(currentStepPosition + 1);
        }
    }

    public class OnBackClickedCallback {
        public void goToPrevStep() {
            if (currentStepPosition > 0) {
                setCurrentStepPosition(currentStepPosition - 1);
            }
        }
    }

    /** Handed to the last step; nothing follows it in the app, the step itself finishes the flow. */
    public class OnCompleteClickedCallback {
    }
}
