/*
 * Collects the texts, theme and choice callbacks of the three-dialog rating prompt through a
 * builder into an object with final, package-visible fields. The static run helper invokes one of
 * those callbacks only when it is set.
 */
package com.fendetix.rating;

import android.content.Context;
import android.support.annotation.StyleRes;

/**
 * Texts, theme and choice callbacks of the rating prompt's three dialogs: the initial question,
 * the store rating request and the feedback request. A cancelled dialog counts as "ask later".
 */
public class RatingDialogOptions {
    /**
     * Style resource id; it is 0 when setTheme is never called, because the builder's int field
     * starts at 0.
     */
    @StyleRes
    final int theme;
    /**
     * Texts of the initial question: its message and the labels of its two buttons. Each stays
     * null unless its setter was called.
     */
    final String initialText, initialPositiveText, initialNegativeText;
    /**
     * Texts of the store rating request: title, message, positive button label and never button
     * label.
     */
    final String ratingTitle, ratingMessage, ratingPositiveText, ratingNeverText;
    /**
     * Texts of the feedback request: title, message and its two button labels.
     */
    final String feedbackTitle, feedbackMessage, feedbackPositiveText, feedbackNegativeText;
    /**
     * Callbacks for the initial question's answers. Any of them may be null, which run tolerates.
     */
    final Runnable onInitialPositive, onInitialNegative, onInitialAskLater;
    /**
     * Callbacks for the rating request: rating left, never, and ask later.
     */
    final Runnable onRatingLeft, onRatingNever, onRatingAskLater;
    /**
     * Callbacks for the feedback request: feedback left, never, and ask later.
     */
    final Runnable onFeedbackLeft, onFeedbackNever, onFeedbackAskLater;

    /**
     * Copies each builder field once into a final field, so later setter calls on the same builder
     * leave an already built object unchanged.
     */
    private RatingDialogOptions(Builder builder) {
        theme = builder.theme;
        initialText = builder.initialText;
        initialPositiveText = builder.initialPositiveText;
        initialNegativeText = builder.initialNegativeText;
        ratingTitle = builder.ratingTitle;
        ratingMessage = builder.ratingMessage;
        ratingPositiveText = builder.ratingPositiveText;
        ratingNeverText = builder.ratingNeverText;
        feedbackTitle = builder.feedbackTitle;
        feedbackMessage = builder.feedbackMessage;
        feedbackPositiveText = builder.feedbackPositiveText;
        feedbackNegativeText = builder.feedbackNegativeText;
        onInitialPositive = builder.onInitialPositive;
        onInitialNegative = builder.onInitialNegative;
        onInitialAskLater = builder.onInitialAskLater;
        onRatingLeft = builder.onRatingLeft;
        onRatingNever = builder.onRatingNever;
        onRatingAskLater = builder.onRatingAskLater;
        onFeedbackLeft = builder.onFeedbackLeft;
        onFeedbackNever = builder.onFeedbackNever;
        onFeedbackAskLater = builder.onFeedbackAskLater;
    }

    /**
     * Runs an optional callback.
     */
    static void run(Runnable callback) {
        // A null callback is skipped, so a choice with no callback set needs no placeholder
        // Runnable.
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Every setter returns the builder for chaining and checks nothing. build therefore succeeds
     * with any subset set, leaving the rest null, or 0 for the theme.
     */
    public static class Builder {
        @StyleRes
        private int theme;
        private String initialText, initialPositiveText, initialNegativeText;
        private String ratingTitle, ratingMessage, ratingPositiveText, ratingNeverText;
        private String feedbackTitle, feedbackMessage, feedbackPositiveText, feedbackNegativeText;
        private Runnable onInitialPositive, onInitialNegative, onInitialAskLater;
        private Runnable onRatingLeft, onRatingNever, onRatingAskLater;
        private Runnable onFeedbackLeft, onFeedbackNever, onFeedbackAskLater;

        public Builder(Context context) {
        }

        /**
         * The theme is a style resource id, not a style object.
         */
        public Builder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Sets the message of the initial question; there is no separate title field for that
         * dialog.
         */
        public Builder setInitialText(String initialText) {
            this.initialText = initialText;
            return this;
        }

        public Builder setInitialPositiveText(String initialPositiveText) {
            this.initialPositiveText = initialPositiveText;
            return this;
        }

        public Builder setInitialNegativeText(String initialNegativeText) {
            this.initialNegativeText = initialNegativeText;
            return this;
        }

        public Builder setRatingTitle(String ratingTitle) {
            this.ratingTitle = ratingTitle;
            return this;
        }

        public Builder setRatingMessage(String ratingMessage) {
            this.ratingMessage = ratingMessage;
            return this;
        }

        public Builder setRatingPositiveText(String ratingPositiveText) {
            this.ratingPositiveText = ratingPositiveText;
            return this;
        }

        public Builder setRatingNeverText(String ratingNeverText) {
            this.ratingNeverText = ratingNeverText;
            return this;
        }

        public Builder setFeedbackTitle(String feedbackTitle) {
            this.feedbackTitle = feedbackTitle;
            return this;
        }

        public Builder setFeedbackMessage(String feedbackMessage) {
            this.feedbackMessage = feedbackMessage;
            return this;
        }

        public Builder setFeedbackPositiveText(String feedbackPositiveText) {
            this.feedbackPositiveText = feedbackPositiveText;
            return this;
        }

        public Builder setFeedbackNegativeText(String feedbackNegativeText) {
            this.feedbackNegativeText = feedbackNegativeText;
            return this;
        }

        /**
         * Calling a setter again replaces the previous callback, and passing null clears it.
         */
        public Builder setOnInitialPositive(Runnable onInitialPositive) {
            this.onInitialPositive = onInitialPositive;
            return this;
        }

        public Builder setOnInitialNegative(Runnable onInitialNegative) {
            this.onInitialNegative = onInitialNegative;
            return this;
        }

        public Builder setOnInitialAskLater(Runnable onInitialAskLater) {
            this.onInitialAskLater = onInitialAskLater;
            return this;
        }

        public Builder setOnRatingLeft(Runnable onRatingLeft) {
            this.onRatingLeft = onRatingLeft;
            return this;
        }

        public Builder setOnRatingNever(Runnable onRatingNever) {
            this.onRatingNever = onRatingNever;
            return this;
        }

        public Builder setOnRatingAskLater(Runnable onRatingAskLater) {
            this.onRatingAskLater = onRatingAskLater;
            return this;
        }

        public Builder setOnFeedbackLeft(Runnable onFeedbackLeft) {
            this.onFeedbackLeft = onFeedbackLeft;
            return this;
        }

        public Builder setOnFeedbackNever(Runnable onFeedbackNever) {
            this.onFeedbackNever = onFeedbackNever;
            return this;
        }

        public Builder setOnFeedbackAskLater(Runnable onFeedbackAskLater) {
            this.onFeedbackAskLater = onFeedbackAskLater;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values, so one builder can yield
         * several option sets.
         */
        public RatingDialogOptions build() {
            return new RatingDialogOptions(this);
        }
    }
}
