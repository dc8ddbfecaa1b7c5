package com.fendetix.coffeeworking.util;

import android.app.Activity;
import android.view.View;

import com.fendetix.coffeeworking.components.TutorialStep;

public class PromptDisplayer {

    public interface DismissCallback {

        void onDismiss();
    }

    /**
     * The prompt is bound to the given view before K() is called on it.
     */
    public static void showPrompt(Activity activity, View view, TutorialStep tutorialStep, DismissCallback dismissCallback) {
        buildPrompt(activity, tutorialStep, dismissCallback)
                .a(view)
                .a(new d.a.a.a.a.a.a_2())
                .a(new d.a.a.a.a.b.b_2())
                .K();
    }

    private static d.a.a.a.b_2.b_3 buildPrompt(Activity activity, TutorialStep tutorialStep, DismissCallback dismissCallback) {
        return new d.a.a.a.b_2.b_3(activity)
                .b(tutorialStep.getTitleRes())
                .c(tutorialStep.getTextRes())
                .a((prompt, state) -> {
                    // States 3 and 6 both end in the dismiss callback; every other state is
                    // ignored.
                    switch (state) {
                        case 6:
                        case 3:
                            // The callback is optional, so null is allowed.
                            if (dismissCallback != null) {
                                dismissCallback.onDismiss();
                            }
                            break;
                    }
                });
    }
}
