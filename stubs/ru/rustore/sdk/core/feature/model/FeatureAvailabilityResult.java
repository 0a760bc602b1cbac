package ru.rustore.sdk.core.feature.model;

/** Stand-in for RuStore's SDK availability result: Available, or Unavailable with its cause. */
public abstract class FeatureAvailabilityResult {

    public static final class Available extends FeatureAvailabilityResult {
        public static final Available INSTANCE = new Available();

        private Available() { }
    }

    public static final class Unavailable extends FeatureAvailabilityResult {
        private final Throwable cause;

        public Unavailable(Throwable cause) {
            this.cause = cause;
        }

        public Throwable getCause() {
            return cause;
        }
    }
}
