/*
 * Shows a tutorial prompt pointing at a view, taking its title and text from a TutorialStep and
 * calling an optional callback when the prompt goes away.
 */
package com.fendetix.coffeeworking.util;

import android.app.Activity;
import android.view.View;

import com.fendetix.coffeeworking.components.TutorialStep;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.CirclePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

public class PromptDisplayer {

    /**
     * Called when the prompt is dismissed or its focal area is pressed.
     */
    public interface DismissCallback {

        void onDismiss();
    }

    /**
     * The prompt is bound to the given view before show() is called on it.
     */
    public static void showPrompt(Activity activity, View view, TutorialStep tutorialStep, DismissCallback dismissCallback) {
        // buildPrompt sets only the text and the state listener; the target, the circle background
        // and the rectangle focal are added here before showing.
        buildPrompt(activity, tutorialStep, dismissCallback)
                .setTarget(view)
                .setPromptBackground(new CirclePromptBackground())
                .setPromptFocal(new RectanglePromptFocal())
                .show();
    }

    private static MaterialTapTargetPrompt.Builder buildPrompt(Activity activity, TutorialStep tutorialStep, DismissCallback dismissCallback) {
        return new MaterialTapTargetPrompt.Builder(activity)
                .setPrimaryText(tutorialStep.getTitleRes())
                .setSecondaryText(tutorialStep.getTextRes())
                .setPromptStateChangeListener((prompt, state) -> {
                    // A dismissed prompt and a pressed focal both end in the dismiss callback;
                    // every other state is ignored.
                    switch (state) {
                        case MaterialTapTargetPrompt.STATE_DISMISSED:
                        case MaterialTapTargetPrompt.STATE_FOCAL_PRESSED:
                            // A null callback is allowed and is simply skipped.
                            if (dismissCallback != null) {
                                dismissCallback.onDismiss();
                            }
                            break;
                    }
                });
    }
}
